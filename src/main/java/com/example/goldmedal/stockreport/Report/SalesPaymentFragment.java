/*
 * Shows a paged, searchable list of sales payment rows for the logged-in user between a from-date
 * and a to-date. showView wires the views, sets a default range of one month back to today, and
 * attaches search, date and scroll listeners. These listeners share currentPage, SearchText,
 * FromDate, ToDate and arrSalesPayment. Any filter change resets currentPage to zero, clears the
 * list and calls apiSalesPayment, while scrolling near the end advances currentPage by COUNT and
 * calls it again. volleyResponse appends each returned batch to arrSalesPayment and rebuilds the
 * adapter, and the batch's ismore flag decides whether isLoading is cleared for the next page.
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

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterSalesPayment;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesPaymentFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView rvSalesPayment;
    private SearchView searchViewPending;
    /**
     * User id from the saved login data, sent as CIN with every list request.
     */
    private String strCIN = "";
    private TextView tvFromDateValue, tvToDateValue;
    private RelativeLayout rlSalesPaymentOverlay, rlSalesPaymentContent;

    private ArrayList<ReportData> arrSalesPayment;
    private ArrayList<ReportData> newArrSalesPayment;
    private AdapterSalesPayment adapterSalesPayment;


    /**
     * The scroll listener reads isLoading and isLastPage through its overrides; isLastPage is
     * never reassigned in this class, so isLoading is the flag that changes.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Rows asked for per call, and also the step added to currentPage, which makes currentPage a
     * row offset (0, 5, 10, ...) rather than a page number.
     */
    private static final int COUNT = 5;
    private final LatestReplyOnly latestReply = new LatestReplyOnly();
    private static final int PAGE_START = 0;
    /**
     * Returned to the scroll listener as the total page count; nothing here updates it.
     */
    private int TOTAL_PAGES = 100;
    /**
     * Current row offset, sent as Index.
     */
    private int currentPage = PAGE_START;
    private ViewCommonData viewCommonData;
    private String SearchText = "";
    /**
     * Filled with today's date each time a picker opens and used only as the dialog's initial
     * date, before updateDate moves the picker to the stored selection.
     */
    private int mYear, mMonth, mDay;
    /**
     * Request-format dates in month/day/year order with a one-based month, unlike the
     * day/month/year order shown in the text views.
     */
    private String ToDate = "";
    private String FromDate = "";
    /**
     * Earliest date the from-date picker allows.
     */
    private Calendar MinDate = Calendar.getInstance();
    private Calendar calFromDate = Calendar.getInstance();
    private Calendar calToDate = Calendar.getInstance();
    /**
     * False while the list is scrolling, so search text changes during a scroll skip the reload.
     */
    private boolean PaymentScrollCheck=true;

    public static SalesPaymentFragment newInstance() {
        return new SalesPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sales_payment, container, false);
        showView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to Firebase Analytics each time the fragment returns to the
        // foreground.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "PAYMENT RECEIPT SCREEN", null);
    }

    private void showView(View view) {
        rvSalesPayment = view.findViewById(R.id.rvSalesPayment);
        searchViewPending = view.findViewById(R.id.sales_search);
        tvFromDateValue = view.findViewById(R.id.tvFrom_Date);
        tvToDateValue = view.findViewById(R.id.tvTo_Date);
        rlSalesPaymentOverlay = view.findViewById(R.id.rlSalesPaymentOverlay);
        rlSalesPaymentContent = view.findViewById(R.id.rlSalesPaymentContent);


        // Fixed lower limit for the from-date picker.
        MinDate.set(2015, 3, 1);
        //FromDate
        calFromDate.add(Calendar.MONTH, -1);
        //ToDate
        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

        // Calendar months are zero-based, hence the +1: month index 2 gives a leading 3 in the
        // M/D/YYYY string sent to the server.
        FromDate = (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.DATE) + "/" + calFromDate.get(Calendar.YEAR);
        ToDate = (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.DATE) + "/" + calToDate.get(Calendar.YEAR);

        // The on-screen labels put the day first, the reverse of the request strings above.
        tvFromDateValue.setText(calFromDate.get(Calendar.DATE) + "/" + (calFromDate.get(Calendar.MONTH) + 1) + "/" + calFromDate.get(Calendar.YEAR));
        tvToDateValue.setText(calToDate.get(Calendar.DATE) + "/" + (calToDate.get(Calendar.MONTH) + 1) + "/" + calToDate.get(Calendar.YEAR));

        tvFromDateValue.setOnClickListener(this);
        tvToDateValue.setOnClickListener(this);

        Utility.addLocalAnalyticsData(getContext(),"20","SALES_PAYMENT");


        // Closing the search drops the filter and reloads from offset zero into an empty list.
        searchViewPending.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                SearchText = "";
                currentPage = PAGE_START;
                arrSalesPayment.clear();
                apiSalesPayment();
                return false;
            }
        });


        searchViewPending.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.d("text change", "text change: ");
                if(PaymentScrollCheck){
                    // Empty text reloads the full list and three or more characters run a search,
                    // while one or two characters, such as "ab", leave the list as it is;
                    // SearchText keeps the untrimmed text.
                    if (s.trim().length() == 0 || s.trim().length() > 2) {
                        SearchText = s;
                        currentPage = PAGE_START;
                        arrSalesPayment.clear();
                        apiSalesPayment();
                    }
                }
                return false;
            }
        });

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        //Common Layout Show Or Hide
        viewCommonData = new ViewCommonData(getContext(), rlSalesPaymentContent, rlSalesPaymentOverlay, this);
        // When offline at start, no request is made and viewCommonData is given the "NET" case;
        // this fragment is passed to it as the retry callback, which leads to retryPageLoad.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiSalesPayment();
        } else {
            viewCommonData.show("NET");
        }
        // arrSalesPayment collects every loaded batch across pages, while newArrSalesPayment holds
        // only the latest batch.
        arrSalesPayment = new ArrayList<>();
        newArrSalesPayment = new ArrayList<>();

        rvSalesPayment.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvSalesPayment.getLayoutManager()) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                searchViewPending.clearFocus();
                // PaymentScrollCheck is true only at rest, so search reloads are suppressed while
                // the list is dragged or settling.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    PaymentScrollCheck=true;
                }else {
                    PaymentScrollCheck=false;
                }
            }

            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(getContext())) {
                    // isLoading is set before the call and stays true until volleyResponse sees
                    // ismore; successive calls send Index 5, then 10, and so on.
                    isLoading = true;
                    currentPage += COUNT;
                    apiSalesPayment();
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
    }

    private void apiSalesPayment() {
        // The URL is the stored base address plus the sales payment report path, both read from
        // the initial API data on each call.
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSalesPaymentReport();
        Map<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ClientSecret");
        // Index is the row offset and Count the batch size; the filters go as strings, and an
        // empty SearchText means an unfiltered list.
        param.put("Index", "" + currentPage);
        param.put("Count", "" + COUNT);
        param.put("FromDate", "" + FromDate);
        param.put("ToDate", "" + ToDate);
        param.put("SearchText", "" + SearchText);
        // Only the reply to the most recent request updates the list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "SALES PAYMENT", strUrl, param, latestReply.next(this), viewCommonData, rlSalesPaymentOverlay, currentPage);
    }

    @Override
    public void onClick(View v) {
        // From-date picker: its range runs from MinDate up to the current to-date, so a from-date
        // after the to-date cannot be picked.
        if (v == tvFromDateValue) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar.getInstance().set(year, month, dayOfMonth);
                    tvFromDateValue.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    // calFromDate keeps the choice so the to-date picker can use it as its minimum
                    // and this picker reopens on it.
                    calFromDate.set(year, month, dayOfMonth);

                    FromDate = (month + 1) + "/" + dayOfMonth + "/" + year;
                    // A new range restarts paging: the offset goes back to zero and the old rows
                    // are cleared before the request.
                    currentPage = PAGE_START;
                    arrSalesPayment.clear();
                    apiSalesPayment();

                }
            }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMinDate(MinDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(calToDate.getTimeInMillis());
            datePickerDialog.getDatePicker().updateDate(calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (v == tvToDateValue) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    tvToDateValue.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    // calToDate becomes the maximum for the from-date picker and the reopening
                    // point of this one.
                    calToDate.set(year, month, dayOfMonth);

                    ToDate = (month + 1) + "/" + dayOfMonth + "/" + year;
                    currentPage = PAGE_START;
                    arrSalesPayment.clear();
                    apiSalesPayment();
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().updateDate(calToDate.get(Calendar.YEAR), calToDate.get(Calendar.MONTH), calToDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    @Override
    public void volleyResponse(String response, String strTag) {
        Log.d("SALES PAYMENT :- ", "url :- " + response);
        Boolean isResult = false;
        try {
            // The reply is a JSON array whose first object carries the result flag and a data
            // array; ismore is read from the first data element and counts as false when that
            // element is absent.
            JSONObject object = new JSONArray(response).optJSONObject(0);
            isResult = object.optBoolean("result");
            if (object.optJSONArray("data") != null) {
                JSONArray array = object.optJSONArray("data");
                Boolean ismore = array.optJSONObject(0) != null && array.optJSONObject(0).optBoolean("ismore");
                // Rows are added only when the tag matches the one apiSalesPayment sends and
                // result is true.
                if (strTag.equalsIgnoreCase("SALES PAYMENT") && isResult) {
                    if (array != null) {
                        newArrSalesPayment.clear();
                        // CreateDataAccess parses the whole response text again into report rows,
                        // which are appended to the running list.
                        newArrSalesPayment = CreateDataAccess.getInstance().getSalesPayment(response);
                        arrSalesPayment.addAll(newArrSalesPayment);
                        if (arrSalesPayment.size() > 0) {
                            // A fresh adapter is set for each batch, then the list scrolls to the
                            // first new row: with 5 rows already shown and 5 more received, it
                            // scrolls to position 5.
                            adapterSalesPayment = new AdapterSalesPayment(getContext(), arrSalesPayment);
                            rvSalesPayment.setAdapter(adapterSalesPayment);
                            rvSalesPayment.scrollToPosition(arrSalesPayment.size() - newArrSalesPayment.size());
                            rvSalesPayment.setItemAnimator(new DefaultItemAnimator());
                        }
                        // When the server reports more rows, loading reopens for the next scroll;
                        // otherwise isLoading stays true, which the scroll listener reads as a
                        // load still in progress.
                        if (ismore) {
                            isLoading = false;
                        } else {
                            isLoading=true;
                        }
                    }
                }
            }
            // Runs for every parsed reply, including failed or empty ones, once any adapter
            // exists.
            if(adapterSalesPayment!=null){
                adapterSalesPayment.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String strTag) {
        Log.d("SALES PAYMENT ERROR:- ", "url :- " + response);
        // Errors leave the rows and paging fields unchanged and only refresh the existing adapter.
        if(adapterSalesPayment!=null){
            adapterSalesPayment.notifyDataSetChanged();
        }
    }

    @Override
    public void retryPageLoad() {
        // Repeats the request with the current offset and filters without clearing
        // arrSalesPayment, so rows already loaded are kept.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiSalesPayment();
        }
    }
}
