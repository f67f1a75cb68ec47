/*
 * Loads sales for one product division and shows them as a pie chart, a per-category list and a
 * total. Tab positions index three parallel arrays, so choosing a tab sets the caption and
 * strDivId and then sends a new request. volleyResponse drops any reply whose tag does not carry
 * the current strDivId, clears the card, and then rebuilds it. From the same response it builds
 * the chart entries and the list rows. pieChart() must run before the list adapter is created,
 * because it builds the colors list that the adapter receives.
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
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardCategoryWiseSales;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardSalesCategoryWise extends LinearLayout implements VolleyResponse {

    PieChart pieChart;
    Context mcontext;
    ArrayList<DashboardData> arrCategoryWiseSales;
    AdapterDashboardCategoryWiseSales adapterDashboardCategoryWiseSales;

    RelativeLayout rlCategoryWiseSales, rlCategoryWiseOverlay;
    RecyclerView rvDashboardCategoryWiseSales;
    List<PieEntry> entries;
    ArrayList<Integer> colors;

    private TextView tvTotalSalesAmount, tvDashboardHeading, tvSalesCategory;
    private ViewCommonData viewCommonData;
    JSONArray divisionJsonArray;

    TabLayout tabLayout;
    /**
     * tabIcons, tabNames and DivisionId are parallel arrays of nine entries each. Tab position i
     * takes its icon, caption and server division id from index i. For example, position 2 shows
     * "Wire & Cables" and requests division "4". Adding or reordering a category means changing
     * all three arrays together.
     */
    int[] tabIcons = {
            R.drawable.icon_wiring_devices,
            R.drawable.icon_lights,
            R.drawable.icon_cables,
            R.drawable.icon_pipes,
            R.drawable.icon_mcb,
            R.drawable.icon_fan,
            R.drawable.icon_professional_lighting,
            R.drawable.icon_domestic_appliances,
            R.drawable.icon_baggage
    };

    String[] tabNames = {
            "Wiring Devices",
            "Lights",
            "Wire & Cables",
            "Pipes & Fitting",
            "Mcb & Dbs",
            "Fan",
            "Professional Lighting",
            "Domestic Appliances",
            "Baggage & Accessories"
    };

    String[] DivisionId = {
            "1",
            "2",
            "4",
            "6",
            "7",
            "11",
            "13",
            "15",
            "16"
    };

    String strCIN = "";
    /**
     * Starts at "1", the id for tab 0, because the first load runs from the constructor before any
     * tab selection event fires.
     */
    private String strDivId = "1";

    /**
     * Only stores the context: no layout is inflated, the view fields stay null and no request is
     * sent when the view is built this way.
     */
    public DashboardSalesCategoryWise(Context context) {
        super(context);
        this.mcontext = context;
    }

    public DashboardSalesCategoryWise(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mcontext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dashboard_categorywise_allocation_main, this, true);
        strCIN = Utility.getInstance().getLoginData(mcontext).getUserlogid();

        pieChart = (PieChart) rootView.findViewById(R.id.sales_barchart);
        rlCategoryWiseSales = (RelativeLayout) rootView.findViewById(R.id.rlCategoryWiseSales);
        rlCategoryWiseOverlay = (RelativeLayout) rootView.findViewById(R.id.rlCategoryWiseOverlay);
        rvDashboardCategoryWiseSales = (RecyclerView) rootView.findViewById(R.id.DashboardCategoryWiseSales);
        tvTotalSalesAmount = (TextView) rootView.findViewById(R.id.tvTotalSalesAmount);
        tvDashboardHeading = (TextView) rootView.findViewById(R.id.tvDashboardHeading);
        tvSalesCategory = (TextView) rootView.findViewById(R.id.tvSalesCategory);

        tvDashboardHeading.setText("Category Wise Sales");

        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[3]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[4]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[5]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[6]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[7]));
        tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[8]));
        tvSalesCategory.setText(tabNames[0]);

        // Every selection of a different tab sends a fresh request for that division; reselecting
        // the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tvSalesCategory.setText(tabNames[tab.getPosition()]);
                strDivId = DivisionId[tab.getPosition()];
                apiDivisionSales();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // ViewCommonData wraps the card and its overlay. Without a connection the card shows the
        // "NDA" state and no request is sent.
        viewCommonData = new ViewCommonData(getContext(), rlCategoryWiseSales, rlCategoryWiseOverlay, null);
        if (Utility.getInstance().checkConnection(mcontext)) {
            apiDivisionSales();
        }else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * The request carries the current strDivId, also in its tag, so a response that belongs to an
     * earlier tab can be recognised and dropped.
     */
    private void apiDivisionSales() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()
                        + Utility.getInstance().getInitialAPIData(getContext()).getDivisionWiseYSA();
        HashMap<String, String> postData = new HashMap<>();
        postData.put("CIN", strCIN);
        postData.put("ClientSecret", "test");
        postData.put("divisionid", strDivId);
        // The division id is part of the tag. If the user moves from division "4" to "11" before
        // the reply arrives, the earlier reply comes back tagged "DIVISION YSA SALES 4", and
        // volleyResponse drops it.
        VConnectivity.getInstance().postVolleyDataStringObject(mcontext, "DIVISION YSA SALES " + strDivId, url,
                postData, this, viewCommonData, rlCategoryWiseOverlay, 0);
    }

    /**
     * Runs after volleyResponse has filled entries, and it rebuilds colors, which the list adapter
     * then receives. Colors cycle through the first ten graph_colors entries by index, so the
     * eleventh slice (i = 10) reuses colorArray[0]. When entries is empty nothing is rebuilt,
     * colors included.
     */
    private void pieChart() {
        if(entries.size() > 0){
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            int[] colorArray = mcontext.getResources().getIntArray(R.array.graph_colors);
            colors = new ArrayList<Integer>();

            Random random = new Random();
            if(divisionJsonArray != null && divisionJsonArray.length() > 0){
                for(int i = 0; i < divisionJsonArray.length(); i++){
                    colors.add(colorArray[i%10]);
                }
            }
            pieDataSet.setColors(colors);

            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
            pieChart.setDescription(null);
            pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
            pieChart.setNoDataText("NO DATA AVAILABLE");
            pieChart.invalidate();

            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(50f);
            // A value text size of 0 and empty entry labels leave the slices without text, and the
            // legend is off. Amounts are read from the list, whose rows get the same colors as the
            // slices.
            pieData.setValueTextSize(0f);
            pieChart.setUsePercentValues(false);
            pieChart.setExtraOffsets(5,5,5,5);
            pieChart.setEntryLabelColor(getResources().getColor(R.color.colorDarkText));
            pieChart.setEntryLabelTextSize(14);
            pieChart.getLegend().setEnabled(false);
            pieChart.setRotationEnabled(false);
        }
    }

    @Override
    public void volleyResponse(String volleyResponse, String tag) {
        // Stale replies for a previously selected division are ignored, so they cannot overwrite
        // the tab now shown.
        if (!("DIVISION YSA SALES " + strDivId).equals(tag)) {
            return;
        }
        try {
            JSONArray mainArray = new JSONArray(volleyResponse);

            // Two readings of one response: arrCategoryWiseSales feeds the list through
            // CreateDataAccess, while entries is built below from divisionWiseSale for the chart.
            entries = new ArrayList<>();
            arrCategoryWiseSales = new ArrayList<>();
            arrCategoryWiseSales = CreateDataAccess.getInstance().getDashboardCategoryWiseData(volleyResponse);

            JSONObject jsonObject = mainArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray dataArray = jsonObject.optJSONArray("data");

            // Clearing first means that a reply with result false or no data leaves an empty card
            // instead of the previous division's chart, list and total.
            clearCategoryWiseSales();
            if(result && dataArray != null) {
                JSONObject object = dataArray.optJSONObject(0);
                divisionJsonArray = object.optJSONArray("divisionWiseSale");
                JSONArray divisionWiseSaleTotal = object.optJSONArray("divisionWiseSaleTotal");
                // The total comes from the first element of divisionWiseSaleTotal and is shown
                // through rupeeFormat.
                JSONObject totalSaleObj = divisionWiseSaleTotal.optJSONObject(0);
                String totalSale = totalSaleObj.optString("totalSale");
                tvTotalSalesAmount.setText(Utility.getInstance().rupeeFormat(totalSale));

                if(divisionJsonArray != null && divisionJsonArray.length() > 0){
                    for(int i = 0; i <divisionJsonArray.length(); i++){
                        JSONObject categoryObj = divisionJsonArray.optJSONObject(i);
                        String category = categoryObj.optString("categorynm");
                        String sale = categoryObj.optString("sale");
                        // Each slice's value is its sale string parsed as a float. A non-numeric
                        // sale throws NumberFormatException, and the catch below turns that into a
                        // cleared card. categorynm is read, but slices carry empty labels.
                        entries.add(new PieEntry(Float.parseFloat(sale),""));
                    }
                }

                // The chart and list are shown only when the parsed list has rows. pieChart runs
                // first so that colors is ready for the adapter.
                if(arrCategoryWiseSales.size() > 0){
                    pieChart();

                    adapterDashboardCategoryWiseSales = new AdapterDashboardCategoryWiseSales(getContext(), arrCategoryWiseSales, colors);
                    rvDashboardCategoryWiseSales.setAdapter(adapterDashboardCategoryWiseSales);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // A parse failure part way through clears anything already set, such as the total
            // text.
            e.printStackTrace();
            clearCategoryWiseSales();
        }
    }

    private void clearCategoryWiseSales() {
        pieChart.clear();
        rvDashboardCategoryWiseSales.setAdapter(null);
        tvTotalSalesAmount.setText("");
    }

    @Override
    public void errorResponse(String volleyError, String tag) {
        // Failures are only logged; the card keeps whatever it last showed.
        Log.d("SALES CAT-WISE ERROR:- ", "url :- "+volleyError);
    }
}
