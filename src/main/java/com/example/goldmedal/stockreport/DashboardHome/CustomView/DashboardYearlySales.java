/*
 * Builds the "Yearly Sales Agreement" dashboard card, which loads yearly sales rows into a
 * RecyclerView when created from XML attributes. The attribute constructor inflates the layout,
 * stores the login id, sets the heading, and builds a ViewCommonData helper with no overlay view.
 * It then posts the YSA report request or, when offline, calls show("NDA"). The network layer
 * answers through the VolleyResponse callbacks under the tag "YSA Report". volleyResponse parses
 * the reply with CreateDataAccess.getDashboardSales and, when there are rows, attaches an
 * AdapterDashboardYearlySalesRow.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardYearlySalesRow;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardYearlySales extends LinearLayout implements VolleyResponse {

    Context mContext;
    private ViewCommonData viewCommonData;
    TextView tvDashboardHeading;

    RecyclerView rvDashboardSalesRow;
    RelativeLayout rlYearlySales;
    /**
     * Login id sent as CIN; read in the attribute constructor before the request is built.
     */
    String strCIN = "";
    /**
     * Sales rows from the latest accepted reply; a new list replaces the old one each time.
     */
    ArrayList<DashboardData> arrDashboardSales;
    AdapterDashboardYearlySalesRow adapterDashboardYearlySalesRow;

    /**
     * Stores the context only: no layout is inflated and no request is sent, so the view fields
     * stay null.
     */
    public DashboardYearlySales(Context context) {
        super(context);
        mContext = context;

    }

    public DashboardYearlySales(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // attachToRoot true makes the inflated layout a child of this view, and the lookups below
        // search it.
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_yearly_sales_main, this, true);

        rvDashboardSalesRow = (RecyclerView) v.findViewById(R.id.rvDashboardSalesRow);
        rlYearlySales = (RelativeLayout) v.findViewById(R.id.rlYearlySales);
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        tvDashboardHeading = (TextView) v.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Yearly Sales Agreement");
        // The third argument is null here, unlike the scheme cards, which pass an overlay layout.
        viewCommonData = new ViewCommonData(getContext(), rlYearlySales, null, null);

        if (Utility.getInstance().checkConnection(mContext)) {
            apiGetYSAReport();
        } else {
            viewCommonData.show("NDA");
        }
    }

    private void apiGetYSAReport() {
        // Endpoint is the base API joined with the YSA report path, not the scheme-details path
        // the scheme cards use.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getYSAreport();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // "YSA Report" is echoed back as the tag that volleyResponse checks before parsing.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "YSA Report", url, params, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String tag) {
        // The tag check wraps the whole parse, so a reply for another tag is ignored without being
        // parsed.
        if (tag.equalsIgnoreCase("YSA Report")) {
            try {
                JSONArray jArrYSASalesReport = new JSONArray(response);
                JSONObject respoObj = jArrYSASalesReport.optJSONObject(0);
                // A missing result key reads as false, so nothing is shown.
                Boolean blnresult = respoObj.optBoolean("result");
                JSONArray jsonArray1 = respoObj.optJSONArray("data");

                // Example: [{"result":true,"data":[...]}] passes this check, while
                // [{"result":true}] fails because optJSONArray returns null.
                if (blnresult && jsonArray1 != null) {
                    // The full response text goes to getDashboardSales, which builds the rows
                    // itself.
                    arrDashboardSales = CreateDataAccess.getInstance().getDashboardSales(response);

                    // With zero rows, no adapter is attached and the RecyclerView keeps its
                    // current contents.
                    if (arrDashboardSales.size() > 0) {
                        adapterDashboardYearlySalesRow = new AdapterDashboardYearlySalesRow(mContext, arrDashboardSales);
                        rvDashboardSalesRow.setAdapter(adapterDashboardYearlySalesRow);
                    }
                }
            } catch (JSONException j) {
                j.printStackTrace();
            }
        }
    }

    @Override
    public void errorResponse(String error, String tag) {
        // Errors are only logged; the card is left unchanged.
        Log.d("DASH YEARLY SALES VIEW", "errorResponse: " + error);
    }
}
