package com.example.goldmedal.stockreport.CustomPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.example.goldmedal.stockreport.R;

/**
 * A NumberPicker whose value text is drawn in the app's black text colour, so it stays readable
 * on the picker dialog whatever the theme gives.
 */
public class NumberPickerWithColor extends NumberPicker {

    public NumberPickerWithColor(Context context) {
        super(context);
    }

    public NumberPickerWithColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerWithColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        }
    }
}
