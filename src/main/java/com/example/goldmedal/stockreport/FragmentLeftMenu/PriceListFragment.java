/*
 * Shows a paged price list in a RecyclerView. When the view is created it reads the user's CIN and
 * records a local analytics entry. If connected, it posts the first request with Index 0 and Count
 * 5; otherwise it passes the "NET" case to viewCommonData. A scroll listener adds COUNT to the
 * offset and requests again while isLoading is false. volleyResponse appends each batch to
 * arrPricelist, rebuilds the adapter and uses the server's ismore flag to decide whether more
 * loads may follow. retryPageLoad re-sends the request for the current offset.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterPriceList;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceListFragment extends Fragment implements VolleyResponse, RetryAPICallBack {

    private RecyclerView rvPriceList;
    private RelativeLayout rlPriceListContent;
    private RelativeLayout rlPriceListOverlay;
    /**
     * Holds every batch received so far; the adapter is rebuilt over it after each response.
     */
    ArrayList<ReportData> arrPricelist;
    /**
     * Holds only the latest batch, used to work out where the new rows begin.
     */
    ArrayList<ReportData> newArrPricelist;
    private AdapterPriceList adapterPriceList;
    private String strCIN = "";
    private ViewCommonData viewCommonData;

    /**
     * Gate read by the scroll listener through isLoading(). It is set true when a load starts and
     * stays true once the server reports no more rows, which stops further paging.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * Despite its name this is a row offset sent as Index, not a page number. It goes 0, 5, 10 as
     * COUNT is added on each load.
     */
    private int currentPage = PAGE_START;

    private static final int PAGE_START = 0;
    /**
     * Rows requested per call, and also the step added to currentPage.
     */
    private static final int COUNT = 5;

    public PriceListFragment() {
    }

    public static PriceListFragment newInstance() {
        PriceListFragment fragment = new PriceListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price_list, container, false);

        showView(view);
        // Reassigns both lists after showView has already created them; they start empty either
        // way.
        arrPricelist = new ArrayList<>();
        newArrPricelist = new ArrayList<>();

        return view;
    }

    private void showView(View v) {
        arrPricelist = new ArrayList<>();
        newArrPricelist = new ArrayList<>();
        rvPriceList = (RecyclerView) v.findViewById(R.id.rvPricelist);
        rlPriceListContent = (RelativeLayout) v.findViewById(R.id.rlPriceListContent);
        rlPriceListOverlay = (RelativeLayout) v.findViewById(R.id.rlPriceListOverlay);
        viewCommonData = new ViewCommonData(getContext(), rlPriceListContent, rlPriceListOverlay, PriceListFragment.this);
        // The logged-in user id is read once and sent as CIN on every request, including later
        // pages.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        Utility.addLocalAnalyticsData(getContext(), "12", "PRICE_LIST");

        // The first request goes out only when connected. The scroll listener below is attached
        // either way, but loadMoreItems checks connectivity again before paging.
        if (Utility.getInstance().checkConnection(getContext()))
            apiPriceList();
        else
            viewCommonData.show("NET");

        //Pagination
        rvPriceList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvPriceList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(getContext())) {
                    // The flag is raised before the offset is advanced, so isLoading() reports a
                    // load in progress until volleyResponse clears it.
                    isLoading = true;
                    currentPage += COUNT;
                    apiPriceList();
                }
            }

            @Override
            public int getTotalPageCount() {
                // Fixed bound reported to the listener; it does not come from the server.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                // Stays false in this class, so paging is ended through isLoading instead.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

    }

    /**
     * Builds the endpoint from the base API plus the price-list path, then posts CIN, the client
     * secret, the current offset and COUNT.
     */
    private void apiPriceList() {
        String str_url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance()
                .getInitialAPIData(getContext()).getPriceList();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("Index", currentPage+"");
        params.put("Count", COUNT+"");

        // volleyResponse compares screenName against the "PRICE LIST" tag. currentPage is passed
        // along with viewCommonData and the overlay.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "PRICE LIST", str_url, params, this, viewCommonData, rlPriceListOverlay, currentPage);
    }

    @Override
    public void volleyResponse(String result, String screenName) {
        Boolean successResponse = false;
        try {
            JSONArray mainArr = new JSONArray(result);
            JSONObject mainObj = mainArr.optJSONObject(0);
            Boolean resultData = mainObj.optBoolean("result");
            JSONArray dataArr = mainObj.optJSONArray("data");

            if (screenName.equalsIgnoreCase("PRICE LIST")) {
                if (resultData && dataArr != null) {
                    JSONObject childObj = dataArr.optJSONObject(0);
                    // ismore is read from the first data element; a missing element counts as no
                    // more rows.
                    Boolean isMore = childObj != null && childObj.optBoolean("ismore");

                    // Clears the previous batch before the reference is pointed at the freshly
                    // parsed list.
                    newArrPricelist.clear();
                    // The whole raw response string is passed on, so CreateDataAccess parses it
                    // again for the rows.
                    newArrPricelist = CreateDataAccess.getInstance().getPricelist(result);
                    arrPricelist.addAll(newArrPricelist);

                    if (arrPricelist.size() > 0) {
                        // A new adapter is created over the whole accumulated list on each
                        // response, rather than notifying the old one.
                        adapterPriceList = new AdapterPriceList(getContext(), arrPricelist);
                        rvPriceList.setAdapter(adapterPriceList);
                        // Scrolls to the first row of the new batch. With 5 old and 5 new rows the
                        // list holds 10, and position 10 - 5 = 5 is shown.
                        rvPriceList.scrollToPosition(arrPricelist.size() - newArrPricelist.size());
                        rvPriceList.setItemAnimator(new DefaultItemAnimator());
                    }

                    // When ismore is true, loading is cleared so the next scroll can fetch. When
                    // it is false the flag stays true and no further page is requested.
                    isLoading = isMore != true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String screenName) {
        // Errors are only logged; isLoading is not touched here.
        Log.d("PRICE LIST ERROR:- ", "url :- " + volleyError);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext()))
            apiPriceList();
    }
}
