/*
 * Shows the catalogue as a paged RecyclerView list, fetched five items at a time from a POST
 * endpoint. showView binds the views and takes the logged-in user id as CIN. It then sends the
 * first request, or shows the NET overlay when offline. A scroll listener advances the item offset
 * and asks for the next five. volleyResponse appends each batch to the running list, rebuilds the
 * adapter and scrolls to the first new item; the shared isLoading flag decides whether the
 * listener may load again. onResume reports the screen name to Firebase Analytics each time the
 * fragment resumes.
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

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCatalogueList;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogueFragment extends Fragment implements VolleyResponse, RetryAPICallBack
{
    private ViewCommonData viewCommonData;
    private RelativeLayout rlCatalogueListContent,rlCatalogueListOverlay;
    /**
     * arrCataloguelist accumulates every item loaded so far and backs the adapter;
     * newArrCataloguelist holds only the latest batch.
     */
    ArrayList<ReportData> arrCataloguelist,newArrCataloguelist;
    private AdapterCatalogueList adapterCatalogueList;
    private RecyclerView rvCatalogueList;
    private String strCIN="";
    /**
     * Set true before each scroll load and cleared only when a response reports more items.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    /**
     * An item offset sent as Index: 0 first, then 5, 10, 15 as COUNT is added per scroll load.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    /**
     * Five items per request, and also the step for the offset.
     */
    private static final int COUNT = 5;
    /**
     * Fetched again on every onResume.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    public static CatalogueFragment newInstance() {
        return new CatalogueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_catalogue_list,container,false);
        showView(view);
        arrCataloguelist=new ArrayList<>();
        newArrCataloguelist=new ArrayList<>();
        return view;
    }

    private void showView(View view){
        arrCataloguelist=new ArrayList<>();
        newArrCataloguelist=new ArrayList<>();
        rvCatalogueList = view.findViewById(R.id.rvCataloguelist);
        rlCatalogueListContent = view.findViewById(R.id.rlCatalogueListContent);
        rlCatalogueListOverlay = view.findViewById(R.id.rlCatalogueListOverlay);
        viewCommonData = new ViewCommonData(getContext(),rlCatalogueListContent,rlCatalogueListOverlay,this);
        Utility.addLocalAnalyticsData(getContext(),"15","CATALOGUE");
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // The first request is sent before the scroll listener is attached; offline, the NET
        // overlay is shown instead.
        if(Utility.getInstance().checkConnection(getContext()))
            apiCatalogueList();
        else
            viewCommonData.show("NET");

        rvCatalogueList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvCatalogueList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // An offline scroll leaves the offset unchanged, so the same batch is requested
                // next time.
                if(Utility.getInstance().checkConnection(getContext())){
                    isLoading = true;
                    currentPage += COUNT;
                    apiCatalogueList();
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
     * Builds the URL from the stored base API plus the catalogue path and posts CIN, ClientSecret,
     * Index and Count under the tag "CATALOGUE LIST", passing the current offset as well.
     */
    private void apiCatalogueList(){
        String api = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getCatalogueList();
        Map<String,String> params = new HashMap<>();
        params.put("CIN",strCIN);
        params.put("ClientSecret","ClientSecret");
        params.put("Index",""+currentPage);
        params.put("Count",""+COUNT);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"CATALOGUE LIST",api,params,
                this,viewCommonData,rlCatalogueListOverlay,currentPage);
    }

    /**
     * Expects a JSON array whose first object holds result and a data array; ismore is read from
     * the first data element and the items are built by CreateDataAccess from the whole response
     * string. Any exception is caught and printed, leaving the list as it was.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");

            JSONArray jsonArray1 = jsonObject.optJSONArray("data");

            // An empty data array still enters this branch; optJSONObject(0) then gives null, the
            // ismore read throws, and the catch below absorbs it.
            if(result && jsonArray1 != null) {
                JSONObject jsonObject1 = jsonArray1.optJSONObject(0);
                Boolean isMore = jsonObject1.optBoolean("ismore");
                if(tag.equalsIgnoreCase("CATALOGUE LIST")){
                    newArrCataloguelist.clear();
                    newArrCataloguelist=CreateDataAccess.getInstance().getCataloguelist(response);
                    arrCataloguelist.addAll(newArrCataloguelist);

                    // The adapter is rebuilt on each batch, so the scroll keeps the view on the
                    // new items: 10 items after a second batch of 5 gives position 5.
                    if(arrCataloguelist.size()>0){
                        adapterCatalogueList=new AdapterCatalogueList(getContext(),arrCataloguelist);
                        rvCatalogueList.setAdapter(adapterCatalogueList);
                        rvCatalogueList.scrollToPosition(arrCataloguelist.size() - newArrCataloguelist.size());
                        rvCatalogueList.setItemAnimator(new DefaultItemAnimator());
                    }
                    // ismore false leaves isLoading true, so no further scroll loads fire.
                    if(isMore){
                        isLoading = false;
                    }else{
                        isLoading = true;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after every response, whatever the tag or outcome, once an earlier batch has built
        // an adapter.
        if(adapterCatalogueList!=null)
            adapterCatalogueList.notifyDataSetChanged();
    }

    @Override
    public void errorResponse(String volleyError, String tag) {
        Log.d("Catalogue LIST ERROR:- ", "url :- " + volleyError);

    }

    @Override
    public void retryPageLoad() {
        if(Utility.getInstance().checkConnection(getContext()))
            apiCatalogueList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"CATALOGUE SCREEN",null);

    }
}
