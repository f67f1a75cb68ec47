/*
 * Asks the user for a whole-number amount in a dialog and keeps it for the caller, who reads it
 * through getAmount() after the dialog closes. Change parses the text and dismisses only when
 * parsing succeeds. Cancel dismisses without touching the stored value.
 */
package com.example.goldmedal.stockreport.Payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.goldmedal.stockreport.R;

public class EnterAmountDialog extends Dialog implements View.OnClickListener {

    private TextView tvQuantityCancel, tvQuantityChange;
    EditText etPopupQty;
    /**
     * A value of -1 means no amount was accepted, for example after Cancel or a dismissal without
     * a valid entry.
     */
    int Amount = -1;

    Context mContext;

    public EnterAmountDialog(Context context) {
        super(context);
        mContext = context;
    }

    public int getAmount() {
        return Amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_change_amount);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The dialog is 80% of the screen width, truncated: a 1080 px screen gives 864 px.
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setTitle("");

        tvQuantityCancel = (TextView) findViewById(R.id.tvQuantityCancel);
        tvQuantityChange = (TextView) findViewById(R.id.tvQuantityChange);
        etPopupQty = (EditText) findViewById(R.id.etPopupQty);

        tvQuantityChange.setOnClickListener(this);
        tvQuantityCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == tvQuantityChange) {
            // Empty text gets its own message; any other text is parsed as an int. "250" is stored
            // and closes the dialog, while "25.5", "abc" or anything past Integer.MAX_VALUE throws
            // and keeps it open. A leading minus still parses, so "-3" is stored.
            if (!etPopupQty.getText().toString().isEmpty()) {
                try {
                    Amount = Integer.parseInt(etPopupQty.getText().toString());
                    dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Please enter amount", Toast.LENGTH_SHORT).show();
            }

        } else if (view == tvQuantityCancel) {
            dismiss();
        }
    }
}
