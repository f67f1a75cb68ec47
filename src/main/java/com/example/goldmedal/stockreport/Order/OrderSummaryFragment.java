/*
 * Lists order summaries for a date range. It starts with the range from three months ago to today,
 * posts the user's CIN and both dates to the order details endpoint, and fills the RecyclerView
 * from the reply. Each of the two date labels opens a picker whose bounds keep the From day no
 * later than the To day. Picking a date updates the matching Calendar, label and request string,
 * then posts again at once. The Calendars and the FromDate/ToDate strings are shared by onClick,
 * the pickers and apiOrderSummary, so they must always be changed together.
 */
package com.example.goldmedal.stockreport.Order;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterOrderSummary;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSummaryFragment extends Fragment implements View.OnClickListener, RetryAPICallBack, VolleyResponse {
    private ViewCommonData viewCommonData;
    /**
     * mYear, mMonth and mDay only seed each picker with today before updateDate moves it to the
     * stored date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    RecyclerView rvOrderSummaryList;
    /**
     * FromDate and ToDate hold the month/day/year form sent in the request, unlike the
     * day/month/year form shown in the labels.
     */
    String ToDate = "", FromDate = "", strText = "";
    /**
     * Earliest day the From picker allows.
     */
    Calendar MinDate = Calendar.getInstance();
    Calendar calFromDate = Calendar.getInstance();
    Calendar calToDate= Calendar.getInstance();
    TextView tvOrderFromDateValue,tvOrderToDateValue;
    RelativeLayout rlOrderSummaryContent,rlOrderSummaryOverlay;
    String strCIN= "";
    AdapterOrderSummary adapterOrderSummary;

    public OrderSummaryFragment() {
        // Required empty public constructor

    }



    public static OrderSummaryFragment newInstance() {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        showView(view);
        return view;
    }

    private void showView(final View view) {
        tvOrderFromDateValue=view.findViewById(R.id.tvOrderFromDateValue);
        tvOrderToDateValue=view.findViewById(R.id.tvOrderToDateValue);
        rlOrderSummaryContent=view.findViewById(R.id.rlOrderSummaryContent);
        rlOrderSummaryOverlay=view.findViewById(R.id.rlOrderSummaryOverlay);
        rvOrderSummaryList=view.findViewById(R.id.rvOrderSummaryList);
        strCIN=Utility.getInstance().getLoginData(getContext()).getUserlogid();
        tvOrderFromDateValue.setOnClickListener(this);
        tvOrderToDateValue.setOnClickListener(this);
        MinDate.set(2015,3,1);
        // Calendar.add clamps the day when the target month is shorter, so day 31 of month index 4
        // becomes day 28 or 29 of month index 1.
        calFromDate.add(Calendar.MONTH,-3);
        // calToDate already holds the current moment from its initializer, so this keeps today's
        // date and the current time of day.
        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // Calendar months are zero-based, and left-to-right evaluation adds the 1 as an int before
        // any string is joined. For example, day 5 of month index 6 in year Y gives FromDate
        // "7/5/Y" and the label "5/7/Y".
        FromDate = calFromDate.get(Calendar.MONTH) + 1 + "/" + calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + calFromDate.get(Calendar.YEAR);
        ToDate = calToDate.get(Calendar.MONTH) + 1 + "/" + calToDate.get(Calendar.DAY_OF_MONTH) + "/" + calToDate.get(Calendar.YEAR);
        tvOrderFromDateValue.setText(calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.YEAR));
        tvOrderToDateValue.setText(calToDate.get(Calendar.DAY_OF_MONTH) + "/" + (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.YEAR));
        // Must exist before the connection check below, because both the offline branch and
        // apiOrderSummary use it.
        viewCommonData = new ViewCommonData(getContext(), rlOrderSummaryContent, rlOrderSummaryOverlay, this);

        if (Utility.getInstance().checkConnection(getContext())) {
            apiOrderSummary();
        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * Each call sends whatever FromDate and ToDate hold at that moment, with an empty search term.
     * The reply's tag, "Order Details", is not checked by volleyResponse.
     */
    private void apiOrderSummary() {
        String strLink = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOrderDetails();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        params.put("Search", "");


        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Order Details", strLink, params, this, viewCommonData, rlOrderSummaryOverlay, 0);


    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two stored labels, and clicks on any other view
        // do nothing.
        if (view == tvOrderFromDateValue) {


            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialogfrom = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            tvOrderFromDateValue.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            calFromDate.set(year,monthOfYear,dayOfMonth);
                            FromDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                            // Posts at once, with no separate apply step.
                            apiOrderSummary();

                        }
                    }, mYear, mMonth, mDay);
            // These bounds keep From between MinDate and the current To date, so a chosen From
            // can't pass To.
            datePickerDialogfrom.getDatePicker().setMinDate(MinDate.getTimeInMillis());
            datePickerDialogfrom.getDatePicker().setMaxDate(calToDate.getTimeInMillis());
            final DatePicker dp = datePickerDialogfrom.getDatePicker();

            // Replaces the today seed with the currently selected From date.
            dp.updateDate(calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));

            datePickerDialogfrom.show();
        } else if (view == tvOrderToDateValue) {


            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialogto = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            tvOrderToDateValue.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            calToDate.set(year,monthOfYear,dayOfMonth);
                            ToDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                            apiOrderSummary();

                        }
                    }, mYear, mMonth, mDay);
            // The To picker can't go before the current From date or past the current moment.
            datePickerDialogto.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            datePickerDialogto.getDatePicker().setMaxDate(System.currentTimeMillis());
            final DatePicker dp = datePickerDialogto.getDatePicker();

            dp.updateDate(calToDate.get(Calendar.YEAR), calToDate.get(Calendar.MONTH), calToDate.get(Calendar.DAY_OF_MONTH));

            datePickerDialogto.show();
        }

    }

    @Override
    public void retryPageLoad() {

        // Posts again with the dates currently stored.
        apiOrderSummary();
    }

    @Override

    public void volleyResponse(String strData, String tag) {
        // Any parse error, such as a non-array body or no first object, is swallowed, and the list
        // keeps its previous adapter.
        try {
            JSONArray jsonArray = new JSONArray(strData);
            JSONObject jsonObject = jsonArray.optJSONObject(0);

            Boolean retStatus = jsonObject.optBoolean("result");
            String strMessage = jsonObject.optString("message");
            if (retStatus) {
                // The whole response string is given to CreateDataAccess, not just the first
                // object.
                ArrayList<ReportData>  arrReportData = CreateDataAccess.getInstance().getOrderSummaryList(strData);
                adapterOrderSummary=new AdapterOrderSummary(getContext(),arrReportData);
                rvOrderSummaryList.setAdapter(adapterOrderSummary);
            }
            else
            {
                // When "result" is false, the list is cleared and the server's "message" is shown
                // as a toast.
                rvOrderSummaryList.setAdapter(null);
                Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void errorResponse(String strData, String tag) {

    }
}
