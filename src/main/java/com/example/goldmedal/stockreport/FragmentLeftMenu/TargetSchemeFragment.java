/*
 * Loads the target schemes for the logged-in user and lists them grouped under division headers.
 * ShowView finds the views and reads the CIN. It then calls apiTargetList, or shows the "NET"
 * state when offline, and retryPageLoad repeats the request once a connection returns.
 * volleyResponse parses the "TARGET LIST" reply, and getSectionWiseTargetList flattens it into one
 * list that mixes header entries with scheme rows, which is handed to a new AdapterTargetScheme.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTargetScheme;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.TargetSchemeData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TargetSchemeFragment extends Fragment implements RetryAPICallBack, VolleyResponse {
    private RelativeLayout rlTargetListOverlay, rlTargetListContent;
    private RecyclerView rvTargetList;
    private ViewCommonData viewCommonData;
    private String strCIN = "";
    private ArrayList<TargetSchemeData> arrTargetSchemeList;
    AdapterTargetScheme adapterTargetScheme;


    public static TargetSchemeFragment newInstance() {
        TargetSchemeFragment fragment = new TargetSchemeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_target_scheme, container, false);
        ShowView(view);
        return view;
    }

    private void ShowView(View v) {
        rvTargetList = v.findViewById(R.id.rvTargetSchemelist);
        rlTargetListContent = v.findViewById(R.id.rlTargetSchemeListContent);
        rlTargetListOverlay = v.findViewById(R.id.rlTargetSchemeListOverlay);

        // The overlay is given both to ViewCommonData and to the request call in apiTargetList.
        // This fragment acts as the retry callback.
        viewCommonData = new ViewCommonData(getContext(), rlTargetListContent, rlTargetListOverlay, this);
        // Read after the views are wired but before the request, because apiTargetList sends it as
        // "CIN".
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        if (Utility.getInstance().checkConnection(getContext())) {
            apiTargetList();
        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * Posts the CIN and a "ClientSecret" value to the base API plus the target-scheme method name.
     * The reply comes back to volleyResponse under the tag "TARGET LIST".
     */
    private void apiTargetList() {
        String strUrl = "";
        String BASE_API = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String METHOD_NAME = Utility.getInstance().getInitialAPIData(getContext()).getTargetScheme();
        strUrl = BASE_API + METHOD_NAME;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "TARGET LIST", strUrl, map, this, viewCommonData, rlTargetListOverlay, 0);
    }

    @Override
    public void volleyResponse(String response, String requesttag) {
        Boolean flag = false;
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray jsonArray1 = jsonObject.optJSONArray("data");
            // If result is false, the tag differs or "data" is missing, nothing changes and any
            // earlier adapter keeps showing. Parse errors are printed by the catch.
            if (requesttag.equalsIgnoreCase("TARGET LIST") && result) {
                if (jsonArray1 != null) {
                    arrTargetSchemeList = getSectionWiseTargetList(jsonArray1);
                    adapterTargetScheme = new AdapterTargetScheme(getContext(), arrTargetSchemeList);
                    rvTargetList.setAdapter(adapterTargetScheme);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the array in order and inserts a header whenever the division differs from the
     * previous one, ignoring case, so it depends on the server sorting by division. For example,
     * divisions A, A, B, A give header A, two rows, header B, one row, then header A again and one
     * row. Because strSection starts empty, leading items with an empty division get no header.
     */
    private ArrayList<TargetSchemeData> getSectionWiseTargetList(JSONArray jsonArray1) {
        String strSection = "";
        ArrayList<TargetSchemeData> arrData = new ArrayList<>();
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject1 = jsonArray1.optJSONObject(i);
            if (!strSection.equalsIgnoreCase(jsonObject1.optString("division"))) {
                TargetSchemeData targetSchemeData = new TargetSchemeData();
                strSection = jsonObject1.optString("division");
                // Header entries carry only the section name with row set to false. Scheme rows
                // below carry every field as text with row set to true, and optString yields ""
                // for a missing key.
                targetSchemeData.setRow(false);
                targetSchemeData.setSection(strSection);
                arrData.add(targetSchemeData);
            }
            TargetSchemeData targetSchemeData = new TargetSchemeData();
            targetSchemeData.setSchemeName(jsonObject1.optString("scheme"));
            targetSchemeData.setTargetQty(jsonObject1.optString("targetQty"));
            targetSchemeData.setGrowth(jsonObject1.optString("growth"));
            targetSchemeData.setSchemeId(jsonObject1.optString("schemeId"));
            targetSchemeData.setCategory(jsonObject1.optString("category"));
            targetSchemeData.setDivision(jsonObject1.optString("division"));
            targetSchemeData.setQty(jsonObject1.optString("qty"));
            targetSchemeData.setRow(true);
            arrData.add(targetSchemeData);
        }
        return arrData;
    }

    @Override
    public void retryPageLoad() {
        // The request is resent only when a connection is available; otherwise the retry does
        // nothing.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiTargetList();
        }
    }

    @Override
    public void errorResponse(String error, String requesttag) {

    }
}
