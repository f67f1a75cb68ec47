/*
 * Shows a star-rewards report for the logged-in user. It posts the user's login id and a financial
 * year to a sales-summary endpoint, then reads previous-year and current-year sales and trade
 * figures for four divisions from the reply. From those it fills a sales table, a rewards table
 * and a grouped bar chart. View setup sends the first request, and the year picker and the retry
 * callback send later ones. Every reply lands in volleyResponse, which resets the sixteen division
 * fields, refills them, and only then calls salesSummary, gainSummary and divisionWisePerformance,
 * which all read those fields.
 */
package com.example.goldmedal.stockreport.Report;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.MyValueFormatter;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.CustomPicker.YearMonthPickerDialog;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener, network response receiver and retry target, so all three kinds
 * of callback run on this one instance and share its fields.
 */
public class StarRewardsFragment extends Fragment implements View.OnClickListener, VolleyResponse, RetryAPICallBack {
    /**
     * A new dialog is built on every tap of the year row, replacing the previous reference.
     */
    YearMonthPickerDialog yearMonthPickerDialog;
    private RelativeLayout rlStarRewardsMain, rlStarRewardsOverlay,rlSalesHeader,rlRewardHeader,rlDivisionHeader,rlViewInfo;
    private ViewCommonData viewCommonData;
    private TextView tvSalesHeader,tvRewardHeader,tvDivisionHeader;

    /**
     * Filled from the stored login data in showView and sent as the CIN parameter on every
     * request.
     */
    private String strCIN = "";
    TextView tvPYSHeader, tvCYSHeader, tvWiringPreSale, tvWiringCurrSales, tvWiringTarget, tvWiringChange,
            tvWirePreSale, tvWireCurrSales, tvWireTarget, tvWireChange,
            tvLEDPreSale, tvLEDCurrSales, tvLEDTarget, tvLEDChange,
            tvPipesPreSale, tvPipesCurrSales, tvPipesTarget, tvPipesChange, tvWDBonus, tvWDAddBonus, tvWireBonus, tvWireAddBonus,
            tvLEDBonus, tvLEDAddBonus, tvPipesBonus, tvPipesAddBonus, tvTotalAddBonus, tvTotalGain, tvTotalBonus, tvStarRewardFinancialYear;

    BarChart chart;
    /**
     * Shared by the request parameters and the PYS/CYS column headers. The picker callback updates
     * both together.
     */
    private String finYear = "";
    /**
     * Set from the last reply that carried data. Until then the info button downloads from this
     * initial value.
     */
    private String PDFurl = "";

    RelativeLayout rlStarRewardFinacialYear;

    /**
     * Each successful reply sets all of them; a division that the reply leaves out counts as no
     * sales.
     */
    Integer WiringDevicesPreSale, WiringDevicesCurrSale, WiringDevicesPreTrade, WiringDevicesCurrTrade;
    Integer WirePreSale, WireCurrSale, WirePreTrade, WireCurrTrade;
    Integer LEDPreSale, LEDCurrSale, LEDPreTrade, LEDCurrTrade;
    Integer PipesPreSale, PipesCurrSale, PipesPreTrade, PipesCurrTrade;

    /**
     * Eligibility floors compared against previous-year sales only. Wires and LED share the same
     * floor, Pipes has the lowest and Wiring Devices the highest.
     */
    int minimumWiringDevicesEligibility = 3600000;
    int minimumWiresEligibility = 2600000;
    int minimumLEDEligibility = 2600000;
    int minimumPipesEligibility = 1200000;

    public static StarRewardsFragment newInstance() {
        return new StarRewardsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showView must run on the freshly inflated view before it is returned, because every
        // widget field is bound there and the first request starts there.
        View view = inflater.inflate(R.layout.star_rewards, container, false);
        showView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showView(View view) {
        // Throws if no login data is stored, so this screen assumes a signed-in user.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        rlStarRewardsMain = view.findViewById(R.id.rlStarRewardsMain);
        rlStarRewardsOverlay = view.findViewById(R.id.rlStarRewardsOverlay);

        rlSalesHeader = view.findViewById(R.id.rlSalesHeader);
        rlRewardHeader = view.findViewById(R.id.rlRewardHeader);
        rlDivisionHeader = view.findViewById(R.id.rlDivisionHeader);
        // All three header layouts contain a view with the same heading id, so each lookup is
        // scoped to its own header layout rather than to the whole view.
        tvSalesHeader = rlSalesHeader.findViewById(R.id.tvDashboardHeading);
        tvRewardHeader = rlRewardHeader.findViewById(R.id.tvDashboardHeading);
        tvDivisionHeader = rlDivisionHeader.findViewById(R.id.tvDashboardHeading);
        tvSalesHeader.setText("Sales Summary");
        tvRewardHeader.setText("Rewards");
        tvDivisionHeader.setText("Division Wise Performance");
        chart = view.findViewById(R.id.barChartBrandRoyalty);

        tvPYSHeader = view.findViewById(R.id.tvPYSHeader);
        tvCYSHeader = view.findViewById(R.id.tvCYSHeader);

        tvWiringPreSale = view.findViewById(R.id.tvWiringPYS);
        tvWiringCurrSales = view.findViewById(R.id.tvWiringCYS);
        tvWiringTarget = view.findViewById(R.id.tvWiringTarget);
        tvWiringChange = view.findViewById(R.id.tvWiringDiff);

        tvWirePreSale = view.findViewById(R.id.tvWirePYS);
        tvWireCurrSales = view.findViewById(R.id.tvWireCYS);
        tvWireTarget = view.findViewById(R.id.tvWireTarget);
        tvWireChange = view.findViewById(R.id.tvWireDiff);

        tvLEDPreSale = view.findViewById(R.id.tvLEDPYS);
        tvLEDCurrSales = view.findViewById(R.id.tvLEDCYS);
        tvLEDTarget = view.findViewById(R.id.tvLEDTarget);
        tvLEDChange = view.findViewById(R.id.tvLEDDiff);

        tvPipesPreSale = view.findViewById(R.id.tvPipesPYS);
        tvPipesCurrSales = view.findViewById(R.id.tvPipesCYS);
        tvPipesTarget = view.findViewById(R.id.tvPipesTarget);
        tvPipesChange = view.findViewById(R.id.tvPipesDiff);

        tvTotalBonus = view.findViewById(R.id.tvTotalBonus);
        tvTotalAddBonus = view.findViewById(R.id.tvTotalAddBonus);

        tvWDBonus = view.findViewById(R.id.tvRewardsBonusWD);
        tvWDAddBonus = view.findViewById(R.id.tvRewardsAddBonusWD);

        tvWireBonus = view.findViewById(R.id.tvRewardsBonusWire);
        tvWireAddBonus = view.findViewById(R.id.tvRewardsAddBonusWire);

        tvLEDBonus = view.findViewById(R.id.tvRewardsBonusLED);
        tvLEDAddBonus = view.findViewById(R.id.tvRewardsAddBonusLED);

        tvPipesBonus = view.findViewById(R.id.tvRewardsBonusPipes);
        tvPipesAddBonus = view.findViewById(R.id.tvRewardsAddBonusPipes);

        tvTotalGain = view.findViewById(R.id.tvTotalGain);
        tvStarRewardFinancialYear = view.findViewById(R.id.tvStarRewardFinancialYear);

        rlStarRewardFinacialYear = view.findViewById(R.id.rlStarRewardFinacialYear);
        // Both clickable rows route to onClick, which tells them apart by reference.
        rlStarRewardFinacialYear.setOnClickListener(this);

        rlViewInfo = view.findViewById(R.id.rlViewInfo);
        rlViewInfo.setOnClickListener(this);
        // Starts from a fixed default year string in "start-end" form, which the picker can
        // replace later.
        finYear = "2023-2024";
        tvStarRewardFinancialYear.setText(finYear);
        // The PYS label is built by splitting on the hyphen and subtracting one from each half, so
        // every year string must be two integers joined by a hyphen or parseInt throws here.
        String[] years = finYear.split("-");
        int year1 = Integer.parseInt(years[0]) - 1;
        int year2 = Integer.parseInt(years[1]) - 1;
        String label = "PYS (" + year1 + "-" + year2 + ")";
        tvPYSHeader.setText(label);
        tvCYSHeader.setText("CYS (" + finYear + ")");

        // Built before any request, because the request call receives it and the offline branch
        // below uses it to show the "NET" state.
        viewCommonData = new ViewCommonData(getContext(), rlStarRewardsMain, rlStarRewardsOverlay, this);
        // Records a local analytics event for opening this screen.
        Utility.addLocalAnalyticsData(getContext(), "40", "STAR_REWARDS");
        // The fetch is attempted only when a connection is reported. Otherwise the overlay is
        // shown and retryPageLoad can try again later.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetBrandLoyalty();
        } else {
            viewCommonData.show("NET");
        }
    }


    private void apiGetBrandLoyalty() {
        // The endpoint is the base API address joined directly to the sales-summary path, both
        // read from the stored initial API data.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(getContext()).getSalesSummary();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        params.put("FinYear", finYear);
        params.put("exid","0");
        // The tag passed here must match the one volleyResponse checks (case-insensitively), or
        // the reply is silently ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "SALES SUMMARY", url, params, this, viewCommonData, null, 0);
    }

    /**
     * For each division it shows previous and current sales. Once previous sales reach the
     * division's floor, the target becomes previous sales plus one and the change is current minus
     * target, coloured green when zero or above and red otherwise. Below the floor, target and
     * change show dashes.
     */
    private void salesSummary() {
        tvWiringPreSale.setText(Utility.getInstance().rupeeFormat(String.valueOf(WiringDevicesPreSale)));
        tvWiringCurrSales.setText(Utility.getInstance().rupeeFormat(String.valueOf(WiringDevicesCurrSale)));
        if (WiringDevicesPreSale >= minimumWiringDevicesEligibility) {
            // For example, previous 4,000,000 passes the 3,600,000 floor, so the target is
            // 4,000,001. With current 4,100,000, the change is 99,999 and is shown green.
            int diffWD = WiringDevicesCurrSale - (WiringDevicesPreSale + 1);
            tvWiringTarget.setText(Utility.getInstance().rupeeFormat(String.valueOf(WiringDevicesPreSale + 1)));
            tvWiringChange.setText(Utility.getInstance().rupeeFormat(String.valueOf(diffWD)));
            if (diffWD >= 0) {
                tvWiringChange.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
            } else {
                tvWiringChange.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            }
        } else {
            tvWiringTarget.setText(" - ");
            tvWiringChange.setText(" - ");
        }

        tvWirePreSale.setText(Utility.getInstance().rupeeFormat(String.valueOf(WirePreSale)));
        tvWireCurrSales.setText(Utility.getInstance().rupeeFormat(String.valueOf(WireCurrSale)));
        // Same rule as Wiring Devices, checked against the wires floor of 2,600,000.
        if (WirePreSale >= minimumWiresEligibility) {
            int diffWired = WireCurrSale - (WirePreSale + 1);
            tvWireTarget.setText(Utility.getInstance().rupeeFormat(String.valueOf(WirePreSale + 1)));
            tvWireChange.setText(Utility.getInstance().rupeeFormat(String.valueOf(diffWired)));
            if (diffWired >= 0) {
                tvWireChange.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
            } else {
                tvWireChange.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            }
        } else {
            tvWireTarget.setText(" - ");
            tvWireChange.setText(" - ");
        }

        tvLEDPreSale.setText(Utility.getInstance().rupeeFormat(String.valueOf(LEDPreSale)));
        tvLEDCurrSales.setText(Utility.getInstance().rupeeFormat(String.valueOf(LEDCurrSale)));
        if (LEDPreSale >= minimumLEDEligibility) {
            int diffLED = LEDCurrSale - (LEDPreSale + 1);
            tvLEDTarget.setText(Utility.getInstance().rupeeFormat(String.valueOf(LEDPreSale + 1)));
            tvLEDChange.setText(Utility.getInstance().rupeeFormat(String.valueOf(diffLED)));
            if (diffLED >= 0) {
                tvLEDChange.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
            } else {
                tvLEDChange.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            }
        } else {
            tvLEDTarget.setText(" - ");
            tvLEDChange.setText(" - ");
        }

        tvPipesPreSale.setText(Utility.getInstance().rupeeFormat(String.valueOf(PipesPreSale)));
        tvPipesCurrSales.setText(Utility.getInstance().rupeeFormat(String.valueOf(PipesCurrSale)));
        // Pipes use the lowest floor, 1,200,000, so they become eligible at a smaller
        // previous-year figure than the others.
        if (PipesPreSale >= minimumPipesEligibility) {
            int diffPipes = PipesCurrSale - (PipesPreSale + 1);
            tvPipesTarget.setText(Utility.getInstance().rupeeFormat(String.valueOf(PipesPreSale + 1)));
            tvPipesChange.setText(Utility.getInstance().rupeeFormat(String.valueOf(diffPipes)));
            if (diffPipes >= 0) {
                tvPipesChange.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
            } else {
                tvPipesChange.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            }
        } else {
            tvPipesTarget.setText(" - ");
            tvPipesChange.setText(" - ");
        }

    }

    /**
     * Computes a base bonus and an additional bonus per division, then the totals. Eligibility is
     * decided from the sales figures, but the amounts come from the trade figures. A division that
     * is ineligible, or that misses its step, keeps zero in both locals and shows dashes.
     */
    private void gainSummary() {

        int bonusWD = 0, bonusWires = 0, bonusLED = 0, bonusPipes = 0, totalBonus;
        int addbonusWD = 0, addbonusWires = 0, addbonusLED = 0, addbonusPipes = 0, totalAddBonus;

        if (WiringDevicesPreSale >= minimumWiringDevicesEligibility) {
            int diffWD = WiringDevicesCurrSale - (WiringDevicesPreSale + 1);
            // Integer division truncates toward zero, so this holds only when the sales gain over
            // the target is at least 50. A gain of 49 gives 0, and any negative gain gives zero or
            // less. In that case the bonus is 0 and the additional bonus is 0.
            if (diffWD / 50 > 0) {
                // For example, a previous trade figure of 3,000,000 gives a base bonus of 30,000.
                bonusWD = WiringDevicesPreTrade / 100;
                tvWDBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(bonusWD)));
                // Trade above previous trade plus one, in steps of 50. For example, current trade
                // 3,100,001 against previous 3,000,000 gives 100,000 / 50 = 2,000. Nothing here
                // stops the result from going negative when current trade is lower.
                addbonusWD = (WiringDevicesCurrTrade - (WiringDevicesPreTrade + 1)) / 50;
                tvWDAddBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(addbonusWD)));
            } else {
                tvWDBonus.setText(" - ");
                tvWDAddBonus.setText(" - ");
            }
        } else {
            tvWDBonus.setText(" - ");
            tvWDAddBonus.setText(" - ");
        }

        if (WirePreSale >= minimumWiresEligibility) {
            int diffWires = WireCurrSale - (WirePreSale + 1);
            // Wires, LED and Pipes need a sales gain of at least 100 over the target. Their base
            // bonus divides previous trade by 200 and their additional bonus uses steps of 100.
            if (diffWires / 100 > 0) {
                // For example, a previous trade figure of 2,800,000 gives 14,000.
                bonusWires = WirePreTrade / 200;
                tvWireBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(bonusWires)));
                addbonusWires = (WireCurrTrade - (WirePreTrade + 1)) / 100;
                tvWireAddBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(addbonusWires)));
            } else {
                tvWireBonus.setText(" - ");
                tvWireAddBonus.setText(" - ");
            }
        } else {
            tvWireBonus.setText(" - ");
            tvWireAddBonus.setText(" - ");
        }

        if (LEDPreSale >= minimumLEDEligibility) {
            int diffLED = LEDCurrSale - (LEDPreSale + 1);
            if (diffLED / 100 > 0) {
                bonusLED = LEDPreTrade / 200;
                tvLEDBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(bonusLED)));
                addbonusLED = (LEDCurrTrade - (LEDPreTrade + 1)) / 100;
                tvLEDAddBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(addbonusLED)));
            } else {
                tvLEDBonus.setText(" - ");
                tvLEDAddBonus.setText(" - ");
            }
        } else {
            tvLEDBonus.setText(" - ");
            tvLEDAddBonus.setText(" - ");
        }

        if (PipesPreSale >= minimumPipesEligibility) {
            int diffPipes = PipesCurrSale - (PipesPreSale + 1);
            if (diffPipes / 100 > 0) {
                bonusPipes = PipesPreTrade / 200;
                tvPipesBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(bonusPipes)));
                addbonusPipes = (PipesCurrTrade - (PipesPreTrade + 1)) / 100;
                tvPipesAddBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(addbonusPipes)));
            } else {
                tvPipesBonus.setText(" - ");
                tvPipesAddBonus.setText(" - ");
            }
        } else {
            tvPipesBonus.setText(" - ");
            tvPipesAddBonus.setText(" - ");
        }

        // Each local is still zero for any division that did not qualify, so these sums cover only
        // the divisions that did.
        totalAddBonus = addbonusWD + addbonusWires + addbonusLED + addbonusPipes;
        tvTotalAddBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalAddBonus)));
        totalBonus = bonusWD + bonusWires + bonusLED + bonusPipes;
        tvTotalBonus.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalBonus)));

        // Equal to the base total plus the additional total. Unlike the two totals above, a sum of
        // zero or below is shown as " 0 " rather than formatted.
        int totalGain = totalBonus + addbonusWD + addbonusWires + addbonusLED + addbonusPipes;
        if (totalGain > 0) {
            tvTotalGain.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalGain)));
        } else {
            tvTotalGain.setText(" 0 ");
        }

    }

    private void divisionWisePerformance() {
        // Passing null removes the chart's description label, and the grid background is turned
        // off.
        chart.setDescription(null);
        chart.setDrawGridBackground(false);

        // The label order must match the x order of the entries below, because the formatter maps
        // group positions to this list.
        ArrayList<String> xlables = new ArrayList<>();
        xlables.add("Wiring Devices");
        xlables.add("Wires");
        xlables.add("LED");
        xlables.add("PIPES");

        // Create entries for the data (sales in lakhs)
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();

        // START - WiringDevices
        entries1.add(new BarEntry(1, WiringDevicesPreSale / 100000)); // PYS WiringDevices
        // Integer division runs before the value becomes a float, so for example 4,150,000 plots
        // as 41 and the remainder is dropped.
        entries2.add(new BarEntry(1, WiringDevicesCurrSale / 100000)); // CYS WiringDevices
        // END

        // START - Wires
        entries1.add(new BarEntry(2, WirePreSale / 100000)); // PYS Wires
        entries2.add(new BarEntry(2, WireCurrSale / 100000)); // CYS Wires
        // END

        // START - LED
        entries1.add(new BarEntry(3, LEDPreSale / 100000)); // PYS LED
        entries2.add(new BarEntry(3, LEDCurrSale / 100000)); // CYS LED
        // END

        // START - Pipes
        entries1.add(new BarEntry(4, PipesPreSale / 100000)); // PYS Pipes
        entries2.add(new BarEntry(4, PipesCurrSale / 100000)); // CYS Pipes
        // END

        // Create the datasets
        BarDataSet dataSet1 = new BarDataSet(entries1, "Previous Year Sales");
        // Red marks previous-year bars and blue marks current-year bars. The legend below shows
        // the dataset names next to these colours.
        dataSet1.setColor(Color.RED);
        dataSet1.setValueFormatter(new MyValueFormatter());

        BarDataSet dataSet2 = new BarDataSet(entries2, "Current Year Sales");
        dataSet2.setColor(Color.BLUE);
        dataSet2.setValueFormatter(new MyValueFormatter());

        // Combine the datasets into a BarData object
        BarData data = new BarData(dataSet1, dataSet2);
        // Value labels on every bar in both datasets are drawn at this size.
        data.setValueTextSize(12f);
        chart.setData(data);

        //manage bar distance
        chart.getBarData().setBarWidth(0.3f);
        // The axis range from 0 to 4 holds exactly four groups. Each group is (0.3 bar width + 0
        // bar space) × 2 datasets + 0.4 group space = 1.0 wide.
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setAxisMaximum(4);
        // groupBars repositions the entries side by side starting at x = 0, so the x values 1 to 4
        // given above serve only to order the entries. The bar width must already be set for the
        // group width to come out at 1.0.
        chart.groupBars(0, 0.4f, 0f);
        // Disable highlighting for the bars
        data.setHighlightEnabled(false);

        // Refresh the chart
        chart.invalidate();

        // Customize the appearance of the chart
        Legend legend = chart.getLegend();
        // The legend sits below the chart, on the left, and its entries run in a row.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(5f);
        legend.setTextSize(10f);

        // Set the x-axis labels
        XAxis xAxis = chart.getXAxis();
        // A granularity of 1 with centred labels puts one label under the middle of each one-unit
        // group.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(10f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xlables)); // Set the x-axis labels

        // Customize the Y-axis appearance
        chart.getAxisRight().setEnabled(false); // Disable right Y-axis

        // The left axis is the only value axis left. Its grid lines stay on while the x-axis grid
        // is off.
        YAxis yaxis = chart.getAxisLeft();
        yaxis.setDrawGridLines(true);

    }

    @Override
    public void onClick(View view) {
        // The views are compared by reference against the two fields bound in showView.
        if (view == rlViewInfo) {
            // Uses whatever address the last data-bearing reply supplied.
            Utility.getInstance().downloadFile(getContext(),PDFurl,"Star Reward");
        } else if (view == rlStarRewardFinacialYear) {
            setPicker();
        }
    }

    private void setPicker() {
        // The callback rebuilds the headers from the chosen year string and refetches, so the year
        // text, headers and data stay in step.
        yearMonthPickerDialog = new YearMonthPickerDialog(getContext(), 3, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(String year, String month, String earLabel, int yrvalue1, int yrvalue2) {
                tvStarRewardFinancialYear.setText(year);
                finYear = year;
                // Same derivation as in showView: the chosen string must be two hyphen-joined
                // integers, or parseInt throws inside the callback.
                String[] years = finYear.split("-");
                int year1 = Integer.parseInt(years[0]) - 1;
                int year2 = Integer.parseInt(years[1]) - 1;
                String label = "PYS (" + year1 + "-" + year2 + ")";
                tvPYSHeader.setText(label);
                tvCYSHeader.setText("CYS (" + finYear + ")");
                // When offline, the new year is already shown but the old figures remain until a
                // retry succeeds.
                if (Utility.getInstance().checkConnection(getContext())) {
                    apiGetBrandLoyalty();
                } else {
                    viewCommonData.show("NET");
                }
            }
        });
        yearMonthPickerDialog.show();
    }

    @Override
    public void volleyResponse(String jsonString, String tag) {
        try {
            // The reply is expected to be a JSON array whose first object carries result, message
            // and data.
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject obj;
            Boolean result;
            String message = "";

            // optJSONObject returns null when the first element is missing or not an object. The
            // next line then throws, and the catch below leaves the screen unchanged.
            obj = jsonArray.optJSONObject(0);

            result = obj.optBoolean("result");
            message = obj.optString("message");
            JSONArray arrayData = obj.optJSONArray("data");

            // Replies with any other tag pass through without effect.
            if (tag.equalsIgnoreCase("SALES SUMMARY")) {
                if (result) {
                    if (arrayData != null) {

                        // Only the first element of data is read. It holds both the division rows
                        // and the reward document address.
                        JSONObject objData = arrayData.optJSONObject(0);
                        JSONArray arraySummaryDetails = objData.optJSONArray("summaryDetails");
                        JSONArray arrayURL = objData.optJSONArray("starRewardurl");
                        JSONObject objURL = arrayURL.optJSONObject(0);
                        // Kept in the field so a later tap on the info row can download it.
                        PDFurl = objURL.optString("url");

                        JSONObject objPrevStarQuaterSlab = arraySummaryDetails.optJSONObject(0);
                        JSONObject objPrevStarQuaterAvail = arraySummaryDetails.optJSONObject(1);

                        // Each division is matched by name, case-insensitively. The server's
                        // "LIGHTS" row fills the LED fields, and a later row with the same
                        // division overwrites an earlier one. A division missing from the response
                        // keeps the zeros set here, not an earlier year's values.
                        WiringDevicesPreSale = WiringDevicesCurrSale = WiringDevicesPreTrade = WiringDevicesCurrTrade = 0;
                        WirePreSale = WireCurrSale = WirePreTrade = WireCurrTrade = 0;
                        LEDPreSale = LEDCurrSale = LEDPreTrade = LEDCurrTrade = 0;
                        PipesPreSale = PipesCurrSale = PipesPreTrade = PipesCurrTrade = 0;
                        // Each row is tested against all four names. A row whose division matches
                        // none of them is skipped, and a later duplicate replaces an earlier one.
                        for (int i = 0; i < arraySummaryDetails.length(); i++) {
                            if (arraySummaryDetails.optJSONObject(i).optString("division").equalsIgnoreCase("WIRING DEVICES"))
                            {
                                // A figure that is missing, has decimals or is not numeric makes
                                // parseInt throw. The catch then skips all three render calls,
                                // leaving some fields updated and others still zero.
                                WiringDevicesPreSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsales"));
                                WiringDevicesCurrSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsales"));
                                WiringDevicesPreTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsalestrade"));
                                WiringDevicesCurrTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsalestrade"));
                            }
                            if (arraySummaryDetails.optJSONObject(i).optString("division").equalsIgnoreCase("WIRES")) {
                                WirePreSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsales"));
                                WireCurrSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsales"));
                                WirePreTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsalestrade"));
                                WireCurrTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsalestrade"));
                            }
                            if (arraySummaryDetails.optJSONObject(i).optString("division").equalsIgnoreCase("LIGHTS")) {
                                LEDPreSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsales"));
                                LEDCurrSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsales"));
                                LEDPreTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsalestrade"));
                                LEDCurrTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsalestrade"));
                            }
                            if (arraySummaryDetails.optJSONObject(i).optString("division").equalsIgnoreCase("PIPES")) {
                                PipesPreSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsales"));
                                PipesCurrSale = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsales"));
                                PipesPreTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("lstyrsalestrade"));
                                PipesCurrTrade = Integer.parseInt(arraySummaryDetails.optJSONObject(i).optString("curryrsalestrade"));
                            }
                        }


                        // These three unbox all sixteen Integer fields, which hold this reply's
                        // figures or zero by now.
                        salesSummary();
                        // This must follow salesSummary's use of the same fields, and
                        // divisionWisePerformance then redraws the chart from them.
                        gainSummary();
                        divisionWisePerformance();

                    } else {
                        // A reply without data clears every division's row, the rewards and
                        // the chart, so no earlier year's figures stay.
                        tvWireTarget.setText(" - ");
                        tvWireChange.setText(" - ");
                        tvWiringTarget.setText(" - ");
                        tvWiringChange.setText(" - ");
                        tvWirePreSale.setText(" - ");
                        tvWireCurrSales.setText(" - ");
                        tvWiringPreSale.setText(" - ");
                        tvWiringCurrSales.setText(" - ");
                        tvLEDTarget.setText(" - ");
                        tvLEDChange.setText(" - ");
                        tvLEDPreSale.setText(" - ");
                        tvLEDCurrSales.setText(" - ");
                        tvPipesTarget.setText(" - ");
                        tvPipesChange.setText(" - ");
                        tvPipesPreSale.setText(" - ");
                        tvPipesCurrSales.setText(" - ");
                        tvWDBonus.setText(" - ");
                        tvWDAddBonus.setText(" - ");
                        tvWireBonus.setText(" - ");
                        tvWireAddBonus.setText(" - ");
                        tvLEDBonus.setText(" - ");
                        tvLEDAddBonus.setText(" - ");
                        tvPipesBonus.setText(" - ");
                        tvPipesAddBonus.setText(" - ");
                        tvTotalBonus.setText(" - ");
                        tvTotalAddBonus.setText(" - ");
                        tvTotalGain.setText(" - ");
                        // Removes the chart's data so that an empty chart replaces the previous
                        // bars.
                        chart.clear();
                    }
                } else {
                    // A false result leaves every table and the chart showing their previous
                    // contents and only displays the server's message.
                    Utility.getInstance().ShowAlertDialog(getContext(), message);
                }

            }
        } catch (Exception e) {
            // Any parsing or view failure is only printed, so the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String result, String tag) {
        // Errors are only logged. No message or overlay is shown from here, and the views keep
        // their previous contents.
        Log.d("STAR REWARDS", "errorResponse: " + result);

    }

    @Override
    public void retryPageLoad() {
        // Invoked through the callback handed to ViewCommonData. When still offline it does
        // nothing, and the current overlay stays in place.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetBrandLoyalty();
        }
    }
}
