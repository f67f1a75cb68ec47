/*
 * Shows a dashboard card that fetches the logged-in user's aging report from the server, lists it,
 * and offers a button that downloads the report as a PDF. The attribute-set constructor inflates
 * the layout, wires the download click and reads the user's CIN from the stored login. It then
 * posts the request when a connection is available, or asks ViewCommonData to show its "NDA" state
 * when offline. The reply arrives through volleyResponse, which fills the RecyclerView and stores
 * the PDF link in PDFUrl, the field the download button reads later. The one-argument constructor
 * only calls super, so a view built that way stays empty.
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterAgingReport;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardOutstandingAgingReport extends LinearLayout
        implements VolleyResponse {

    private TextView tvDashboardHeading;
    private RecyclerView rv_aging_report;
    RelativeLayout rlDownloadPdf;
    private RelativeLayout rlAgingReport;
    Context mContext;

    String strCIN = "";

    ArrayList<DashboardData> arrAgingReport;
    /**
     * Set only when a successful reply carries a data[0].agingurls[0] entry; until then the
     * download button passes the initial value to downloadFile.
     */
    String PDFUrl = "";
    AdapterAgingReport adapterAgingReport;
    private ViewCommonData viewCommonData;

    public DashboardOutstandingAgingReport(Context context) {
        super(context);
    }

    public DashboardOutstandingAgingReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dashboard_outstanding_aging_report, this, true);

        tvDashboardHeading = (TextView) view.findViewById(R.id.tvDashboardHeading);
        rlAgingReport = (RelativeLayout) view.findViewById(R.id.rlAgingReport);
        rv_aging_report = (RecyclerView) view.findViewById(R.id.rv_aging_report);
        rlDownloadPdf = (RelativeLayout)view.findViewById(R.id.rlDownloadPdf);

        tvDashboardHeading.setText("Aging Report");

        // The listener reads PDFUrl when tapped rather than when attached, so it uses whatever
        // link the most recent response stored.
        rlDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                Utility.getInstance().downloadFile(mContext, PDFUrl, "Aging Report");
            }
        });
        // The CIN must be read before apiAgingReport runs, because the request map is built from
        // this field.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        // Built around rlAgingReport before the request so it can serve the offline branch below
        // and also be handed to the network call.
        viewCommonData = new ViewCommonData(getContext(), rlAgingReport, null, null);
        if (Utility.getInstance().checkConnection(mContext)) {
            apiAgingReport();
        } else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * The endpoint is the base URL joined with the aging-report path from the initial API data;
     * the tag "AGING REPORT" is what volleyResponse matches on.
     */
    private void apiAgingReport(){
        String strLedgerURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getAgingReport();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "ClientSecret");
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "AGING REPORT", strLedgerURL, map, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String Tag) {

        Log.d("AGING REPORT :- ","url :- "+response);

            try {

                // The body is read as a JSON array whose first object holds result and data; a
                // body that is not an array throws JSONException, which is only printed, so the
                // list stays as it was.
                JSONArray mainArray = new JSONArray(response);
                JSONObject mainObject = mainArray.optJSONObject(0);
                Boolean result = mainObject.optBoolean("result");
                JSONArray dataArray = mainObject.optJSONArray("data");
                if (dataArray != null) {
                    if (Tag.equalsIgnoreCase("AGING REPORT")) {
                        if (result){

                            // Items are parsed from the whole response string by CreateDataAccess
                            // rather than from dataArray, and each successful reply installs a
                            // fresh adapter.
                            arrAgingReport = CreateDataAccess.getInstance().getAgingReport(response);
                            adapterAgingReport = new AdapterAgingReport(mContext, arrAgingReport);
                            rv_aging_report.setAdapter(adapterAgingReport);

                            // The PDF link sits at data[0].agingurls[0].url; every level is
                            // null-checked, so a missing level leaves PDFUrl unchanged instead of
                            // throwing.
                            JSONArray jsonArrayData = mainObject.optJSONArray("data");
                            if (jsonArrayData != null) {
                                JSONObject object = jsonArrayData.optJSONObject(0);
                                JSONArray agingUrls = object != null ? object.optJSONArray("agingurls") : null;
                                JSONObject urlObject = agingUrls != null ? agingUrls.optJSONObject(0) : null;
                                if (urlObject != null) {
                                    PDFUrl = urlObject.optString("url");
                                }
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }

    @Override
    public void errorResponse(String volleyError, String Tag) {

        Log.d("AGING REPORT ERRIOR", "errorResponse: " + volleyError);

    }
}
