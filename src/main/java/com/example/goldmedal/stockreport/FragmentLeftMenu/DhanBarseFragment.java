/*
 * Loads a paged list of records for the logged-in user and appends each page to a RecyclerView.
 * ShowView reads the user id and creates a ViewCommonData for connectivity and retry overlays. It
 * then fetches the first page and attaches a PaginationScrollListener that requests more pages
 * while isLoading and isLastPage allow. apiDhanBarseList posts the record index and count through
 * VConnectivity, which delivers the reply to volleyResponse. volleyResponse appends the parsed
 * page, rebinds the list and decides whether further loads may start. retryPageLoad, handed to
 * ViewCommonData as the RetryAPICallBack, repeats the request for the current index.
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DhanBarseFragment extends Fragment implements RetryAPICallBack, VolleyResponse {

    private RecyclerView rvDhanBarselist;
    AdapterDhanBarseQwikPay adapterDhanBarseQwikPay;
    private ViewCommonData viewCommonData;
    private RelativeLayout rlDhanBarseListContent, rlDhanBarseListOverlay;
    /**
     * arrList holds only the latest page, while arrDhanBarseList accumulates every page received
     * so far.
     */
    private ArrayList<ReportData> arrList;
    private ArrayList<ReportData> arrDhanBarseList;
    //// Paging count
    private boolean isLoading = false;
    private static final int PAGE_START = 0;
    /**
     * currentPage is a record offset, not a page number: it advances by COUNT, so requests use 0,
     * 10, 20 and so on. TOTAL_PAGES is only reported to the scroll listener.
     */
    private int currentPage = PAGE_START,TOTAL_PAGES = 100;
    private static final int COUNT = 10;
    private boolean isLastPage = false;
    private String strCIN;

    public static DhanBarseFragment newInstance() {
        return new DhanBarseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dhan_barse, container, false);
        ShowView(v);
        return v;
    }

    private void ShowView(View v) {
        rvDhanBarselist = v.findViewById(R.id.rvDhanBarselist);
        rlDhanBarseListContent = v.findViewById(R.id.rlDhanBarseListContent);
        rlDhanBarseListOverlay = v.findViewById(R.id.rlDhanBarseListOverlay);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        arrList = new ArrayList<>();
        arrDhanBarseList = new ArrayList<>();
        viewCommonData = new ViewCommonData(getContext(), rlDhanBarseListContent, rlDhanBarseListOverlay, this);
        // Without a connection no request is sent, and the overlay shows the "NET" state instead.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDhanBarseList();
        } else {
            viewCommonData.show("NET");
        }

        rvDhanBarselist.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvDhanBarselist.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(getContext())) {
                    // Set before the request so the listener starts no further load until
                    // volleyResponse clears the flag.
                    isLoading = true;
                    // Example: after the first page at Index 0, the next scroll sends Index 10,
                    // then 20.
                    currentPage += COUNT;
                    apiDhanBarseList();
                    Log.d("", "loadMoreItems: " + isLoading + " : " + currentPage);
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

    private void apiDhanBarseList() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getDhanbarseQwikpayPriceList();

        Map<String, String> map = new HashMap<>();
        map.put("CIN",strCIN);
        map.put("ClientSecret","YOUR_CLIENT_SECRET");
        map.put("Index",""+currentPage);
        map.put("Type","1");
        map.put("Count",COUNT+"");

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "Dhan Barse List",
                url,
                map,
                this, viewCommonData, rlDhanBarseListOverlay, currentPage);
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiDhanBarseList();
        } else {
            viewCommonData.show("NET");
        }
    }

    @Override
    public void volleyResponse(String response, String VCallfor) {
        Boolean isSuccess = false;
        try {
            JSONArray array = new JSONArray(response);
            // Only the first element of the response array is read. Its "result" flag and "data"
            // array decide what happens next.
            JSONObject object = array.optJSONObject(0);
            isSuccess = object.optBoolean("result");
            JSONArray dataarray = object.optJSONArray("data");

            if (VCallfor.equalsIgnoreCase("Dhan Barse List")) {
                if (isSuccess) {
                    if (dataarray != null) {
                        JSONObject jsonObject = dataarray.optJSONObject(0);
                        // ismore is read from the first data entry, and a missing entry counts as
                        // false.
                        Boolean ismore = jsonObject != null && jsonObject.optBoolean("ismore");
                        arrList.clear();
                        // The whole response string is parsed into this page's records. The
                        // earlier clear only empties the previous page list before it is replaced.
                        arrList = CreateDataAccess.getInstance().getDhanBarselist(response);
                        arrDhanBarseList.addAll(arrList);

                        if (arrDhanBarseList.size() > 0) {
                            // A new adapter is bound over the full accumulated list for each page,
                            // and the view then scrolls to the first item of the new page.
                            // Example: with 20 items after a page of 10, it scrolls to position
                            // 10.
                            adapterDhanBarseQwikPay = new AdapterDhanBarseQwikPay(getContext(), arrDhanBarseList);
                            rvDhanBarselist.setAdapter(adapterDhanBarseQwikPay);
                            rvDhanBarselist.scrollToPosition(arrDhanBarseList.size() - arrList.size());
                            rvDhanBarselist.setItemAnimator(new DefaultItemAnimator());
                        }
                        // No more pages: keep loading flag set so no further requests are made
                        if (ismore) {
                            isLoading = false;
                        } else {
                            isLoading = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String VCallfor) {

    }
}
