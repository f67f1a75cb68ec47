/*
 * Loads the policy list for the logged-in user and shows it in a RecyclerView. showView runs
 * inside onCreateView: it wires ViewCommonData over the content and overlay layouts, records a
 * local analytics hit, and either posts the request or shows the "NET" state. From that state a
 * retry calls retryPageLoad. volleyResponse parses the reply into ReportData items and sets a new
 * adapter only when the result succeeds and the list is not empty.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterPolicyList;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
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
import org.json.JSONObject;

public class PolicyFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    private RelativeLayout rlPolicyOverlay, rlPolicyContent;
    private RecyclerView rvPolicyList;
    private ViewCommonData viewCommonData;
    private AdapterPolicyList adapterPolicyList;
    /**
     * Replaced as a whole by each successful response rather than added to.
     */
    ArrayList<ReportData> arrPolicylist;
    private String strCIN = "";
    FirebaseAnalytics mFirebaseAnalytics;

    public static PolicyFragment newInstance() {
        return new PolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_policy, container, false);

        showView(view);

        arrPolicylist = new ArrayList<>();

        return view;
    }

    private void showView(View view) {
        rvPolicyList = view.findViewById(R.id.rvPolicylist);

        rlPolicyContent = view.findViewById(R.id.rlPolicyContent);
        rlPolicyOverlay = view.findViewById(R.id.rlPolicyOverlay);
        viewCommonData = new ViewCommonData(getContext(), rlPolicyContent, rlPolicyOverlay, this);

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        // Local analytics entry for this screen, recorded each time the view is created.
        Utility.addLocalAnalyticsData(getContext(), "14", "POLICY");
        if (Utility.getInstance().checkConnection(getContext())) {
            apiPolicyList();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiPolicyList() {
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPolicy();
        HashMap<String, String> params = new HashMap();

        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "POLICY LIST", strUrl, params, this, viewCommonData, rlPolicyOverlay, 0);
    }

    @Override
    public void volleyResponse(String results, String apiTag) {
        try {
            JSONObject jsonObject = new JSONArray(results).optJSONObject(0);

            // optBoolean gives false when "result" is missing, so nothing is shown for such a
            // reply.
            Boolean chckResult = jsonObject.optBoolean("result");
            JSONArray jsonDataArray = jsonObject.optJSONArray("data");

            if (apiTag.equalsIgnoreCase("POLICY LIST")) {
                if (chckResult) {
                    if (jsonDataArray != null) {
                        // The list is parsed from the whole response string, not from
                        // jsonDataArray, which only gates this step.
                        arrPolicylist = CreateDataAccess.getInstance().getPolicylist(results);

                        // An empty list leaves the RecyclerView as it was, with no adapter on the
                        // first load.
                        if (arrPolicylist.size() > 0) {
                            adapterPolicyList = new AdapterPolicyList(getContext(), arrPolicylist);
                            rvPolicyList.setAdapter(adapterPolicyList);
                        }
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String result, String apiTag) {
        // Only logs the failure; this method makes no change on screen.
        Log.d("POLICY ERROR:- ", "url :- " + result);
    }

    @Override
    public void retryPageLoad() {
        // Does nothing while offline, so the retry has to be triggered again once a connection
        // exists.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiPolicyList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name is reported on every resume, including returns from other screens.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "POLICY SCREEN", null);
    }
}
