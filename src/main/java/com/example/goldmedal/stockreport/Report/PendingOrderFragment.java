/*
 * Shows a paged, searchable list of pending orders and lets the user download them as a PDF.
 * onCreateView reads an optional "OrderType" argument, and showView then wires up the division and
 * type spinners, the search box and the scroll listener. Each of these resets the offset, clears
 * arrPendingOrder and calls apiPendingOrder, which posts the division, search text, today's date,
 * offset and page size. volleyResponse tells replies apart by request tag: it appends parsed rows,
 * sets a new adapter, and uses the reply's "ismore" flag to gate further paging through isLoading.
 * The PDF request goes through the same callback and passes the returned url to Utility's
 * download.
 */
package com.example.goldmedal.stockreport.Report;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterPendingOrder;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.LatestReplyOnly;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DivisionData;
import com.example.goldmedal.stockreport.model.ReportData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment serves as its own Volley callback, as the click listener for the PDF button, and as
 * the retry target handed to ViewCommonData.
 */
public class PendingOrderFragment extends Fragment implements VolleyResponse, View.OnClickListener, RetryAPICallBack {
    private RecyclerView rvPendingOrder;
    private NiceSpinner divSpinner, pendingTypeSpinner;
    private RelativeLayout rlDownloadPendingPDF, rlPendingOrderContent, rlPendingOrderOverlay;
    private AdapterPendingOrder adapterPendingOrder;

    /**
     * arrPendingOrder builds up every page fetched for the current filters, while
     * newArrPendingOrder holds only the rows of the latest reply, which are used to position the
     * scroll.
     */
    ArrayList<ReportData> arrPendingOrder;
    ArrayList<ReportData> newArrPendingOrder;

    /**
     * Requests start with division "0", type "1" and empty search text; showView sets strDate
     * once, to today as M/D/YYYY.
     */
    private String strDivId = "0", strOrderType = "1", strText = "", strDate, strCIN = "";
    private Calendar MinDate, CurrDate;
    private SearchView searchView;

    private ViewCommonData viewCommonData;
    private String DownloadLink = "";

    /**
     * ScrollCheck is false while the list is moving, so query-text changes during a scroll do not
     * start a reload.
     */
    private Boolean ScrollCheck = true;
    /**
     * isLoading also acts as the "no more rows" flag: it is set when a page load starts and stays
     * true when a reply reports ismore false.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * currentPage is a row offset, not a page number: it starts at 0 and grows by COUNT, so the
     * third page requests Index 20.
     */
    private int TOTAL_PAGES = 100, currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private  static final  int COUNT = 10;
    private final LatestReplyOnly latestReply = new LatestReplyOnly();

    FirebaseAnalytics mFirebaseAnalytics;

    public static PendingOrderFragment newInstance() {
        return new PendingOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pending_orders_layout, container, false);
        // A caller may pass "OrderType" as "1" or "2" to pick which pending type is listed first
        // and requested first.
        if (getArguments() != null && getArguments().containsKey("OrderType")) {
            strOrderType = getArguments().getString("OrderType");
        }
        showView(v);
        return v;
    }

    private void showView(View v) {
        rlDownloadPendingPDF = (RelativeLayout) v.findViewById(R.id.rlDownloadPendingPDF);
        rvPendingOrder = (RecyclerView) v.findViewById(R.id.rvPendingOrder);
        searchView = (SearchView) v.findViewById(R.id.searchPending);
        rlPendingOrderContent = (RelativeLayout) v.findViewById(R.id.rlPendingOrderContent);
        rlPendingOrderOverlay = (RelativeLayout) v.findViewById(R.id.rlPendingOrderOverlay);

        MinDate = Calendar.getInstance();
        CurrDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 here is April.
        MinDate.set(2015, 3, 1);
        CurrDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        // The +1 turns the zero-based month into a calendar month, so month index 11 gives a
        // string starting "12/".
        strDate = CurrDate.get(Calendar.MONTH) + 1 + "/" + CurrDate.get(Calendar.DATE) + "/" + CurrDate.get(Calendar.YEAR);


        divSpinner = (NiceSpinner) v.findViewById(R.id.spinDivision);
        ArrayList<DivisionData> arrDivisionList = Utility.getInstance().getDivisionList(getContext());
        ArrayList<String> arrDivisionName = new ArrayList<String>();

        Utility.addLocalAnalyticsData(getContext(), "19", "PENDING_ORDER");

        // Names are added in list order, so a spinner position maps straight to the same index in
        // arrDivisionList.
        if (arrDivisionList.size() > 0) {
            for (int c = 0; c < arrDivisionList.size(); c++) {
                arrDivisionName.add(arrDivisionList.get(c).getDivname());
            }
            divSpinner.attachDataSource(arrDivisionName);
        }

        divSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("ON SELECTED", "onItemSelected: " + arrDivisionList.get(position).getDivNo() + "-------" + arrDivisionList.get(position).getDivname());
                strDivId = arrDivisionList.get(position).getDivNo();
                // A new division restarts at offset 0 and drops the rows already shown; without
                // the clear, the new results would be appended after the old division's rows.
                currentPage = PAGE_START;
                arrPendingOrder.clear();
                apiPendingOrder();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        pendingTypeSpinner = (NiceSpinner) v.findViewById(R.id.spinPendingType);
        ArrayList<String> arrPendingTypeKey = new ArrayList<String>();
        ArrayList<String> arrPendingTypeName = new ArrayList<String>();
        Map<String, String> pendingMapValue = new LinkedHashMap<String, String>();

        // LinkedHashMap keeps insertion order, so the requested type sits at spinner position 0.
        // If strOrderType is neither "1" nor "2", the map stays empty and the spinner gets no
        // entries.
        if (strOrderType.equalsIgnoreCase("1")) {
            pendingMapValue.put("Order Wise", "1");
            pendingMapValue.put("Summary Wise", "2");
        } else if (strOrderType.equalsIgnoreCase("2")) {
            pendingMapValue.put("Summary Wise", "2");
            pendingMapValue.put("Order Wise", "1");
        }

        for (String key : pendingMapValue.keySet()) {
            String value = pendingMapValue.get(key);
            System.out.println(key + " -- " + value);
            arrPendingTypeName.add(key);
            // arrPendingTypeKey runs parallel to the names, so the listener below can turn a
            // spinner position back into the code "1" or "2".
            arrPendingTypeKey.add(value);

        }

        pendingTypeSpinner.attachDataSource(arrPendingTypeName);

        pendingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                System.out.println("----------------"+arrPendingTypeKey.get(position));
                currentPage = PAGE_START;
                strOrderType = arrPendingTypeKey.get(position);
                arrPendingOrder.clear();
                apiPendingOrder();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rlDownloadPendingPDF.setOnClickListener(this);
        arrPendingOrder = new ArrayList<ReportData>();
        newArrPendingOrder = new ArrayList<ReportData>();


        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d("CLOSE", "onClose: ");
                // Closing the search box clears the filter text and reloads from offset 0.
                strText = "";
                currentPage = PAGE_START;
                arrPendingOrder.clear();
                apiPendingOrder();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // strCIN identifies the logged-in user in both the list and PDF requests.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        // ViewCommonData gets the content and overlay layouts plus this fragment, which supplies
        // retryPageLoad for its retry action.
        viewCommonData = new ViewCommonData(getContext(), rlPendingOrderContent, rlPendingOrderOverlay, this);

        // The query listener is attached only when the fragment starts online; otherwise
        // retryPageLoad attaches it later.
        if (Utility.getInstance().checkConnection(getContext()) == true) {
            apiPendingOrder();
            searchFilter();
        } else {
            viewCommonData.show("NET");
        }


        rvPendingOrder.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvPendingOrder.getLayoutManager()) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll takes focus from the search box, hiding its input while the list
                // moves.
                searchView.clearFocus();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ScrollCheck = true;
                } else {
                    ScrollCheck = false;
                }
            }

            @Override
            protected void loadMoreItems() {
                // When offline, neither the offset nor isLoading changes, so a later scroll can
                // try the same page again.
                if (Utility.getInstance().checkConnection(getContext()) == true) {
                    // isLoading is set before the request so that the listener, which reads it
                    // through isLoading(), does not ask for the next page again while this one is
                    // pending.
                    PendingOrderFragment.this.isLoading = true;
                    currentPage = currentPage + COUNT;
                    apiPendingOrder();
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return PendingOrderFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return PendingOrderFragment.this.isLoading;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // The screen name is reported to Firebase Analytics each time the fragment resumes.
        mFirebaseAnalytics.setCurrentScreen( getActivity(),"PENDING ORDER SCREEN",null);
    }

    private void searchFilter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing reloads only when the list is not scrolling and the trimmed text is empty
                // or longer than two characters: "ab" is ignored, while "abc" or clearing the box
                // reloads from offset 0. The untrimmed text is what gets sent.
                if (ScrollCheck == true) {
                    if (s.trim().length() == 0 || s.trim().length() > 2) {
                        strText = s;
                        currentPage = PAGE_START;
                        arrPendingOrder.clear();
                        apiPendingOrder();
                    }
                }
                return true;
            }
        });

    }


    private void apiPendingOrder() {
        // The endpoint is the stored base API joined with the pending-orders path, both read from
        // the saved initial API data.
        String strApi = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPendingOrders();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");
        map.put("Division", strDivId);
        map.put("SearchText", strText);
        map.put("AsonDate", strDate);
        // Index is the row offset and Count the page size of 10, so successive pages cover rows
        // 0–9, 10–19, and so on.
        map.put("Index", "" + currentPage);
        map.put("Count", "" + COUNT);
        map.put("Type", strOrderType);
        // Only the reply to the most recent request updates the list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "PENDING ORDER", strApi, map, latestReply.next(this), viewCommonData, rlPendingOrderOverlay, currentPage);
    }

    private void downloadPendingOrderPDF() {
        // The PDF request sends the user, today's date and the type, but neither division nor
        // search text. It passes no overlay views and offset 0.
        String strApi = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPendingOrdersPDF();
        HashMap<String, String> map = new HashMap<String, String>();
        // This local date shadows the field and is computed when the user clicks.
        String strDate = Calendar.getInstance().get(Calendar.MONTH) + 1 + "/" + Calendar.getInstance().get(Calendar.DATE) + "/" + Calendar.getInstance().get(Calendar.YEAR);

        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");
        map.put("AsonDate", strDate);
        map.put("Type", strOrderType);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DOWNLOAD PENDING ORDER", strApi, map, this, null, null, 0);

    }

    @Override
    public void volleyResponse(String response, String requestTag) {
        // Both requests report to this one callback, so the tag decides how the reply is parsed.
        if (requestTag.equalsIgnoreCase("PENDING ORDER")) {
            Boolean isMore = false;
            try {
                // The reply is expected to be an array whose first object has a boolean "result"
                // and a "data" array; the first data object carries "ismore" and "url".
                JSONArray rootArray = new JSONArray(response);
                JSONObject objectRoot = rootArray.optJSONObject(0);
                Boolean result = objectRoot.optBoolean("result");
                JSONArray jsonData = objectRoot.optJSONArray("data");
                if (result == true && jsonData != null) {
                    JSONObject objectData = jsonData.optJSONObject(0);
                    isMore = objectData.optBoolean("ismore");
                    DownloadLink = objectData.optString("url");
                    newArrPendingOrder.clear();
                    // CreateDataAccess parses the rows from the whole response text, and they are
                    // then appended to the rows already held.
                    newArrPendingOrder = CreateDataAccess.getInstance().getPendingOrder(response);
                    arrPendingOrder.addAll(newArrPendingOrder);

                    if (arrPendingOrder.size() > 0) {
                        adapterPendingOrder = new AdapterPendingOrder(getContext(), arrPendingOrder);
                        rvPendingOrder.setAdapter(adapterPendingOrder);
                        // Scrolls to the first row of the new page: with 20 rows after adding 10,
                        // it goes to position 10.
                        rvPendingOrder.scrollToPosition(arrPendingOrder.size() - newArrPendingOrder.size());
                        rvPendingOrder.setItemAnimator(new DefaultItemAnimator());
                    }
                    // When ismore is false, isLoading stays true, so scrolling asks for no more
                    // pages until a later reply reports ismore true.
                    if (isMore == true) {
                        isLoading = false;
                    } else {
                        isLoading = true;
                    }
                }

                // The existing adapter is refreshed even when the reply carried no data, so a list
                // just cleared by a filter change shows up as empty.
                if (adapterPendingOrder != null) {
                    adapterPendingOrder.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse errors are only printed; the rows already shown stay unchanged.
                e.printStackTrace();
            }
        } else if (requestTag.equalsIgnoreCase("DOWNLOAD PENDING ORDER")) {
            try {
                JSONArray rootArray = new JSONArray(response);
                JSONObject objectRoot = rootArray.optJSONObject(0);
                Boolean result = objectRoot.optBoolean("result");
                JSONArray jsonData = objectRoot.optJSONArray("data");
                if (result == true && jsonData != null) {
                    JSONObject objectData = jsonData.optJSONObject(0);
                    String DownloadLink = objectData.optString("url");
                    /// DOWNLOAD FILE
                    Utility.getInstance().downloadFile(getContext(), DownloadLink, "Pending Orders");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void errorResponse(String response, String requestTag) {
        if (requestTag.equalsIgnoreCase("PENDING ORDER")) {
            // On a list error the adapter is refreshed so that any rows cleared before the request
            // disappear; the error itself is only logged.
            if (adapterPendingOrder != null) {
                adapterPendingOrder.notifyDataSetChanged();
            }
            Log.d("PENDING ORDER ERROR", "url :- " + response);
        } else if (requestTag.equalsIgnoreCase("DOWNLOAD PENDING ORDER")) {
            Log.d("DOWNLOAD PENDING ORDER", "url :- " + response);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the PDF layout is registered with this listener, and nothing is requested when
        // there is no connection.
        if (v == rlDownloadPendingPDF) {
            if (Utility.getInstance().checkConnection(getContext()) == true) {
                downloadPendingOrderPDF();
            }
        }
    }

    @Override
    public void retryPageLoad() {
        // Retry re-requests with the current filters and offset, and attaches the query listener
        // that may have been skipped at start.
        if (Utility.getInstance().checkConnection(getContext()) == true) {
            apiPendingOrder();
            searchFilter();
        }
    }
}
