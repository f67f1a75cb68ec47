/*
 * Provides a horizontal LinearLayout that fills itself with the fan_category_row layout when it is
 * created.
 */
package com.example.goldmedal.stockreport.Fans;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.goldmedal.stockreport.R;

public class FanCategoryRow extends LinearLayout {

    public  FanCategoryRow(Context context){
        super(context);
        // Passing attachToRoot true makes the inflated views children of this layout itself.
        LayoutInflater.from(context).inflate(R.layout.fan_category_row,this,true);
    }

}
