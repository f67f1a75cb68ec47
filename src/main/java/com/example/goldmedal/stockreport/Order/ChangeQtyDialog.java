/*
 * Quantity prompt dialog that opens the soft keyboard and records either a parsed integer or a
 * cancel. Callers read getChangedQty and isCancelledClicked after dismissal. A tap on
 * tvQuantityChange closes the dialog only once the text parses, while tvQuantityCancel always
 * closes it with the quantity reset to 0.
 */
package com.example.goldmedal.stockreport.Order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.goldmedal.stockreport.R;

public class ChangeQtyDialog extends Dialog implements View.OnClickListener {
    private TextView tvQuantityChange, tvQuantityCancel;
    Context mContext;
    EditText etPopupQty;
    /**
     * Null until onCreate sets it to false, so reading it before the dialog is shown gives null.
     */
    Boolean isCancelledClicked;

    public ChangeQtyDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public int getChangedQty() {
        return ChangedQty;
    }

    public Boolean isCancelledClicked() {
        return isCancelledClicked;
    }

    /**
     * Stays 0 until a valid entry. A typed "0" also gives 0, so only isCancelledClicked tells it
     * apart from a cancel.
     */
    int ChangedQty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_change_quantity);
        int _width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.80);
        getWindow().setLayout(_width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");

        tvQuantityCancel = findViewById(R.id.tvQuantityCancel);
        tvQuantityChange = findViewById(R.id.tvQuantityChange);
        etPopupQty = findViewById(R.id.etPopupQty);

        tvQuantityChange.setOnClickListener(this);
        tvQuantityCancel.setOnClickListener(this);
        isCancelledClicked = false;
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the keyboard as soon as the dialog is created.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvQuantityChange) {
            // The dialog stays open on empty or unparseable text. "12" gives 12, "abc" gives the
            // toast, and a leading minus sign is accepted.
            if (!etPopupQty.getText().toString().isEmpty()) {
                // A value beyond int range is refused like an empty field.
                try {
                    ChangedQty = Integer.parseInt(etPopupQty.getText().toString());
                    dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "Enter valid quantity", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Enter valid quantity", Toast.LENGTH_SHORT).show();
            }
        } else if (v == tvQuantityCancel) {
            isCancelledClicked = true;
            ChangedQty = 0;
            dismiss();
        }
    }
}
