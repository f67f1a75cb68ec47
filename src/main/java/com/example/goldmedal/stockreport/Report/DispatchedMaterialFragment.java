/*
 * Shows the signed-in user's dispatched material as a searchable list, filtered by date range and
 * loaded ten items at a time from a server API. showView sets a default range of one month back to
 * today, wires the listeners and makes the first request when the device is online. Scrolling,
 * search text, date picks and closing the search all call apiDispatchedMaterial, which reads the
 * shared fields currentPage, strText, FromDate and ToDate. volleyResponse appends each returned
 * page to newArrDispatchedMaterial, so every new query must reset currentPage and clear that list
 * before requesting.
 */
package com.example.goldmedal.stockreport.Report;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterDispatchedMaterial;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.LatestReplyOnly;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchedMaterialFragment extends Fragment implements VolleyResponse, View.OnClickListener, RetryAPICallBack {
    private RecyclerView rvDispatchedMaterialList;
    /**
     * Holds only the page parsed from the latest reply; it is replaced on every successful
     * response.
     */
    ArrayList<ReportData> arrDispatchedMaterial;
    /**
     * Accumulates every page loaded for the current query and is the list the adapter displays.
     */
    ArrayList<ReportData> newArrDispatchedMaterial;
    private TextView tvFromDateValue, tvToDateValue;
    /**
     * Kept in month/day/year form for the request parameters, while the text views show
     * day/month/year.
     */
    String ToDate = "", FromDate = "";
    private AdapterDispatchedMaterial adapterDispatchedMaterial;
    private ViewCommonData viewCommonData;
    private SearchView searchView;
    private RelativeLayout rlDispatchedOverlay;
    RelativeLayout rlDispatchedContent;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Builds the fragment with no arguments bundle; all its state is set up in onCreateView
     * through showView.
     */
    public static DispatchedMaterialFragment newInstance() {
        DispatchedMaterialFragment dispatchedMaterialFragment = new DispatchedMaterialFragment();
        return dispatchedMaterialFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dispatched_material_layout, container, false);
        showView(view);
        return view;
    }

    private static final int PAGE_START = 0;
    /**
     * Blocks further scroll requests while set; volleyResponse clears it only when the server
     * reports more items.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * An item offset, not a page number: it goes 0, 10, 20 as loadMoreItems adds COUNT each time.
     */
    private int currentPage = PAGE_START;
    private static final int COUNT = 10;
    private final LatestReplyOnly latestReply = new LatestReplyOnly();
    /**
     * The login's user log id, sent as the CIN parameter of every request.
     */
    String strCIN = "";

    private void showView(View view) {
        // Calendar months are zero-based, so month 3 is April; this is the earliest day the
        // from-date picker allows.
        MinDate.set(2015, 3, 01);
        calFromDate.add(Calendar.MONTH, -1);
        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

        rvDispatchedMaterialList = (RecyclerView) view.findViewById(R.id.rvDispatchedMaterialList);
        tvFromDateValue = (TextView) view.findViewById(R.id.tvFromDateValue);
        tvToDateValue = (TextView) view.findViewById(R.id.tvToDateValue);
        searchView = (SearchView) view.findViewById(R.id.searchDispatched);
        rlDispatchedOverlay = (RelativeLayout) view.findViewById(R.id.rlDispatchedOverlay);
        rlDispatchedContent = (RelativeLayout) view.findViewById(R.id.rlDispatchedContent);
        // Example: with Calendar.MONTH 2 and day 5, FromDate becomes "3/5/..." for the API while
        // the label below shows "5/3/...".
        FromDate = calFromDate.get(Calendar.MONTH) + 1 + "/" + calFromDate.get(Calendar.DAY_OF_MONTH) + "/" + calFromDate.get(Calendar.YEAR);
        ToDate = calToDate.get(Calendar.MONTH) + 1 + "/" + calToDate.get(Calendar.DAY_OF_MONTH) + "/" + calToDate.get(Calendar.YEAR);
        tvFromDateValue.setText(calFromDate.get(Calendar.DATE) + "/" + (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.YEAR));
        tvToDateValue.setText(calToDate.get(Calendar.DATE) + "/" + (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.YEAR));

        tvFromDateValue.setOnClickListener(this);
        tvToDateValue.setOnClickListener(this);
        arrDispatchedMaterial = new ArrayList<>();
        newArrDispatchedMaterial = new ArrayList<>();
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                // Closing the search drops the filter and reloads the whole range from offset 0.
                strText = "";
                currentPage = PAGE_START;
                newArrDispatchedMaterial.clear();
                apiDispatchedMaterial();
                // Returning false lets SearchView run its default close handling as well.
                return false;
            }
        });
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(), "18", "DISPATCHED_MATERIAL");

        // The cast assumes the layout already gave the RecyclerView a LinearLayoutManager.
        rvDispatchedMaterialList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvDispatchedMaterialList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // When offline nothing changes, so the offset does not advance past items that
                // were never fetched.
                if (Utility.getInstance().checkConnection(getContext())) {
                    isLoading = true;
                    currentPage += COUNT;
                    apiDispatchedMaterial();
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Created before any request because apiDispatchedMaterial passes viewCommonData and the
        // overlay to the network call.
        viewCommonData = new ViewCommonData(getContext(), rlDispatchedContent, rlDispatchedOverlay, this);
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDispatchedMaterial();
            // The query listener is only installed once a request can be made; retryPageLoad
            // installs it again after reconnecting.
            searchFilter();
        } else {
            viewCommonData.show("NET");
        }

    }

    /**
     * The active search text, sent as SearchText; empty means no filter.
     */
    String strText = "";

    private void searchFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // One or two characters are ignored: "ab" makes no request, "abc" does, and
                // clearing the field reloads the unfiltered list.
                if (newText.trim().length() == 0 || newText.trim().length() > 2) {
                    strText = newText;
                    currentPage = PAGE_START;
                    newArrDispatchedMaterial.clear();
                    apiDispatchedMaterial();
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
    }

    /**
     * MinDate bounds the from-date picker; calFromDate and calToDate hold the chosen range and
     * bound each other's pickers.
     */
    Calendar MinDate = Calendar.getInstance();
    Calendar calFromDate = Calendar.getInstance();
    Calendar calToDate = Calendar.getInstance();

    private void apiDispatchedMaterial() {
        // The endpoint is the stored base API address joined with the stored dispatched-material
        // path, read fresh on each call.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDispatchedMaterial();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        // Index is the item offset and Count the page size, so the server returns items Index
        // through Index+9.
        params.put("Index", currentPage + "");
        params.put("SearchText", strText + "");
        params.put("Count", COUNT + "");
        // Only the reply to the most recent request updates the list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DISPATCHED MATERIAL", url, params, latestReply.next(this), viewCommonData, rlDispatchedOverlay, currentPage);
    }


    @Override
    public void volleyResponse(String result, String API_NAME) {
        Boolean responseStatus = false;
        try {
            // The reply is expected as a JSON array whose first object carries the result flag and
            // the data array.
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            responseStatus = jsonObject.optBoolean("result");
            jsonObject.optString("message");
            JSONArray data = jsonObject.optJSONArray("data");
            if (API_NAME.equalsIgnoreCase("DISPATCHED MATERIAL")) {
                if (responseStatus && data != null) {
                    // The "ismore" flag is read from the first data entry; if there is none,
                    // isMore is false.
                    JSONObject object = data.optJSONObject(0);
                    Boolean isMore = object != null && object.optBoolean("ismore");
                    arrDispatchedMaterial.clear();
                    arrDispatchedMaterial = CreateDataAccess.getInstance().getDispatchedMaterial(result);
                    // The new page is appended, so results for earlier offsets stay on screen
                    // below the scroll.
                    newArrDispatchedMaterial.addAll(arrDispatchedMaterial);
                    if (arrDispatchedMaterial.size() > 0) {
                        // The adapter is rebuilt over the full accumulated list each time a
                        // non-empty page arrives.
                        adapterDispatchedMaterial = new AdapterDispatchedMaterial(getContext(), newArrDispatchedMaterial);
                        rvDispatchedMaterialList.setAdapter(adapterDispatchedMaterial);
                        // Scrolls to the first item of the new page: after a second page of 10,
                        // the list holds 20, so position 10.
                        rvDispatchedMaterialList.scrollToPosition(newArrDispatchedMaterial.size() - arrDispatchedMaterial.size());
                        rvDispatchedMaterialList.setItemAnimator(new DefaultItemAnimator());
                    }
                    // Without more pages the loading flag stays set, so the scroll listener stops requesting
                    if (isMore) {
                        isLoading = false;
                    } else {
                        isLoading = true;
                    }
                }
                // Runs even when the reply is unsuccessful or empty, so a list cleared by a new
                // query is redrawn empty.
                if (adapterDispatchedMaterial != null) {
                    adapterDispatchedMaterial.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String API_NAME) {
        // Refreshes the adapter so a list cleared before the failed request shows as empty.
        if (adapterDispatchedMaterial != null) {
            adapterDispatchedMaterial.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvFromDateValue) {
            // The picker is first built on today and then moved to the stored from-date by
            // updateDate below.
            Calendar mcurrentDate = Calendar.getInstance();
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                    tvFromDateValue.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                    calFromDate.set(selectedyear, selectedmonth, selectedday);
                    FromDate = (selectedmonth + 1) + "/" + selectedday + "/" + selectedyear;
                    // A new from-date starts a new query: offset back to 0 and earlier results
                    // cleared before the request.
                    currentPage = PAGE_START;
                    newArrDispatchedMaterial.clear();
                    apiDispatchedMaterial();
                }
            }, mYear, mMonth, mDay);

            mDatePicker.getDatePicker().setMinDate(MinDate.getTimeInMillis()); //set the min date to date_picker

            // The from-date cannot go past the current to-date, keeping the range in order.
            mDatePicker.getDatePicker().setMaxDate(calToDate.getTimeInMillis());
            mDatePicker.getDatePicker().updateDate(calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH),
                    calFromDate.get(Calendar.DAY_OF_MONTH));
            mDatePicker.show();
        } else if (v == tvToDateValue) {
            Calendar mcurrentDate = Calendar.getInstance();
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                    tvToDateValue.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                    calToDate.set(selectedyear, selectedmonth, selectedday);
                    ToDate = (selectedmonth + 1) + "/" + selectedday + "/" + selectedyear;
                    currentPage = PAGE_START;
                    newArrDispatchedMaterial.clear();
                    apiDispatchedMaterial();
                }
            }, mYear, mMonth, mDay);

            // The to-date cannot be earlier than the chosen from-date nor later than the current
            // moment.
            mDatePicker.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis()); //set the max date to date_picker
            mDatePicker.getDatePicker().updateDate(calToDate.get(Calendar.YEAR), calToDate.get(Calendar.MONTH),
                    calToDate.get(Calendar.DAY_OF_MONTH));
            mDatePicker.show();
        }
    }

    @Override
    public void retryPageLoad() {
        // Reloads the current query at the current offset once the connection is back.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDispatchedMaterial();
            searchFilter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to Firebase Analytics each time the fragment resumes, not only on
        // first display.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "DISPATCHED MATERIAL SCREEN", null);
    }
}
