/*
 * Shows a paged list of documents that grows as the user scrolls. showView sends the first request
 * with Index 0; the PaginationScrollListener calls loadMoreItems near the end of the list, which
 * moves currentPage forward by COUNT, so Index works as a record offset (0, 10, 20…).
 * volleyResponse appends each batch to arrDocument, rebuilds the adapter and scrolls to the first
 * new row. isLoading is shared between the two: it is set to true when more items are requested
 * and reset to false only when the server reports isMore, so after the final batch no further
 * loads start.
 */
package com.example.goldmedal.stockreport.Report;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterDocuments;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsFragment extends Fragment implements VolleyResponse, RetryAPICallBack {

    FirebaseAnalytics mFirebaseAnalytics;
    private String strCIN = "";
    private ViewCommonData viewCommonData;
    private RelativeLayout rlDocumentsList, rlDocumentListOverlay;
    private RecyclerView rvDocumentsList;
    /**
     * arrDocument accumulates all pages shown; newArrDocument holds only the latest batch.
     */
    ArrayList<ReportData> arrDocument, newArrDocument;
    private AdapterDocuments adapterDocument;
    /**
     * True while a request is pending and also after the server reports no more items; the scroll
     * listener reads it to decide whether to load.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * Record offset sent as Index, not a page number; it grows by COUNT per load.
     */
    private int currentPage = PAGE_START;
    /**
     * Batch size sent as Count and the step added to the offset.
     */
    private static final int COUNT = 10;
    private static final int PAGE_START = 0;

    public static DocumentsFragment newInstance() {
        return new DocumentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_document, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {
        // Both lists are created before the first request so responses can append to them.
        arrDocument = new ArrayList<>();
        newArrDocument = new ArrayList<>();
        rvDocumentsList = view.findViewById(R.id.rvDocumentsList);
        rlDocumentsList = view.findViewById(R.id.rlDocumentListContent);
        rlDocumentListOverlay = view.findViewById(R.id.rlDocumentListOverlay);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(), "41", "DOCUMENTS");
        viewCommonData = new ViewCommonData(getContext(), rlDocumentsList, rlDocumentListOverlay, this);

        if (Utility.getInstance().checkConnection(getContext()))
            apiDocument();
        else
            viewCommonData.show("NET");

        // The cast needs the RecyclerView to already have a LinearLayoutManager when showView
        // runs.
        rvDocumentsList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvDocumentsList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(getContext())) {
                    // Set before the request so the listener does not start another load while
                    // this one is pending.
                    isLoading = true;
                    // Moves the offset to the next batch, e.g. from 0 to 10 for the second page.
                    currentPage += COUNT;
                    apiDocument();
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

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
        mFirebaseAnalytics.setCurrentScreen(this.getActivity(), "DOCUMENTS SCREEN", null);
    }

    private void apiDocument() {
        String urlDocument = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDocuments();
        HashMap map = new HashMap();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("Index", "" + currentPage);
        map.put("Count", "" + COUNT);

        // The current offset is passed to the network call together with the overlay.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DOCUMENT LIST", urlDocument, map, this,
                viewCommonData, rlDocumentListOverlay, currentPage);
    }

    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            JSONArray rootArry = new JSONArray(response);
            JSONObject rootObj = rootArry.optJSONObject(0);
            result = rootObj.optBoolean("result");
            Boolean isMore = rootObj.optBoolean("isMore");
            JSONArray dataArry = rootObj.optJSONArray("data");
            // Only a successful reply for the document list changes state; otherwise isLoading
            // stays as loadMoreItems left it.
            if (tag.equalsIgnoreCase("DOCUMENT LIST") && result) {
                if (dataArry != null) {
                    newArrDocument.clear();
                    // The latest batch is parsed from the whole response by CreateDataAccess,
                    // replacing the cleared list object.
                    newArrDocument = CreateDataAccess.getInstance().getDocumentList(response);
                    arrDocument.addAll(newArrDocument);

                    if (arrDocument.size() > 0) {
                        // A new adapter over the full accumulated list is set for each batch,
                        // which is why the scroll position is restored below.
                        adapterDocument = new AdapterDocuments(getContext(), arrDocument);
                        rvDocumentsList.setAdapter(adapterDocument);
                        rvDocumentsList.setItemAnimator(new DefaultItemAnimator());
                        int length = arrDocument.size();
                        // Scrolls to the first row of the latest batch. For the first page
                        // this is position 0.
                        rvDocumentsList.scrollToPosition(length - newArrDocument.size());
                    }
                    // If isMore is false, isLoading stays true, so the scroll listener stops
                    // asking for more.
                    if (isMore) {
                        isLoading = false;
                    } else {
                        isLoading = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String url, String tag) {
        // Errors are only logged; the offset and isLoading are left unchanged.
        Log.d("ACTIVE SCHEME ERROR:- ", "url :- " + url);
    }

    @Override
    public void retryPageLoad() {
        // Repeats the request with the current offset, so a failed page is fetched again.
        if (Utility.getInstance().checkConnection(getContext()))
            apiDocument();
    }
}
