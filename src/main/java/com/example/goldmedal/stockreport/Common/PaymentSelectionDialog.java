/*
 * Shows a centred, title-less popup with two payment rows and reports the pick to a
 * SelectionClickEvent callback. Tapping a row's LinearLayout checks its radio button, and that
 * button's check-change listener sends the code (1 for radioPayu, 0 for radioQwikpay), unchecks
 * the button and dismisses the dialog. The rlClose area dismisses without calling back. The views
 * are bound in onCreate, so onClick relies on onCreate having run first.
 */
package com.example.goldmedal.stockreport.Common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.SelectionClickEvent;

public class PaymentSelectionDialog extends Dialog implements
        android.view.View.OnClickListener{

    private Context mContext;
    private RadioButton radioQwikpay,radioPayu;
    private RelativeLayout rlClose;
    private LinearLayout ll_Qwikpay,ll_PayU;
    /**
     * Receiver of the chosen code; set once in the constructor and called from both radio
     * listeners.
     */
    private final SelectionClickEvent SelectionClickEvent;


    public PaymentSelectionDialog(Context context, SelectionClickEvent SelectionClickEvent) {
        super(context);
        mContext = context;
        this.SelectionClickEvent = SelectionClickEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the popup do not close it, which leaves rlClose as the on-screen way
        // out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_payment_selection);
        mContext.getResources().getDisplayMetrics();
        // Applied after the content is set: the window spans the full width and is only as tall as
        // the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        rlClose = (RelativeLayout) findViewById(R.id.rlClosePaymentSelectionPopup);
        ll_PayU = (LinearLayout) findViewById(R.id.ll_PayU);
        ll_Qwikpay = (LinearLayout) findViewById(R.id.ll_QuickPay);
        radioQwikpay = (RadioButton) findViewById(R.id.radioQwikpay);
        radioPayu = (RadioButton) findViewById(R.id.radioPayu);

        rlClose.setOnClickListener(this);

        ll_Qwikpay.setOnClickListener(this);
        ll_PayU.setOnClickListener(this);
        radioPayu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    SelectionClickEvent.clickevent(1);
                    // Resetting to unchecked lets the same option fire again if the dialog is
                    // reused. The nested change event passes false, so the guard above ignores it.
                    radioPayu.setChecked(false);
                    PaymentSelectionDialog.this.dismiss();
                }
            }
        });

        radioQwikpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    SelectionClickEvent.clickevent(0);
                    radioQwikpay.setChecked(false);
                    PaymentSelectionDialog.this.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each clicked view matches at most one of these three independent checks.
        if(v == rlClose)
        {
            PaymentSelectionDialog.this.dismiss();
        }



        if(v == ll_Qwikpay)
        {
            // The listener resets the button after every pick, so it is unchecked here and this
            // change reaches the Qwikpay listener.
            radioQwikpay.setChecked(true);
        }

        if(v == ll_PayU)
        {
            radioPayu.setChecked(true);
        }
    }
}
