/*
 * Shows a division-wise sales report for one financial year as a bar chart, a list and a total,
 * and lets the user narrow it to a month or quarter. showView works out the current financial year
 * and sends the first yearly request; the reply arrives in volleyResponse, which fills the list
 * adapter and builds the parallel xVals/yVals lists that barChart then draws. Button clicks either
 * open YearMonthPickerDialog, whose callback updates finYear, opType and opValue before requesting
 * again, or reset to yearly directly; changebtnText then refreshes the label and bold button.
 * Those three fields hold the last request, so retryPageLoad can repeat it.
 */
package com.example.goldmedal.stockreport.Report;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterDivisionWiseSale;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.MyValueFormatter;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.CustomPicker.YearMonthPickerDialog;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivisionWiseSalesFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    private static final String SHOWCASE_ID = "dispatched sequence";
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * User login id sent as CIN with each request; read in showView before the first call.
     */
    private String strCIN = "";
    private TextView tvTotalSales, tvFinacialYear, tvCurrentGraph;
    private RecyclerView rvDivisionWiseSale;
    ArrayList<ReportData> arrDivisionwiseSale;
    private AdapterDivisionWiseSale adapterDivisionWiseSale;
    /**
     * Text shown after the report label: the financial year, or the month or quarter name returned
     * by the picker.
     */
    private String strcurrentSelection = "";
    private ViewCommonData viewCommonData;
    private RelativeLayout rlBarChartMain, rlFinancialYear, rlBarChartOverlay;
    BarChart divisionChart;
    /**
     * Set to 0.8 in barChart; bar width is in x-axis units, so with one bar per index a 0.2 gap
     * remains between bars.
     */
    float barWidth;
    YearMonthPickerDialog yearMonthPickerDialog;
    private Button btnMonthly, btnQuarterly, btnYearly;
    /**
     * Selected financial year as "start-end", e.g. "2023-2024", sent as FinYear.
     */
    String finYear = "";
    /**
     * Sent as ReportType: 1 monthly, 2 quarterly, 3 yearly; starts as yearly.
     */
    int opType = 3;
    /**
     * Sent as ReportValue: month 1-12 or quarter 1-4 as numbered by the picker, or 0 for yearly.
     */
    int opValue = 0;
    LinearLayout llListContainer;
    /**
     * Division names and BarEntry values, kept index-aligned: entry i belongs to label i; both are
     * rebuilt on each response.
     */
    ArrayList xVals, yVals;

    public static DivisionWiseSalesFragment newInstance() {
        return new DivisionWiseSalesFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.division_wise_sales, container, false);
        showView(rootView);
        return rootView;
    }

    /**
     * Binds views and listeners, picks the default financial year and starts the first load.
     */
    private void showView(View view) {
        rlFinancialYear = view.findViewById(R.id.rlFinacialYear);
        rlBarChartMain = view.findViewById(R.id.rlBarChartMain);
        rlBarChartOverlay = view.findViewById(R.id.rlBarChartOverlay);
        tvFinacialYear = view.findViewById(R.id.tvFinancialYear);
        tvCurrentGraph = view.findViewById(R.id.tvCurrentSelection);
        tvTotalSales = view.findViewById(R.id.tvTotalSales);
        btnMonthly = view.findViewById(R.id.btnMonthly);
        btnQuarterly = view.findViewById(R.id.btnQuarterly);
        btnYearly = view.findViewById(R.id.btnYearly);
        rvDivisionWiseSale = view.findViewById(R.id.rcyvwDiviWiseSales);
        llListContainer = view.findViewById(R.id.llListContainer);

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        divisionChart = view.findViewById(R.id.barchart);

        rlFinancialYear.setOnClickListener(this);
        btnMonthly.setOnClickListener(this);
        btnQuarterly.setOnClickListener(this);
        btnYearly.setOnClickListener(this);


        // The financial year starts in April; Calendar.MONTH is 0-based, so March gives 2 + 1 = 3
        // < 4 and in 2024 yields "2023-2024", while April gives 3 + 1 = 4 and yields "2024-2025".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        if (currentMonth + 1 >= 4)
            finYear = year + "-" + (year + 1);
        else
            finYear = (year - 1) + "-" + year;

        // The assignment sets strcurrentSelection and the year label to the same value in one
        // step.
        tvFinacialYear.setText(strcurrentSelection = finYear);
        tvCurrentGraph.setText("Yearly Report  " + strcurrentSelection);

        // Created before any request because apiDivisionSales passes it to the network call and
        // uses it for the no-network state.
        viewCommonData = new ViewCommonData(getContext(), rlBarChartMain, rlBarChartOverlay, this);
        Utility.addLocalAnalyticsData(getContext(), "17", "DIVISION_WISE_SALES");
        if (Utility.getInstance().checkConnection(getContext()))
            apiDivisionSales(finYear, opType, opValue);
        else
            viewCommonData.show("NET");
    }

    //API call

    private void apiDivisionSales(String strFinYear, int reportType, int reportValue) {
        Log.d("API", "apiDivisionSales: " + strFinYear + " ----- " + reportType + " _____ " + reportValue);
        // Endpoint built from the base API and report path stored in the initial API data.
        String urlDispatch = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDivisionSalesReport();
        HashMap map = new HashMap();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("FinYear", strFinYear);
        map.put("ReportType", "" + reportType);
        map.put("ReportValue", "" + reportValue);
        // Connection is checked again here because clicks and picker callbacks call this method
        // directly, not only showView.
        if (Utility.getInstance().checkConnection(getContext()))
            VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DIVISION SALES", urlDispatch, map, this, viewCommonData, null, 0);
        else
            viewCommonData.show("NET");
    }

    /**
     * Draws one red data set from yVals with labels from xVals; volleyResponse calls it only after
     * filling both with at least one entry.
     */
    private void barChart() {

        barWidth = 0.8f;
        BarDataSet barDataSet1 = new BarDataSet(yVals, "");
        barDataSet1.setValueFormatter(new MyValueFormatter());
        barDataSet1.setValueTextSize(12f);
        barDataSet1.setColor(Color.RED);

        BarData data = new BarData(barDataSet1);

        divisionChart.setData(data);
        // getBarData returns the data just set, so the width applies to this data set.
        divisionChart.getBarData().setBarWidth(barWidth);
        divisionChart.getData().setHighlightEnabled(false);
        divisionChart.invalidate();

        XAxis xAxis = divisionChart.getXAxis();
        // Granularity 1 gives one label per bar index, and IndexAxisValueFormatter maps x value i
        // to xVals entry i.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //change x-axis label position
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        YAxis rightYAxis = divisionChart.getAxisRight();
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = divisionChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTextSize(12f);
        // Bars start from zero instead of the smallest value.
        leftYAxis.setAxisMinimum(0f);

        divisionChart.setDescription(null);

        Legend barChartLegend = divisionChart.getLegend();
        barChartLegend.setEnabled(false);
    }

    /**
     * callFrom picks the picker mode and how its result is used: 1 month, 2 quarter, 3 financial
     * year.
     */
    private void setPicker(int callFrom) {
        yearMonthPickerDialog = new YearMonthPickerDialog(getContext(), callFrom, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(String finYear, String month, String quarter, int moIndex, int quIndex) {
                if (callFrom == 1) {
                    opType = 1;
                    // The picker's month index is 0-based, so the first month (index 0) is sent as
                    // 1.
                    opValue = moIndex + 1;
                    // Uses the fragment's stored year; the callback's own finYear argument shadows
                    // the field and is only used in the year branch.
                    apiDivisionSales(DivisionWiseSalesFragment.this.finYear, opType, opValue);
                    strcurrentSelection = month;
                    changebtnText();
                } else if (callFrom == 2) {
                    opType = 2;
                    opValue = quIndex + 1;
                    apiDivisionSales(DivisionWiseSalesFragment.this.finYear, opType, opValue);
                    strcurrentSelection = quarter;
                    changebtnText();
                } else if (callFrom == 3) {
                    tvFinacialYear.setText(finYear);

                    // Stored before requesting so later month or quarter picks and retries use the
                    // new year.
                    DivisionWiseSalesFragment.this.finYear = finYear;
                    opType = 3;
                    opValue = 0;
                    strcurrentSelection = finYear;
                    apiDivisionSales(finYear, opType, opValue);
                    changebtnText();
                }
            }
        });
        yearMonthPickerDialog.show();
    }

    private void changebtnText() {
        // update the selection label and highlight the active report button
        tvCurrentGraph.setText((opType == 1 ? "Monthly Report - " : opType == 2 ? "Quarterly Report - " : "Yearly Report - ") + strcurrentSelection);
        // The active report type's button gets the bold style and the other two get the plain one.
        btnMonthly.setTextAppearance(getContext(), opType == 1 ? R.style.report_btn_red_bold_division : R.style.report_btn_red_division);
        btnQuarterly.setTextAppearance(getContext(), opType == 2 ? R.style.report_btn_red_bold_division : R.style.report_btn_red_division);
        btnYearly.setTextAppearance(getContext(), opType == 3 ? R.style.report_btn_red_bold_division : R.style.report_btn_red_division);
    }

    @Override
    public void onClick(View v) {
        // Month, quarter and financial-year clicks open the picker; the yearly button skips it and
        // reloads the whole currently chosen year.
        if (v == btnMonthly) {
            setPicker(1);
        } else if (v == btnQuarterly) {
            setPicker(2);
        } else if (v == rlFinancialYear) {
            setPicker(3);
        } else if (v == btnYearly) {
            strcurrentSelection = finYear;
            opType = 3;
            opValue = 0;
            apiDivisionSales(strcurrentSelection, opType, opValue);
            changebtnText();
        }
    }

    @Override
    public void volleyResponse(String response, String tag) {
        Log.d("Division sales :- ", "url :- " + response);
        try {
            // The reply is a JSON array whose first object holds result, message and a data array;
            // the report sits in the first data object.
            JSONArray rootArryDivision = new JSONArray(response);
            JSONObject rootObjDivision = rootArryDivision.optJSONObject(0);
            Boolean result = rootObjDivision.optBoolean("result");
            JSONArray dataArryDivision = rootObjDivision.optJSONArray("data");
            String errorMessage = rootObjDivision.optString("message");
            // With no data array the total shows a dash and the list container is hidden.
            if (dataArryDivision == null) {
                tvTotalSales.setText(" Total Sales : -");
                llListContainer.setVisibility(View.GONE);
            } else {
                JSONObject dataObjDivision = dataArryDivision.optJSONObject(0);
                JSONArray divisionArry = dataObjDivision.optJSONArray("divisionSalesReport");
                String totalAmtinlk = dataObjDivision.optString("totalAmtinlk");
                xVals = new ArrayList<>();
                yVals = new ArrayList<>();
                if (divisionArry != null && divisionArry.length() > 0) {
                    if (arrDivisionwiseSale != null && !arrDivisionwiseSale.isEmpty())
                        arrDivisionwiseSale.clear();
                    // The adapter list is parsed from the whole response by CreateDataAccess,
                    // separately from the chart entries built below.
                    arrDivisionwiseSale = CreateDataAccess.getInstance().getDivisionWiseSale(response);
                    Double totAmt = Double.valueOf(Double.parseDouble(totalAmtinlk));

                    adapterDivisionWiseSale = new AdapterDivisionWiseSale(getContext(), arrDivisionwiseSale);
                    rvDivisionWiseSale.setAdapter(adapterDivisionWiseSale);

                    for (int i = 0; i < divisionArry.length(); i++) {
                        JSONObject divisionObj = divisionArry.optJSONObject(i);
                        String name = divisionObj.optString("division");
                        String amtString = divisionObj.optString("amountinLk");
                        xVals.add(name);
                        // Bar x is the loop index, matching the label position; amountinLk is
                        // parsed as a float for the bar height.
                        yVals.add(new BarEntry(i, Float.parseFloat(amtString)));
                    }
                }
                tvTotalSales.setText(" Total Sales : " + totalAmtinlk);
                // The chart is redrawn and the list shown only when result is true and at least
                // one division arrived; otherwise the previous chart is left as it was.
                if (result && yVals.size() > 0 && xVals.size() > 0) {
                    barChart();
                    llListContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gets the same empty state as a missing data array.
            tvTotalSales.setText(" Total Sales : -");
            llListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorResponse(String url, String tag) {
        Log.d("Division error :- ", "url :- " + url);
        // On a network error the total shows a dash and the list is hidden, as for empty data.
        tvTotalSales.setText(" Total Sales : -");
        llListContainer.setVisibility(View.GONE);
    }

    @Override
    public void retryPageLoad() {
        // Repeats the last request using the stored finYear, opType and opValue.
        if (Utility.getInstance().checkConnection(getContext()))
            apiDivisionSales(finYear, opType, opValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen name in analytics on every resume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
        mFirebaseAnalytics.setCurrentScreen(this.getActivity(), "DIVISION WISE SCREEN", null);
    }
}
