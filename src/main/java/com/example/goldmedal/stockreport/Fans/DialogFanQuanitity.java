/*
 * Asks the user for a fan quantity in a centered dialog and accepts it only if it fits a limit
 * worked out from the booked quantity times the combo quantity. The "minqty" field of the category
 * JSON picks the rule: when it is 0 the entry may be at most half of that product, and when it is
 * above 0 it must lie between half and the whole product. An accepted value is stored and the
 * dialog is dismissed, and the caller then reads it through getSelectedQty. A refused value leaves
 * the dialog open and shows an alert.
 */
package com.example.goldmedal.stockreport.Fans;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;

import org.json.JSONObject;

public class DialogFanQuanitity extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_Fan_Quantity_Cancel,tv_Fan_Quantity_Ok;
    private EditText et_Fan_Quantity;
    private final JSONObject objCat;
    private final int bookedQty;
    private final int comboQty;
    /**
     * Stays 0 unless OK accepts a value, so a cancelled dialog reports 0.
     */
    private  int SelectedQty;

    public DialogFanQuanitity(Context mContext,JSONObject objCat,int bookedQty,int comboQty) {
        super(mContext);
        this.mContext = mContext;
        this.objCat = objCat;
        this.bookedQty = bookedQty;
        this.comboQty = comboQty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is set up before setContentView, because requestWindowFeature has to run
        // before any content is added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.custom_dialog_fan_quantity);

        //set width according to Device Width
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.80);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");

        tv_Fan_Quantity_Cancel = (TextView) findViewById(R.id.tv_Fan_Quantity_Cancel);
        tv_Fan_Quantity_Ok = (TextView) findViewById(R.id.tv_Fan_Quantity_Ok);
        et_Fan_Quantity = (EditText) findViewById(R.id.et_Fan_Quantity);
            // Reset on every onCreate, so an earlier accepted value does not carry over when the
            // dialog is shown again.
            SelectedQty = 0;

        tv_Fan_Quantity_Cancel.setOnClickListener(this);
        tv_Fan_Quantity_Ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == tv_Fan_Quantity_Cancel) {
            dismiss();
        }else if(view == tv_Fan_Quantity_Ok) {
            int EditQty;

            // An empty field counts as 0, which passes the minqty 0 rule but fails the minimum
            // when minqty is above 0.
            if(et_Fan_Quantity.getText().toString().isEmpty()){
               EditQty = 0;
            }else{
                try {
                    EditQty = Integer.parseInt(et_Fan_Quantity.getText().toString());
                } catch (NumberFormatException e) {
                    // beyond int range: the maximum check below refuses it
                    EditQty = Integer.MAX_VALUE;
                }
            }
            //if minqty = 0 then secondary qty can not be greater than 50%
            if(Integer.parseInt(objCat.optString("minqty")) == 0){
                // The half limit is a double. For example, with bookedQty 10 and comboQty 4 the
                // limit is 20.0, so 20 is accepted and 21 is refused.
                if(EditQty > ((bookedQty * comboQty)*0.5)){
                    Utility.getInstance().ShowAlertDialog(mContext,"Maximum Quanity should be less than " + ((bookedQty * comboQty)*0.5));
                }else{
                    SelectedQty = EditQty;
                    dismiss();
                }
            }
            // This is parsed again here, and a missing or non-numeric value makes parseInt throw.
            // A negative minqty matches neither branch, so OK does nothing.
            if(Integer.parseInt(objCat.optString("minqty")) > 0){
                if(EditQty > (bookedQty * comboQty)){
                    Utility.getInstance().ShowAlertDialog(mContext,"Maximum Quanity should be " + (bookedQty * comboQty));
                }else if(EditQty < ((bookedQty * comboQty)*0.5)){
                    Utility.getInstance().ShowAlertDialog(mContext,"Minimum Quanity should be greater than " + ((bookedQty * comboQty)*0.5));
                }else{
                    SelectedQty = EditQty;
                    dismiss();
                }
            }
        }
    }

    /**
     * Read this after the dialog is dismissed to get the accepted quantity.
     */
    public int getSelectedQty() {
        return SelectedQty;
    }

    public void setSelectedQty(int selectedQty) {
        SelectedQty = selectedQty;
    }
}
