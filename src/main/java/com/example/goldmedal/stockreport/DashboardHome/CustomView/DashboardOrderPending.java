/*
 * Shows the division-wise pending-order total on a dashboard card, with a pie chart and a list
 * that share one colour per row. The attribute constructor posts the request when a connection
 * exists. volleyResponse sets the total text, parses the rows through CreateDataAccess, adds pie
 * entries, and then builds the chart and the adapter. pieChart() must run before the adapter is
 * created, because it fills the colors list the adapter receives.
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
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardPending;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardOrderPending extends LinearLayout implements VolleyResponse {

    private RecyclerView rvDashboardPending;
    private RelativeLayout rlDashboardPending;
    private TextView tvDashboardHeading,tvTotalSalesAmount;
    private Context mContext;
    private ArrayList<ReportData> arrPendingOrder;
    private AdapterDashboardPending adapterPendingOrder;
    private ViewCommonData viewCommonData;
    private String strCIN="";
    /**
     * Pie slices. This list is created once with the view and only ever appended to by
     * volleyResponse.
     */
    private List<PieEntry> entries = new ArrayList<>();
    private PieChart pieChart;
    /**
     * One colour per pending-order row, built in pieChart() and handed to the list adapter so each
     * list row can use its slice's colour.
     */
    private ArrayList<Integer> colors;
    /**
     * This constructor does not inflate the layout or start a request, so the chart and list views
     * stay null.
     */
    public DashboardOrderPending(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Inflates the layout and finds the views. It then posts the request, or shows the "NDA" state
     * through viewCommonData when Utility reports no connection.
     */
    public DashboardOrderPending(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_pending_main,this,true);
        rvDashboardPending = (RecyclerView)view.findViewById(R.id.rv_dashboard_Pending);
        rlDashboardPending = (RelativeLayout)view.findViewById(R.id.rlDashboardPending);
        tvTotalSalesAmount = (TextView)view.findViewById(R.id.tvTotalSalesAmount);
        pieChart = (PieChart)view.findViewById(R.id.pendingOrderPiechart);
        tvDashboardHeading = (TextView)view.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Pending Order");
        viewCommonData = new ViewCommonData(getContext(),rlDashboardPending, null,null);
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        if(Utility.getInstance().checkConnection(mContext)){
            apiPendingOrder();
        }else{
            viewCommonData.show("NDA");
        }
    }

    /**
     * Builds the chart from entries. Colours come from the graph_colors array in order and wrap
     * every ten rows; for example, the twelfth row (index 11) uses array entry 1. Slice values are
     * hidden by a value text size of 0, slice labels are empty strings, and the legend and
     * rotation are turned off.
     */
    private void pieChart(){

        PieDataSet dataSet = new PieDataSet(entries, "");

        int[] myColors = mContext.getResources().getIntArray(R.array.graph_colors);
        colors = new ArrayList<>();
        if(arrPendingOrder!=null && arrPendingOrder.size()>0){
            for (int i=0; i<arrPendingOrder.size(); i++ ) {
                int positionWithinBounds = i % 10;
                colors.add(myColors[positionWithinBounds]);
            }
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        pieChart.setData(data);
        pieChart.setDescription(null);
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        pieChart.setNoDataText("");
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(50f);
        data.setValueTextSize(0);
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setEntryLabelColor(getContext().getResources().getColor(R.color.colorDarkText));
        pieChart.setEntryLabelTextSize(14);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
    }
    private void apiPendingOrder(){
        // The endpoint is the base API plus the division-wise pending-order path, both taken from
        // the stored initial API data.
        String apiMainURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPendingOrderDivisionWise();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("CIN",strCIN);
        hashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(mContext,"DASHBOARD PENDING ORDER", apiMainURL, hashMap, this,viewCommonData,null, 0);
    }

    /**
     * Expects an array whose first object has a boolean result and a data array. The total is read
     * from data[0].pendingtotal[0].pendingtotal and shown through rupeeFormat. The rows are parsed
     * from the whole response by CreateDataAccess. The chart and the list are built only when at
     * least one row comes back.
     */
    @Override
    public void volleyResponse(String mResult, String tag) {
        if(tag.equalsIgnoreCase("DASHBOARD PENDING ORDER")){
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(mResult);
                JSONObject jsonObject = jsonArr.optJSONObject(0);
                Boolean result = jsonObject.optBoolean("result");
                JSONArray dataArr = jsonObject.optJSONArray("data");
                if (result) {
                    if (dataArr != null) {
                        JSONArray arrPendingCalculate = dataArr.optJSONObject(0).optJSONArray("pendingtotal");
                        JSONObject objPendingCalculate = arrPendingCalculate.optJSONObject(0);
                        arrPendingOrder = CreateDataAccess.getInstance().getDashboardPendingOrder(mResult);
                        tvTotalSalesAmount.setText(Utility.getInstance().rupeeFormat(objPendingCalculate.optString("pendingtotal")));
                        if(arrPendingOrder.size() > 0){
                            for(int i=0;i<arrPendingOrder.size()-1;i++){
                                // Each amount must parse as a float. A non-numeric amount throws,
                                // the catch below swallows it, and neither the chart nor the list
                                // is built.
                                entries.add(new PieEntry(Float.parseFloat(arrPendingOrder.get(i).getAmount()), ""));
                            }
                            pieChart();
                            adapterPendingOrder = new AdapterDashboardPending(mContext,arrPendingOrder,colors);
                            rvDashboardPending.setAdapter(adapterPendingOrder);
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace();  }
        }
    }

    /**
     * Request failures are only logged.
     */
    @Override
    public void errorResponse(String result, String tag) {
        Log.d("LAST 5 DISPATCHES", "errorResponse: "+result);
    }
}
