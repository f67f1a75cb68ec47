/*
 * A LinearLayout that, when created from code with a context, inflates the gift-selection layout
 * and attaches it as its own children.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.goldmedal.stockreport.R;

public class LinearLayoutJalsaGift extends LinearLayout {

    public LinearLayoutJalsaGift(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.jalsa_scheme_gift_selection_ui, this, true);
    }

}
