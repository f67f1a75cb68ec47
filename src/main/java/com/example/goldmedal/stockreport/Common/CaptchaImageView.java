package com.example.goldmedal.stockreport.Common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for a captcha. NewUserActivity declares a field of this type and never uses it, so
 * no captcha drawing is done here.
 */
public class CaptchaImageView extends AppCompatImageView {

    public CaptchaImageView(Context context) {
        super(context);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
