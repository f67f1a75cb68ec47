/*
 * Builds the "Value Scheme" dashboard card: a header with an info icon and a RecyclerView of
 * scheme rows fetched from the server. Only the constructor that takes an AttributeSet inflates
 * the layout, reads the login id, and, if connected, posts a scheme-details request with Type 4
 * and the tag "VALUE SCHEME". When offline, it calls show("NDA") on the ViewCommonData helper
 * instead. Replies come back through volleyResponse, which builds an AdapterSchemeReport only for
 * a matching tag with result true and a data array; errors are logged. Tapping the info icon shows
 * a tooltip explaining the net amount.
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

import androidx.annotation.Nullable;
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

public class DashboardValueScheme extends LinearLayout implements VolleyResponse, View.OnClickListener {

    Context mContext;
    private RelativeLayout rlValueScheme, rlValueSchemeOverlay;

    private RecyclerView rvDashboardValueSchemeList;
    private ViewCommonData viewCommonData;
    private TextView tvHeaderNetValue, tvHeader;
    private ImageView imgHeader, imvInfoIcon;

    /**
     * Login id used as the CIN request parameter, set in the attribute constructor before the
     * request is sent.
     */
    String strCIN = "";
    /**
     * Rows of the most recent accepted reply, replaced on each one.
     */
    ArrayList<DashboardData> arrSchemeReport;
    AdapterSchemeReport adapterSchemeReport;

    /**
     * Inflating with attachToRoot true adds the layout as this LinearLayout's child, so the
     * findViewById calls below search that inflated tree.
     */
    public DashboardValueScheme(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_value_scheme, this, true);
        rlValueScheme = (RelativeLayout) v.findViewById(R.id.rlValueScheme);
        rlValueSchemeOverlay = (RelativeLayout) v.findViewById(R.id.rlValueSchemeOverlay);

        rvDashboardValueSchemeList = (RecyclerView) v.findViewById(R.id.rvDashboardValueSchemeList);

        tvHeaderNetValue = (TextView) v.findViewById(R.id.tvHeaderNetValue);
        tvHeaderNetValue.setText("Net Quantity");

        imgHeader = (ImageView) v.findViewById(R.id.imvDashboardHeaderLeft);
        imgHeader.setVisibility(View.VISIBLE);

        imvInfoIcon = (ImageView) v.findViewById(R.id.imvDashboardHeaderRight);
        imvInfoIcon.setVisibility(View.VISIBLE);
        // The info icon is the only view routed to onClick, which opens the tooltip for it.
        imvInfoIcon.setOnClickListener(this);

        tvHeader = (TextView) v.findViewById(R.id.tvDashboardHeading);

        imgHeader.setImageResource(R.drawable.icon_value_scheme);
        tvHeader.setText("Value Scheme");
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        // Set up before the connectivity check: the offline branch calls show on it and the
        // request call takes it as an argument.
        viewCommonData = new ViewCommonData(getContext(), rlValueScheme, rlValueSchemeOverlay, null);


        if (Utility.getInstance().checkConnection(mContext)) {
            apiValueSchemeReport();
        } else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * This constructor only calls super: it inflates nothing, starts no request, and leaves
     * mContext and the view fields null.
     */
    public DashboardValueScheme(Context context) {
        super(context);
    }


    private void apiValueSchemeReport() {
        // Same scheme-details URL as the other scheme cards; the Type value and tag keep the
        // replies apart.
        String urlValueSchemereport = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getSchemeDetails();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        // Type 4 marks this card's request; the special and sub-category cards send 7 and 5.
        params.put("Type", "4");
        params.put("Apptype", "2");
        params.put("Execid", "0");
        // "VALUE SCHEME" must match the tag volleyResponse checks, compared ignoring case.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "VALUE SCHEME", urlValueSchemereport, params, this, viewCommonData, null, 0);
    }

    @Override
    public void volleyResponse(String response, String tag) {
        try {
            // A body that is not a JSON array throws here, and the catch below only prints the
            // trace.
            JSONArray jArrHeaders = new JSONArray(response);
            JSONObject respoObj = jArrHeaders.optJSONObject(0);
            // optBoolean returns false when result is absent, which blocks the adapter from being
            // built.
            Boolean blnresult = respoObj.optBoolean("result");
            JSONArray jsonArray1 = respoObj.optJSONArray("data");

            if (jsonArray1 != null && tag.equalsIgnoreCase("VALUE SCHEME")) {
                if (blnresult) {
                    // The full response string goes to CreateDataAccess, which extracts the rows
                    // itself.
                    arrSchemeReport = CreateDataAccess.getInstance().getDashboardScheme(response);
                    // With zero rows, no adapter is attached and the list keeps its previous
                    // state.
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
        // Failures are only logged; the card stays as it was before the request.
        Log.d("VALUE SCHEME ERR", "errorResponse: " + error);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, so only the header's right icon opens the tooltip.
        if (v == imvInfoIcon) {
            show(v);
        }
    }

    /**
     * Anchors the tooltip on imvInfoIcon rather than on the anchor argument; the two are the same
     * view because onClick forwards only the info icon. The tooltip fades in over 500 ms, hides
     * itself after 2500 ms, and also closes when tapped.
     */
    private void show(final View anchor) {
        ViewTooltip.on(imvInfoIcon)
                .color(getContext().getResources().getColor(R.color.colorBlack))
                .textColor(getContext().getResources().getColor(R.color.colorWhite))
                .position(ViewTooltip.Position.BOTTOM)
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
                })
                .show();
    }
}
