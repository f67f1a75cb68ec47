/*
 * Shows a two-scheme sales summary screen. When its view is built it posts one request per scheme,
 * and volleyResponse parses each reply into cached display strings, pie slices and PDF links held
 * in fields. The selected scheme is not kept in a variable: whichever of the two dividers is
 * painted colorRed marks the active tab, and onClick swaps those colors before refilling the
 * shared table through changeTableValues and replacing the container's child view.
 * changeTableValues always redraws the pie for the same index. The first handled reply that
 * carries banner URLs builds a paged banner with dot indicators and a Timer-driven auto-advance,
 * which onDestroy and onDetach cancel.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterSalesSlidingPager;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WorldCupActivity extends Fragment implements VolleyResponse, View.OnClickListener {
    RelativeLayout rlChakDeIndiaHeader, rlPointsSummaryHeader;
    TextView tvChakDeIndiaHeading, tvPointsHeading, tvWorldCupTotalSale, tvWorldCupAmountEarned
            , tvWorldCupChancesToWin, tvWorldCupMatchesWon, tvWorldCupMatchesLost, tvWorldCupMatchesRemaining,
            tvWorldCupMatchesWonHeader, tvWorldCupMatchesLostHeader, tvWorldCupMatchesRemainingHeader;
    /**
     * Hidden in ShowView and shown only once a reply supplies at least one banner URL.
     */
    ViewPager vwPagerBranding;
    TabLayout tabLayout;
    /**
     * Banner image URLs. Both reply branches treat an empty list as meaning the banner has not
     * been built yet, so the banner is built at most once per non-empty batch.
     */
    private ArrayList<String> arrBrandingImage = null;
    /**
     * Login id of the current user, posted as the CIN parameter of both requests, so it must be
     * read before either request is sent.
     */
    private String strCIN = "";
    /**
     * One indicator per banner page, in adapter order; dotscount is the array length and bounds
     * the reset loop in onPageSelected.
     */
    private ImageView[] dots;
    private int dotscount;
    /**
     * Drives setupAutoPager's ticks; null until a banner is built, which is why the lifecycle
     * callbacks check it before cancelling.
     */
    Timer timer;
    LinearLayout llWorldcupSliderDots, llSummaryWisePdf, llSchemeAContainer, llSchemeBContainer;
    /**
     * PDF links from each scheme's reply. They stay empty until a reply carries pdfurl, and an
     * empty link makes the PDF tap show a dialog instead of downloading.
     */
    private String strSummaryWisePdf = "";
    private String strSummaryWisePdfSchemeB = "";
    /**
     * Their background colors carry the selected scheme: the one painted colorRed is active. Every
     * check casts the background to ColorDrawable, so both must keep a plain color background.
     */
    View Scheme_A_divider, Scheme_B_divider;
    /**
     * Flag drawables in the same index order as arrTeamName and arrTeamShortName, e.g. index 6
     * pairs with South Africa and RSA; indexes 16 to 19 all use default_country.
     */
    static int[] imageArray = {R.drawable.india_flag, R.drawable.ban_flag, R.drawable.eng_flag,
            R.drawable.aus_flag, R.drawable.nz_flag, R.drawable.pak_flag, R.drawable.saf_flag,
            R.drawable.sl_flag, R.drawable.wi_flag, R.drawable.afghan_flag, R.drawable.png_flag,
            R.drawable.ireland_flag, R.drawable.netherland_flag, R.drawable.namibia_flag,
            R.drawable.scotland_flag, R.drawable.oman_flag, R.drawable.default_country,
            R.drawable.default_country, R.drawable.default_country, R.drawable.default_country};
    /**
     * Static, so shared by every instance; ShowView resets it to false each time a view is built.
     */
    static Boolean showSemiFinalSubmit = false;
    /**
     * Static and rebuilt on every ShowView call, so each list holds exactly 20 entries whose
     * indexes line up with imageArray.
     */
    static ArrayList<String> arrTeamShortName, arrTeamName;
    /**
     * Display strings cached from the replies. The two TotalSale strings start empty and are set
     * only by a successful reply, so onClick uses their emptiness to choose between fetching and
     * reusing. Scheme B reuses the same six table slots with different meanings.
     */
    String SchemeA_TotalSale = "", SchemeA_AmtEarned, SchemeA_ChanceToWin, SchemeA_MatchWon
            , SchemeA_MatchLost, SchemeA_MatchRem, SchemeB_TotalSale = "", SchemeB_AmtEarned, SchemeB_ChanceToWin, SchemeB_Earned, SchemeB_Penalty, SchemeB_TotalEarned;
    /**
     * Pie slices for each scheme, built in volleyResponse; pieChart points entries at one of the
     * two lists.
     */
    List<PieEntry> entries, entriesScheme_A, entriesScheme_B;
    PieChart pieChart;
    ImageView imvInfoIconTotalSales, imvInfoIconAmountEarned, imvInfoIconChanceToWin;
    LinearLayout llWorldCupContainer;
    /**
     * Set when a tab tap has to fetch its data first. The Scheme B branch repaints the table and
     * view only while this is true, and then clears it.
     */
    private boolean isCalledFromOnclick;
    /**
     * Banner page the auto-pager moves to next; both the timer's Runnable and onPageScrolled write
     * it.
     */
    private int currentPage = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public WorldCupActivity() {
    }

    public static WorldCupActivity newInstance() {

        return new WorldCupActivity();
    }

    /**
     * ShowView wires the views and starts both requests before the view is returned, so the
     * replies land in views that are already found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_world_cup, container, false);
        ShowView(view);
        return view;
    }

    /**
     * Order matters: the lists and flags are reset, views are found and listeners set, and only
     * then are the requests posted, because the replies write into the views and fields set up
     * here.
     */
    private void ShowView(View view) {
        // List of Full names of teams
        arrTeamName = new ArrayList<>();
        arrTeamName.add(0, "India");
        arrTeamName.add(1, "Bangladesh");
        arrTeamName.add(2, "England");
        arrTeamName.add(3, "Australia");
        arrTeamName.add(4, "New Zealand");
        arrTeamName.add(5, "Pakistan");
        arrTeamName.add(6, "South Africa");
        arrTeamName.add(7, "Sri Lanka");
        arrTeamName.add(8, "West Indies");
        arrTeamName.add(9, "Afghanistan");
        arrTeamName.add(10, "Papua New Guinea");
        arrTeamName.add(11, "Ireland");
        arrTeamName.add(12, "Netherlands");
        arrTeamName.add(13, "Namibia");
        arrTeamName.add(14, "Scotland");
        arrTeamName.add(15, "Oman");
        arrTeamName.add(16, "A1");
        arrTeamName.add(17, "A2");
        arrTeamName.add(18, "B1");
        arrTeamName.add(19, "B2");
        //List of Short names of teams
        arrTeamShortName = new ArrayList<>();
        arrTeamShortName.add(0, "IND");
        arrTeamShortName.add(1, "BAN");
        arrTeamShortName.add(2, "ENG");
        arrTeamShortName.add(3, "AUS");
        arrTeamShortName.add(4, "NZ");
        arrTeamShortName.add(5, "PAK");
        arrTeamShortName.add(6, "RSA");
        arrTeamShortName.add(7, "SL");
        arrTeamShortName.add(8, "WI");
        arrTeamShortName.add(9, "AFG");
        arrTeamShortName.add(10, "PNG");
        arrTeamShortName.add(11, "IRE");
        arrTeamShortName.add(12, "NED");
        arrTeamShortName.add(13, "NAM");
        arrTeamShortName.add(14, "SCO");
        arrTeamShortName.add(15, "OMA");
        arrTeamShortName.add(16, "A1");
        arrTeamShortName.add(17, "A2");
        arrTeamShortName.add(18, "B1");
        arrTeamShortName.add(19, "B2");
        arrBrandingImage = new ArrayList<>();
        showSemiFinalSubmit = false;
        // Read before either request is built, since both post it as CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        tvWorldCupTotalSale = (TextView) view.findViewById(R.id.tvWorldCupTotalSale);
        tvWorldCupAmountEarned = (TextView) view.findViewById(R.id.tvWorldCupAmountEarned);
        tvWorldCupChancesToWin = (TextView) view.findViewById(R.id.tvWorldCupChancesToWin);
        tvWorldCupMatchesWon = (TextView) view.findViewById(R.id.tvWorldCupMatchesWon);
        tvWorldCupMatchesLost = (TextView) view.findViewById(R.id.tvWorldCupMatchesLost);
        tvWorldCupMatchesRemaining = (TextView) view.findViewById(R.id.tvWorldCupMatchesRemaining);

        tvWorldCupMatchesWonHeader = (TextView) view.findViewById(R.id.tvWorldCupMatchesWonHeader);
        tvWorldCupMatchesLostHeader = (TextView) view.findViewById(R.id.tvWorldCupMatchesLostHeader);
        tvWorldCupMatchesRemainingHeader = (TextView) view.findViewById(R.id.tvWorldCupMatchesRemainingHeader);
        imvInfoIconTotalSales = (ImageView) view.findViewById(R.id.imvInfoIconTotalSales);
        imvInfoIconAmountEarned = (ImageView) view.findViewById(R.id.imvInfoIconAmountEarned);
        imvInfoIconChanceToWin = (ImageView) view.findViewById(R.id.imvInfoIconChanceToWin);
        Scheme_A_divider = (View) view.findViewById(R.id.Scheme_A_divider);
        Scheme_B_divider = (View) view.findViewById(R.id.Scheme_B_divider);
        pieChart = (PieChart) view.findViewById(R.id.cricket_sales_piechart);

        llWorldCupContainer = (LinearLayout) view.findViewById(R.id.llWorldCupContainer);
        rlChakDeIndiaHeader = (RelativeLayout) view.findViewById(R.id.rlChakDeIndiaHeader);
        // Both headers contain a view with the id tvDashboardHeading, so each one is looked up
        // inside its own header to tell them apart.
        tvChakDeIndiaHeading = rlChakDeIndiaHeader.findViewById(R.id.tvDashboardHeading);
        rlPointsSummaryHeader = (RelativeLayout) view.findViewById(R.id.rlPointsSummaryHeader);
        tvPointsHeading = rlPointsSummaryHeader.findViewById(R.id.tvDashboardHeading);
        vwPagerBranding = view.findViewById(R.id.vwPagerWorldcup);
        llWorldcupSliderDots = (LinearLayout) view.findViewById(R.id.llWorldcupSliderDots);
        llSummaryWisePdf = (LinearLayout) view.findViewById(R.id.llSummaryWisePdf);
        llSchemeBContainer = (LinearLayout) view.findViewById(R.id.llSchemeBContainer);
        llSchemeAContainer = (LinearLayout) view.findViewById(R.id.llSchemeAContainer);
        // Kept hidden until a reply provides banner URLs.
        vwPagerBranding.setVisibility(View.GONE);
        llSummaryWisePdf.setOnClickListener(this);

        llSchemeBContainer.setOnClickListener(this);
        llSchemeAContainer.setOnClickListener(this);

        imvInfoIconTotalSales.setOnClickListener(this);
        imvInfoIconAmountEarned.setOnClickListener(this);
        imvInfoIconChanceToWin.setOnClickListener(this);
        tvChakDeIndiaHeading.setText("Rukna Mana Hai");
        tvPointsHeading.setText("Points Summary");
        // False at startup, so the Scheme B reply that follows only caches its values and leaves
        // the table and view as they are.
        isCalledFromOnclick = false;
        // Both schemes are fetched at once, so switching tabs later can reuse cached values
        // without a new request.
        apiGetSalesDetails();
        apiGetSalesDetailsSchemeB();
    }

    /**
     * Index 0 writes the Scheme A strings under the match labels. Index 1 writes the Scheme B
     * strings into the same six views and relabels the last three as Earned, Penalty and Total
     * Earned. Any other index leaves the text unchanged, but pieChart still draws Scheme B's
     * slices because its else branch takes every non-zero flag.
     */
    public void changeTableValues(int positon) {
        if (positon == 0) {

            tvWorldCupTotalSale.setText(SchemeA_TotalSale);
            tvWorldCupAmountEarned.setText(SchemeA_AmtEarned);
            tvWorldCupChancesToWin.setText(SchemeA_ChanceToWin);
            tvWorldCupMatchesWon.setText(SchemeA_MatchWon);
            tvWorldCupMatchesLost.setText(SchemeA_MatchLost);
            tvWorldCupMatchesRemaining.setText(SchemeA_MatchRem);
            tvWorldCupMatchesWonHeader.setText("Matches Won");
            tvWorldCupMatchesLostHeader.setText("Matches Lost");
            tvWorldCupMatchesRemainingHeader.setText("Matches Bal.");

        } else if (positon == 1) {
            tvWorldCupTotalSale.setText(SchemeB_TotalSale);
            tvWorldCupAmountEarned.setText(SchemeB_AmtEarned);
            tvWorldCupChancesToWin.setText(SchemeB_ChanceToWin);
            tvWorldCupMatchesWon.setText(SchemeB_Earned);
            tvWorldCupMatchesLost.setText(SchemeB_Penalty);
            tvWorldCupMatchesRemaining.setText(SchemeB_TotalEarned);
            tvWorldCupMatchesWonHeader.setText("Earned");
            tvWorldCupMatchesLostHeader.setText("Penalty");
            tvWorldCupMatchesRemainingHeader.setText("Total Earned");

        }
        // Draws from the slices of that scheme, so the scheme's reply must already have been
        // parsed.
        pieChart(positon);
    }


    /**
     * Posts CIN and ClientSecret to the base API plus the Scheme B path. The reply returns through
     * volleyResponse tagged "Scheme B Data", and that tag must match the string tested there.
     */
    private void apiGetSalesDetailsSchemeB() {
        String strWebURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(getContext()).getSaleWorldCuppartB();
        HashMap<String, String> hmParams = new HashMap<>();
        hmParams.put("CIN", strCIN);
        hmParams.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Scheme B Data", strWebURL, hmParams, WorldCupActivity.this, null, null, 0);

    }

    /**
     * Clears the container before adding a freshly built Scheme B view, so exactly one scheme view
     * is shown; each call builds a new instance.
     */
    public void loadSchemeB() {
        Fragment_Scheme_B fragment_scheme_b = new Fragment_Scheme_B(getContext());
        llWorldCupContainer.removeAllViews();
        llWorldCupContainer.addView(fragment_scheme_b);
    }

    /**
     * Same pattern as loadSchemeB: it clears the container and then adds a new Scheme A view.
     */
    public void loadSchemeA() {
        Fragment_Scheme_A fragment_scheme_a = new Fragment_Scheme_A(getContext());
        llWorldCupContainer.removeAllViews();
        llWorldCupContainer.addView(fragment_scheme_a);

    }


    /**
     * Scheme A counterpart of apiGetSalesDetailsSchemeB; its reply is tagged "SalesData".
     */
    private void apiGetSalesDetails() {
        String strWebURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(getContext()).getSaleWorldCup();
        HashMap<String, String> hmParams = new HashMap<>();
        hmParams.put("CIN", strCIN);
        hmParams.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "SalesData", strWebURL, hmParams, WorldCupActivity.this, null, null, 0);

    }


    /**
     * Each reply is a JSON array whose first object holds a boolean result and a data array;
     * data[0].detail[0] carries the figures and data[0].img the banner URLs. Any exception, such
     * as a non-numeric figure or an absent nested array, is caught at the end, which skips the
     * rest of that branch while fields set earlier in it keep their new values.
     */
    @Override
    public void volleyResponse(String strResponse, String strServicesName) {
        try {

            if (strServicesName.equalsIgnoreCase("SalesData")) {
                JSONArray jsonArray = new JSONArray(strResponse);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean result = jsonObject.optBoolean("result");
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (result && dataArray != null) {
                    JSONObject dataObject = dataArray.optJSONObject(0);
                    JSONArray detailArr = dataObject.optJSONArray("detail");
                    JSONObject detailObj = detailArr.optJSONObject(0);
                    SchemeA_TotalSale = Utility.getInstance().rupeeFormat(detailObj.optString("sale"));
                    // Formatted amount followed by the percentage in brackets; with
                    // amountEarnedPer 12 the text ends in " (12%)".
                    SchemeA_AmtEarned = Utility.getInstance().rupeeFormat(detailObj.optString("amountEarned")) + " (" + detailObj.optString("amountEarnedPer") + "%)";
                    SchemeA_ChanceToWin = Utility.getInstance().rupeeFormat(detailObj.optString("chancesToWin")) + " (" + detailObj.optString("chancesToWinper") + "%)";
                    SchemeA_MatchWon = detailObj.optString("matchWon");
                    SchemeA_MatchLost = detailObj.optString("matchLost");
                    SchemeA_MatchRem = detailObj.optString("matchBal");
                    strSummaryWisePdf = detailObj.optString("pdfurl");
                    entriesScheme_A = new ArrayList<>();
                    // The pie splits the possible amount into the part still open and the part
                    // earned. With chancesToWin 1000 and amountEarned 250 the slices are 750
                    // (drawn red) and then 250 (drawn green). With chancesToWin 0 or below, a
                    // single slice of 100 fills the chart.
                    Float floatChansToWin = Float.parseFloat(detailObj.optString("chancesToWin"));
                    if (floatChansToWin > 0) {
                        Float floatAmountEarned = Float.parseFloat(detailObj.optString("amountEarned"));
                        Float floatLessAmount = floatChansToWin - floatAmountEarned;
                        entriesScheme_A.add(new PieEntry(floatLessAmount, ""));
                        entriesScheme_A.add(new PieEntry(floatAmountEarned, ""));
                    } else {
                        entriesScheme_A.add(new PieEntry(100, ""));
                    }
                    // Repaints only while Scheme A is the selected tab. This branch does not check
                    // isCalledFromOnclick, so the test covers both the startup request and a fetch
                    // started by a tap on the Scheme A tab.
                    if (((ColorDrawable) Scheme_A_divider.getBackground()).getColor() == getResources().getColor(R.color.colorRed)) {
                        changeTableValues(0);
                    }
                    // Builds the banner only on the first reply that finds the list empty, so a
                    // later Scheme A reply does not add duplicate pages or dots.
                    if (arrBrandingImage.size() == 0) {
                        JSONArray imageArr = dataObject.optJSONArray("img");
                        for (int i = 0; i < imageArr.length(); i++) {
                            JSONObject objectImage = imageArr.optJSONObject(i);
                            String strImageURl = objectImage.optString("imgurl");
                            arrBrandingImage.add(strImageURl);
                        }
                        if (arrBrandingImage.size() > 0) {

                            AdapterSalesSlidingPager adapterSalesSlidingPager = new AdapterSalesSlidingPager(getContext(), arrBrandingImage);
                            vwPagerBranding.setAdapter(adapterSalesSlidingPager);
                            vwPagerBranding.setVisibility(View.VISIBLE);

                            // Takes the dot count from the adapter so the dots and the pages stay
                            // one to one.
                            dotscount = adapterSalesSlidingPager.getCount();
                            dots = new ImageView[dotscount];
                            for (int i = 0; i < dotscount; i++) {
                                dots[i] = new ImageView(getContext());
                                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_dot));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                // Margins are in pixels: 8 on each side of every dot.
                                params.setMargins(8, 0, 8, 0);
                                llWorldcupSliderDots.addView(dots[i], params);
                            }

                            // Starts with the first dot highlighted to match page 0, before any
                            // page-change callback has fired.
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selected_dot_white));
                            // Starts or restarts the auto-advance for this page count.
                            setupAutoPager(adapterSalesSlidingPager.getCount());

                            vwPagerBranding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    // Keeps currentPage in step with the page on screen while a
                                    // scroll runs, whether it comes from a swipe or from the
                                    // timer.
                                    currentPage = i;
                                }

                                @Override
                                public void onPageSelected(int position) {

                                    // The callback can still fire after the fragment is detached,
                                    // when getContext returns null.
                                    if (getContext() == null)
                                        return;

                                    for (int i = 0; i < dotscount; i++) {
                                        dots[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_dot));
                                    }

                                    dots[position].setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_dot_white));

                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });

                        }
                    }
                    ColorDrawable cd = (ColorDrawable) Scheme_A_divider.getBackground();
                    if (cd.getColor() == getResources().getColor(R.color.colorRed)) {

                        // Swaps in the Scheme A view 500 ms later through a Handler bound to the
                        // calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loadSchemeA();
                            }
                        }, 500);

                    }

                }
            } else if (strServicesName.equalsIgnoreCase("Scheme B Data")) {
                JSONArray jsonArray = new JSONArray(strResponse);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean result = jsonObject.optBoolean("result");
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (result && dataArray != null) {
                    JSONObject dataObject = dataArray.optJSONObject(0);
                    JSONArray detailArr = dataObject.optJSONArray("detail");
                    JSONObject detailObj = detailArr.optJSONObject(0);
                    SchemeB_TotalSale = Utility.getInstance().rupeeFormat(detailObj.optString("sale"));
                    SchemeB_AmtEarned = Utility.getInstance().rupeeFormat(detailObj.optString("amountEarned")) + " (" + detailObj.optString("amountEarnedPer") + "%)";
                    SchemeB_ChanceToWin = Utility.getInstance().rupeeFormat(detailObj.optString("chancesToWin")) + " (" + detailObj.optString("chancesToWinper") + "%)";
                    // Scheme B fills the match slots differently: won becomes Earned, lost becomes
                    // Penalty, and Total Earned shows amountEarnedPer.
                    SchemeB_Earned = detailObj.optString("won");
                    SchemeB_Penalty = detailObj.optString("lost");
                    SchemeB_TotalEarned = detailObj.optString("amountEarnedPer");
                    strSummaryWisePdfSchemeB = detailObj.optString("pdfurl");
                    entriesScheme_B = new ArrayList<>();
                    Float floatChansToWin = Float.parseFloat(detailObj.optString("chancesToWin"));
                    if (floatChansToWin > 0) {
                        Float floatAmountEarned = Float.parseFloat(detailObj.optString("amountEarned"));
                        Float floatLessAmount = floatChansToWin - floatAmountEarned;
                        entriesScheme_B.add(new PieEntry(floatLessAmount, ""));
                        // The earned slice is added only when it is positive. With chancesToWin
                        // 500 and amountEarned 0 there is a single slice of 500, drawn red.
                        if (floatAmountEarned > 0) {
                            entriesScheme_B.add(new PieEntry(floatAmountEarned, ""));
                        }

                    } else {

                        entriesScheme_B.add(new PieEntry(100, ""));
                    }

                    // At startup the flag is false, so this reply only caches its values. After a
                    // Scheme B tab tap that had to fetch, the flag is true and the table, banner
                    // and view are updated here.
                    if (isCalledFromOnclick) {
                        changeTableValues(1);
                        // Cleared right away so later Scheme B replies go back to caching only.
                        isCalledFromOnclick = false;
                        if (arrBrandingImage.size() == 0) {
                            JSONArray imageArr = dataObject.optJSONArray("img");
                            for (int i = 0; i < imageArr.length(); i++) {
                                JSONObject objectImage = imageArr.optJSONObject(i);
                                String strImageURl = objectImage.optString("imgurl");
                                arrBrandingImage.add(strImageURl);
                            }
                            if (arrBrandingImage.size() > 0) {

                                AdapterSalesSlidingPager adapterSalesSlidingPager = new AdapterSalesSlidingPager(getContext(), arrBrandingImage);
                                vwPagerBranding.setAdapter(adapterSalesSlidingPager);
                                vwPagerBranding.setVisibility(View.VISIBLE);

                                dotscount = adapterSalesSlidingPager.getCount();
                                dots = new ImageView[dotscount];
                                for (int i = 0; i < dotscount; i++) {
                                    dots[i] = new ImageView(getContext());
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_dot));
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    params.setMargins(8, 0, 8, 0);
                                    llWorldcupSliderDots.addView(dots[i], params);
                                }

                                dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selected_dot_white));
                                setupAutoPager(adapterSalesSlidingPager.getCount());

                                vwPagerBranding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {
                                        currentPage = i;
                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                        if (getContext() == null)
                                            return;

                                        for (int i = 0; i < dotscount; i++) {
                                            dots[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_dot));
                                        }

                                        dots[position].setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_dot_white));

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });

                            }
                        }
                        // Shown after the table is filled, completing the switch that onClick
                        // began.
                        loadSchemeB();

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the timer so its ticks stop posting pager moves once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Also cancels the timer here; Timer.cancel can be called more than once, so running it in
     * both callbacks does no harm.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Failures are not shown to the user and cached fields keep their previous values. A scheme
     * whose TotalSale stays empty is requested again the next time its tab is tapped.
     */
    @Override
    public void errorResponse(String strError, String strServicesName) {

    }

    /**
     * Advances the banner every 1500 ms, with the first tick after 1500 ms. With totalBanner 3 the
     * pages go 0, 1, 2, 0. The Timer runs on its own thread, so each tick is posted through a
     * handler bound to the calling thread, where the pager is touched.
     */
    public void setupAutoPager(final Integer totalBanner) {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Advances only when currentPage still equals the page on screen. The second
                // advance below leaves currentPage one page ahead, and onPageScrolled then sets it
                // back to the visible page during the animated scroll, so the next tick starts
                // from the page that is shown.
                if (currentPage == vwPagerBranding.getCurrentItem()) {
                    currentPage = currentPage == totalBanner - 1 ? 0 : currentPage + 1;
                }
                vwPagerBranding.setCurrentItem(currentPage, true);
                if (currentPage == totalBanner - 1) {
                    currentPage = 0;
                } else {
                    currentPage = currentPage+1;
                }
            }
        };

        // Cancels any earlier timer so that at most one schedule drives the pager.
        if (timer != null)
            timer.cancel();
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1500, 1500);
    }

    /**
     * Tells the tapped view apart by comparing references with the fields set in ShowView.
     */
    @Override
    public void onClick(View view) {
        if (view == llSummaryWisePdf) {
            // The PDF link is taken from whichever divider is red. If neither is red, the tap does
            // nothing.
            ColorDrawable cd = (ColorDrawable) Scheme_A_divider.getBackground();
            if (cd.getColor() == getResources().getColor(R.color.colorRed)) {
                if (!strSummaryWisePdf.isEmpty()) {
                    Utility.getInstance().downloadFile(getContext(), strSummaryWisePdf, "SummaryWisePDF (Scheme A)");
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Coming Soon..!!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
            }
             else if (((ColorDrawable) Scheme_B_divider.getBackground()).getColor() == getResources().getColor(R.color.colorRed)) {
                if (!strSummaryWisePdfSchemeB.isEmpty()) {
                    Utility.getInstance().downloadFile(getContext(), strSummaryWisePdfSchemeB, "SummaryWisePDF (Scheme B)");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Coming Soon..!!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
            }
        }
        else if (view == llSchemeBContainer) {
            // The connection is checked before switching. The switch happens only when Scheme A is
            // currently red, so tapping the tab that is already active changes nothing.
            if (Utility.getInstance().checkConnection(getContext())) {
                ColorDrawable cd = (ColorDrawable) Scheme_A_divider.getBackground();
                if (cd.getColor() == getResources().getColor(R.color.colorRed)) {

                    Scheme_A_divider.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    Scheme_B_divider.setBackgroundColor(getResources().getColor(R.color.colorRed));


                    // An empty TotalSale means no successful Scheme B reply has arrived yet. In
                    // that case the flag makes the reply finish the switch; otherwise the cached
                    // values are used at once.
                    if (SchemeB_TotalSale.isEmpty()) {
                        isCalledFromOnclick = true;
                        apiGetSalesDetailsSchemeB();
                    } else {
                        loadSchemeB();
                        changeTableValues(1);
                    }
                }
            } else {
                Toast.makeText(getContext(), "No internet conection", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view == llSchemeAContainer) {
            if (Utility.getInstance().checkConnection(getContext())) {
                ColorDrawable cd = (ColorDrawable) Scheme_B_divider.getBackground();
                if (cd.getColor() == getResources().getColor(R.color.colorRed)) {

                    Scheme_B_divider.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    Scheme_A_divider.setBackgroundColor(getResources().getColor(R.color.colorRed));

                    // Same fetch-or-reuse choice for Scheme A, but its reply repaints based on the
                    // divider color, which is already red by this point.
                    if (SchemeA_TotalSale.isEmpty()) {
                        isCalledFromOnclick = true;
                        apiGetSalesDetails();
                    } else {
                        loadSchemeA();
                        changeTableValues(0);
                    }
                }
            } else {
                Toast.makeText(getContext(), "No internet conection", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view == imvInfoIconAmountEarned) {
            // Each tooltip fades in over 500 ms, hides after 2500 ms, and can be dismissed with a
            // tap.
            ViewTooltip.on(imvInfoIconAmountEarned).position(ViewTooltip.Position.BOTTOM).
                    color(getContext().getResources().getColor(R.color.colorBlack))
                    .
                            textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .setTextGravity(Gravity.CENTER)
                    .text("Actual amount earned (Based on before tax purchase value) depending on correct prediction for the world cup").
                    clickToHide(true).
                    autoHide(true, 2500).animation(new ViewTooltip.FadeTooltipAnimation(500)).show();

        }
        else if (view == imvInfoIconChanceToWin) {
            ViewTooltip.on(imvInfoIconChanceToWin).position(ViewTooltip.Position.BOTTOM).
                    color(getContext().getResources().getColor(R.color.colorBlack))
                    .
                            textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .setTextGravity(Gravity.CENTER)
                    .text("Total amount that can be earned if all your prediction are correct for the world cup").
                    clickToHide(true).
                    autoHide(true, 2500).animation(new ViewTooltip.FadeTooltipAnimation(500)).show();

        }
        else if (view == imvInfoIconTotalSales) {
            ViewTooltip.on(imvInfoIconTotalSales).position(ViewTooltip.Position.BOTTOM).
                    color(getContext().getResources().getColor(R.color.colorBlack))
                    .
                            textColor(getContext().getResources().getColor(R.color.colorWhite))
                    .setTextGravity(Gravity.CENTER)
                    .text("Total sale of Air Modular Products").
                    clickToHide(true).
                    autoHide(true, 2500).animation(new ViewTooltip.FadeTooltipAnimation(500)).show();

        }
    }

    /**
     * Picks the cached slices for flag 0 (Scheme A) or any other flag (Scheme B). Slice i gets the
     * i-th color from the palette, red then green. The palette holds exactly two colors, which
     * matches the one or two slices that volleyResponse builds. An empty list leaves the chart as
     * it was.
     */
    private void pieChart(int flag) {
        entries = new ArrayList<>();
        if (flag == 0) {
            entries = entriesScheme_A;
        } else {
            entries = entriesScheme_B;
        }
        if (entries.size() > 0) {
            PieDataSet pieDataSet = new PieDataSet(entries, "");

            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<Integer> colorss = new ArrayList<>();
            colorss.add(getContext().getResources().getColor(R.color.colorRed));
            colorss.add(getContext().getResources().getColor(R.color.colorGreen));


            // Colors are assigned by slice position, so the first slice (amount still open, or the
            // single 100 slice) is red and the earned slice is green.
            for (int i = 0; i < entries.size(); i++) {
                colors.add(colorss.get(i));
            }
            pieDataSet.setColors(colors);
            final PieData pieData = new PieData(pieDataSet);

            pieChart.setData(pieData);
            pieChart.setDescription(null);
            pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
            pieChart.setNoDataText("NO DATA AVAILABLE");
            pieChart.invalidate();
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(40f);
            // A value text size of 0 hides the numbers on the slices; the legend and rotation are
            // switched off below.
            pieData.setValueTextSize(0f);
            pieChart.setUsePercentValues(false);
            pieChart.setExtraOffsets(5, 5, 5, 5);
            pieChart.setEntryLabelColor(getContext().getResources().getColor(R.color.colorDarkText));
            pieChart.setEntryLabelTextSize(14f);
            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            pieChart.setRotationEnabled(false);
        }
    }
}
