/*
 * Loads a paged list of ReportData rows from a document list endpoint and shows them in a
 * RecyclerView, ten at a time. Startup reads the user's CIN, creates the lists and viewCommonData,
 * then requests offset 0 if connected or shows the "NET" case otherwise. The attached scroll
 * listener adds COUNT to the offset and asks for the next batch. volleyResponse appends each batch
 * to arrQwikPayList, rebuilds the adapter and lets the server's ismore flag decide whether loading
 * may continue. errorResponse does nothing, and retryPageLoad re-requests the current offset.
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

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterDhanBarseQwikPay;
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

public class QwikPayDocumentFragment extends Fragment implements RetryAPICallBack, VolleyResponse {

    private RecyclerView rvQwikPaylist;
    private RelativeLayout rlQwikPayListContent;
    private RelativeLayout rlQwikPayListOverlay;
    private String strCIN;
    private ViewCommonData viewCommonData;
    /**
     * Holds only the latest batch; its size marks where the new rows begin in arrQwikPayList.
     */
    private ArrayList<ReportData> arrList;
    AdapterDhanBarseQwikPay adapterDhanBarseQwikPay;
    /**
     * All rows received so far, backing the adapter.
     */
    private ArrayList<ReportData> arrQwikPayList;

    /**
     * True while a load is pending, and left true once the server says there are no more rows,
     * which ends paging.
     */
    private boolean isLoading = false;
    /**
     * Sent as Index. It is a row offset that grows 0, 10, 20 as COUNT is added on each load.
     */
    private int currentPage = PAGE_START;
    private int TOTAL_PAGES = 100;
    private boolean isLastPage = false;
    private static final int PAGE_START = 0;
    /**
     * Batch size sent as Count, and also the step added to the offset.
     */
    private static final int COUNT = 10;

    public QwikPayDocumentFragment() {
    }

    public static QwikPayDocumentFragment newInstance() {
        QwikPayDocumentFragment fragment = new QwikPayDocumentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qwik_pay_document, container, false);
        ShowView(view);
        return view;
    }

    private void ShowView(View view) {
        rvQwikPaylist = (RecyclerView) view.findViewById(R.id.rvQwikPaylist);
        rlQwikPayListContent = (RelativeLayout) view.findViewById(R.id.rlQwikPayListContent);
        rlQwikPayListOverlay = (RelativeLayout) view.findViewById(R.id.rlQwikPayListOverlay);

        // The logged-in user id, sent as CIN with every batch.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        arrList = new ArrayList<>();
        arrQwikPayList = new ArrayList<>();
        // viewCommonData is given this fragment, which implements RetryAPICallBack, alongside the
        // content and overlay layouts.
        viewCommonData = new ViewCommonData(getContext(), rlQwikPayListContent, rlQwikPayListOverlay, QwikPayDocumentFragment.this);

        if (Utility.getInstance().checkConnection(getContext()))
            apiQwikPayList();
        else
            viewCommonData.show("NET");


        //Pagination
        rvQwikPaylist.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvQwikPaylist.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(getContext())) {
                    // Scrolling while offline does nothing. The offset only advances when a
                    // request is actually sent, so no rows are skipped.
                    isLoading = true;
                    currentPage += COUNT;
                    apiQwikPayList();
                    // Logs the flag and the new offset, for example "true : 10" after the first
                    // extra load.
                    Log.d("", "loadMoreItems: "+isLoading+" : "+currentPage);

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

    /**
     * Posts CIN, the client secret, the offset, a fixed Type of "2" and COUNT to the base API plus
     * the list path.
     */
    private void apiQwikPayList() {
        String str_url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getDhanbarseQwikpayPriceList();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("Index", currentPage+"");
        params.put("Type", "2");
        params.put("Count", COUNT+"");

        // The screen tag passed here must equal the one volleyResponse tests; the comparison
        // ignores case.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Qwik Pay List", str_url, params, this, viewCommonData, rlQwikPayListOverlay, currentPage);
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiQwikPayList();
        } else {
            viewCommonData.show("NET");
        }
    }

    @Override
    public void volleyResponse(String result, String screenName) {
        Boolean successResponse = false;
        try {
            // Expects a top-level array whose element 0 carries result and data. Any other screen
            // tag or a false result leaves all state unchanged.
            JSONArray mainArr = new JSONArray(result);
            JSONObject mainObj = mainArr.optJSONObject(0);
            Boolean resultData = mainObj.optBoolean("result");
            JSONArray dataArr = mainObj.optJSONArray("data");

            if(screenName.equalsIgnoreCase("Qwik Pay List")){
                if(resultData && dataArr != null){
                    JSONObject childObj = dataArr.optJSONObject(0);
                    // A missing first data element makes isMore false.
                    Boolean isMore = childObj != null && childObj.optBoolean("ismore");

                    // The old batch is emptied, then the reference is pointed at the newly parsed
                    // list.
                    arrList.clear();
                    arrList = CreateDataAccess.getInstance().getDhanBarselist(result);
                    arrQwikPayList.addAll(arrList);

                    if (arrQwikPayList.size() > 0) {
                        adapterDhanBarseQwikPay = new AdapterDhanBarseQwikPay(getContext(), arrQwikPayList);
                        rvQwikPaylist.setAdapter(adapterDhanBarseQwikPay);
                        // Jumps to the first new row. After two loads of 10 the list holds 20, and
                        // position 20 - 10 = 10 is shown.
                        rvQwikPaylist.scrollToPosition(arrQwikPayList.size() - arrList.size());
                        rvQwikPaylist.setItemAnimator(new DefaultItemAnimator());
                    }

                    // ismore true clears isLoading so scrolling can fetch again. False keeps it
                    // set, which stops further loads.
                    if (isMore)
                        isLoading = false;
                    else
                        isLoading = true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String screenName) {

    }
}
