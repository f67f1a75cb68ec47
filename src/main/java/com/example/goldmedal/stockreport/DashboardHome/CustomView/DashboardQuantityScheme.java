/*
 * A dashboard card that, when inflated from XML, sets its header to an icon, the "Quantity Scheme"
 * title, a "Net Quantity" column label and an info button, then requests scheme details for the
 * logged-in user. The reply comes back through volleyResponse, which parses the rows into
 * DashboardData and binds them to the RecyclerView through AdapterSchemeReport; errorResponse only
 * logs. With no connection no request is made and ViewCommonData shows its "NDA" state instead.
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
import org.json.JSONObject;

public class DashboardQuantityScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {

    private RelativeLayout rlQuantityScheme, rlQuantitySchemeOverlay;
    private TextView tvHeaderNetValue;
    private TextView tvHeader;
    private RecyclerView rvDashboardQuantitySchemeList;
    private ViewCommonData viewCommonData;
    private ImageView imgHeader,imvInfoIcon;
    Context mContext;
    /**
     * The user login id, read in the constructor and sent as the CIN parameter.
     */
    String strCIN= "";
    AdapterSchemeReport adapterSchemeReport;
    /**
     * Rows from the last accepted response; null until one arrives with at least one row.
     */
    ArrayList<DashboardData> arrSchemeReport;

    public DashboardQuantityScheme(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the view and fetches data, and it sends the request at once, so
     * each construction fetches once.
     */
    public DashboardQuantityScheme(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout becomes children of this view and the returned view
        // is this object itself.
        View view = inflater.inflate(R.layout.dashboard_quantity_scheme, this, true);

        rlQuantityScheme = (RelativeLayout) view.findViewById(R.id.rlQuantityScheme);
        rlQuantitySchemeOverlay = (RelativeLayout) view.findViewById(R.id.rlQuantitySchemeOverlay);
        rvDashboardQuantitySchemeList = (RecyclerView) view.findViewById(R.id.rvDashboardQuantitySchemeList);

        tvHeaderNetValue = view.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Quantity");

        imvInfoIcon = view.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        imgHeader = (ImageView) view.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(VISIBLE);

        tvHeader = (TextView) view.findViewById(R.id.tvDashboardHeading);

        imgHeader.setImageResource(R.drawable.icon_quantity_scheme);
        tvHeader.setText("Quantity Scheme");

        // This must run before apiQuantitySchemeReport, which reads strCIN when it builds its
        // parameters.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        // The content and overlay containers go to ViewCommonData, and the same object is passed
        // to the request call below.
        viewCommonData = new ViewCommonData(getContext(), rlQuantityScheme, rlQuantitySchemeOverlay, null);

        if (Utility.getInstance().checkConnection(mContext)) {
            apiQuantitySchemeReport();
        } else {
            viewCommonData.show("NDA");
        }
    }


    //========================================================== QUANTITY SCHEME REPORT CALL ========================================================
    private void apiQuantitySchemeReport() {


        // The endpoint is the base API joined with the scheme-details path, both taken from the
        // initial API data that Utility returns.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        // Type is the only parameter that differs from the regular-scheme card, which sends 1 to
        // the same endpoint.
        params.put("Type", "2");
        params.put("Apptype", "2");
        params.put("Execid", "0");

        // The "QUANTITY SCHEME" tag comes back as the API argument of volleyResponse and must
        // match the check there, or the rows are ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "QUANTITY SCHEME", url, params, this, viewCommonData, null, 0);


    }


    @Override
    public void volleyResponse(String Response, String API) {
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(Response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            if (jsonObject.optJSONArray("data") != null) {
                if (API.equalsIgnoreCase("QUANTITY SCHEME")) {
                    if (result) {
                        arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(Response);
                        if (arrSchemeReport.size() > 0) {
                            adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                            rvDashboardQuantitySchemeList.setAdapter(adapterSchemeReport);
                        }
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String API) {
        Log.d("QUANTITY SCHEME ERR", "errorResponse: " + error);
    }

    @Override
    public void onClick(View v) {
        if(v==imvInfoIcon){
            ViewTooltip
                    .on(imvInfoIcon)
                    .color(getContext().getResources().getColor(R.color.colorBlack))
                    .textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .position(ViewTooltip.Position.BOTTOM)
                    .setTextGravity(Gravity.CENTER)
                    .text("Net Qty is the total Qty sold in the running quarter.")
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
