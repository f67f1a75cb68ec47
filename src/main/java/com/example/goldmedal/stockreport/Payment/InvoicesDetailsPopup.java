/*
 * Dialog that fetches and lists due-date rows for one invoice. The constructor only stores the
 * invoice number, outstanding amount and extra percent. onCreate sets up the window and close
 * button and then posts the request. volleyResponse turns the data array into rows through
 * getInvoiceWiseCDList and hands them, together with the outstanding amount, to
 * AdapterInvoiceDetails. A false result or any exception while parsing closes the dialog and shows
 * a "No Data Available" toast.
 */
package com.example.goldmedal.stockreport.Payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.OutstandingPaymentData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoicesDetailsPopup extends Dialog implements VolleyResponse {

    Context mContext;
    RelativeLayout rlClosePaymentPopup;
    ProgressBar progressBarInvoices;
    RecyclerView rvInvoiceCDlist;
    ArrayList<OutstandingPaymentData> arrayInvoiceCDList;
    AdapterInvoiceDetails adapterInvoiceDetails;
    private String strCIN;
    /**
     * Sent as InvoiceNo in the request.
     */
    private String InvoiceNo;
    private String outstandingAmt;
    /**
     * Copied unchanged onto every row built by getInvoiceWiseCDList.
     */
    private String ExtraPercent;


    /**
     * Makes no network call; the request starts in onCreate, which runs when the dialog is first
     * shown.
     */
    public InvoicesDetailsPopup(@NonNull Context context, String invoiceNo, String outstandingAmt, String ExtraPercent) {
        super(context);
        this.mContext = context;
        InvoiceNo = invoiceNo;
        this.outstandingAmt = outstandingAmt;
        this.ExtraPercent = ExtraPercent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android requires requestWindowFeature to come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it; the close control calls dismiss().
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_invoice_details);
        mContext.getResources().getDisplayMetrics();
        // Full screen width, with the height sized to the content.
        this.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setTitle("");

        progressBarInvoices = (ProgressBar) findViewById(R.id.progressBarInvoices);
        rvInvoiceCDlist = (RecyclerView) findViewById(R.id.rvInvoiceCDlist);
        rlClosePaymentPopup = (RelativeLayout) findViewById(R.id.rlClosePaymentPopup);

        rlClosePaymentPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Posted last, because the reply handler uses the views bound above.
        apiPaymentOutStanding();
    }

    /**
     * Posts CIN, ClientSecret and InvoiceNo under the tag "InvoicewiseCD", with null for the
     * overlay arguments.
     */
    private void apiPaymentOutStanding() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getInvoicewiseCD();
        HashMap<String, String> paramsObject = new HashMap<>();
        paramsObject.put("CIN", strCIN);
        paramsObject.put("ClientSecret", "YOUR_CLIENT_SECRET");
        paramsObject.put("InvoiceNo", InvoiceNo);
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "InvoicewiseCD", url, paramsObject, this, null, null, 0);
    }


    @Override
    public void volleyResponse(String response, String api_tag) {
        try {
            JSONObject jObject = new JSONArray(response).optJSONObject(0);
            Boolean result = jObject.optBoolean("result");
            jObject.optString("message");


            // Replies under any other tag are ignored.
            if (api_tag.equalsIgnoreCase("InvoicewiseCD")) {
                if (result) {
                    // getJSONArray throws if "data" is missing. The catch below then closes the
                    // dialog and tells the user. An empty array leaves the dialog open with the
                    // progress bar showing.
                    JSONArray data = jObject.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        arrayInvoiceCDList = getInvoiceWiseCDList(data);
                        adapterInvoiceDetails = new AdapterInvoiceDetails(mContext, arrayInvoiceCDList, outstandingAmt);
                        rvInvoiceCDlist.setAdapter(adapterInvoiceDetails);
                        progressBarInvoices.setVisibility(View.GONE);
                    }

                } else {
                    dismiss();
                    Toast.makeText(mContext, "No Data Available", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            Toast.makeText(mContext, "No Data Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps each element in array order: duedate to the invoice date, percentage to the percent,
     * duedays to the due days, plus the constructor's ExtraPercent. A null element makes
     * obj.optString throw, which volleyResponse's catch turns into dismiss and a toast.
     */
    public ArrayList<OutstandingPaymentData> getInvoiceWiseCDList(JSONArray jsonArray) {
        ArrayList<OutstandingPaymentData> arrayInvoiceCDList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            OutstandingPaymentData data = new OutstandingPaymentData();
            data.setInvoiceDate(obj.optString("duedate"));
            data.setPercent(obj.optString("percentage"));
            data.setDueDays(obj.optString("duedays"));
            data.setExtraper(ExtraPercent);
            arrayInvoiceCDList.add(data);
        }
        return arrayInvoiceCDList;
    }

    @Override
    public void errorResponse(String response, String api_tag) {

    }
}
