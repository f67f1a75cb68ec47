/*
 * Shows a dashboard card with the user's latest few payments and a link to the full
 * payment-receipt screen. The attribute-set constructor inflates the layout, captures the current
 * time in calToDate and reads the CIN. When online, it posts a request for the first five payment
 * records from a fixed start date up to today; when offline, ViewCommonData shows its "NDA" state.
 * volleyResponse turns the reply into ReportData items for the RecyclerView. onClick switches the
 * hosting HomeActivity to SalesPaymentFragment when the all-payments area is tapped.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardPayment;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.SalesPaymentFragment;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardOutstandingPayment extends LinearLayout implements VolleyResponse, View.OnClickListener{

    RecyclerView rvDashboardPayment;
    AdapterDashboardPayment adapterDashboardPayment;
    RelativeLayout rlDashboardPayment;
    private RelativeLayout rlAllPayments;
    Context mContext;
    ArrayList<ReportData> arrDashboardPayment;
    /**
     * Captured once in the constructor, so the request's ToDate is the day the view was created,
     * not the day the reply arrives.
     */
    Calendar calToDate;
    String strCIN = "";
    private TextView tvDashboardHeading;
    private ViewCommonData viewCommonData;

    /**
     * This constructor stores the context but inflates nothing and sends no request.
     */
    public DashboardOutstandingPayment(Context context) {
        super(context);
        this.mContext = context;
    }

    public DashboardOutstandingPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View view = inflater1.inflate(R.layout.dashboard_payment_main, this, true);

        rvDashboardPayment = (RecyclerView) view.findViewById(R.id.rv_dashboard_Payment);
        rlAllPayments = (RelativeLayout) view.findViewById(R.id.rlAllPayments);
        rlAllPayments.setOnClickListener(this);

        rlDashboardPayment = (RelativeLayout) view.findViewById(R.id.rlDashboardPayment);
        calToDate = Calendar.getInstance();

        tvDashboardHeading = (TextView) view.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Last Payments");

        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        viewCommonData = new ViewCommonData(getContext(), rlDashboardPayment, null, null);
        if (Utility.getInstance().checkConnection(mContext)) {
            apiDashboardPayment();
        } else {
            viewCommonData.show("NDA");
        }
    }

    private void apiDashboardPayment() {

        String strLedgerURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSalesPaymentReport();
        HashMap<String, String> map = new HashMap<>();

        // ToDate is built as month/day/year with no zero padding; Calendar.MONTH counts from 0,
        // hence the +1, so a MONTH value of 0 is written as 1.
        String strDatetime = new StringBuilder().append(calToDate.get(Calendar.MONTH) + 1).append("/")
                .append(calToDate.get(Calendar.DATE)).append("/").append(calToDate.get(Calendar.YEAR))
                .toString();

        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");

        // Index 0 with Count 5 requests only the first page of five records, which keeps this card
        // to the most recent payments.
        map.put("Index", "0");
        map.put("Count", "5");
        map.put("FromDate", "1/1/2018");
        map.put("ToDate", strDatetime);

        map.put("SearchText", "");
        // The tag must equal the string checked in volleyResponse, otherwise the reply is ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "SALES DASHBOARD PAYMENT", strLedgerURL, map, this, viewCommonData, null, 0);

    }

    @Override
    public void volleyResponse(String response, String Tag) {
        try {
            // Any failure while parsing, including a missing first object, falls to the broad
            // Exception handler and is only printed.
            JSONArray mainArray = new JSONArray(response);
            JSONObject mainObject = mainArray.optJSONObject(0);
            Boolean result = mainObject.optBoolean("result");
            JSONArray dataArray = mainObject.optJSONArray("data");

            if (dataArray != null) {
                if (Tag.equalsIgnoreCase("SALES DASHBOARD PAYMENT")) {
                    if (result) {
                        // Records are parsed from the full response string, and the adapter is
                        // rebuilt on every successful reply.
                        arrDashboardPayment = CreateDataAccess.getInstance().getSalesPayment(response);
                        adapterDashboardPayment = new AdapterDashboardPayment(mContext, arrDashboardPayment);
                        rvDashboardPayment.setAdapter(adapterDashboardPayment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String Tag) {

        Log.d("DASHBOARD OUTS PAYMENT", "errorResponse: " + volleyError);

    }

    /**
     * Tapping rlAllPayments opens the full payment-receipt screen in place of the dashboard.
     */
    @Override
    public void onClick(View view) {
        if (view == rlAllPayments) {
            // mContext is cast to HomeActivity, so this card must be inflated with that activity
            // as its context; the header is set before the fragment is swapped in.
            SalesPaymentFragment salesPaymentFragment = SalesPaymentFragment.newInstance();
            ((HomeActivity) mContext).showHeaderContent("PAYMENT RECEIPT");
            ((HomeActivity) mContext).replaceFragment(salesPaymentFragment, "PAYMENT RECEIPT");
        }
    }
}
