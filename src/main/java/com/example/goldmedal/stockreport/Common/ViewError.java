/*
 * RelativeLayout that fills itself with the data_error layout when built from XML attributes; the
 * constructor taking only a Context adds no children.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.goldmedal.stockreport.R;

public class ViewError extends RelativeLayout {

    Context mContext;

    public ViewError(Context context) {
        super(context);
        mContext = context;
    }

    public ViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.data_error, this, true);
    }
}
