/*
 * Fetches the logged-in customer's outstanding balance with a POST request, then shows the total,
 * due and overdue amounts as text and as a two-slice pie chart. onCreateView inflates the layout
 * and calls showView, which binds the views, reads the CIN and sends the request if a connection
 * exists; otherwise it shows the "NET" state. The response arrives in volleyResponse, which fills
 * the text views, stores the payment flags in fields and appends the pie entries before drawing
 * the chart. onClick later forwards those stored flags to PaymentOutStandingActivity, and
 * retryPageLoad repeats the request.
 */
package com.example.goldmedal.stockreport.Report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.AnalyticsScreenData;
import com.example.goldmedal.stockreport.Common.DatabaseHandler;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutStandingFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener, VolleyResponse, RetryAPICallBack {
    private PieChart pieChart;
    private RelativeLayout rlViewOutstanding;
    private TextView tvDueOutstanging;
    private TextView tvOverDueOutstanging;
    private ImageView imgInfo;
    private RelativeLayout rlOutstandingMain,rlOutstandingOverlay;
    private TextView tvOutstanding;
    /**
     * Due amount exactly as the server sent it; it is shown as text and parsed into the first pie
     * slice.
     */
    String strDue;
    private String strCIN = "";
    FirebaseAnalytics mFirebaseAnalytics;
    private ViewCommonData viewCommonData;
    /**
     * These flags are all false until a response arrives, so tapping the row before that passes
     * false to the payment screen.
     */
    private boolean isFreepayActive, isPayuActive, channel= false, showFanFilter = false;

    public static OutStandingFragment newInstance() {
        OutStandingFragment outStandingFragment = new OutStandingFragment();
        return outStandingFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.outstanding_layout, container, false);
        showView(view);
        return view;
    }
    private void showView(View view) {
        rlOutstandingMain = view.findViewById(R.id.rlOutstandingMain);
        rlOutstandingOverlay = view.findViewById(R.id.rlOutstandingOverlay);
        tvOutstanding = view.findViewById(R.id.tvTotalOutstanding);
        tvDueOutstanging = view.findViewById(R.id.tvDueOutstanging);
        tvOverDueOutstanging = view.findViewById(R.id.tvOverDueOutstanging);
        rlViewOutstanding = view.findViewById(R.id.rlViewOutstanding);
        imgInfo = view.findViewById(R.id.imgInfoOutstanding);
        rlViewOutstanding.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        pieChart = view.findViewById(R.id.pieChart);
        pieChart.setOnChartValueSelectedListener(this);
        // The login id stored at sign-in becomes the "CIN" request parameter.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // The main and overlay layouts go to the shared state helper, along with this fragment as
        // its RetryAPICallBack.
        viewCommonData = new ViewCommonData(getContext(), rlOutstandingMain, rlOutstandingOverlay, this);
        // Starts as an empty string so the "errormsg" extra is never null, even if the row is
        // tapped before any response.
        errormsg = "";
        if (Utility.getInstance().checkConnection(getContext())) {
            apiOutstanding();
        } else {
            viewCommonData.show("NET");
        }
        // The screen visit is recorded in the local database each time the view is created.
        DatabaseHandler databaseHandler = new DatabaseHandler(getContext());
        databaseHandler.insertScreenId(AnalyticsScreenData.OUTSTANDING_Id, AnalyticsScreenData.OUTSTANDING_SceenNm);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported to analytics on every resume, not just on first creation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "OUTSTANDING SCREEN", null /* class override */);
    }
    private void apiOutstanding() {
        // The endpoint is the base API address followed by the outstanding path, both read from
        // the stored initial API data.
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOutstanding();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN",strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("Division", "0");
        // The "OUTSTANDING" tag comes back as strType, and this fragment receives the result in
        // volleyResponse or errorResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "OUTSTANDING", strUrl, params, this, viewCommonData,null,0);
    }
    /**
     * Builds the chart from entries: green is paired with the first entry (due) and red with the
     * second (overdue), so the colour order must match the order in which volleyResponse adds
     * entries.
     */
    private void pieChart() {
        PieDataSet dataSet = new PieDataSet(entries, "");
        int[] MY_COLORS = {getContext().getResources().getColor(R.color.colorGreen), getContext().getResources().getColor(R.color.colorRed)};
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : MY_COLORS) colors.add(c);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.setDescription(null);
        // The chart animates vertically over 1000 ms.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        pieChart.setNoDataText("");
        pieChart.invalidate();
        data.setValueTextColor(getContext().getResources().getColor(R.color.colorWhite));
        data.setValueTextSize(14f);
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        // The hole is disabled, so a full pie is drawn instead of a ring.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setEntryLabelColor(getContext().getResources().getColor(R.color.colorWhite));
        pieChart.setEntryLabelTextSize(14f);
        pieChart.setRotationEnabled(false);
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }
    @Override
    public void onNothingSelected() {
        Log.d("PieChart", "nothing selected");
    }
    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the clicked view with the stored view references.
        if (view == rlViewOutstanding) {
            Intent intent = new Intent(getContext(), PaymentOutStandingActivity.class);
            // Each extra carries the value from the most recent response, or its default if no
            // response has arrived.
            intent.putExtra("onlinePayment", onlinePayment);
            intent.putExtra("errormsg", errormsg);
            intent.putExtra("isregistered", isregistered);
            intent.putExtra("isActive", isActive);
            intent.putExtra("duesquence", duesquence);
            intent.putExtra("isFreepayActive", isFreepayActive);
            intent.putExtra("isPayuActive", isPayuActive);
            intent.putExtra("channel", channel);
            intent.putExtra("showFanFilter", showFanFilter);
            startActivity(intent);
        } else if (view == imgInfo) {
                // The tooltip appears below the info icon with a 500 ms fade and hides on tap or
                // after 2500 ms.
                ViewTooltip.on(imgInfo)
                        .position(ViewTooltip.Position.BOTTOM)
                        .color(getContext().getResources().getColor(R.color.colorBlack))
                        .textColor(getContext().getResources().getColor(R.color.colorWhite))
                        .setTextGravity(Gravity.CENTER)
                        .text("Due amount is below 60 days & Overdue amount is above 60 days")
                        .clickToHide(true)
                        .autoHide(true, 2500)
                        .animation(new ViewTooltip.FadeTooltipAnimation(500))
                        .onDisplay(new ViewTooltip.ListenerDisplay() {
                            @Override
                            public void onDisplay(View view) {
                                Log.d("ViewTooltip", "onDisplay");
                            }
                        })
                        .onHide(new ViewTooltip.ListenerHide() {
                            @Override
                            public void onHide(View view) {
                                Log.d("ViewTooltip", "onHide");
                            }
                        })
                        .show();
        }
    }
    /**
     * volleyResponse appends to this list, due amount first and overdue second.
     */
    List<PieEntry> entries = new ArrayList<>();
    String strOverDue = "";
    String errormsg;
    Boolean onlinePayment = false, isregistered = false, isActive = false, duesquence = false;
    @Override
    public void volleyResponse(String volleyResponse, String strType) {
        try {
            // The response is expected to be a JSON array whose first object holds "result",
            // "data" and "message".
            JSONArray jsonArray = new JSONArray(volleyResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            // optBoolean yields false when the key is missing, so a missing "result" suppresses
            // the chart.
            Boolean result = jsonObject.optBoolean("result");
            JSONArray jsonData = jsonObject.optJSONArray("data");
            jsonObject.optString("message");
            // Only the first element of "data" is read.
            if (jsonData != null && jsonData.length() > 0) {
                JSONObject jsonObject1 = jsonData.optJSONObject(0);
                if (jsonObject1 != null) {
                    tvOutstanding.setVisibility(View.VISIBLE);
                    // The total is shown as raw text framed by a rupee sign and "Lacs"; for
                    // example, "12.5" becomes "₹ 12.5 Lacs".
                    tvOutstanding.setText("₹ " + jsonObject1.optString("outstandings") + " Lacs");
                    strDue = jsonObject1.optString("due");
                    strOverDue = jsonObject1.optString("overDue");
                    errormsg = jsonObject1.optString("errormsg");
                    onlinePayment = jsonObject1.optBoolean("onlinepayment");
                    isregistered = jsonObject1.optBoolean("isregistered");
                    isActive = jsonObject1.optBoolean("isActive");
                    duesquence = jsonObject1.optBoolean("duesquence");
                    isFreepayActive = jsonObject1.optBoolean("freepay");
                    channel = jsonObject1.optBoolean("channel");
                    isPayuActive = jsonObject1.optBoolean("payu");
                    showFanFilter = jsonObject1.optBoolean("fanfilter");
                    // The minimum PayU amount is kept in the Utility singleton, with "0" used when
                    // the key is absent.
                    Utility.getInstance().setPayUMinAmt(jsonObject1.optString("payUMinAmt","0"));
                    tvDueOutstanging.setText(strDue);
                    tvOverDueOutstanging.setText(strOverDue);
                    // Float.parseFloat throws on an empty or non-numeric string (optString returns
                    // "" for a missing key), which jumps to the catch block. The text views above
                    // are already filled, but no chart is drawn. With due "3.2" and overdue "1.8",
                    // the slices are 3.2 and 1.8.
                    entries.add(new PieEntry(Float.parseFloat(strDue), "DUE "));
                    entries.add(new PieEntry(Float.parseFloat(strOverDue), "OVERDUE"));
                }

                // The chart is drawn only when "result" is true and at least one entry exists. The
                // text fields and flags are updated either way.
                if (result) {
                    if (entries.size()>0) {
                        pieChart();
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing failure is only printed; whatever was set before the failure stays on
            // screen.
            e.printStackTrace();
        }
    }
    @Override
    public void errorResponse(String strError, String strType) {
        // A failed request is only logged; the fragment's views and fields are left unchanged.
        Log.d("OUTSTANDING:- ", "url :- " + strError);
    }
    @Override
    public void retryPageLoad() {
        // The request repeats only when a connection is present; otherwise the retry does nothing.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiOutstanding();
        }
    }
}
