/*
 * Shows a dialog listing the adjustment rows for one serial number, fetched when the dialog is
 * created. The constructor stores slNo, strFrom and Credit_Type. onCreate sizes the window and
 * binds the views; when online, it sends the sales adjustment request if strFrom equals "sales
 * payment" ignoring case, and the credit note request otherwise. Both requests call back into
 * volleyResponse, which branches on the tag each one sends, fills the list through
 * CreateDataAccess, and makes llPopupMain visible only when rows arrive. retryPageLoad repeats the
 * same choice.
 */
package com.example.goldmedal.stockreport.Report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterSalesPopupAdjustment;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesPopUpAdjustment extends Dialog implements VolleyResponse, View.OnClickListener, RetryAPICallBack {

    RecyclerView rvSalesPopup;
    RelativeLayout rlClose, rlPopUpMain;
    LinearLayout llPopupMain;
    private Context context;
    private String strCIN = "";
    /**
     * Serial number of the record whose details are fetched, sent as SlNo by both requests.
     */
    private int slNo = 0;
    AdapterSalesPopupAdjustment adapterSalesPopupAdjustment;
    ArrayList<ReportData> arrSalesAdjustment;

    /**
     * Chooses which endpoint onCreate and retryPageLoad call; Credit_Type is sent only by the
     * credit note request, as Type.
     */
    private String strFrom = "";
    private String Credit_Type = "";

    public SalesPopUpAdjustment(Context context, Integer slno, String strFrom, String Credit_Type) {
        super(context);
        this.context = context;
        this.slNo = slno;
        this.strFrom = strFrom;
        this.Credit_Type = Credit_Type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dims the screen behind the dialog; the title bar is removed before setContentView,
        // because requestWindowFeature must come first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sales_payment_popup);
        setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dialog width is 85% of the screen width in pixels, truncated: 1080 px gives 918 px;
        // the height wraps the content.
        int convertedWidth = (int) (metrics.widthPixels * 0.85);

        getWindow().setLayout(convertedWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");

        arrSalesAdjustment = new ArrayList<>();


        strCIN = Utility.getInstance().getLoginData(context).getUserlogid();

        rvSalesPopup = findViewById(R.id.rvSalesPopup);
        rlClose = findViewById(R.id.rlClose);
        rlPopUpMain = findViewById(R.id.rlPopUpMain);
        llPopupMain = findViewById(R.id.llPopupMain);
        rlClose.setOnClickListener(this);
        // Without a connection the dialog shows a toast and dismisses itself, and no request is
        // sent.
        if (Utility.getInstance().checkConnection(getContext())) {
            if(strFrom.equalsIgnoreCase("sales payment")) {
                apiSalesAdjustment();
            }else {
                apiCreditNoteAdjustment();
            }
        } else {
            Toast.makeText(getContext(), "NO INTERNET CONNECTION", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    private void apiSalesAdjustment() {
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSalesPaymentReportDetails();
        Map<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("SlNo", "" + slNo);
        // The tag "SALES ADJUSTMENT" routes the reply in volleyResponse; null views and offset 0
        // are passed because this dialog has no overlay or paging.
        VConnectivity.getInstance().postVolleyDataStringObject(context, "SALES ADJUSTMENT", strUrl, param, this, null, null, 0);
    }

    private void apiCreditNoteAdjustment() {
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getCreditNoteDetails();
        Map<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("SlNo", "" + slNo);
        param.put("ClientSecret", "" + slNo);
        param.put("Type", "" + Credit_Type);
        // The tag "Credit Note" routes this reply to the second branch of volleyResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(context, "Credit Note", strUrl, param, this, null, null, 0);
    }



    @Override
    public void volleyResponse(String response, String strTag) {
        try {
            JSONObject object = new JSONArray(response).optJSONObject(0);
            // A reply whose array has no object at index 0 is ignored.
            if (object == null) {
                return;
            }
            Boolean isResult = object.optBoolean("result");
            if (strTag.equalsIgnoreCase("SALES ADJUSTMENT")) {
                if (isResult) {
                    // Both branches parse rows with the same getAdjustedPayment call and show them
                    // with the same adapter; llPopupMain becomes visible only when at least one
                    // row is returned.
                    arrSalesAdjustment = CreateDataAccess.getInstance().getAdjustedPayment(response);
                    if (arrSalesAdjustment.size() > 0) {
                        adapterSalesPopupAdjustment = new AdapterSalesPopupAdjustment(context, arrSalesAdjustment);
                        rvSalesPopup.setAdapter(adapterSalesPopupAdjustment);
                        llPopupMain.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false result shows the server's message text and leaves the dialog open.
                    Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } else if (strTag.equalsIgnoreCase("Credit Note")) {
                if (isResult) {
                    arrSalesAdjustment = CreateDataAccess.getInstance().getAdjustedPayment(response);
                    if (arrSalesAdjustment.size() > 0) {
                        adapterSalesPopupAdjustment = new AdapterSalesPopupAdjustment(context, arrSalesAdjustment);
                        rvSalesPopup.setAdapter(adapterSalesPopupAdjustment);
                        llPopupMain.setVisibility(View.VISIBLE);
                    } else {
                        // Unlike the sales branch, an empty credit note result closes the dialog
                        // with a toast, whereas an empty sales result just leaves the list hidden.
                        dismiss();
                        Toast.makeText(context, "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String strTag) {
        // Failures are only logged, and the dialog stays as it is.
        Log.d("SALES POPUP", "errorResponse" + response);
    }

    @Override
    public void onClick(View v) {
        if (v == rlClose) {
            dismiss();
        }
    }

    @Override
    public void retryPageLoad() {
        // Makes the same endpoint choice as onCreate, but when offline it does nothing instead of
        // showing a toast and dismissing.
        if (Utility.getInstance().checkConnection(getContext())) {
            if(strFrom.equalsIgnoreCase("sales payment")) {
                apiSalesAdjustment();
            }else {
                apiCreditNoteAdjustment();
            }
        }
    }
}
