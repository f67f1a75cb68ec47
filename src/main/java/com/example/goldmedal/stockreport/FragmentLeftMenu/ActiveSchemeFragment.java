/*
 * Shows a paged list of active schemes in a RecyclerView, fetched ten items at a time from a POST
 * endpoint. showView binds the views and takes the logged-in user id as CIN. It then sends the
 * first request, or shows the NET overlay when offline. A scroll listener raises the item offset
 * and asks for the next batch. volleyResponse appends each batch to the running list, rebuilds the
 * adapter and scrolls to the first new item. The shared isLoading flag is set before each scroll
 * load and cleared only when a response reports more items.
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

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterActiveScheme;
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

public class ActiveSchemeFragment extends Fragment implements VolleyResponse, RetryAPICallBack {

    private ViewCommonData viewCommonData;
    /**
     * arrActiveScheme holds every item loaded so far and backs the adapter; newArrActiveScheme
     * holds only the latest batch, whose size picks the scroll position.
     */
    private ArrayList<ReportData> arrActiveScheme,newArrActiveScheme;
    private AdapterActiveScheme adapterActiveScheme;
    private RecyclerView rvActiveScheme;
    private RelativeLayout rlActiveSchemeContent,rlActiveSchemeOverlay;
    private String strCIN="";
    /**
     * Set true before each scroll-triggered request and left true when a response says no more
     * items; the scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * An item offset sent as Index, not a page number: 0 for the first request, then 10, 20 and so
     * on as COUNT is added per scroll load.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    /**
     * Batch size sent as Count, and also the step by which the offset grows.
     */
    private static final int COUNT = 10;

    public static ActiveSchemeFragment newInstance() {
        return new ActiveSchemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_scheme, container, false);
        showView(rootView);
        return rootView;
    }

    private void showView(View rootView)
    {
        arrActiveScheme = new ArrayList<>();
        newArrActiveScheme = new ArrayList<>();
        rvActiveScheme = rootView.findViewById(R.id.rvActiveScheme);
        rlActiveSchemeContent = rootView.findViewById(R.id.rlActiveSchemeContent);
        rlActiveSchemeOverlay = rootView.findViewById(R.id.rlActiveSchemeOverlay);
        viewCommonData = new ViewCommonData(getContext(),rlActiveSchemeContent,rlActiveSchemeOverlay,this);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(),"43","ACTIVE_SCHEME");
        // The first request goes out before the scroll listener is attached; when offline nothing
        // is sent and the NET overlay is shown, and retryPageLoad can send it later.
        if(Utility.getInstance().checkConnection(getContext()))
            apiActiveScheme();
        else
            viewCommonData.show("NET");

        rvActiveScheme.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvActiveScheme.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // An offline scroll leaves the offset unchanged, so the same batch is asked for on
                // the next scroll.
                if(Utility.getInstance().checkConnection(getContext())){
                    isLoading = true;
                    currentPage += COUNT;
                    apiActiveScheme();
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
     * Builds the URL from the stored base API plus the active-scheme path, then posts CIN,
     * ClientSecret, Index and Count under the tag "ACTIVE SCHEME" with this fragment as the
     * callback and the current offset.
     */
    private void apiActiveScheme(){
        String api = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getActiveScheme();
        Map<String,String> params = new HashMap<>();
        params.put("CIN",strCIN);
        params.put("ClientSecret","YOUR_CLIENT_SECRET");
        params.put("Index",""+currentPage);
        params.put("Count",""+COUNT);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"ACTIVE SCHEME",api,params,
                this,viewCommonData,rlActiveSchemeOverlay,currentPage);
    }

    /**
     * Expects a JSON array whose first object carries result and a data array; ismore comes from
     * the first data element, while the items are built by CreateDataAccess from the whole
     * response string. A false result, a missing or empty data array, or another tag leaves the
     * list and flags unchanged.
     */
    @Override
    public void volleyResponse(String response, String tag)
    {
        Log.d("ACTIVE SCHEME :- ","url :- "+response);
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");

            JSONArray jsonArray1 = jsonObject.optJSONArray("data");

            if(tag.equalsIgnoreCase("ACTIVE SCHEME")){
                if(result && jsonArray1 != null && jsonArray1.length() > 0) {
                    JSONObject jsonObject1 = jsonArray1.optJSONObject(0);
                    Boolean isMore = jsonObject1.optBoolean("ismore");
                    newArrActiveScheme.clear();
                    newArrActiveScheme = CreateDataAccess.getInstance().getActiveScheme(response);
                    arrActiveScheme.addAll(newArrActiveScheme);
                    // The adapter is rebuilt over the whole list on every batch, so the view would
                    // restart at the top; scrolling to size minus batch size lands on the first
                    // new item, e.g. 20 items after a second batch of 10 gives position 10.
                    if(arrActiveScheme.size() > 0){
                        adapterActiveScheme = new AdapterActiveScheme(getContext(),arrActiveScheme);
                        rvActiveScheme.setAdapter(adapterActiveScheme);
                        rvActiveScheme.setItemAnimator(new DefaultItemAnimator());
                        rvActiveScheme.scrollToPosition(arrActiveScheme.size() - newArrActiveScheme.size());

                    }
                    // ismore false leaves isLoading true, which keeps further scroll loads from
                    // firing for this view.
                    if(isMore){
                        isLoading = false;
                    }else{
                        isLoading = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String tag) {
        Log.d("ACTIVE SCHEME ERROR:- ", "url :- " + volleyError);
    }

    @Override
    public void retryPageLoad() {
        if(Utility.getInstance().checkConnection(getContext()))
            apiActiveScheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
