/*
 * Builds the "Sub Cat Wise Qty Scheme" dashboard card, which fetches its rows during construction
 * and renders them in a RecyclerView. The constructor inflates the layout, wires the header,
 * stores the login id, and creates the ViewCommonData helper. It then either posts to the
 * scheme-details endpoint with Type 5 or, without a connection, calls show("NDA"). The network
 * layer answers through the VolleyResponse callbacks. volleyResponse accepts only a reply tagged
 * "SUB CATWISE QTY SCHEME" with result true and a data array, and turns it into an
 * AdapterSchemeReport.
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

public class DashboardSubCatWiseQtyScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {

    Context mContext;
    private ViewCommonData viewCommonData;

    private RelativeLayout rlSubCatWiseQtyScheme, rlSubCatwiseQtySchemeOverlay;

    private RecyclerView rvDashboardValueSchemeList;
    private TextView tvHeaderNetValue, tvHeader;
    private ImageView imgHeader, imvInfoIcon;

    /**
     * Login id sent as CIN; must be set before apiSubCatWiseQtySchemeReport runs, which the
     * constructor ensures by ordering.
     */
    String strCIN = "";
    /**
     * Holds the parsed rows of the latest accepted reply; each accepted reply creates a fresh list
     * and a fresh adapter.
     */
    ArrayList<DashboardData> arrSchemeReport;
    AdapterSchemeReport adapterSchemeReport;

    public DashboardSubCatWiseQtyScheme(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_sub_catwise_qty_scheme, this, true);
        mContext = context;

        rlSubCatWiseQtyScheme = (RelativeLayout) v.findViewById(R.id.rlSubCatWiseQtyScheme);
        rlSubCatwiseQtySchemeOverlay = (RelativeLayout) v.findViewById(R.id.rlSubCatWiseQtySchemeOverlay);

        // The RecyclerView id inside this layout is rvDashboardValueSchemeList, the same id the
        // value-scheme layout uses.
        rvDashboardValueSchemeList = (RecyclerView) v.findViewById(R.id.rvDashboardValueSchemeList);

        tvHeaderNetValue = (TextView) v.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Quantity");

        imgHeader = (ImageView) v.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(View.VISIBLE);

        imvInfoIcon = (ImageView) v.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(View.VISIBLE);
        imvInfoIcon.setOnClickListener(this);

        tvHeader = (TextView) v.findViewById(R.id.tvDashboardHeading);

        imgHeader.setImageResource(R.drawable.icon_value_scheme);
        tvHeader.setText("Sub Cat Wise Qty Scheme");
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        // Built before the connectivity branch because the offline path calls show on it and the
        // online path passes it to the request.
        viewCommonData = new ViewCommonData(getContext(), rlSubCatWiseQtyScheme, rlSubCatwiseQtySchemeOverlay, null);

        if (Utility.getInstance().checkConnection(mContext)) {
            apiSubCatWiseQtySchemeReport();
        } else {
            viewCommonData.show("NDA");
        }

    }

    @Override
    public void onClick(View view) {

    }

    private void apiSubCatWiseQtySchemeReport() {
        // Same base-plus-scheme-details URL as the other scheme cards; only the Type value and the
        // tag tell the requests apart.
        String urlSubcatwiseQtyreport = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        // Type 5 distinguishes this card's request; the special and value cards send 7 and 4.
        params.put("Type", "5");
        params.put("Apptype", "2");
        params.put("Execid", "0");
        // This tag is echoed back to volleyResponse, which compares it ignoring case before using
        // the reply.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "SUB CATWISE QTY SCHEME", urlSubcatwiseQtyreport, params, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String tag) {
        try {
            // Traced example: for a reply of [{"result":true,"data":[{...}]}] tagged "SUB CATWISE
            // QTY SCHEME", blnresult is true and jsonArray1 is non-null, so rows are built. If
            // result is false or data is absent, nothing changes.
            JSONArray jArrHeaders = new JSONArray(response);
            JSONObject respoObj = jArrHeaders.optJSONObject(0);
            // A missing result key reads as false through optBoolean, so the card stays as it was.
            Boolean blnresult = respoObj.optBoolean("result");
            JSONArray jsonArray1 = respoObj.optJSONArray("data");

            if (jsonArray1 != null && tag.equalsIgnoreCase("SUB CATWISE QTY SCHEME")) {
                if (blnresult) {
                    // CreateDataAccess receives the full response text and does its own parsing;
                    // jsonArray1 only serves as a presence check.
                    arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(response);
                    // Zero rows leave the RecyclerView's current adapter in place.
                    if (arrSchemeReport.size() > 0) {
                        adapterSchemeReport = new AdapterSchemeReport(mContext, arrSchemeReport);
                        rvDashboardValueSchemeList.setAdapter(adapterSchemeReport);
                    }
                }
            }
        } catch (JSONException j) {
            // A malformed body ends here, after printing the stack trace; the card gets no rows.
            j.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String tag) {

    }
}
