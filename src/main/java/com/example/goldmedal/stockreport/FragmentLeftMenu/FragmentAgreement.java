/*
 * Shows one screen of per-group sales targets, sales and earned amounts, with one tab per
 * recognised group and a spinner that picks a quarter. It also lets the user accept a group's
 * figures and open a yearly summary. onCreateView hands the inflated layout to ShowView, which
 * binds the views, wires the listeners and posts the first list request. Every server reply comes
 * back through volleyResponse and is routed by its tag. The list reply fills arrTodList and
 * rebuilds the tabs. Tab and spinner changes both record their choice in the shared GroupPosition
 * and QuarterPosition fields and redraw the figures through SetQuarterData.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.TodData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own network callback, quarter-spinner listener and button click listener, so
 * all request replies, spinner picks and button taps arrive at methods of this class.
 */
public class FragmentAgreement extends Fragment implements VolleyResponse, AdapterView.OnItemSelectedListener , View.OnClickListener {

    private TabLayout tablayoutTOD;
    private TextView  tvTODGroupName;
    private Spinner spinnerTodQuarter;
    private ViewCommonData viewCommonData;
    /**
     * The login id read in ShowView; it is sent as the CIN parameter on all three requests.
     */
    private String strCIN;
    /**
     * arrTodList holds one row per group from the list reply, indexed by the tab tags. arrInfoData
     * holds the yearly summary rows, and while it is empty the summary has not been loaded yet.
     */
    private ArrayList<TodData> arrTodList,arrInfoData;
    /**
     * Row index in arrTodList of the group on screen; -1 until a tab is selected or the first list
     * reply sets it to 0.
     */
    private int GroupPosition;
    /**
     * Spinner index of the quarter on screen (0 to 3 for Q1 to Q4); -1 until the user picks one,
     * and callers treat -1 as Q1.
     */
    private int QuarterPosition;
    private RelativeLayout rlTodOverlay;
    private LinearLayout llAgreementContainer;

    private ImageView imgTodInfo;

    private Button btnSubmitTODGroup, btnTodSummary;
    private TextView tvSubmitTODGroup;

    private TextView tvQuarterHeaderOne,tvQuarterHeaderTwo,tvQuarterHeaderThree,tvQuarterHeaderQuarter;
    private TextView tvTodTargetAmtOne,tvTodTargetAmtTwo,tvTodTargetAmtThree,tvTodTargetAmtQuarter,tvTodTargetAmtYearly;
    private TextView tvTodSalesAmtOne,tvTodSalesAmtTwo,tvTodSalesAmtThree,tvTodSalesAmtQuarter,tvTodSalesAmtYearly;
    private TextView tvTodEarnedAmtOne,tvTodEarnedAmtTwo,tvTodEarnedAmtThree,tvTodEarnedAmtQuarter,tvTodEarnedAmtYearly;
    private TextView tvTradeSalesOne,tvTradeSalesTwo,tvTradeSalesThree,tvTradeSalesQuarter,tvTradeSalesYearly;
    private TextView tvProjSalesOne,tvProjSalesTwo,tvProjSalesThree,tvProjSalesQuarter,tvProjSalesYearly;
    private TextView tvTodSalesPerOne,tvTodSalesPerTwo,tvTodSalesPerThree,tvTodSalesPerQuarter,tvTodSalesPerYearly;
    private TextView tvTodTargetPerOne,tvTodTargetPerTwo,tvTodTargetPerThree,tvTodTargetPerQuarter,tvTodTargetPerYearly;
    private TextView tvShortFallOne,tvShortFallTwo,tvShortFallThree,tvShortFallQuarter,tvShortFallYearly;
    private View viewprogressSalesOne,viewprogressSalesTwo,viewprogressSalesThree,viewprogressSalesQuarter,viewprogressSalesYearly;
    private View viewprogressTargetOne,viewprogressTargetTwo,viewprogressTargetThree,viewprogressTargetQuarter,viewprogressTargetYearly;
    /**
     * Spinner labels; their positions 0 to 3 are the position values that SetQuarterData maps to
     * April–June, July–September, October–December and January–March.
     */
    private  String[] arrQuarters={"Q1","Q2","Q3","Q4"};
    ArrayList<String> tabNames ;
    /**
     * Group ids that get a tab, in the same order as tabIcons, so an id's index here is also its
     * icon's index; for example "7" is at index 2 and gets icon_wiring_devices.
     */
    ArrayList<String> DivisionId ;
    /**
     * Set only by the summary button when the summary must be fetched first, so the sales-info
     * reply knows to open the popup; a background fetch leaves it false and shows nothing.
     */
    private boolean IsCalledFromClickEvent;
    /**
     * Both flags and the terms text come from the first row of the list reply; together they
     * decide whether accepting a group first needs the terms dialog.
     */
    private boolean isTermsAccepted = false,showTermsPopup = false;
    private String strTermsCondition = "";
    /**
     * Indexed by a group id's position in DivisionId; getAgreementTab reads it, so the two lists
     * must keep the same length and order.
     */
    int[] tabIcons = {
            R.drawable.icon_cables,
            R.drawable.icon_lights,
            R.drawable.icon_wiring_devices,
            R.drawable.icon_pipes,
            R.drawable.icon_fan
    };
    public static FragmentAgreement newInstance() {
        return new FragmentAgreement();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_tod,container,false);
        ShowView(view);
        return view;
    }

    /**
     * Must run before any data arrives. It builds the lookup lists, binds every view field that
     * SetQuarterData writes to, and sets the sentinels and empty lists that the callbacks check.
     * It ends by posting the list request, so all of that is ready by the time the reply comes
     * back.
     */
    private void ShowView(View view) {
        // Order matters: an id's index here selects its tab icon in getAgreementTab.
        DivisionId = new ArrayList<>();
        DivisionId.add("4");
        DivisionId.add("5");
        DivisionId.add("7");
        DivisionId.add("8");
        DivisionId.add("9");
        tabNames = new ArrayList<>();
        tabNames.add("Wire & Cable");
        tabNames.add("Lights");
        tabNames.add("Wiring Devices");
        tabNames.add("Pipes & Fittings");
        tabNames.add("Fan");
        tablayoutTOD = (TabLayout) view.findViewById(R.id.tablayoutTOD);
        tvTODGroupName = (TextView) view.findViewById(R.id.tvTODGroupName);
        spinnerTodQuarter = (Spinner) view.findViewById(R.id.spinnerTodQuarter);
        rlTodOverlay = (RelativeLayout) view.findViewById(R.id.rlTodOverlay);
        llAgreementContainer = (LinearLayout) view.findViewById(R.id.llAgreementContainer);
        imgTodInfo = (ImageView) view.findViewById(R.id.imgTodInfo);
        btnSubmitTODGroup = (Button) view.findViewById(R.id.btnSubmitTODGroup);
        tvSubmitTODGroup = (TextView) view.findViewById(R.id.tvSubmitTODGroup);
        btnTodSummary = (Button) view.findViewById(R.id.btnTodSummary);
        tvQuarterHeaderOne = (TextView) view.findViewById(R.id.tvQuarterHeaderOne);
        tvQuarterHeaderTwo = (TextView) view.findViewById(R.id.tvQuarterHeaderTwo);
        tvQuarterHeaderThree = (TextView) view.findViewById(R.id.tvQuarterHeaderThree);
        tvQuarterHeaderQuarter = (TextView) view.findViewById(R.id.tvQuarterHeaderQuarter);
        tvTodTargetAmtOne = (TextView) view.findViewById(R.id.tvTodTargetAmtOne);
        tvTodTargetAmtTwo = (TextView) view.findViewById(R.id.tvTodTargetAmtTwo);
        tvTodTargetAmtThree = (TextView) view.findViewById(R.id.tvTodTargetAmtThree);
        tvTodTargetAmtQuarter = (TextView) view.findViewById(R.id.tvTodTargetAmtQuarter);
        tvTodTargetAmtYearly = (TextView) view.findViewById(R.id.tvTodTargetAmtYearly);
        tvTodSalesAmtOne = (TextView) view.findViewById(R.id.tvTodSalesAmtOne);
        tvTodSalesAmtTwo = (TextView) view.findViewById(R.id.tvTodSalesAmtTwo);
        tvTodSalesAmtThree = (TextView) view.findViewById(R.id.tvTodSalesAmtThree);
        tvTodSalesAmtQuarter = (TextView) view.findViewById(R.id.tvTodSalesAmtQuarter);
        tvTodSalesAmtYearly = (TextView) view.findViewById(R.id.tvTodSalesAmtYearly);
        tvTodEarnedAmtOne = (TextView) view.findViewById(R.id.tvTodEarnedAmtOne);
        tvTodEarnedAmtTwo = (TextView) view.findViewById(R.id.tvTodEarnedAmtTwo);
        tvTodEarnedAmtThree = (TextView) view.findViewById(R.id.tvTodEarnedAmtThree);
        tvTodEarnedAmtQuarter = (TextView) view.findViewById(R.id.tvTodEarnedAmtQuarter);
        tvTodEarnedAmtYearly = (TextView) view.findViewById(R.id.tvTodEarnedAmtYearly);
        tvTradeSalesOne = (TextView) view.findViewById(R.id.tvTradeSalesOne);
        tvTradeSalesTwo = (TextView) view.findViewById(R.id.tvTradeSalesTwo);
        tvTradeSalesThree = (TextView) view.findViewById(R.id.tvTradeSalesThree);
        tvTradeSalesQuarter = (TextView) view.findViewById(R.id.tvTradeSalesQuarter);
        tvTradeSalesYearly = (TextView) view.findViewById(R.id.tvTradeSalesYearly);
        tvProjSalesOne = (TextView) view.findViewById(R.id.tvProjSalesOne);
        tvProjSalesTwo = (TextView) view.findViewById(R.id.tvProjSalesTwo);
        tvProjSalesThree = (TextView) view.findViewById(R.id.tvProjSalesThree);
        tvProjSalesQuarter = (TextView) view.findViewById(R.id.tvProjSalesQuarter);
        tvProjSalesYearly = (TextView) view.findViewById(R.id.tvProjSalesYearly);
        tvTodSalesPerOne = (TextView) view.findViewById(R.id.tvTodSalesPerOne);
        tvTodSalesPerTwo = (TextView) view.findViewById(R.id.tvTodSalesPerTwo);
        tvTodSalesPerThree = (TextView) view.findViewById(R.id.tvTodSalesPerThree);
        tvTodSalesPerQuarter = (TextView) view.findViewById(R.id.tvTodSalesPerQuarter);
        tvTodSalesPerYearly = (TextView) view.findViewById(R.id.tvTodSalesPerYearly);
        tvTodTargetPerOne = (TextView) view.findViewById(R.id.tvTodTargetPerOne);
        tvTodTargetPerTwo = (TextView) view.findViewById(R.id.tvTodTargetPerTwo);
        tvTodTargetPerThree = (TextView) view.findViewById(R.id.tvTodTargetPerThree);
        tvTodTargetPerQuarter = (TextView) view.findViewById(R.id.tvTodTargetPerQuarter);
        tvTodTargetPerYearly = (TextView) view.findViewById(R.id.tvTodTargetPerYearly);
        tvShortFallOne = (TextView) view.findViewById(R.id.tvShortFallOne);
        tvShortFallTwo = (TextView) view.findViewById(R.id.tvShortFallTwo);
        tvShortFallThree = (TextView) view.findViewById(R.id.tvShortFallThree);
        tvShortFallQuarter = (TextView) view.findViewById(R.id.tvShortFallQuarter);
        tvShortFallYearly = (TextView) view.findViewById(R.id.tvShortFallYearly);
        viewprogressSalesOne = (View) view.findViewById(R.id.viewprogressSalesOne);
        viewprogressSalesTwo = (View) view.findViewById(R.id.viewprogressSalesTwo);
        viewprogressSalesThree = (View) view.findViewById(R.id.viewprogressSalesThree);
        viewprogressSalesQuarter = (View) view.findViewById(R.id.viewprogressSalesQuarter);
        viewprogressSalesYearly = (View) view.findViewById(R.id.viewprogressSalesYearly);
        viewprogressTargetOne = (View) view.findViewById(R.id.viewprogressTargetOne);
        viewprogressTargetTwo = (View) view.findViewById(R.id.viewprogressTargetTwo);
        viewprogressTargetThree = (View) view.findViewById(R.id.viewprogressTargetThree);
        viewprogressTargetQuarter = (View) view.findViewById(R.id.viewprogressTargetQuarter);
        viewprogressTargetYearly = (View) view.findViewById(R.id.viewprogressTargetYearly);



        // Requires saved login data; the id becomes the CIN parameter for every request this
        // screen posts.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // Built on the overlay layout and passed only with the list request; the other two
        // requests pass null in its place.
        viewCommonData = new ViewCommonData(getContext(),rlTodOverlay,null,null);

        Utility.addLocalAnalyticsData(getContext(), "62", "TOD_SCREEN");
        // -1 marks "nothing chosen yet"; onTabSelected, onItemSelected and the list reply all test
        // for it before picking a row or quarter.
        GroupPosition = -1;
        QuarterPosition = -1;
        arrTodList = new ArrayList<>();
        arrInfoData = new ArrayList<>();
        // The adapter maps spinner positions 0 to 3 straight onto arrQuarters, so the selected
        // position can go unchanged into SetQuarterData.
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, arrQuarters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTodQuarter.setAdapter(adapter);
        // The spinner can report its first selection before any data has arrived; onItemSelected
        // ignores that case while arrTodList is empty.
        spinnerTodQuarter.setOnItemSelectedListener(this);
        btnSubmitTODGroup.setOnClickListener(this);
        btnTodSummary.setOnClickListener(this);

        // Tab selection is what switches the group, both when the user taps a tab and when the
        // first tab selects itself as the list is rebuilt.
        tablayoutTOD.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab carries its row index in arrTodList as its tag, so rows without a tab
                // do not shift the mapping.
                tvTODGroupName.setText(arrTodList.get((Integer) tab.getTag()).getGroupName());
                GroupPosition = (Integer) tab.getTag();
               // Keeps the spinner on the quarter already chosen (Q1 when none), so switching
               // groups does not reset the quarter. If the selection does change, the spinner
               // reports it to onItemSelected, which redraws the same pair again.
               spinnerTodQuarter.setSelection(QuarterPosition == -1 ? 0 : QuarterPosition);
               // Redraws every figure for the new group at the kept quarter, so the tab switch
               // updates the screen even when the spinner selection stays the same.
               SetQuarterData(QuarterPosition != -1 ? QuarterPosition : 0,GroupPosition);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {       }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {      }
        });

        // Last step of setup; the tabs and the figures appear only once this request answers in
        // volleyResponse.
        apiGetTodList();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    Log.d("", "onItemSelected: ");
    // Before the list reply there is no row to draw, and SetQuarterData would fail on
    // arrTodList.get; the pick is then dropped, and QuarterPosition stays -1 until a later
    // selection.
    if (arrTodList.size() > 0) {
        QuarterPosition = position;
        SetQuarterData(position,GroupPosition);
    }
}

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {    }

    /**
     * Fills every cell of the table for one group row and one quarter. First it writes the month
     * headers and the three month and quarter columns for that quarter. Then it writes the yearly
     * column and the accept state. Last, for each column it works out the sales-versus-target bar
     * split and the shortfall. Each amount must parse with Float.valueOf, which throws
     * NumberFormatException on a non-numeric string such as the empty string optString gives for a
     * missing key.
     */
    public void SetQuarterData(int position, int GroupPosition){

        // GroupPosition must be a valid index into arrTodList; it is a row index, not a tab
        // position.
        TodData todData = arrTodList.get(GroupPosition);

        // These pairs feed the bars and shortfalls below. For a position outside 0 to 3 no branch
        // runs, the month and quarter cells keep their old text and every pair stays 0, so each of
        // those bars falls to the 100%-sales branch.
        Float floatSalesOne = 0f,floatSalesTwo = 0f,floatSalesThree = 0f,floatSalesQ = 0f;
        Float floatTargetOne = 0f,floatTargetTwo = 0f,floatTargetThree = 0f,floatTargetQ = 0f;

        // Quarters follow the April-to-March year: position 0 is April to June, 1 July to
        // September, 2 October to December, 3 January to March, and each branch reads the matching
        // month and quarter getters.
        if (position == 0) {
            //Q1
            tvQuarterHeaderOne.setText("APRIL");
            tvQuarterHeaderTwo.setText("MAY");
            tvQuarterHeaderThree.setText("JUNE");
            tvQuarterHeaderQuarter.setText("Q1");

            tvTodTargetAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getApramt()));
            tvTodTargetAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getMayamt()));
            tvTodTargetAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getJunamt()));
            tvTodTargetAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ1amt()));

            tvTodSalesAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getApramts()));

            tvTodSalesAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getMayamts()));
            tvTodSalesAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getJunamts()));
            tvTodSalesAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ1amts()));

            // Earned amounts are shown as the raw string after a rupee sign, without the
            // rupeeFormat formatting the other rows get.
            tvTodEarnedAmtOne.setText("₹ " + todData.getAprearnedamt());
            tvTodEarnedAmtTwo.setText("₹ " + todData.getMayearnedamt());
            tvTodEarnedAmtThree.setText("₹ " + todData.getJunearnedamt());
            tvTodEarnedAmtQuarter.setText("₹ " + todData.getQ1earnedamt());

            tvTradeSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getAprtradesale()));
            tvTradeSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getMaytradesale()));
            tvTradeSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getJuntradesale()));
            tvTradeSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ1tradesale()));

            tvProjSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getAprprojectsale()));
            tvProjSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getMayprojectsale()));
            tvProjSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getJunprojectsale()));
            tvProjSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ1projectsale()));

            // The target and sales strings are parsed here for the bar maths; the name suffix
            // "amts" is the sales figure and "amt" is the target, the same pairing the cells above
            // use.
            floatSalesOne = Float.valueOf(todData.getApramts());
            floatTargetOne = Float.valueOf(todData.getApramt());

            floatSalesTwo = Float.valueOf(todData.getMayamts());
            floatTargetTwo = Float.valueOf(todData.getMayamt());

            floatSalesThree = Float.valueOf(todData.getJunamts());
            floatTargetThree = Float.valueOf(todData.getJunamt());

            floatSalesQ = Float.valueOf(todData.getQ1amts());
            floatTargetQ = Float.valueOf(todData.getQ1amt());

            } else if (position == 1) {
            //Q2
            tvQuarterHeaderOne.setText("JULY");
            tvQuarterHeaderTwo.setText("AUGUST");
            tvQuarterHeaderThree.setText("SEPTEMBER");
            tvQuarterHeaderQuarter.setText("Q2");
            tvTodTargetAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getJulamt()));
            tvTodTargetAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getAugamt()));
            tvTodTargetAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getSepamt()));
            tvTodTargetAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ2amt()));

            tvTodSalesAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getJulamts()));
            tvTodSalesAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getAugamts()));
            tvTodSalesAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getSepamts()));
            tvTodSalesAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ2amts()));

            tvTodEarnedAmtOne.setText("₹ " + todData.getJulearnedamt());
            tvTodEarnedAmtTwo.setText("₹ " + todData.getAugearnedamt());
            tvTodEarnedAmtThree.setText("₹ " + todData.getSepearnedamt());
            tvTodEarnedAmtQuarter.setText("₹ " + todData.getQ2earnedamt());

            tvTradeSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getJultradesale()));
            tvTradeSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getAugtradesale()));
            tvTradeSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getSeptradesale()));
            tvTradeSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ2tradesale()));

            tvProjSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getJulprojectsale()));
            tvProjSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getAugprojectsale()));
            tvProjSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getSepprojectsale()));
            tvProjSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ2projectsale()));

            floatSalesOne = Float.valueOf(todData.getJulamts());
            floatTargetOne = Float.valueOf(todData.getJulamt());

            floatSalesTwo = Float.valueOf(todData.getAugamts());
            floatTargetTwo = Float.valueOf(todData.getAugamt());

            floatSalesThree = Float.valueOf(todData.getSepamts());
            floatTargetThree = Float.valueOf(todData.getSepamt());

            floatSalesQ = Float.valueOf(todData.getQ2amts());
            floatTargetQ = Float.valueOf(todData.getQ2amt());

            } else if (position == 2) {
            //Q3
            tvQuarterHeaderOne.setText("OCTOBER");
            tvQuarterHeaderTwo.setText("NOVEMBER");
            tvQuarterHeaderThree.setText("DECEMBER");
            tvQuarterHeaderQuarter.setText("Q3");
            tvTodTargetAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getOctamt()));
            tvTodTargetAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getNovamt()));
            tvTodTargetAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getDecamt()));
            tvTodTargetAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ3amt()));

            tvTodSalesAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getOctamts()));
            tvTodSalesAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getNovamts()));
            tvTodSalesAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getDecamts()));
            tvTodSalesAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ3amts()));

            tvTodEarnedAmtOne.setText("₹ " + todData.getOctearnedamt());
            tvTodEarnedAmtTwo.setText("₹ " + todData.getNovearnedamt());
            tvTodEarnedAmtThree.setText("₹ " + todData.getDecearnedamt());
            tvTodEarnedAmtQuarter.setText("₹ " + todData.getQ3earnedamt());

            tvTradeSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getOcttradesale()));
            tvTradeSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getNovtradesale()));
            tvTradeSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getDectradesale()));
            tvTradeSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ3tradesale()));

            tvProjSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getOctprojectsale()));
            tvProjSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getNovprojectsale()));
            tvProjSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getDecprojectsale()));
            tvProjSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ3projectsale()));

            floatSalesOne = Float.valueOf(todData.getOctamts());
            floatTargetOne = Float.valueOf(todData.getOctamt());

            floatSalesTwo = Float.valueOf(todData.getNovamts());
            floatTargetTwo = Float.valueOf(todData.getNovamt());

            floatSalesThree = Float.valueOf(todData.getDecamts());
            floatTargetThree = Float.valueOf(todData.getDecamt());

            floatSalesQ = Float.valueOf(todData.getQ3amts());
            floatTargetQ = Float.valueOf(todData.getQ3amt());

            } else if (position == 3) {
            //Q4
            tvQuarterHeaderOne.setText("JANUARY");
            tvQuarterHeaderTwo.setText("FEBRUARY");
            tvQuarterHeaderThree.setText("MARCH");
            tvQuarterHeaderQuarter.setText("Q4");
            tvTodTargetAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getJanamt()));
            tvTodTargetAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getFebamt()));
            tvTodTargetAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getMaramt()));
            tvTodTargetAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ4amt()));

            tvTodSalesAmtOne.setText(Utility.getInstance().rupeeFormat(todData.getJanamts()));
            tvTodSalesAmtTwo.setText(Utility.getInstance().rupeeFormat(todData.getFebamts()));
            tvTodSalesAmtThree.setText(Utility.getInstance().rupeeFormat(todData.getMaramts()));
            tvTodSalesAmtQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ4amts()));

            tvTodEarnedAmtOne.setText("₹ " + todData.getJanearnedamt());
            tvTodEarnedAmtTwo.setText("₹ " + todData.getFebearnedamt());
            tvTodEarnedAmtThree.setText("₹ " + todData.getMarearnedamt());
            tvTodEarnedAmtQuarter.setText("₹ " + todData.getQ4earnedamt());

            tvTradeSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getJantradesale()));
            tvTradeSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getFebtradesale()));
            tvTradeSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getMartradesale()));
            tvTradeSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ4tradesale()));

            tvProjSalesOne.setText(Utility.getInstance().rupeeFormat(todData.getJanprojectsale()));
            tvProjSalesTwo.setText(Utility.getInstance().rupeeFormat(todData.getFebprojectsale()));
            tvProjSalesThree.setText(Utility.getInstance().rupeeFormat(todData.getMarprojectsale()));
            tvProjSalesQuarter.setText(Utility.getInstance().rupeeFormat(todData.getQ4projectsale()));

            floatSalesOne = Float.valueOf(todData.getJanamts());
            floatTargetOne = Float.valueOf(todData.getJanamt());

            floatSalesTwo = Float.valueOf(todData.getFebamts());
            floatTargetTwo = Float.valueOf(todData.getFebamt());

            floatSalesThree = Float.valueOf(todData.getMaramts());
            floatTargetThree = Float.valueOf(todData.getMaramt());

            floatSalesQ = Float.valueOf(todData.getQ4amts());
            floatTargetQ = Float.valueOf(todData.getQ4amt());
        }



            // The yearly column does not depend on the quarter, so it is rewritten the same way on
            // every call.
            tvTodTargetAmtYearly.setText(Utility.getInstance().rupeeFormat(todData.getYearlyTargetAmt()));
            tvTodSalesAmtYearly.setText(Utility.getInstance().rupeeFormat(todData.getYearlySalesAmt()));
            tvTodEarnedAmtYearly.setText("₹ " +todData.getYearlyEarnedAmt());
            tvTradeSalesYearly.setText(Utility.getInstance().rupeeFormat(todData.getYearlytradeSale()));
            tvProjSalesYearly.setText(Utility.getInstance().rupeeFormat(todData.getYearlyprojectSale()));

            // An accepted group hides the button and shows the text view in its place. The button
            // text is set too, because onClick uses the text "Accepted" to refuse a second submit.
            if(todData.getIsAccept())
            {
                btnSubmitTODGroup.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                btnSubmitTODGroup.setText("Accepted");
                tvSubmitTODGroup.setVisibility(View.VISIBLE);
                btnSubmitTODGroup.setVisibility(View.GONE);
            }
            else
            {
                btnSubmitTODGroup.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
                btnSubmitTODGroup.setText("Accept");
                tvSubmitTODGroup.setVisibility(View.GONE);
                btnSubmitTODGroup.setVisibility(View.VISIBLE);
            }


        // Each bar is two views side by side whose layout weights add up to 100: the sales part
        // and the remaining target part.
        Float progressSalesOne = 0f,progressTargetOne = 0f,progressSalesTwo = 0f,progressTargetTwo = 0f;
        Float progressSalesThree = 0f,progressTargetThree = 0f,progressSalesQuarter  = 0f,progressTargetQuarter= 0f;
        Float progressSalesYearly = 0f,progressTargetYearly = 0f;

            // Partial progress only when both values are positive and sales are below target.
            // Example: sales 2500, target 10000 gives 2500 / 10000 × 100 = 25 for sales and 75 for
            // target.
            if (floatSalesOne < floatTargetOne && floatSalesOne > 0f && floatTargetOne > 0f) {
                progressSalesOne = (floatSalesOne / floatTargetOne) * 100f;
                progressTargetOne = 100f - progressSalesOne;
            }
            else if (floatSalesOne < floatTargetOne)
            {
                // Reached when sales are below target but one of them is zero or negative, e.g.
                // sales 0 against target 10000; the bar then shows all target.
                progressSalesOne = 0f;
                progressTargetOne = 100f;
            }
            else {
                // Sales at or above target, including both equal to 0: sales 0 and target 0 fail
                // the first two tests (0 < 0 is false), so the bar shows 100% sales.
                progressTargetOne = 0f;
                progressSalesOne = 100f;
            }

            // A width of 0 with a weight makes the LinearLayout share the row by weight alone, so
            // 25 and 75 fill one quarter and three quarters of it.
            LinearLayout.LayoutParams SalesvparamsOne = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            SalesvparamsOne.weight = progressSalesOne;

            LinearLayout.LayoutParams TargetvparamsOne = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            TargetvparamsOne.weight = progressTargetOne;

            viewprogressSalesOne.setLayoutParams(SalesvparamsOne);
            viewprogressTargetOne.setLayoutParams(TargetvparamsOne);

            // Math.round on the Float gives a whole percent, so 33.33 shows as "33%".
            tvTodSalesPerOne.setText(String.valueOf(Math.round(progressSalesOne)) + "%");
            tvTodTargetPerOne.setText(String.valueOf(Math.round(progressTargetOne)) + "%");

            //For ShortFall

        if (floatTargetOne - floatSalesOne > 0f && floatSalesOne != 0)
        {
            // Red shortfall only when sales are positive and short of target. Example: target
            // 10000, sales 2500 gives 7500.0, passed to rupeeFormat as the string "7500.0".
            tvShortFallOne.setText(Utility.getInstance().rupeeFormat(String.valueOf(floatTargetOne - floatSalesOne)));
            tvShortFallOne.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }
        else if (floatTargetOne - floatSalesOne > 0f && floatSalesOne == 0)
        {
            // Sales of exactly 0 below a positive target show a green "0" shortfall rather than
            // the full target amount.
            tvShortFallOne.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallOne.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }
        else
        {
            // Sales at or above target, e.g. 12000 against 10000, give a negative difference,
            // which is shown as a green "0".
            tvShortFallOne.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallOne.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }



        // Same three-way bar rule as the first month, applied to the second month's pair.
        if (floatSalesTwo < floatTargetTwo && floatSalesTwo > 0f && floatTargetTwo > 0f) {
            progressSalesTwo = (floatSalesTwo / floatTargetTwo) * 100f;
            progressTargetTwo = 100f - progressSalesTwo;
            }
        else if (floatSalesTwo < floatTargetTwo)
        {
            progressSalesTwo = 0f;
            progressTargetTwo = 100f;
        }
            else {
            progressTargetTwo = 0f;
            progressSalesTwo = 100f;
        }


            LinearLayout.LayoutParams SalesvparamsTwo = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            SalesvparamsTwo.weight = progressSalesTwo;

            LinearLayout.LayoutParams TargetvparamsTwo = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            TargetvparamsTwo.weight = progressTargetTwo;

            viewprogressSalesTwo.setLayoutParams(SalesvparamsTwo);
            viewprogressTargetTwo.setLayoutParams(TargetvparamsTwo);

            tvTodSalesPerTwo.setText(String.valueOf(Math.round(progressSalesTwo)) + "%");
            tvTodTargetPerTwo.setText(String.valueOf(Math.round(progressTargetTwo)) + "%");


        //SHORTFALL
        if (floatTargetTwo - floatSalesTwo > 0f && floatSalesTwo !=0 )
        {
            // Same shortfall rule as the first month: the difference in red only when sales are
            // positive and below target.
            tvShortFallTwo.setText(Utility.getInstance().rupeeFormat(String.valueOf(floatTargetTwo - floatSalesTwo)));
            tvShortFallTwo.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }
        else if (floatTargetTwo - floatSalesTwo > 0f && floatSalesTwo == 0)
        {
            tvShortFallTwo.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallTwo.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }
        else
        {
            tvShortFallTwo.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallTwo.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }



        // Same three-way bar rule, applied to the third month.
        if (floatSalesThree < floatTargetThree && floatSalesThree > 0f && floatTargetThree > 0f) {
            progressSalesThree = (floatSalesThree / floatTargetThree) * 100f;
            progressTargetThree = 100f - progressSalesThree;
        }
        else if (floatSalesThree < floatTargetThree)
        {
            progressSalesThree = 0f;
            progressTargetThree = 100f;
        }
            else{

            progressTargetThree = 0f;
            progressSalesThree = 100f;
        }


            LinearLayout.LayoutParams SalesvparamsThree = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            SalesvparamsThree.weight = progressSalesThree;

            LinearLayout.LayoutParams TargetvparamsThree = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            TargetvparamsThree.weight = progressTargetThree;

            viewprogressSalesThree.setLayoutParams(SalesvparamsThree);
            viewprogressTargetThree.setLayoutParams(TargetvparamsThree);

            tvTodSalesPerThree.setText(String.valueOf(Math.round(progressSalesThree)) + "%");
            tvTodTargetPerThree.setText(String.valueOf(Math.round(progressTargetThree)) + "%");


        //SHORTFALL
        if (floatTargetThree - floatSalesThree > 0f && floatSalesThree != 0)
        {

            // Third-month shortfall, same rule as the other months.
            tvShortFallThree.setText(Utility.getInstance().rupeeFormat(String.valueOf(floatTargetThree - floatSalesThree)));
            tvShortFallThree.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }

        else if (floatTargetThree - floatSalesThree > 0f && floatSalesThree == 0)
        {
            tvShortFallThree.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallThree.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }

        else
        {
            tvShortFallThree.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallThree.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }


        // The quarter column uses the quarter totals from the server, not a sum of the three month
        // values parsed above.
        if (floatSalesQ < floatTargetQ && floatSalesQ > 0f && floatTargetQ > 0f) {
            progressSalesQuarter = (floatSalesQ / floatTargetQ) * 100f;
            progressTargetQuarter = 100f - progressSalesQuarter;
        } else if (floatSalesQ < floatTargetQ)
        {
            progressSalesQuarter = 0f;
            progressTargetQuarter = 100f;
        }
            else {
            progressTargetQuarter = 0f;
            progressSalesQuarter = 100f;
        }


            LinearLayout.LayoutParams SalesvparamsQuarter = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            SalesvparamsQuarter.weight = progressSalesQuarter;

            LinearLayout.LayoutParams TargetvparamsQuarter = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            TargetvparamsQuarter.weight = progressTargetQuarter;

            viewprogressSalesQuarter.setLayoutParams(SalesvparamsQuarter);
            viewprogressTargetQuarter.setLayoutParams(TargetvparamsQuarter);

            tvTodSalesPerQuarter.setText(String.valueOf(Math.round(progressSalesQuarter)) + "%");
            tvTodTargetPerQuarter.setText(String.valueOf(Math.round(progressTargetQuarter)) + "%");


        //SHORTFALL
        if (floatTargetQ - floatSalesQ > 0f && floatSalesQ !=0)
        {
            tvShortFallQuarter.setText(Utility.getInstance().rupeeFormat(String.valueOf(floatTargetQ - floatSalesQ)));
            tvShortFallQuarter.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }

        else if(floatTargetQ - floatSalesQ > 0f && floatSalesQ == 0)
        {
            tvShortFallQuarter.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallQuarter.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }

        else
        {
            tvShortFallQuarter.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallQuarter.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }



        // Yearly totals are parsed here, separately from the per-quarter pairs, because they do
        // not depend on the chosen quarter.
        Float floatSalesYearly = Float.valueOf(todData.getYearlySalesAmt());
        Float floatTargetYearly = Float.valueOf(todData.getYearlyTargetAmt());


            // Same three-way rule; e.g. yearly sales 30000 against target 120000 gives 25% and
            // 75%.
            if (floatSalesYearly < floatTargetYearly && floatSalesYearly > 0f && floatTargetYearly > 0f) {
                progressSalesYearly = (floatSalesYearly / floatTargetYearly) * 100f;
                progressTargetYearly = 100f - progressSalesYearly;
            } else if (floatSalesYearly < floatTargetYearly)
            {
                progressSalesYearly = 0f;
                progressTargetYearly = 100f;
            }
            else  {
                progressTargetYearly = 0f;
                progressSalesYearly = 100f;
            }


            LinearLayout.LayoutParams SalesvparamsYearly = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            SalesvparamsYearly.weight = progressSalesYearly;

            LinearLayout.LayoutParams TargetvparamsYearly = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            TargetvparamsYearly.weight = progressTargetYearly;

            viewprogressSalesYearly.setLayoutParams(SalesvparamsYearly);
            viewprogressTargetYearly.setLayoutParams(TargetvparamsYearly);

            tvTodSalesPerYearly.setText(String.valueOf(Math.round(progressSalesYearly)) + "%");
            tvTodTargetPerYearly.setText(String.valueOf(Math.round(progressTargetYearly)) + "%");

           // Shortfall
        if (floatTargetYearly - floatSalesYearly > 0f && floatSalesYearly != 0 )
        {
            // Yearly shortfall follows the same rule; e.g. target 120000 and sales 30000 show
            // 90000.0 in red.
            tvShortFallYearly.setText(Utility.getInstance().rupeeFormat(String.valueOf(floatTargetYearly - floatSalesYearly)));
            tvShortFallYearly.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        }
        else if (floatTargetYearly - floatSalesYearly > 0f && floatSalesYearly == 0 )
        {
            tvShortFallYearly.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallYearly.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }
        else
        {
            tvShortFallYearly.setText(Utility.getInstance().rupeeFormat("0"));
            tvShortFallYearly.setTextColor(getContext().getResources().getColor(R.color.colorGreen));
        }

    }

    /**
     * Posts the login id to the list endpoint, whose address is the base API plus the list path
     * from the stored API data. The reply returns under the tag "TOD List".
     */
    private void apiGetTodList() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getTodList();

        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The tag string is how volleyResponse tells this reply apart, so it must keep matching
        // the check there (the match ignores case).
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "TOD List", url, params, this, viewCommonData, null,0);
    }

    /**
     * Fetches the yearly summary rows; the reply comes back under "TOD sales", which
     * volleyResponse matches case-insensitively against "TOD Sales".
     */
    private void apiGetTodSalesInfo() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getTodSalesInfo();

        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // Passes null where the list request passes viewCommonData, so this request does not use
        // the overlay.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "TOD sales", url, params, this, null, null,0);
    }


    /**
     * Submits acceptance for the group on screen, sending its group id taken from the arrTodList
     * row at GroupPosition.
     */
    private void apiApproveTOD() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getSubmitGroupTOD();
        HashMap<String, String> params = new HashMap<>();
        // If reading the row throws, the exception is swallowed and the request still goes out
        // with only the parameters put before the failure.
        try {
            params.put("CIN", strCIN);
            params.put("ClientSecret", "YOUR_CLIENT_SECRET");
            params.put("groupid", arrTodList.get(GroupPosition).getGroupId());
        }catch (Exception e){

        }
        // The reply arrives as "Submit TOD", which reloads the list on success.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "Submit TOD", url, params, this, null, null,0);
    }

    @Override
    public void volleyResponse(String result, String Tag) {
        try {
            // The reply from apiGetTodList, both on first load and after a successful submit.
            if (Tag.equalsIgnoreCase("TOD List")) {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean status = jsonObject.optBoolean("result");
                JSONArray jsonArray1 = jsonObject.optJSONArray("data");
                // A false or missing "result" leaves the current rows, tabs and figures unchanged.
                if (status) {
                    if (jsonArray1 != null){
                        // Replaced with a fresh list, not cleared in place. Tab tags are indexes
                        // into this list, so it must be rebuilt along with the tabs.
                        arrTodList=new ArrayList<>();
                        // Old tabs are removed before rebuilding, so a reload after a submit does
                        // not add duplicate tabs. Once the tabs are cleared, the first new tab
                        // selects itself and sets GroupPosition to its row through the listener.
                        tablayoutTOD.removeAllTabs();
                        // The loop index i is the row index: it becomes the tab tag, so a selected
                        // tab maps straight back to its row.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject object = jsonArray1.optJSONObject(i);
                            // Every field is read with optString, so a missing key becomes an
                            // empty string; SetQuarterData later fails to parse that when the row
                            // is drawn.
                            TodData todData = new TodData();
                            todData.setGroupName(object.optString("groupName"));
                            todData.setGroupId(object.optString("groupId"));
                            todData.setYearlyTargetAmt(object.optString("yearlyTargetAmt"));
                            todData.setYearlySalesAmt(object.optString("yearlySalesAmt"));
                            todData.setYearlytradeSale(object.optString("yearlytradeSale"));
                            todData.setYearlyprojectSale(object.optString("yearlyprojectSale"));
                            todData.setYearlyEarnedAmt(object.optString("yearlyEarnedAmt"));
                            todData.setQ1amt(object.optString("q1amt"));
                            todData.setQ2amt(object.optString("q2amt"));
                            todData.setQ3amt(object.optString("q3amt"));
                            todData.setQ4amt(object.optString("q4amt"));
                            todData.setApramt(object.optString("apramt"));
                            todData.setMayamt(object.optString("mayamt"));
                            todData.setJunamt(object.optString("junamt"));
                            todData.setJulamt(object.optString("julamt"));
                            todData.setAugamt(object.optString("augamt"));
                            todData.setSepamt(object.optString("sepamt"));
                            todData.setOctamt(object.optString("octamt"));
                            todData.setNovamt(object.optString("novamt"));
                            todData.setDecamt(object.optString("decamt"));
                            todData.setJanamt(object.optString("janamt"));
                            todData.setFebamt(object.optString("febamt"));
                            todData.setMaramt(object.optString("maramt"));
                            todData.setQ1amts(object.optString("q1amts"));
                            todData.setQ2amts(object.optString("q2amts"));
                            todData.setQ3amts(object.optString("q3amts"));
                            todData.setQ4amts(object.optString("q4amts"));
                            todData.setApramts(object.optString("apramts"));
                            todData.setMayamts(object.optString("mayamts"));
                            todData.setJunamts(object.optString("junamts"));
                            todData.setJulamts(object.optString("julamts"));
                            todData.setAugamts(object.optString("augamts"));
                            todData.setSepamts(object.optString("sepamts"));
                            todData.setOctamts(object.optString("octamts"));
                            todData.setNovamts(object.optString("novamts"));
                            todData.setDecamts(object.optString("decamts"));
                            todData.setJanamts(object.optString("janamts"));
                            todData.setFebamts(object.optString("febamts"));
                            todData.setMaramts(object.optString("maramts"));
                            todData.setQ1tradesale(object.optString("q1tradesale"));
                            todData.setQ2tradesale(object.optString("q2tradesale"));
                            todData.setQ3tradesale(object.optString("q3tradesale"));
                            todData.setQ4tradesale(object.optString("q4tradesale"));
                            todData.setAprtradesale(object.optString("aprtradesale"));
                            todData.setMaytradesale(object.optString("maytradesale"));
                            todData.setJuntradesale(object.optString("juntradesale"));
                            todData.setJultradesale(object.optString("jultradesale"));
                            todData.setAugtradesale(object.optString("augtradesale"));
                            todData.setSeptradesale(object.optString("septradesale"));
                            todData.setOcttradesale(object.optString("octtradesale"));
                            todData.setNovtradesale(object.optString("novtradesale"));
                            todData.setDectradesale(object.optString("dectradesale"));
                            todData.setJantradesale(object.optString("jantradesale"));
                            todData.setFebtradesale(object.optString("febtradesale"));
                            todData.setMartradesale(object.optString("martradesale"));
                            todData.setQ1projectsale(object.optString("q1projectsale"));
                            todData.setQ2projectsale(object.optString("q2projectsale"));
                            todData.setQ3projectsale(object.optString("q3projectsale"));
                            todData.setQ4projectsale(object.optString("q4projectsale"));
                            todData.setAprprojectsale(object.optString("aprprojectsale"));
                            todData.setMayprojectsale(object.optString("mayprojectsale"));
                            todData.setJunprojectsale(object.optString("junprojectsale"));
                            todData.setJulprojectsale(object.optString("julprojectsale"));
                            todData.setAugprojectsale(object.optString("augprojectsale"));
                            todData.setSepprojectsale(object.optString("sepprojectsale"));
                            todData.setOctprojectsale(object.optString("octprojectsale"));
                            todData.setNovprojectsale(object.optString("novprojectsale"));
                            todData.setDecprojectsale(object.optString("decprojectsale"));
                            todData.setJanprojectsale(object.optString("janprojectsale"));
                            todData.setFebprojectsale(object.optString("febprojectsale"));
                            todData.setMarprojectsale(object.optString("marprojectsale"));
                            todData.setQ1earnedamt(object.optString("q1earnedamt"));
                            todData.setQ2earnedamt(object.optString("q2earnedamt"));
                            todData.setQ3earnedamt(object.optString("q3earnedamt"));
                            todData.setQ4earnedamt(object.optString("q4earnedamt"));
                            todData.setAprearnedamt(object.optString("aprearnedamt"));
                            todData.setMayearnedamt(object.optString("mayearnedamt"));
                            todData.setJunearnedamt(object.optString("junearnedamt"));
                            todData.setJulearnedamt(object.optString("julearnedamt"));
                            todData.setAugearnedamt(object.optString("augearnedamt"));
                            todData.setSepearnedamt(object.optString("sepearnedamt"));
                            todData.setOctearnedamt(object.optString("octearnedamt"));
                            todData.setNovearnedamt(object.optString("novearnedamt"));
                            todData.setDecearnedamt(object.optString("decearnedamt"));
                            todData.setJanearnedamt(object.optString("janearnedamt"));
                            todData.setFebearnedamt(object.optString("febearnedamt"));
                            todData.setMarearnedamt(object.optString("marearnedamt"));
                            todData.setIsAccept(object.optBoolean("isAccept"));
                            Log.d("", "volleyResponse: asd " + object.optBoolean("isAccept"));
                            // The row must be added before its tab. The first addTab on an empty
                            // TabLayout selects that tab at once, and onTabSelected then reads
                            // arrTodList at the tab's row index, so this entry has to exist
                            // already.
                            arrTodList.add(todData);

                            // Only rows whose group id is in DivisionId get a tab. Example: ids
                            // "4", "6", "7" give tab tag 0 with the cables icon, no tab for "6",
                            // and tag 2 with the wiring-devices icon, so picking the second tab
                            // selects row 2.
                            if (DivisionId.indexOf(object.optString("groupId")) >= 0) {
                                tablayoutTOD.addTab(tablayoutTOD.newTab().setTag(i).setCustomView(
                                        getAgreementTab(DivisionId.indexOf(object.optString("groupId")))));
                            }
                            // The terms flags and text are read once, from the first row only, and
                            // apply to accepting any group.
                            if(i==0) {
                                isTermsAccepted = object.optBoolean("termAccept");
                                showTermsPopup = object.optBoolean("showTerm");
                                strTermsCondition = object.optString("terms");
                            }
                        }

                        // GroupPosition stays -1 only if no row got a tab, because otherwise the
                        // first tab's selection has already set it; the first row is then drawn.
                        if(GroupPosition == -1)
                        GroupPosition = 0;

                            // Draws the group at the kept quarter or Q1. With an empty data array,
                            // arrTodList.get throws here, the catch below prints it, and the
                            // summary request is not made.
                            SetQuarterData(QuarterPosition != -1 ? QuarterPosition : 0,GroupPosition);

                        // Clears the flag so that the background summary fetch below does not open
                        // the popup.
                        IsCalledFromClickEvent = false;

                        // The summary is fetched once, after the first successful list load; later
                        // reloads skip it while arrInfoData holds rows.
                        if(arrInfoData.size() == 0){
                            apiGetTodSalesInfo();
                        }

                    }
                    else{
                        // A successful reply without a "data" array hides the whole agreement
                        // section.
                        llAgreementContainer.setVisibility(View.GONE);
                    }
                }
            }
            else if (Tag.equalsIgnoreCase("Submit TOD")) {
                // Reply to apiApproveTOD; the server message is shown whatever the result.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean status = jsonObject.optBoolean("result");
                if (status) {
                    // The list is emptied before the reload, so while the reload is pending
                    // onItemSelected ignores spinner picks and no stale row is drawn.
                    arrTodList=new ArrayList<>();
                    btnSubmitTODGroup.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                    btnSubmitTODGroup.setText("Accepted");
                    // Reloading rebuilds the tabs and redraws from fresh rows, so the accepted
                    // state then comes from the server's isAccept flag.
                    apiGetTodList();
                }
                // The toast is shown for both success and failure, with the server's own "message"
                // text.
                Toast.makeText(getContext(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
            }
            else if (Tag.equalsIgnoreCase("TOD Sales")) {
                // Reply to apiGetTodSalesInfo; the rows keep only the yearly totals and a group
                // name.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Boolean status = jsonObject.optBoolean("result");
                JSONArray jsonArray1 = jsonObject.optJSONArray("data");
                if (status) {
                    if (jsonArray1 != null){
                        // Replaced only when "data" is present, so the empty check at the summary
                        // button now sees rows and stops fetching again.
                        arrInfoData=new ArrayList<>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject object = jsonArray1.optJSONObject(i);
                                TodData todData = new TodData();
                                todData.setYearlyTargetAmt(object.optString("yearlyTargetAmt"));
                                todData.setYearlySalesAmt(object.optString("yearlySalesAmt"));
                                todData.setYearlytradeSale(object.optString("yearlytradeSale"));
                                todData.setYearlyprojectSale(object.optString("yearlyprojectSale"));
                                todData.setYearlyEarnedAmt(object.optString("yearlyEarnedAmt"));
                                // The group name here comes from the key "todgroupnm", unlike
                                // "groupName" in the list reply.
                                todData.setGroupName(object.optString("todgroupnm"));
                                arrInfoData.add(todData);
                            }

                        // Opens the popup only for a fetch started by the summary button, then
                        // clears the flag so a later background reply does not open it again.
                        if(IsCalledFromClickEvent) {
                            IsCalledFromClickEvent = false;
                            TodDetailsPopup todDetailsPopup = new TodDetailsPopup(getContext(),arrInfoData);
                            todDetailsPopup.show();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse or drawing exception from the branches above ends here; it is printed and
            // the reply is otherwise dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String result, String Tag) {
        Log.d("", "errorResponse: ");
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmitTODGroup){
            // The button text stands for the accepted state of the group on screen, so an accepted
            // group cannot be submitted twice; SetQuarterData and the submit reply set this text.
            if (!btnSubmitTODGroup.getText().toString().equalsIgnoreCase("accepted")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setMessage("Are you sure, You want to Accept this TOD for " + tvTODGroupName.getText().toString() + " ?");
                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Connectivity is checked only after the user confirms; without a
                                // connection only a toast is shown and nothing is sent.
                                if(Utility.getInstance().checkConnection(getContext())) {
                                    // The terms dialog is needed only when the terms are not yet
                                    // accepted and the server asks for them; otherwise the submit
                                    // goes out at once.
                                    if(!isTermsAccepted && showTermsPopup) {
                                        // The button is made unclickable while the terms dialog is
                                        // open, so a second confirmation cannot start in the
                                        // meantime.
                                        btnSubmitTODGroup.setClickable(false);
                                        DialogTodAccept dialog = new DialogTodAccept(getContext(), strTermsCondition);
                                        dialog.show();
                                        // The listener is attached after show(), which still works
                                        // because dismissal can only happen later, when the user
                                        // closes the dialog.
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                btnSubmitTODGroup.setClickable(true);
                                                // The submit goes out only if the dialog reports
                                                // that the terms were accepted; closing it any other
                                                // way just unlocks the button.
                                                if (dialog.isTermsAccepted())
                                                    apiApproveTOD();
                                            }
                                        });
                                    }
                                    else
                                        apiApproveTOD();
                                }
                                else
                                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        });

                // Choosing "No" only closes the dialog.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

                AlertDialog alertDialogue = alertDialogBuilder.create();
                alertDialogue.show();
            }
        }
        else if(view == btnTodSummary){
            // With no summary loaded, the flag makes the coming reply open the popup; otherwise
            // the cached rows are shown at once without a request.
            if(arrInfoData.size() == 0){
                IsCalledFromClickEvent = true;
                apiGetTodSalesInfo();
            }
            else{
                TodDetailsPopup todDetailsPopup = new TodDetailsPopup(getContext(),arrInfoData);
                todDetailsPopup.show();
            }
        }
    }
    /**
     * Builds the custom view of one tab: the layout is inflated without a parent, its text is
     * hidden and its icon is set from tabIcons. position must be a valid tabIcons index (0 to 4);
     * callers pass the group id's index in DivisionId.
     */
    public LinearLayout getAgreementTab(int position) {
        LinearLayout tabCustomLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.order_cart_custom_tab, null);
        TextView menuText = (TextView) tabCustomLayout.findViewById(R.id.menu_text);
        menuText.setVisibility(View.GONE);
        ImageView menuIcon = (ImageView) tabCustomLayout.findViewById(R.id.menu_icon);
        menuIcon.setImageResource(tabIcons[position]);
        return tabCustomLayout;
    }
}
