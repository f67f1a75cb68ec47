/*
 * Shows the logged-in user's payment records for a date range, with a spinner that filters them by
 * status. ShowView binds the views, sets a default range from one month ago to today, and sends
 * the first request; the date pickers and the reload button send it again with the current range.
 * volleyResponse routes each reply by its tag. The outstanding-list reply rebuilds
 * arrPaymentReport and arrPaymentStatus and refills the spinner and the list. A successful retry
 * reply opens PaymentScreenActivity. FromDate and ToDate hold the range sent to the server, and
 * calFromDate and calToDate hold the bounds that limit the two pickers.
 */
package com.example.goldmedal.stockreport.Payment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.PaymentReportData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOutstandingPaymentReport extends Fragment implements RetryAPICallBack, VolleyResponse, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private RelativeLayout rlPaymentReportContent, rlPaymentReportOverlay;

    private TextView tvFromDatePaymentReport, tvToDatePaymentReport, tvPaymentReload;
    private ViewCommonData viewCommonData;
    /**
     * Login id taken from Utility in ShowView; it is sent as CIN with every request, so it must be
     * set before the first call.
     */
    private String strCIN = "";
    AdapterPaymentReport adapterPaymentReport;
    RecyclerView rvPaymentReportList;
    /**
     * Every record from the last successful outstanding reply; onItemSelected always filters from
     * this list, never from what is on screen.
     */
    private ArrayList<PaymentReportData> arrPaymentReport;
    /**
     * Index 0 is always "ALL", followed by each distinct status in the order it first appears;
     * spinner positions index straight into this list.
     */
    ArrayList<String> arrPaymentStatus;
    public static FragmentOutstandingPaymentReport newInstance() {
        FragmentOutstandingPaymentReport fragment = new FragmentOutstandingPaymentReport();
        return fragment;
    }

    /**
     * Earliest day the from-date picker allows. ShowView passes month 3, which is April because
     * Calendar months start at 0.
     */
    Calendar MinDate = Calendar.getInstance();


    /**
     * Holds the data array of a reply tagged "dispute reason"; starts as an empty array.
     */
    JSONArray arrDispute;
    Calendar calFromDate = Calendar.getInstance();
    Calendar calToDate = Calendar.getInstance();
    /**
     * Server-format date, month/day/year with no zero padding, e.g. month index 2 and day 7 give
     * "3/7/<year>"; the on-screen text uses day/month/year instead.
     */
    String ToDate = "";
    String FromDate = "";
    /**
     * Reset to today each time a picker opens, but only as the dialog's starting date; updateDate
     * then moves it to the stored from or to date.
     */
    private int mYear, mMonth, mDay;

    Spinner spinnerPaymentStatus;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_outstanding_payment_report, container, false);
        ShowView(view);
        return view;
    }

    private void ShowView(View view) {
        rlPaymentReportContent = (RelativeLayout) view.findViewById(R.id.rlPaymentReportContent);
        rlPaymentReportOverlay = (RelativeLayout) view.findViewById(R.id.rlPaymentReportOverlay);
        tvFromDatePaymentReport = view.findViewById(R.id.tvFromDatePaymentReport);
        tvToDatePaymentReport = view.findViewById(R.id.tvToDatePaymentReport);
        tvPaymentReload = view.findViewById(R.id.tvPaymentReload);
        rvPaymentReportList = view.findViewById(R.id.rvPaymentReportList);
        spinnerPaymentStatus = view.findViewById(R.id.spinnerPaymentStatus);
        tvPaymentReload.setOnClickListener(this);
        spinnerPaymentStatus.setOnItemSelectedListener(this);

        MinDate.set(2015, 3, 1);
        // Calendar.add rolls the year and clamps the day, so a day-31 date in March becomes the
        // last day of February.
        calFromDate.add(Calendar.MONTH, -1);
        // Only the date fields are set, so calToDate keeps the time of day from its own creation.
        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // Adds 1 to the month because Calendar months run from 0 to 11.
        FromDate = (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + calFromDate.get(Calendar.YEAR);
        ToDate = (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.DAY_OF_MONTH) + "/" + calToDate.get(Calendar.YEAR);

        // Must exist before the first request, because apiPaymentOutStanding passes it to
        // VConnectivity.
        viewCommonData = new ViewCommonData(getContext(), rlPaymentReportContent, rlPaymentReportOverlay, this);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        tvFromDatePaymentReport.setText(calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.YEAR));
        tvToDatePaymentReport.setText(calToDate.get(Calendar.DAY_OF_MONTH) + "/" + (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.YEAR));
        tvFromDatePaymentReport.setOnClickListener(this);
        tvToDatePaymentReport.setOnClickListener(this);
        // The lists start empty; each successful outstanding reply replaces them.
        arrDispute = new JSONArray();
        arrPaymentReport = new ArrayList<>();
        arrPaymentStatus = new ArrayList<>();
        // First load, using the default one-month range built above.
        apiPaymentOutStanding();
    }

    /**
     * Builds the URL from the base API and the payment path in the stored initial API data. It
     * posts CIN, ClientSecret and the current FromDate and ToDate under the tag "PAYMENT
     * OUTSTANDING", which volleyResponse uses to pick the parsing branch.
     */
    private void apiPaymentOutStanding() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getFreePayPayment();
        HashMap<String, String> paramsObject = new HashMap<>();
        paramsObject.put("CIN", strCIN);
        paramsObject.put("ClientSecret", "YOUR_CLIENT_SECRET");
        paramsObject.put("fromdate", FromDate);
        paramsObject.put("todate", ToDate);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "PAYMENT OUTSTANDING", url, paramsObject, this, viewCommonData, rlPaymentReportOverlay, 0);
    }

    /**
     * Posts one transaction id under the tag "RETRY PAYMENT", passing null for the overlay
     * arguments that the outstanding request supplies.
     */
    private void apiRetryPaymentOutStanding(String transactionid) {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getRetryFreepayPaymentTransaction();
        HashMap<String, String> paramsObject = new HashMap<>();
        paramsObject.put("CIN", strCIN);
        paramsObject.put("ClientSecret", "YOUR_CLIENT_SECRET");
        paramsObject.put("transactionid", transactionid);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "RETRY PAYMENT", url, paramsObject, this, null, null, 0);
    }

    @Override
    public void retryPageLoad() {
        // Repeats the outstanding request with whatever range is currently selected.
        apiPaymentOutStanding();
    }

    @Override
    public void volleyResponse(String response, String api_tag) {
        try {
            // The reply must be a JSON array whose first object carries result, message and data.
            // A missing first object makes the next line throw, and the catch below only prints
            // the error, so the screen stays as it was.
            JSONObject jObject = new JSONArray(response).optJSONObject(0);
            Boolean result = jObject.optBoolean("result");
            jObject.optString("message");
            JSONArray jsonArray = jObject.optJSONArray("data");


            if (api_tag.equalsIgnoreCase("PAYMENT OUTSTANDING")) {
                // When result is false or data is absent, the previous records, spinner and list
                // stay in place.
                if (result && jsonArray != null) {
                    // Fresh lists are built so records from an earlier range never mix with the
                    // new ones; "ALL" at index 0 is what onItemSelected treats as no filter.
                    arrPaymentReport = new ArrayList<>();
                    arrPaymentStatus = new ArrayList<>();
                    arrPaymentStatus.add("ALL");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PaymentReportData paymentReportData = new PaymentReportData();
                        JSONObject obj = jsonArray.optJSONObject(i);
                        paymentReportData.setSlno(obj.optString("slno"));
                        paymentReportData.setReceipt(obj.optString("receipt"));
                        paymentReportData.setVoucherdt(obj.optString("voucherdt"));
                        paymentReportData.setDiscoumtamt(obj.optString("discoumtamt"));
                        paymentReportData.setStatus(obj.optString("status"));
                        paymentReportData.setTotalamt(obj.optString("totalamt"));
                        paymentReportData.setSavedamt(obj.optString("savedamt"));
                        paymentReportData.setStatusflag(obj.optString("statusflag"));
                        paymentReportData.setTransactionid(obj.optString("transactionid"));
                        paymentReportData.setFreepaytransactionid(obj.optString("freepaytransactionid"));
                        paymentReportData.setPaymentType(obj.optString("paymenttype"));
                        paymentReportData.setPaymentMode(obj.optString("paymentmode"));
                        paymentReportData.setRetry(obj.optBoolean("retry"));
                        arrPaymentReport.add(paymentReportData);
                        // The check is an exact, case-sensitive match, so each distinct status
                        // string is added only once.
                        if (arrPaymentStatus.indexOf(obj.optString("status")) < 0) {
                            arrPaymentStatus.add(obj.optString("status"));
                        }
                    }


                    // Callback handed to the adapter; calling it posts a retry request for the
                    // given transaction id.
                    RetryClick retryClick = new RetryClick() {
                        @Override
                        public void retryApi(String transactionId) {
                            apiRetryPaymentOutStanding(transactionId);
                        }
                    };
                    // getContext() is null once the fragment is detached, so a late reply updates
                    // nothing.
                    if (getContext() != null) {
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, arrPaymentStatus);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPaymentStatus.setAdapter(aa);
                        adapterPaymentReport = new AdapterPaymentReport(getContext(), arrPaymentReport, retryClick);
                        rvPaymentReportList.setAdapter(adapterPaymentReport);
                        // Sets the filter back to ALL; any onItemSelected call that follows
                        // rebuilds the adapter from the same full list.
                        spinnerPaymentStatus.setSelection(0);
                    }
                }
            } else if (api_tag.equalsIgnoreCase("RETRY PAYMENT")) {
                if (result && jsonArray != null) {
                    // The returned data array travels to PaymentScreenActivity as a string extra
                    // named "apiResponse".
                    Intent intent = new Intent(getContext(), PaymentScreenActivity.class);
                    intent.putExtra("apiResponse", jsonArray.toString());
                    startActivity(intent);
                }
            } else if (api_tag.equalsIgnoreCase("dispute reason")) {
                if (result && jsonArray != null) {
                    arrDispute = jsonArray;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String api_tag) {

    }

    @Override
    public void onClick(View view) {
        // Identifies the tapped view by reference against the three clickable views bound in
        // ShowView.
        if (view == tvFromDatePaymentReport) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Picking a from date updates the text, calFromDate and FromDate, then reloads the
            // report.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    tvFromDatePaymentReport.setText(dayOfMonth + "/"
                            + (monthOfYear + 1) + "/" + year);
                    calFromDate.set(year, monthOfYear, dayOfMonth);
                    FromDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    apiPaymentOutStanding();
                }
            }, mYear, mMonth, mDay);
            // The lower bound is MinDate and the upper bound is the current to date, so the from
            // date cannot pass the to date; updateDate opens the dialog on the stored from date.
            datePickerDialog.getDatePicker().setMinDate(MinDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(calToDate.getTimeInMillis());
            datePickerDialog.getDatePicker().updateDate(calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (view == tvToDatePaymentReport) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    tvToDatePaymentReport.setText(dayOfMonth + "/"
                            + (monthOfYear + 1) + "/" + year);
                    calToDate.set(year, monthOfYear, dayOfMonth);
                    ToDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    apiPaymentOutStanding();
                }
            }, mYear, mMonth, mDay);
            // The to-date picker runs from the current from date up to now, which keeps the range
            // in order and out of the future.
            datePickerDialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().updateDate(calToDate.get(Calendar.YEAR), calToDate.get(Calendar.MONTH), calToDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (view == tvPaymentReload) {
            // Resends the current range unchanged.
            apiPaymentOutStanding();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        RetryClick retryClick = new RetryClick() {
            @Override
            public void retryApi(String transactionId) {
                apiRetryPaymentOutStanding(transactionId);
            }
        };

        ArrayList<PaymentReportData> arrPaymentList = new ArrayList<>();
        if (i == 0) {
            arrPaymentList = arrPaymentReport;
        } else {
            for (int j = 0; j < arrPaymentReport.size(); j++) {
                if (arrPaymentReport.get(j).getStatus().equalsIgnoreCase(arrPaymentStatus.get(i))) {
                    arrPaymentList.add(arrPaymentReport.get(j));
                }
            }
        }
        // Each selection builds a new adapter rather than changing the list the old one holds.
        adapterPaymentReport = new AdapterPaymentReport(getContext(), arrPaymentList, retryClick);
        rvPaymentReportList.setAdapter(adapterPaymentReport);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Single-method callback through which list rows ask this fragment to retry a transaction;
     * both implementations here forward to apiRetryPaymentOutStanding.
     */
    public interface RetryClick {
        void retryApi(String transactionId);
    }
}
