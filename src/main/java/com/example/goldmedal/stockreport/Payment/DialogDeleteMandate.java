/*
 * Lets the logged-in user pick one of their bank accounts and remove its mandate, with a remark.
 * onCreate copies the bank names from the shared SplashActivity.arrBankList into a list for the
 * picker, and choosing a bank stores its UTRN. Submit posts the CIN, UTRN and remark through
 * VConnectivity, with this dialog as the callback. volleyResponse then shows the server message.
 * On success it also sets a flag that isSuccess() exposes and closes the dialog once the user taps
 * Ok.
 */
package com.example.goldmedal.stockreport.Payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.BankDetails;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogDeleteMandate extends Dialog implements View.OnClickListener, VolleyResponse {
    private final Context mContext;
    private ArrayList<String> datasetBanks;
    private ImageView imv_Close;
    private Button btn_Submit;
    private TextView tv_Bank_Name;
    private EditText et_Remark;
    /**
     * strUTRN stays empty until a bank is chosen, and Submit checks for that; strCIN is filled
     * from the login data in onCreate.
     */
    private String strUTRN = "", strCIN = "";
    /**
     * This is true only after a delete request returns result true, and it is reset to false each
     * time onCreate runs.
     */
    private boolean isSuccess;

    private Double PaymentLimit;

    public DialogDeleteMandate(Context context) {
        super(context);
        mContext = context;
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_delete_mandate);
        mContext.getResources().getDisplayMetrics();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        isSuccess = false;

        imv_Close = (ImageView) findViewById(R.id.imv_Dialog_Delete_Mandate_Close);
        tv_Bank_Name = findViewById(R.id.tv_Dialog_Delete_Mandate_Bank_Name);
        et_Remark = findViewById(R.id.et_Delete_Mandate_Remark);
        btn_Submit = findViewById(R.id.btn_Delete_Mandate_Submit);

        datasetBanks = new ArrayList<>();

        // Names are added in list order, so index which in the picker below points to the same
        // bank in arrBankList. The two stay aligned only while that shared list is not changed
        // with the dialog open.
        for (int i = 0; i < SplashActivity.arrBankList.size(); i++) {
            BankDetails bankDetails = SplashActivity.arrBankList.get(i);
            datasetBanks.add(bankDetails.getBankname());
        }

        imv_Close.setOnClickListener(this);
        tv_Bank_Name.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == imv_Close) {
            dismiss();
        } else if (view == btn_Submit) {
            // Validation runs in order: bank first, then remark, and the request is sent only when
            // both are set. A remark made only of spaces passes, since only emptiness is checked.
            if (strUTRN.isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Please Select Bank Account");
            } else if (et_Remark.getText().toString().isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Please Enter Remark");
            } else {
                apiDeleteMandate();
            }
        } else if (view == tv_Bank_Name) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(datasetBanks.toArray(new String[datasetBanks.size()]), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // All three values come from the same index, so the name shown and the UTRN
                    // sent later belong to one bank.
                    PaymentLimit = SplashActivity.arrBankList.get(which).getAmount();

                    tv_Bank_Name.setText(SplashActivity.arrBankList.get(which).getBankname());
                    strUTRN = SplashActivity.arrBankList.get(which).getUtrn();
                }
            });
            builder.show();
        }
    }

    private void apiDeleteMandate() {
        String strURL = Utility.getInstance().getInitialAPIData(mContext).getBaseApi() + Utility.getInstance().getInitialAPIData(mContext).getDeactivateDealerBank();
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("CIN", strCIN);
        mapParams.put("ClientSecret", "ClientSecret");
        mapParams.put("UTRN", "" + strUTRN);
        mapParams.put("Remarks", et_Remark.getText().toString());
        // The tag "Delete Mandate" is the key that volleyResponse matches to know which reply it
        // is handling.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "Delete Mandate", strURL, mapParams, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String jsonResponse, String whichAPI) {
        try {
            // Expects a JSON array whose first object holds result and message. A body that is not
            // an array, or an empty array that leaves jsonObject null, throws into the empty
            // catch, and the dialog stays open with nothing shown.
            JSONArray jsonArray = new JSONArray(jsonResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);

            boolean result = jsonObject.optBoolean("result");

            if (whichAPI.equalsIgnoreCase("Delete Mandate")) {
                if (result) {
                    isSuccess = true;
                    // On success the message appears in a separate alert, and this dialog closes
                    // only when Ok is pressed, so the flag is already true by then.
                    android.app.AlertDialog.Builder alertadd = new android.app.AlertDialog.Builder(mContext);
                    alertadd.setTitle("G Parivaar");
                    alertadd.setMessage(jsonObject.optString("message"));
                    alertadd.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dlg, int sumthin) {
                            closeDialog();
                        }
                    });
                    alertadd.create().show();
                } else {
                    // On failure the alert cannot be cancelled by back or by an outside touch. Ok
                    // closes only the alert and leaves the form open for another try.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(jsonObject.optString("message"));
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void errorResponse(String errorResponse, String whichAPI) {

    }

    /**
     * Callers can read this after dismissal to tell whether a mandate was removed.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
