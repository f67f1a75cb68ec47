// Stand-in for OtpView (com.mukesh; library not served): an EditText for a numeric code. It holds
// what is typed, read back with getText(). Unless the layout sets android:maxLength, it takes at
// most four characters, the code length of the MPIN and payment OTP screens.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class OtpView extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 4;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "maxLength") == null) {
            // Replaces any length limit a style gave, keeping the other filters.
            List<InputFilter> filters = new ArrayList<>();
            for (InputFilter filter : getFilters()) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    filters.add(filter);
                }
            }
            filters.add(new InputFilter.LengthFilter(DEFAULT_LENGTH));
            setFilters(filters.toArray(new InputFilter[0]));
        }
    }
}
