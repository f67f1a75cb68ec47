/*
 * Shows a combo-scheme summary. If the device is connected when the view is built, it fetches the
 * list of combos and feeds their names into an autocomplete. Picking a name looks up the matching
 * id and requests the summary, whose rows fill the RecyclerView. Both replies arrive in
 * volleyResponse and are told apart by the tags "Get Combo List" and "Combo Scheme List".
 * strComboId decides what a retry reloads.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterComboSummaryReport;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabComboSummary extends Fragment implements VolleyResponse, RetryAPICallBack{
    RecyclerView rvComboSummary;
    RelativeLayout rlComboSummaryContent;
    ArrayList<ComboSchemeData> arrSummaryReport;
    AdapterComboSummaryReport adapterComboSummaryReport;
    ViewCommonData viewCommonData;
    AutoCompleteTextView autoComplete_Combo_Scheme;
    ArrayAdapter<String> adapterComboList;
    private String strComboId = "";
    /**
     * arrComboId and arrComboNm are parallel lists filled in the same loop, so the name at index i
     * belongs to the id at index i.
     */
    ArrayList<String> arrComboId;
    ArrayList<String> arrComboNm;

    String strCIN = "";
    public static TabComboSummary newInstance() {
        TabComboSummary fragment = new TabComboSummary();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_combo_summary, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {

        rvComboSummary = view.findViewById(R.id.rvComboSummary);
        rlComboSummaryContent = view.findViewById(R.id.rlComboSummaryContent);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // Takes this fragment as its retry callback and is passed to both requests. It shows "NET"
        // when there is no connection.
        viewCommonData = new ViewCommonData(getContext(), rlComboSummaryContent, null, this);
        autoComplete_Combo_Scheme = view.findViewById(R.id.autoComplete_Combo_Scheme);

        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetComboList();
        } else {
            viewCommonData.show("NET");
        }


    }

    private void apiComboSummary() {

        // The summary URL is the stored base API address joined with the stored combo-claim path.
        String URL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getComboClaim();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ComboId", strComboId);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Combo Scheme List", URL, map, this, viewCommonData, null, 0);
    }
    private void apiGetComboList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Get Combo List", "https://api.stockreport.example/api/ComboTypeListGParivar", map, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String url) {
        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);
                // An empty reply array is skipped, so the views keep their previous content.
                if(jsonArray.length() > 0) {
                    JSONObject object = jsonArray.optJSONObject(0);
                    JSONArray resultArray = object.optJSONArray("data");

                    if (url.equalsIgnoreCase("Combo Scheme List")) {
                        if (resultArray != null) {
                            // The rows are parsed from the whole response string; resultArray
                            // serves only to check that data is present.
                            arrSummaryReport = CreateDataAccess.getInstance().getComboSummaryReport(response);
                            adapterComboSummaryReport = new AdapterComboSummaryReport(getContext(), arrSummaryReport);
                            rvComboSummary.setAdapter(adapterComboSummaryReport);
                        }

                    }else if (url.equalsIgnoreCase("Get Combo List")){

                        if (resultArray != null) {

                            // Both lists are rebuilt on each list reply, so a repeated reply
                            // replaces the names and ids instead of adding to them.
                            arrComboId = new ArrayList<>();
                            arrComboNm = new ArrayList<>();

                            for(int i = 0; i < resultArray.length(); i++)
                            {
                                JSONObject jsondata = resultArray.getJSONObject(i);
                                arrComboId.add(jsondata.optString("slno"));
                                arrComboNm.add(jsondata.optString("comboName"));
                            }
                            // The adapter is built from the arrComboNm field, which is the same
                            // list passed here.
                            setPurposeAdapter(arrComboNm);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void retryPageLoad() {
        // A retry fetches the combo list until a combo is picked, and after that requests the
        // summary with the current strComboId.
        if (Utility.getInstance().checkConnection(getContext())) {
            if (strComboId.isEmpty()) {
                apiGetComboList();
            } else {
                apiComboSummary();
            }
        }
    }

    /**
     * Builds the dropdown from the combo names and starts a summary request for each pick.
     */
    private void setPurposeAdapter(ArrayList<String> PurposeList) {
        adapterComboList = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, arrComboNm);
        autoComplete_Combo_Scheme.setAdapter(adapterComboList);
        autoComplete_Combo_Scheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Worked example: with names ["A","B","AB"] and ids ["7","8","9"], typing "AB" leaves
            // only "AB" at position 0. indexOf gives 2, so id "9" is sent. Duplicate names resolve
            // to the first match.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is in the typed-filtered list: the id is looked up by the picked name
                strComboId = arrComboId.get(arrComboNm.indexOf((String) parent.getItemAtPosition(position)));
                apiComboSummary();
            }
        });
    }

    /**
     * Failed requests are ignored here; any retry goes through viewCommonData and retryPageLoad.
     */
    @Override
    public void errorResponse(String response, String url) {

    }
}
