/*
 * A dashboard card that, when inflated from XML, sets its header to an icon, the "Regular Scheme"
 * title, a "Net Amount" column label and an info button, then posts a scheme-details request for
 * the logged-in user. volleyResponse parses a successful reply into DashboardData rows and binds
 * them to the RecyclerView through AdapterSchemeReport, and errorResponse only logs. With no
 * connection no request is made and ViewCommonData shows its "NDA" state instead.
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

public class DashboardRegularScheme extends LinearLayout implements VolleyResponse,View.OnClickListener {

    private RelativeLayout rlRegularScheme, rlRegularSchemeOverlay;
    private TextView tvHeader,tvHeaderNetValue;
    private ImageView imgHeader,imvInfoIcon;
    private RecyclerView rvDashboardRegularSchemeList;
    private ViewCommonData viewCommonData;
    Context mContext;
    /**
     * The user login id, filled in the constructor and sent as CIN.
     */
    String strCIN = "";
    AdapterSchemeReport adapterSchemeReport;
    /**
     * Rows from the last accepted response; null until one arrives with at least one row.
     */
    ArrayList<DashboardData> arrSchemeReport;

    public DashboardRegularScheme(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates, binds views and fetches, and the request goes out during
     * construction.
     */
    public DashboardRegularScheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the returned view is this LinearLayout, so the lookups below
        // find its own children.
        View view = inflater.inflate(R.layout.dashboard_regular_scheme, this, true);

        rlRegularScheme = (RelativeLayout) view.findViewById(R.id.rlRegularScheme);
        rlRegularSchemeOverlay = (RelativeLayout) view.findViewById(R.id.rlRegularSchemeOverlay);
        rvDashboardRegularSchemeList = (RecyclerView) view.findViewById(R.id.rvDashboardRegularSchemeList);

        tvHeaderNetValue = view.findViewById(R.id.tvHeaderNetValue);

        imgHeader = (ImageView) view.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(VISIBLE);

        tvHeader = (TextView) view.findViewById(R.id.tvDashboardHeading);

        imvInfoIcon = view.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        imgHeader.setImageResource(R.drawable.icon_regular_scheme);
        tvHeader.setText("Regular Scheme");

        tvHeaderNetValue.setText("Net Amount");

        // This must come before apiRegularSchemeReport, because the request copies strCIN into its
        // parameters.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        // The content and overlay containers go to ViewCommonData, which the offline branch and
        // the request call both use.
        viewCommonData = new ViewCommonData(getContext(), rlRegularScheme, rlRegularSchemeOverlay, null);

        if (Utility.getInstance().checkConnection(mContext)) {
            apiRegularSchemeReport();
        } else {
            viewCommonData.show("NDA");
        }

    }

    //========================================================== REGULAR SCHEME REPORT CALL ========================================================
    private void apiRegularSchemeReport() {


        // The same scheme-details endpoint as the quantity card, built from the base API and path
        // that Utility returns.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        // Type 1 separates this request from the quantity card's Type 2; the other parameters are
        // the same.
        params.put("Type", "1");
        params.put("Apptype", "2");
        params.put("Execid", "0");

        // "REGULAR SCHEME" is the tag volleyResponse checks, so a changed tag must be changed in
        // both places.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "REGULAR SCHEME", url, params, this, viewCommonData, null, 0);


    }



    @Override
    public void volleyResponse(String Response, String API) {
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(Response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            // Only JSONException is caught below, so this return handles an empty array, where
            // optJSONObject gives null.
            if (jsonObject == null) {
                return;
            }
            result = jsonObject.optBoolean("result");
            if (jsonObject.optJSONArray("data") != null) {
                if (API.equalsIgnoreCase("REGULAR SCHEME")) {
                    if (result) {
                        arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(Response);
                        if (arrSchemeReport.size() > 0) {
                            adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                            rvDashboardRegularSchemeList.setAdapter(adapterSchemeReport);
                        }
                    }
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String API) {
        Log.d("REGULAR SCHEME ERR", "errorResponse: " + error);
    }

    @Override
    public void onClick(View v) {
        if(v==imvInfoIcon){
            ViewTooltip
                    .on(imvInfoIcon).position(ViewTooltip.Position.BOTTOM)
                        .color(getContext().getResources().getColor(R.color.colorBlack))
                        .textColor(getContext().getResources().getColor(R.color.colorWhite))
                        .setTextGravity(Gravity.CENTER)
                        .text("Net Amt is the total sales achieved for the quarter.")
                        .clickToHide(true)
                        .autoHide(true, 2500)
                        .animation(new ViewTooltip.FadeTooltipAnimation(500))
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
                    }).show();
        }
    }
}
