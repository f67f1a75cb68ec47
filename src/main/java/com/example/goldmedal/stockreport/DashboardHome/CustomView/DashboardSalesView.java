/*
 * Shows a sales summary card with current-year sales, last-year sales and growth between them,
 * plus an info icon that opens a tooltip. The inflating constructor finds the views and requests
 * both sale figures when a connection exists. volleyResponse then parses them, fills the three
 * text views and colours the growth box by its sign.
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

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardSalesView extends LinearLayout implements VolleyResponse, View.OnClickListener {
    TextView tvSales, tvDashboardHeading, tvLastYrSale, tvGrowth;
    RelativeLayout rlSalesView;
    Context mContext;
    private ViewCommonData viewCommonData;
    String strCIN = "";
    private ImageView imvSalesIconInfo;


    /**
     * Only stores the context: nothing is inflated and no request is sent when the view is built
     * this way.
     */
    public DashboardSalesView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DashboardSalesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dashboard_sales_main, this , true);

        rlSalesView = (RelativeLayout) rootView.findViewById(R.id.rlSalesView);
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        tvSales = (TextView) rootView.findViewById(R.id.tvSalesCount);
        tvLastYrSale = (TextView) rootView.findViewById(R.id.tvLastYearSalesCount);
        tvGrowth = (TextView) rootView.findViewById(R.id.tvOverallGrowthCount);
        tvDashboardHeading = (TextView) rootView.findViewById(R.id.tvDashboardHeading);
        imvSalesIconInfo = (ImageView) rootView.findViewById(R.id.imvSalesInfoIcon);
        imvSalesIconInfo.setOnClickListener(this);

        tvDashboardHeading.setText("Sales");
        viewCommonData = new ViewCommonData(getContext(), rlSalesView, null, null);
        // Without a connection the card shows the "NDA" state instead of sending the request.
        if(Utility.getInstance().checkConnection(mContext))
            apiGetLastYearSale();
        else
            viewCommonData.show("NDA");
    }

    private void apiGetLastYearSale() {
        String apiurl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String columnApi = Utility.getInstance().getInitialAPIData(getContext()).getLastYearSales();

        String url = apiurl + columnApi;
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("CIN", strCIN);
        postData.put("ClientSecret", "201020");
        // The tag "Last Year Sale" is what volleyResponse checks before parsing.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext,
                "Last Year Sale", url, postData, this, viewCommonData,null, 0);

    }

    @Override
    public void volleyResponse(String volleyResponse, String tag) {
        // The tag is compared ignoring case; a reply with any other tag is ignored.
        if(tag.equalsIgnoreCase("Last Year Sale")){
            try {
                JSONArray jsonArray = new JSONArray(volleyResponse);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean result = jsonObject.optBoolean("result");
                if (result) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        JSONObject object = dataArray.optJSONObject(0);
                        String lastYearSale = object.optString("lstyearsale");
                        String currentSale = object.optString("curyearsale");
                        // Both figures are parsed as doubles. A non-numeric value throws
                        // NumberFormatException, which is caught, and the text views keep their
                        // previous contents.
                        Double lstyearsale = Double.parseDouble(lastYearSale);
                        Double curyearsale = Double.parseDouble(currentSale);


                        // Percentage change from last year. For example, last 200 and current 250
                        // give (250 - 200) / 200 * 100 = 25, shown as "25 %". The "##.##" pattern
                        // keeps at most two decimals, so 12.3456 becomes "12.35".
                        Double growth = (curyearsale - lstyearsale) / lstyearsale * 100;

                        tvLastYrSale.setText(Utility.getInstance().rupeeFormat(lastYearSale));
                        tvSales.setText(Utility.getInstance().rupeeFormat(currentSale));

                        // The percentage is shown only when last year's sale is positive;
                        // otherwise the text is "---".
                        if(lstyearsale > 0){
                            tvGrowth.setText(String.valueOf(new DecimalFormat("##.##").format(growth) + " %"));
                        } else {
                            tvGrowth.setText("---");
                        }

                        // The colour is chosen from the sign of growth on its own, apart from
                        // which text branch ran: zero or more is green, negative is red.
                        if(growth >= 0){
                            tvGrowth.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                        }else{
                            tvGrowth.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
                        }
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void errorResponse(String volleyError, String tag) {
        Log.d("DASH SALES VIEW", "errorResponse: "+volleyError);
    }

    @Override
    public void onClick(View v) {
        // Only the info icon is handled. The tooltip appears below it, hides when tapped or after
        // 2500 ms, and fades in and out over 500 ms.
        if ( v == imvSalesIconInfo){
            ViewTooltip.on (imvSalesIconInfo)
                    .position(ViewTooltip.Position.BOTTOM)
                    .color(getContext().getResources().getColor(R.color.colorBlack))
                    .textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .text("Net Amt is the total sales achieved before tax in current financial year.")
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
}
