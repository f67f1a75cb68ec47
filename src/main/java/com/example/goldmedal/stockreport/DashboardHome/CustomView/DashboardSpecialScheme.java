/*
 * Builds the "Special Scheme" dashboard card. As soon as it is constructed, it inflates its
 * layout, reads the logged-in user id, and either posts a scheme-details request or, when offline,
 * calls the shared ViewCommonData helper with "NDA". The request names this object as its
 * VolleyResponse listener under the tag "Special Scheme", so the network layer calls back into
 * volleyResponse or errorResponse. volleyResponse builds an AdapterSchemeReport for the
 * RecyclerView only when the reply has a true result flag and a data array, and the tag matches.
 * strCIN and viewCommonData must both be set before the request goes out.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterSchemeReport;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardSpecialScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {

    Context mContext;
    private ViewCommonData viewCommonData;

    private RelativeLayout rlSpecialScheme, rlSpecialSchemeOverlay;

    private RecyclerView rvDashboardValueSchemeList;
    private TextView tvHeaderNetValue, tvHeader;
    private ImageView imgHeader, imvInfoIcon;

    /**
     * Login id of the current user, sent as the CIN parameter; filled in the constructor before
     * the request is built.
     */
    String strCIN = "";
    /**
     * Rows from the last accepted reply; replaced wholesale, not appended, each time a matching
     * reply is parsed.
     */
    ArrayList<DashboardData> arrSchemeReport;
    AdapterSchemeReport adapterSchemeReport;

    public DashboardSpecialScheme(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_special_scheme, this, true);
        mContext = context;

        rlSpecialScheme = (RelativeLayout) v.findViewById(R.id.rlSpecialScheme);
        rlSpecialSchemeOverlay = (RelativeLayout) v.findViewById(R.id.rlSpecialSchemeOverlay);

        rvDashboardValueSchemeList = (RecyclerView) v.findViewById(R.id.rvDashboardSpecialSchemeList);

        tvHeaderNetValue = (TextView) v.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Quantity");

        imgHeader = (ImageView) v.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(View.VISIBLE);

        imvInfoIcon = (ImageView) v.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(View.VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        tvHeader = (TextView) v.findViewById(R.id.tvDashboardHeading);

        imgHeader.setImageResource(R.drawable.icon_value_scheme);
        tvHeader.setText("Special Scheme");
        // Must run before apiSpecialSchemeReport, which reads strCIN to fill the CIN parameter.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        // Created before the connectivity check because both branches need it: the offline branch
        // calls show on it, and the online request receives it as an argument.
        viewCommonData = new ViewCommonData(getContext(), rlSpecialScheme, rlSpecialSchemeOverlay, null);

        if (Utility.getInstance().checkConnection(mContext)) {
            apiSpecialSchemeReport();
        } else {
            viewCommonData.show("NDA");
        }

    }

    @Override
    public void onClick(View view) {

    }

    private void apiSpecialSchemeReport() {
        // Endpoint is the base API plus the scheme-details path, the same URL the sibling scheme
        // cards post to.
        String urlspecialschemereport = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        // Type 7 is what separates this request from the sibling cards, which send 5 and 4 to the
        // same URL.
        params.put("Type", "7");
        params.put("Apptype", "2");
        params.put("Execid", "0");
        // The tag given here must match, ignoring case, the one checked in volleyResponse, or the
        // reply is dropped.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "Special Scheme", urlspecialschemereport, params, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String tag) {
        try {
            // The reply is expected to be a JSON array whose first element holds result and data.
            // A body that is not an array throws JSONException, which is caught below and leaves
            // the list untouched.
            JSONArray jArrHeaders = new JSONArray(response);
            JSONObject respoObj = jArrHeaders.optJSONObject(0);
            // optBoolean yields false when result is missing, so such a reply shows nothing.
            Boolean blnresult = respoObj.optBoolean("result");
            JSONArray jsonArray1 = respoObj.optJSONArray("data");

            if (jsonArray1 != null && tag.equalsIgnoreCase("Special Scheme")) {
                if (blnresult) {
                    // The whole response string, not jsonArray1, is handed to CreateDataAccess,
                    // which parses the rows itself.
                    arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(response);
                    // An empty list attaches no new adapter, so the RecyclerView keeps whatever it
                    // showed before.
                    if (arrSchemeReport.size() > 0) {
                        adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                        rvDashboardValueSchemeList.setAdapter(adapterSchemeReport);
                    }
                }
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String tag) {

    }
}
