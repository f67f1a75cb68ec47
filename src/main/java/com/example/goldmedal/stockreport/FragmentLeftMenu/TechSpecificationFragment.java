/*
 * Fetches the technical specification list for the logged-in user and shows it in a RecyclerView.
 * showView wires the views and records an analytics entry. It then sends the request through
 * apiTechSpecification when online, or shows the "NET" state otherwise, and retryPageLoad resends
 * the request later. volleyResponse checks the reply's result flag and data array, then lets
 * CreateDataAccess build the items from the full response.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTechList;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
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

public class TechSpecificationFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    private String strCIN = "";
    /**
     * Captured in showView and reused in volleyResponse to build the adapter.
     */
    Context context;
    RecyclerView rvTechlist;
    private RelativeLayout rlTechSpecs, rlTechSpecOverlay;
    ArrayList<ReportData> arrTechnicallist;
    AdapterTechList adapterTechList;
    private ViewCommonData viewCommonData;

    public static TechSpecificationFragment newInstance() {
        TechSpecificationFragment fragment = new TechSpecificationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tech_specification, container, false);
        showView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showView(View view) {
        context = getContext();
        rvTechlist = view.findViewById(R.id.rvTechlist);
        rlTechSpecs = view.findViewById(R.id.rlTechSpecContent);
        rlTechSpecOverlay = view.findViewById(R.id.rlTechSpecOverlay);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // The overlay is given both here and to the request call, and this fragment is the retry
        // callback behind the common view's retry action.
        viewCommonData = new ViewCommonData(context, rlTechSpecs, rlTechSpecOverlay, this);

        //analytics Dashboard Data
        Utility.addLocalAnalyticsData(getContext(), "13", "TECH_SPECS");
        if (Utility.getInstance().checkConnection(getContext())) {
            apiTechSpecification();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiTechSpecification() {
        String strUrl = "";
        String BASE_API = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String METHOD_NAME = Utility.getInstance().getInitialAPIData(getContext()).getTechnicalSpecification();
        strUrl = BASE_API + METHOD_NAME;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // volleyResponse never checks this "POLICY LIST" tag, so any reply delivered here is
        // treated as the specification list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "POLICY LIST", strUrl, map, this, viewCommonData, rlTechSpecOverlay, 0);
    }

    @Override
    public void volleyResponse(String response, String requesttag) {
        Boolean flag = false;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray jsonArray1 = jsonObject.optJSONArray("data");
            // The adapter is replaced only when result is true, "data" exists and the parsed list
            // is non-empty. An empty or failed reply leaves the previous rows on screen. JSON
            // parse errors are printed by the catch.
            if (result) {
                if (jsonArray1 != null) {
                    arrTechnicallist = CreateDataAccess.getInstance().getTechSpecificationlist(response);
                    if (arrTechnicallist.size() > 0) {
                        adapterTechList = new AdapterTechList(context, arrTechnicallist);
                        rvTechlist.setAdapter(adapterTechList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String requesttag) {
        // Errors are only logged; the screen keeps whatever it showed before.
        Log.d("TECH SPECS ERROR:- ", "url :- " + error);
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiTechSpecification();
        }
    }
}
