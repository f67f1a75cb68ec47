/*
 * Dashboard card that lists the group scheme report. When inflated from XML it sets up its header
 * and reads the login id; if the device is online it posts a scheme-details request with Type 3,
 * and offline it shows the "NDA" state through ViewCommonData. VConnectivity calls back into
 * volleyResponse, which checks the first JSON object's result flag and data array before giving
 * the RecyclerView an AdapterSchemeReport. Tapping the info icon shows a tooltip explaining the
 * net value.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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
import com.example.goldmedal.stockreport.Common.ViewTooltip;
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

public class DashboardGroupScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {
    Context mContext;
    private RelativeLayout rlGroupScheme;
    private RelativeLayout rlGroupSchemeOverlay;
    private RecyclerView rvDashboardGroupSchemeList;
    private TextView tvHeader, tvHeaderNetValue;
    private ImageView imvInfoIcon, imgHeader;
    private ViewCommonData viewCommonData;
    ArrayList<DashboardData> arrSchemeReport;
    AdapterSchemeReport adapterSchemeReport;
    String strCIN = "";
    /**
     * Calls only the superclass constructor, so no layout is inflated and no request is sent; the
     * card is built by the AttributeSet constructor used for XML inflation.
     */
    public DashboardGroupScheme(Context context) {
        super(context);
    }

    public DashboardGroupScheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaching to this view makes the inflated layout the card's content, so the findViewById
        // calls below search it.
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_group_scheme, this, true);

        rlGroupScheme = v.findViewById(R.id.rlGroupScheme);
        rlGroupSchemeOverlay = v.findViewById(R.id.rlGroupSchemeOverlay);
        rvDashboardGroupSchemeList = v.findViewById(R.id.rvDashboardGroupSchemeList);

        tvHeaderNetValue = v.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Amount");

        imvInfoIcon = v.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        imgHeader = v.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(VISIBLE);

        tvHeader = v.findViewById(R.id.tvDashboardHeading);
        imgHeader.setImageResource(R.drawable.icon_group_scheme);
        tvHeader.setText("Group Scheme");

        // The logged-in user's id is sent as the CIN request parameter.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        /*call API scheme Report(group)*/
        viewCommonData = new ViewCommonData(getContext(),rlGroupScheme,rlGroupSchemeOverlay,null);
        if (Utility.getInstance().checkConnection(mContext)) {
            apiGroupSchemeReport();
        } else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * The endpoint is the base URL plus the scheme-details path, and Type "3" selects the group
     * report; the item-wise card sends "6" to the same path. The tag "GROUP SCHEME" must match the
     * check in volleyResponse, or the reply is ignored.
     */
    private void apiGroupSchemeReport() {
        String Url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String subUrl = Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        String apiUrl = Url + subUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");
        map.put("Type", "3");
        map.put("Apptype", "2");
        map.put("Execid", "0");

        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "GROUP SCHEME", apiUrl, map, this, viewCommonData, null, 0);
    }


    /**
     * Expects a JSON array whose first object holds a boolean "result" and a "data" array. The
     * adapter is set only when both are present, the tag matches and the parsed list is non-empty;
     * otherwise the list keeps what it showed. The whole response string, not the data array, is
     * handed to CreateDataAccess.
     */
    @Override
    public void volleyResponse(String response, String Tag) {
        try {
            JSONArray ja = new JSONArray(response);
            JSONObject jo = ja.optJSONObject(0);

            Boolean result = jo.optBoolean("result");

            if (jo.optJSONArray("data") != null) {
                if (Tag.equalsIgnoreCase("GROUP SCHEME")) {
                    if (result) {
                        arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(response);
                        if (arrSchemeReport.size() > 0) {
                            adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                            rvDashboardGroupSchemeList.setAdapter(adapterSchemeReport);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, and the card stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Request errors are only logged; nothing is shown to the user here.
     */
    @Override
    public void errorResponse(String responseCode, String Tag) {
        Log.d("GROUP SCHEME ERR", "errorResponse: " + responseCode);
    }

    /**
     * Shows a black tooltip below the icon that hides on tap or after 2500 ms, with a 500 ms fade.
     */
    @Override
    public void onClick(View v) {
        if (v == imvInfoIcon) {
            ViewTooltip
                    .on(imvInfoIcon)
                    .color(getContext().getResources().getColor(R.color.colorBlack))
                    .textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .position(ViewTooltip.Position.BOTTOM)
                    .setTextGravity(Gravity.CENTER)
                    .text("Net Qty is the total Qty sold in the running quarter.")
                    .clickToHide(true)
                    .autoHide(true, 2500L)
                    .animation(new ViewTooltip.FadeTooltipAnimation(500L))
                    .onDisplay(new ViewTooltip.ListenerDisplay() {
                        @Override
                        public void onDisplay(View view) {
                            Log.d("ViewTooltip", "onDisplay");

                        }
                    })
                    .onHide(new ViewTooltip.ListenerHide() {
                        @Override
                        public void onHide(View view) {
                            Log.d("ViewTooltip", "onHide");
                        }
                    })
                    .show();
        }

    }


}
