/*
 * Fragment that fetches a yearly sales and points summary for the logged-in user and fills a set
 * of text views from it. onCreateView inflates the layout and calls showView, which binds the
 * views, builds a ViewCommonData overlay helper, and either posts the request or shows the "NET"
 * overlay when offline. VConnectivity then calls volleyResponse with the "DISCOVER WORLD" title,
 * which parses the first data record into formatted amounts, a colour-coded percentage and point
 * totals. It also stores two URLs that the buttons later pass to downloadFile. retryPageLoad sends
 * the request again once a connection is available.
 */
package com.example.goldmedal.stockreport.Report;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, network callback and retry handler, and passes itself as
 * this to the buttons, VConnectivity and ViewCommonData.
 */
public class DiscoverWorldFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {


    private ViewCommonData viewCommonData;
    private RelativeLayout rlDiscoverWorldMain, rlDiscoverWorldOverlay;
    TextView tvFinancialYr, tvCYSvalue, tvPYSvalue, tvSalesBelowBase, tvShortFallPercent, tvTargetToReach, tvSalesBelowTotal, tvSalesReturnTotal, tvTotalPoints,
            tvPoints, tvBonus, tvGrowthBonus;
    /**
     * Login id read in showView and sent as the CIN parameter; it stays empty until showView runs.
     */
    String strCIN = "";
    private Button btnVDetailsWorking, btnViewInfo;
    /**
     * Both stay empty until a successful response fills them, so a button tapped before then
     * passes an empty URL to downloadFile.
     */
    private String strViewInfoUrl = "", strDetailsWorkingUrl = "";
    private RelativeLayout rlSalesHeader , rlPointsHeader;
    private TextView tvSalesHeader , tvPointsHeader;

    public static DiscoverWorldFragment newInstance() {
        DiscoverWorldFragment fragment = new DiscoverWorldFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_the_world, container, false);
        // Views are bound and the request is sent on every view creation, so a fragment whose view
        // is rebuilt fetches the data again.
        showView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showView(View view) {
        // Relies on stored login data; a null result from getLoginData would make this line throw
        // NullPointerException.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        tvFinancialYr = (TextView) view.findViewById(R.id.tvFinancialYr);
        tvCYSvalue = (TextView) view.findViewById(R.id.tvCYSvalue);
        tvPYSvalue = (TextView) view.findViewById(R.id.tvPYSvalue);
        tvSalesBelowBase = (TextView) view.findViewById(R.id.tvSalesBelowBase);
        tvShortFallPercent = (TextView) view.findViewById(R.id.tvShortFallPercent);
        tvTargetToReach = (TextView) view.findViewById(R.id.tvTargetToReach);
        tvSalesBelowTotal = (TextView) view.findViewById(R.id.tvSalesBelowTotal);
        tvSalesReturnTotal = (TextView) view.findViewById(R.id.tvSalesReturnTotal);
        tvTotalPoints = (TextView) view.findViewById(R.id.tvTotalPoints);
        tvPoints = (TextView) view.findViewById(R.id.tvPoints);
        tvBonus = (TextView) view.findViewById(R.id.tvBonus);
        tvGrowthBonus = (TextView) view.findViewById(R.id.tvGrowthBonus);

        rlDiscoverWorldMain = (RelativeLayout) view.findViewById(R.id.rlDiscoverWorldMain);
        rlDiscoverWorldOverlay = (RelativeLayout) view.findViewById(R.id.rlDiscoverWorldOverlay);

        // Created before the connection check below, because the offline branch and the request
        // both use it to show overlays.
        viewCommonData = new ViewCommonData(getContext(), rlDiscoverWorldMain, rlDiscoverWorldOverlay, this);

        btnViewInfo = (Button) view.findViewById(R.id.btnViewInfo);
        btnVDetailsWorking = (Button) view.findViewById(R.id.btnVDetailsWorking);

        rlSalesHeader = (RelativeLayout) view.findViewById(R.id.rlSalesHeader);
        rlPointsHeader = (RelativeLayout) view.findViewById(R.id.rlPointsHeader);

        // Both headers contain a view with the same id, so each heading is looked up inside its
        // own container; a lookup from the root would return only the first match.
        tvSalesHeader = (TextView) rlSalesHeader.findViewById(R.id.tvDashboardHeading);
        tvPointsHeader = (TextView) rlPointsHeader.findViewById(R.id.tvDashboardHeading);
        tvSalesHeader.setText("Sales Summary");
        tvPointsHeader.setText("Total Points");

        btnVDetailsWorking.setOnClickListener(this);
        btnViewInfo.setOnClickListener(this);

        // When offline, no request is made and the NET overlay is shown; ViewCommonData holds this
        // fragment as its RetryAPICallBack.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetDiscoverWorld();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiGetDiscoverWorld() {
        // Endpoint is the stored base API plus the discover-world path, both read from the initial
        // API data.
        String apiUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDiscoverWorld();
        HashMap<String, String> param = new HashMap<>();
        // Only CIN varies per user; the ClientSecret and FinYear values are fixed literals.
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ClientSecret");
        param.put("FinYear", "2017-2018");
        // The "DISCOVER WORLD" title is how volleyResponse recognises this reply, so both places
        // must use the same text or parsing is skipped.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "DISCOVER WORLD", apiUrl, param, this, viewCommonData, null, 0);
    }

    @Override
    public void onClick(View view) {
        // Uses whichever URL the last successful response stored, along with a title for the
        // download.
        if (view == btnViewInfo) {
            Utility.getInstance().downloadFile(getContext(), strViewInfoUrl, "Discover World (Info)");
        } else if (view == btnVDetailsWorking) {
            Utility.getInstance().downloadFile(getContext(), strDetailsWorkingUrl, "Discover World (Working)");
        }
    }

    @Override
    public void volleyResponse(String response, String apiTitle) {
        try {
            // The response is an array whose first element carries result, message and data. Only
            // JSONException and NumberFormatException are caught below, so a missing element or object surfaces as
            // NullPointerException.
            JSONArray jarrResponse = new JSONArray(response);
            JSONObject jObjResult = jarrResponse.optJSONObject(0);
            Boolean result = jObjResult.optBoolean("result");
            String message = jObjResult.optString("message");
            JSONArray jsonArray = jObjResult.optJSONArray("data");
            // Title match is case-insensitive.
            if (apiTitle.equalsIgnoreCase("DISCOVER WORLD")) {
                // If result is false or data is missing, nothing below runs and the views keep
                // their earlier text.
                if (result && jsonArray != null) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray jArrDetails = jsonObject.optJSONArray("details");
                    JSONObject jObjDetails = jArrDetails.optJSONObject(0);

                    // The amount fields must be numeric text. parseDouble throws
                    // NumberFormatException on empty or malformed input, which the catch below
                    // handles.
                    Double CYS = Double.parseDouble(jObjDetails.optString("currentamt"));
                    // Parsing and then converting back to text normalises the value before
                    // formatting, for example "90000" becomes "90000.0" before rupeeFormat
                    // receives it.
                    tvCYSvalue.setText(Utility.getInstance().rupeeFormat(String.valueOf(CYS)));  //Current Year Sales (CYS)

                    Double PYS = Double.parseDouble(jObjDetails.optString("lstyramt"));
                    tvPYSvalue.setText(Utility.getInstance().rupeeFormat(String.valueOf(PYS)));  //Previous Year Sales (PYS)

                    Double target = Double.parseDouble(jObjDetails.optString("target"));
                    tvTargetToReach.setText(Utility.getInstance().rupeeFormat(String.valueOf(target))); //Target

                    // Shown as received after the "Sales < " prefix, for example "50000" displays
                    // "Sales < 50000" with no rupee formatting.
                    String bellowBase = jObjDetails.optString("bellowbase");
                    tvSalesBelowBase.setText("Sales < " + bellowBase); //Sales Below Base

                    // Percentage above or below target, truncated toward zero. Example: CYS 90000
                    // and target 100000 give (90000 - 100000) / 100000 * 100 = -10, shown as "-10
                    // %". With a zero target no percentage is defined, so "-" is shown.
                    if (target != 0) {
                    int fallPercentage = (int) ((CYS - target) / (target) * 100);
                     // A result of exactly zero counts as on target and is shown in green.
                     if (fallPercentage >= 0) {
                        tvShortFallPercent.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                    } else {
                        tvShortFallPercent.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                    }
                    tvShortFallPercent.setText(String.valueOf(fallPercentage) + " %"); // % (minus) Sale Short Fall Percentage
                    } else {
                        tvShortFallPercent.setText("-");
                    }

                    String bellowAmt = jObjDetails.optString("bellowamt");
                    // These two amounts go to rupeeFormat as received text, without the parse step
                    // used for the three amounts above.
                    tvSalesBelowTotal.setText(Utility.getInstance().rupeeFormat(bellowAmt));  //Below Base amt

                    String retunAmt = jObjDetails.optString("salereturnamt");
                    tvSalesReturnTotal.setText(Utility.getInstance().rupeeFormat(retunAmt));  // Return Amt

                    String points = jObjDetails.optString("points");
                    // Point values are displayed as received, without any formatting.
                    tvPoints.setText(points);   //Points

                    String bonus = jObjDetails.optString("bonus");
                    tvBonus.setText(bonus);   //Bonus

                    String growthbonus = jObjDetails.optString("growthbonus");
                    tvGrowthBonus.setText(growthbonus);   //Growth Bonus

                    String totalpoint = jObjDetails.optString("totalpoint");
                    tvTotalPoints.setText(totalpoint);   //Total Points

                    // The URLs come from the same first data record as the details, under its url
                    // array.
                    JSONObject jsonObjUrl = jsonArray.optJSONObject(0);
                    JSONArray jsonArrayUrl = jsonObjUrl.optJSONArray("url");
                    // getJSONObject throws JSONException when the url array has no first element;
                    // by then the views above have already been filled.
                    JSONObject jObjUrl = jsonArrayUrl.getJSONObject(0);

                    // Kept for the two buttons; until this point they hold the values from any
                    // earlier response.
                    strViewInfoUrl = jObjUrl.optString("viewinfourl");
                    strDetailsWorkingUrl = jObjUrl.optString("detailsworkingurl");
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Failures are only logged, and any views filled before the failure keep their new
            // text.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String apiTitle) {
        // This handler only logs; nothing here changes the views.
        Log.d("DISCOVER WORLD -- ", "errorResponse: " + response);
    }

    @Override
    public void retryPageLoad() {
        // Checks connectivity again and does nothing when the device is still offline.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetDiscoverWorld();
        }
    }

}
