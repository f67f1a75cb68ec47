/*
 * Dashboard card for the item-wise amount scheme report, built in code through its single-argument
 * constructor. It inflates its layout and sets the "Net Quantity" header. When online it posts the
 * same scheme-details request as the group card but with Type 6, and offline it shows the "NDA"
 * state instead. volleyResponse fills the RecyclerView with an AdapterSchemeReport once the first
 * JSON object reports success with a data array.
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

public class DashboardItemWiseAmountScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {
    Context mContext;
    private RelativeLayout rlItemwiseAmountScheme;
    private RelativeLayout rlItemwiseAmountSchemeOverlay;
    private RecyclerView rvDashboardValueSchemeList;
    private TextView tvHeader, tvHeaderNetValue;
    private ImageView imvInfoIcon, imgHeader;
    private ViewCommonData viewCommonData;
    ArrayList<DashboardData> arrSchemeReport;
    AdapterSchemeReport adapterSchemeReport;
    String strCIN = "";

    public DashboardItemWiseAmountScheme(Context context) {
        super(context);
        // Inflated before mContext is set, using the constructor's context directly; attaching to
        // this view lets the lookups below find the card's children.
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_itemwise_amount_scheme, this, true);

        mContext = context;

        rlItemwiseAmountScheme = v.findViewById(R.id.rlItemwiseAmountScheme);
        rlItemwiseAmountSchemeOverlay = v.findViewById(R.id.rlItemwiseAmountSchemeOverlay);
        rvDashboardValueSchemeList = v.findViewById(R.id.rvDashboardItemwiseAmountSchemeList);

        tvHeaderNetValue = v.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Quantity");

        imgHeader = v.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(VISIBLE);

        imvInfoIcon = v.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        tvHeader = v.findViewById(R.id.tvDashboardHeading);
        imgHeader.setImageResource(R.drawable.icon_value_scheme);
        tvHeader.setText("Itemwise Amount Scheme");
        // The logged-in user's id becomes the CIN request parameter.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        /*call API scheme Report*/
        viewCommonData = new ViewCommonData(getContext(), rlItemwiseAmountScheme, rlItemwiseAmountSchemeOverlay, null);
        if (Utility.getInstance().checkConnection(mContext)) {
            apiItemWiseAmountSchemeReport();
        } else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * Type "6" selects the item-wise amount report. The tag "Itemwise Amount Scheme" is matched
     * case-insensitively in volleyResponse, so the two must stay in step.
     */
    private void apiItemWiseAmountSchemeReport() {
        String Url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String subUrl = Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        String apiUrl = Url + subUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");
        map.put("Type", "6");
        map.put("Apptype", "2");
        map.put("Execid", "0");
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "Itemwise Amount Scheme", apiUrl, map, this, viewCommonData, null, 0);
    }

    /**
     * Parses the same way as the group card: only the first array element is read, and a failed
     * result, a missing data array or an empty list leaves the RecyclerView without a new adapter.
     */
    @Override
    public void volleyResponse(String response, String Tag) {
        try {
            JSONArray ja = new JSONArray(response);
            JSONObject jo = ja.optJSONObject(0);

            Boolean result = jo.optBoolean("result");

            if (jo.optJSONArray("data") != null) {
                if (Tag.equalsIgnoreCase("Itemwise Amount Scheme")) {
                    if (result) {
                        arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(response);
                        if (arrSchemeReport.size() > 0) {
                            adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                            rvDashboardValueSchemeList.setAdapter(adapterSchemeReport);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the list is left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Request errors are ignored, and the card stays in its current state.
     */
    @Override
    public void errorResponse(String responseCode, String Tag) {

    }

    /**
     * The info icon is registered with this listener, but taps do nothing.
     */
    @Override
    public void onClick(View v) {

    }


}
