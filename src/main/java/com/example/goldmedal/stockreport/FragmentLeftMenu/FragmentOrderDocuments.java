/*
 * Shows product subcategories grouped into division sections and filters them live from a search
 * box. ShowView binds the views, reads the login id and, if online, posts the request tagged "Spec
 * Tech list". volleyResponse turns the returned data into arrTechList through CreateDataAccess and
 * shows it with an AdapterTechSpecSection. The search listener never changes arrTechList: on each
 * text change it builds a new filtered section list from it and swaps in a second adapter, so
 * emptying the query shows every item again. Nothing can be filtered until a successful reply has
 * filled arrTechList.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTechSpecSection;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.model.OrderHomeData;
import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOrderDocuments extends Fragment implements RetryAPICallBack,VolleyResponse {

    private RelativeLayout rlOrderDocumentContent,rlOrderDocumentOverlay;
    private RecyclerView rvOrderDocumentHome;
    private SearchView searchvwOrderDocument;
    private ViewCommonData viewCommonData;
    private String strCIN;
    /**
     * Unfiltered sections from the last successful reply. It is null until then and serves as the
     * source the search filter reads from.
     */
    private ArrayList<OrderSectionData> arrTechList;
    /**
     * One adapter holds the full list and the other holds the latest filtered result; whichever
     * was set last is the one shown.
     */
    private AdapterTechSpecSection AdapterTechSpecSection,adapterOrderHomeSectionFilter;

    public static FragmentOrderDocuments newInstance() {
        return new FragmentOrderDocuments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_order_documents, viewGroup, false);
        ShowView(inflate);
        return inflate;
    }

    private void ShowView(View view) {
        rlOrderDocumentContent = view.findViewById(R.id.rlOrderDocumentContent);
        rlOrderDocumentOverlay = view.findViewById(R.id.rlOrderDocumentOverlay);
        rvOrderDocumentHome = view.findViewById(R.id.rvOrderDocumentHome);
        searchvwOrderDocument = view.findViewById(R.id.searchvwOrderDocument);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        viewCommonData = new ViewCommonData(getContext(),rlOrderDocumentContent,rlOrderDocumentOverlay,this);

        searchvwOrderDocument.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because filtering already happens on every text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before data arrives, or when the reply held no sections, typing leaves the shown
                // list as it is.
                if (arrTechList!=null && arrTechList.size()>0) {
                    ArrayList<OrderSectionData> sectionMyOrder = new ArrayList<>();
                    ArrayList<OrderHomeData> arrOrderHomeData = new ArrayList<>();
                    String nSectionHeading="";
                    for (int i=0;i<arrTechList.size();i++) {
                        OrderSectionData orderSectionData = arrTechList.get(i);
                        ArrayList<OrderHomeData> arrDataList = orderSectionData.getItemArrayList();

                        for (int j=0;j<arrDataList.size();j++) {
                            OrderHomeData orderHomeData = arrDataList.get(j);
                            Log.d("", "onQueryTextChange:  "+orderHomeData.getSubCat().toLowerCase()+" : "+newText.toString().toLowerCase());
                            // Case-insensitive substring match on the subcategory name; an empty
                            // query matches every item.
                            if (orderHomeData.getSubCat().toLowerCase().contains(newText.toString().toLowerCase())) {
                                Log.d("", "onQueryTextChange:  True");
                                // start a new section whenever the division changes
                                if (!nSectionHeading.equalsIgnoreCase(orderHomeData.getDivisionnm())) {
                                    // The first section reuses the list created above, and later
                                    // sections get a fresh list. Matched items run in source
                                    // order, so matches in divisions A, A, B yield section A with
                                    // two items and section B with one. A division that reappears
                                    // after a different one starts a second section instead of
                                    // being merged.
                                    if (!nSectionHeading.isEmpty()) {
                                        arrOrderHomeData = new ArrayList<>();
                                    }
                                    sectionMyOrder.add(new OrderSectionData(orderHomeData.getDivisionnm(), arrOrderHomeData));
                                    nSectionHeading = orderHomeData.getDivisionnm();
                                }
                                arrOrderHomeData.add(orderHomeData);
                            } else {
                                Log.d("", "onQueryTextChange:  false");
                            }
                        }
                    }

                    // A new adapter replaces the shown one on every change; when nothing matches,
                    // it gets an empty section list.
                    adapterOrderHomeSectionFilter = new AdapterTechSpecSection(getContext(),sectionMyOrder);
                    rvOrderDocumentHome.setAdapter(adapterOrderHomeSectionFilter);
                }
                return false;
            }
        });

        if (Utility.getInstance().checkConnection(getContext())) {
            apiOrderCategoryList();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiOrderCategoryList() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getSubcatimgdivwise();
        HashMap<String,String> hmParam = new HashMap<>();
        hmParam.put("CIN",strCIN);
        hmParam.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // volleyResponse uses the reply only if this tag equals "Spec Tech list", ignoring case.
        // The overlay layout is passed along with viewCommonData.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"Spec Tech list",url,hmParam,this,viewCommonData,rlOrderDocumentOverlay,0);
    }

    @Override
    public void retryPageLoad() {
        // Retries the category request, or shows the "NET" state again if still offline.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiOrderCategoryList();
        } else {
            viewCommonData.show("NET");
        }
    }

    @Override
    public void volleyResponse(String response, String TAG) {
        Boolean result = false;
        JSONArray responseArr;
        try {
            // Expects an array whose first element holds result and data. Any failure while
            // parsing or building the list is swallowed, leaving the current list on screen.
            responseArr = new JSONArray(response);
            JSONObject ResponseObj = responseArr.optJSONObject(0);
            result = ResponseObj.optBoolean("result");
            JSONArray dataArr = ResponseObj.optJSONArray("data");

            if (TAG.equalsIgnoreCase("Spec Tech list")) {
                if (result) {
                    // A true result without a data array changes nothing. An empty data array is
                    // still handed to CreateDataAccess and replaces the list.
                    if (dataArr!=null) {
                        arrTechList = CreateDataAccess.getInstance().getTechnicalSpecsList(dataArr);
                        AdapterTechSpecSection = new AdapterTechSpecSection(getContext(),arrTechList);
                        rvOrderDocumentHome.setAdapter(AdapterTechSpecSection);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorResponse(String response, String TAG) {

    }
}
