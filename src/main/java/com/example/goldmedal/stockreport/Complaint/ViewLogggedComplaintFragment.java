/*
 * Shows the logged-in user's raised complaint tickets for a date range and search text, loading
 * them from the server into a RecyclerView. showView sets the range from one month back to today
 * and wires the date labels and the search box. When online it sends the first request; otherwise
 * it shows the offline view through ViewCommonData. Picking either date, changing the search text
 * or closing the search resets currentPage, clears the list and calls apiGetComplaintList, which
 * posts CIN, both dates and the search text. The reply, tagged "Complaint List", is parsed in
 * volleyResponse, which builds a new list and installs a fresh adapter, and retryPageLoad repeats
 * the online start.
 */
package com.example.goldmedal.stockreport.Complaint;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Complaint.Adapter.AdapterViewComplaintList;
import com.example.goldmedal.stockreport.Complaint.Model.ViewComplaintData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewLogggedComplaintFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    private static final int PAGE_START = 0;
    private static final int COUNT = 10;
    RelativeLayout rlViewComplaintContent;
    ArrayList<ViewComplaintData> arrViewComplaintList;
    /**
     * FromDate and ToDate hold the request form month/day/year, while the labels show
     * day/month/year. strText is the last search text and goes with every request, including those
     * started by a date change.
     */
    String ToDate = "", FromDate = "", strText = "";
    private RecyclerView rvViewComplaintList;
    private TextView tvFromDateValue, tvToDateValue;
    private RelativeLayout rlViewComplaintOverlay;
    private AdapterViewComplaintList adapterViewComplaintList;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private SearchView searchView;
    /**
     * MinDate is the earliest allowed from-date; calFromDate and calToDate hold the current
     * selection and bound each other's pickers.
     */
    Calendar MinDate = Calendar.getInstance();
    Calendar calFromDate = Calendar.getInstance();
    Calendar calToDate = Calendar.getInstance();
    private ViewCommonData viewCommonData;
    String strCIN = "";
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * Each listener that reloads resets currentPage to PAGE_START before the request, which
     * carries the value.
     */
    private int currentPage = PAGE_START;

    public static ViewLogggedComplaintFragment newInstance() {
        return new ViewLogggedComplaintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_logged_complaint, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {
        // Calendar months are zero-based, so month index 3 here is the fourth month of the year.
        MinDate.set(2015, 3, 1);
        // Starts the range one month before now; Calendar clamps the day when the earlier month is
        // shorter, so day 31 becomes 30 in a 30-day month.
        calFromDate.add(Calendar.MONTH, -1);
        // Only year, month and day are set, so the time-of-day fields keep the values from when
        // calToDate was created.
        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        rvViewComplaintList = view.findViewById(R.id.rvViewComplaintList);
        tvFromDateValue = view.findViewById(R.id.tvFromDateValue);
        tvToDateValue = view.findViewById(R.id.tvToDateValue);
        searchView = view.findViewById(R.id.searchViewComplaint);
        rlViewComplaintOverlay = view.findViewById(R.id.rlViewComplaintOverlay);
        rlViewComplaintContent = view.findViewById(R.id.rlViewComplaintContent);
        // Left-to-right evaluation adds 1 to the zero-based month before concatenation begins, so
        // month index 2 and day 5 give "3/5/" followed by the year.
        FromDate = calFromDate.get(Calendar.MONTH) + 1 + "/" + calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + calFromDate.get(Calendar.YEAR);
        ToDate = calToDate.get(Calendar.MONTH) + 1 + "/" + calToDate.get(Calendar.DAY_OF_MONTH) + "/" + calToDate.get(Calendar.YEAR);
        tvFromDateValue.setText(calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.YEAR));
        tvToDateValue.setText(calToDate.get(Calendar.DAY_OF_MONTH) + "/" + (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.YEAR));
        tvFromDateValue.setOnClickListener(this);
        tvToDateValue.setOnClickListener(this);
        arrViewComplaintList = new ArrayList<>();
        // Closing the search clears strText and reloads the unfiltered list for the dates already
        // chosen.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                strText = "";
                currentPage = PAGE_START;
                arrViewComplaintList.clear();
                apiGetComplaintList();
                return false;
            }
        });

        // The logged-in user's id is sent as the CIN parameter of every request.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(), "18", "DISPATCHED_MATERIAL");
        viewCommonData = new ViewCommonData(getContext(), rlViewComplaintContent, rlViewComplaintOverlay, this);
        // When offline, the close listener is still set, but no request is made and ViewCommonData
        // shows its "NET" state; retryPageLoad later repeats the online branch.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetComplaintList();
            // The query listener is attached once a load has a connection. Offline, typing never
            // triggers a request.
            searchFilter();
        } else
            viewCommonData.show("NET");
    }

    private void apiGetComplaintList() {
        // The URL is the stored base API plus the ticket-details path, both read from the initial
        // API data.
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getGetRaiseTicketDetails();
        HashMap<String, String> data = new HashMap<>();
        data.put("CIN", strCIN);
        data.put("ClientSecret", "ClientSecret");
        data.put("FromDate", FromDate);
        data.put("ToDate", ToDate);
        data.put("Search", "" + strText);
        // The tag "Complaint List" is the one volleyResponse checks before parsing the reply.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Complaint List",
                strUrl, data, ViewLogggedComplaintFragment.this, viewCommonData, rlViewComplaintOverlay, currentPage);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity; only the two date labels are registered with this
        // listener.
        if (v == tvFromDateValue) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            tvFromDateValue.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            // Updating calFromDate moves the to-date picker's minimum to follow
                            // the new from-date.
                            calFromDate.set(year, monthOfYear, dayOfMonth);
                            FromDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            currentPage = PAGE_START;
                            arrViewComplaintList.clear();
                            apiGetComplaintList();
                        }
                    }, mYear, mMonth, mDay);
            // The from-date can range from MinDate up to the selected to-date, so it never passes
            // the to-date.
            dpd.getDatePicker().setMinDate(MinDate.getTimeInMillis());
            dpd.getDatePicker().setMaxDate(calToDate.getTimeInMillis());
            // updateDate moves the picker from today's date, used to build it, to the current
            // from-date.
            dpd.getDatePicker().updateDate(calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));
            dpd.show();

        } else if (v == tvToDateValue) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            tvToDateValue.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            calToDate.set(year, monthOfYear, dayOfMonth);
                            ToDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            currentPage = PAGE_START;
                            arrViewComplaintList.clear();
                            apiGetComplaintList();
                        }
                    }, mYear, mMonth, mDay);
            // The to-date can range from the selected from-date up to the current time.
            dpd.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            dpd.getDatePicker().updateDate(calToDate.get(Calendar.YEAR), calToDate.get(Calendar.MONTH), calToDate.get(Calendar.DAY_OF_MONTH));
            dpd.show();
        }
    }

    private void searchFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                strText = newText;
                // Example: typing "a" or "ab" only stores strText, "abc" reloads the list, and
                // clearing the box, or leaving only spaces, reloads the unfiltered list. The
                // stored text still goes with the next date-triggered request.
                if (newText.trim().length() == 0 || newText.trim().length() > 2) {
                    currentPage = PAGE_START;
                    arrViewComplaintList.clear();
                    apiGetComplaintList();
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

    }

    @Override
    public void volleyResponse(String resultString, String resultTAG) {
        Log.d("TAG", "volleyResponse: " + resultString);
        Boolean isLastItem = false;
        try {
            // The reply is expected to be a JSON array whose first object carries a boolean
            // "result" and a "data" array of tickets.
            JSONObject jsonMainObject = new JSONArray(resultString).optJSONObject(0);
            Boolean result = jsonMainObject.optBoolean("result");
            JSONArray arrData = jsonMainObject.optJSONArray("data");
            if (resultTAG.equalsIgnoreCase("Complaint List")) {
                if (result) {
                    // A new list and a new adapter replace the old ones, so each successful reply
                    // shows only its own rows instead of adding to earlier ones.
                    arrViewComplaintList = new ArrayList<>();
                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject jsonObject = arrData.optJSONObject(i);
                        ViewComplaintData viewComplaintData = new ViewComplaintData();
                        // optString yields an empty string for a missing key, so an absent field
                        // shows as blank text in the row.
                        viewComplaintData.setCustContactNo(jsonObject.optString("custContactNo"));
                        viewComplaintData.setTktNo(jsonObject.optString("tktNo"));
                        viewComplaintData.setTktStatus(jsonObject.optString("tktStatus"));
                        viewComplaintData.setTktdt(jsonObject.optString("tktdt"));
                        viewComplaintData.setFullAddress(jsonObject.optString("fullAddress"));
                        arrViewComplaintList.add(viewComplaintData);
                    }
                    adapterViewComplaintList = new AdapterViewComplaintList(getContext(), arrViewComplaintList);
                    rvViewComplaintList.setAdapter(adapterViewComplaintList);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorResponse(String errorResponse, String errorTAG) {

    }

    @Override
    public void retryPageLoad() {
        // Does nothing while still offline; once connected it loads the list and attaches the
        // search listener, as showView's online branch does.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetComplaintList();
            searchFilter();
        }
    }
}
