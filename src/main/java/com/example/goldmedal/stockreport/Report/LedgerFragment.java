/*
 * Shows a customer ledger for a financial year or a chosen date range: summary counts and totals,
 * plus a scrollable transaction list loaded one page at a time. Picking a year in the spinner or a
 * date in either picker sets StartDate and EndDate, resets the page offset and calls
 * apiGetLedgerDetails. A successful summary reply then calls apiGetLedgerList for the first page.
 * Scrolling asks for later pages through the pagination listener. Both replies come back through
 * volleyResponse and are told apart by their tag strings, while the Calendar fields hold the
 * allowed and chosen bounds shared by the spinner and the date pickers.
 */
package com.example.goldmedal.stockreport.Report;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterLedgerList;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the VolleyResponse callback for both of its own requests and as the click listener for
 * the two date fields and the download row.
 */
public class LedgerFragment extends Fragment implements VolleyResponse,View.OnClickListener {

    //region Initialization
    ViewCommonData viewCommonData;

    TextView tvFromDateValueLedger,tvToDateValueLedger;
    Spinner spinnerLedgerYear;
    TabLayout tablayoutLedger;

    private RelativeLayout rlLedgerListContent,rlLedgerConfig,rlLedgerListOverlay,rlLedgerActivity,rlDownloadStatement;
    private RecyclerView rvLedgerList;
    private TextView tvLedgerInvoiceNo,tvTotalInvoice,tvLedgerDNCount,tvLedgerDNTotal,tvLedgerPaymentCount,tvLedgerPaymentTotal,tvLedgerCNCount,tvLedgerCNTotal,tvLedgerBalance;

    private AdapterLedgerList adapterLedgerList;
    private ArrayList<ReportData> arrLedgerList;
    /**
     * Set to true before each next-page request and left true after a reply whose ismore flag is
     * false; its value is what isLoading() hands to the scroll listener.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Returned unchanged as the total page count from getTotalPageCount; nothing in this class
     * modifies it.
     */
    private int TOTAL_PAGES = 100;
    private static final int PAGE_START = 0;
    /**
     * Page size sent as Count and also the step added to currentPage, so pages are addressed by
     * row offset rather than page number.
     */
    private static final int COUNT = 10;
    /**
     * Row offset of the page last requested; PAGE_START (0) marks the first page, which replaces
     * the list instead of appending to it.
     */
    private int currentPage = PAGE_START;

    /**
     * Outer bounds of the selected financial year, recomputed on every spinner selection and used
     * as the outer limits of the date pickers.
     */
    Calendar MinDate=Calendar.getInstance();
    Calendar MaxDate=Calendar.getInstance();
    /**
     * The range currently chosen by the user; each picker uses the other end as its inner limit so
     * the start cannot pass the end.
     */
    Calendar calStartDate=Calendar.getInstance();
    Calendar calEndDate=Calendar.getInstance();

    /**
     * Today's date, captured each time a picker opens and used as the picker's initial date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private String strCIN;
    //endregion

    public LedgerFragment() {
        // Required empty public constructor
    }

    public static LedgerFragment newInstance() {
        return new LedgerFragment();
    }

    //region View Creation
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_ledger, container, false);
        ShowView(view);
        return  view;
    }

    /**
     * Dates in month/day/year form as sent in the sdate and edate parameters; the on-screen text
     * uses day/month/year instead.
     */
    String StartDate,EndDate;

    private void ShowView(View view) {

        // The login id, sent as the CIN parameter with both requests.
        strCIN= Utility.getInstance().getLoginData(getContext()).getUserlogid();

        tvLedgerInvoiceNo=(TextView)view.findViewById(R.id.tvLedgerInvoiceNo);
        tvTotalInvoice=(TextView)view.findViewById(R.id.tvTotalInvoice);
        tvLedgerDNCount=(TextView)view.findViewById(R.id.tvLedgerDNCount);
        tvLedgerDNTotal=(TextView)view.findViewById(R.id.tvLedgerDNTotal);
        tvLedgerPaymentCount=(TextView)view.findViewById(R.id.tvLedgerPaymentCount);
        tvLedgerPaymentTotal=(TextView)view.findViewById(R.id.tvLedgerPaymentTotal);
        tvLedgerCNCount=(TextView)view.findViewById(R.id.tvLedgerCNCount);
        tvLedgerCNTotal=(TextView)view.findViewById(R.id.tvLedgerCNTotal);
        tvFromDateValueLedger=(TextView)view.findViewById(R.id.tvFromDateValueLedger);
        tvToDateValueLedger=(TextView)view.findViewById(R.id.tvToDateValueLedger);
        tvLedgerBalance=(TextView)view.findViewById(R.id.tvLedgerBalance);

        rvLedgerList=(RecyclerView)view.findViewById(R.id.rvLedgerList);
        rlLedgerActivity=(RelativeLayout)view.findViewById(R.id.rlLedgerActivity);
        rlLedgerListContent=(RelativeLayout)view.findViewById(R.id.rlLedgerListContent);
        rlLedgerConfig=(RelativeLayout)view.findViewById(R.id.rlLedgerConfig);
        rlDownloadStatement=(RelativeLayout)view.findViewById(R.id.rlDownloadStatement);
        tablayoutLedger=(TabLayout)view.findViewById(R.id.tablayoutLedger);
        spinnerLedgerYear=(Spinner)view.findViewById(R.id.spinnerLedgerYear);

        Calendar mCalendar = Calendar.getInstance();
        // Zero-based month, local to this method; it is only used to decide whether the current
        // financial year has begun.
        int mMonth = mCalendar.get(Calendar.MONTH);
        final ArrayList<String> arrYears = new ArrayList<>();
        arrLedgerList =new ArrayList<ReportData>();

        tvFromDateValueLedger.setOnClickListener(this);
        tvToDateValueLedger.setOnClickListener(this);
        rlDownloadStatement.setOnClickListener(this);

        arrYears.add("2016-17");
        arrYears.add("2017-18");
        arrYears.add("2018-19");
        // financial year starts in April
        int lastStartYear = mMonth>2 ? mCalendar.get(Calendar.YEAR) : mCalendar.get(Calendar.YEAR)-1;
        // Adds one entry per year from 2019 up to the latest started year, e.g. in May 2024
        // lastStartYear is 2024 and the last entry is "2024-25", while in March 2024 the list ends
        // at "2023-24".
        for (int year = 2019; year <= lastStartYear; year++) {
            arrYears.add(year+"-"+String.valueOf(year+1).substring(2));
        }
        String[] arrYear = arrYears.toArray(new String[arrYears.size()]);
        ArrayAdapter adapterYear = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, arrYear);
        adapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLedgerYear.setAdapter(adapterYear);
        // Preselects the newest year; no other code in this class starts the first load, so it
        // depends on this listener being invoked for that selection.
        spinnerLedgerYear.setSelection(arrYear.length-1);
        spinnerLedgerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // item[0] is the four-digit start year, e.g. "2020-21" gives "2020".
                String[] item = arrYears.get(i).split("-");

                // Calendar months are zero based, so month 3 is April: "2018-19" starts on 1 April
                // 2018. Any other year starts on 1 April of the year before the dash.
                switch (item[0]) {
                    case "2016":
                        MinDate.set(2016, 3, 1);
                        break;
                    case "2017":
                        MinDate.set(2017, 3, 1);
                        break;
                    case "2018":
                        MinDate.set(2018, 3, 1);
                        break;
                    case "2019":
                        MinDate.set(2019, 3, 1);
                        break;
                    default:
                        MinDate.set(Integer.parseInt(item[0]), 3, 1);
                        break;
                }

                // The newest year ends seven days before today; any earlier year ends the day
                // before the next 1 April.
                if (i==arrYears.size()-1)
                {
                    // A fresh instance is needed because add() below moves the date relative to
                    // its current value.
                    MaxDate=Calendar.getInstance();
                    MaxDate.add(Calendar.DATE,-7);
                }
                else
                {
                    // Worked example: MinDate 1 Apr 2020 plus one year is 1 Apr 2021, minus one
                    // day gives 31 Mar 2021.
                    MaxDate.set(MinDate.get(Calendar.YEAR), MinDate.get(Calendar.MONTH), MinDate.get(Calendar.DAY_OF_MONTH));
                    MaxDate.add(Calendar.YEAR,1);
                    MaxDate.add(Calendar.DATE, -1);
                }
                // Displayed as day/month/year with the zero-based month shifted by one, e.g.
                // 1/4/2020.
                tvFromDateValueLedger.setText(MinDate.get(Calendar.DAY_OF_MONTH)+"/"
                        +(MinDate.get(Calendar.MONTH)+1)+"/"
                        +MinDate.get(Calendar.YEAR));

                tvToDateValueLedger.setText((MaxDate.get(Calendar.DAY_OF_MONTH))+"/"
                        +(MaxDate.get(Calendar.MONTH)+1)+"/"
                        +MaxDate.get(Calendar.YEAR));

                // Resets the chosen range to the full year, discarding any dates picked earlier.
                calStartDate.set(MinDate.get(Calendar.YEAR), MinDate.get(Calendar.MONTH), MinDate.get(Calendar.DAY_OF_MONTH));
                calEndDate.set(MaxDate.get(Calendar.YEAR), MaxDate.get(Calendar.MONTH), MaxDate.get(Calendar.DAY_OF_MONTH));

                // Same dates reordered for the API, e.g. 1 Apr 2020 becomes "4/1/2020".
                StartDate = calStartDate.get(Calendar.MONTH)+1+"/"+ calStartDate.get(Calendar.DAY_OF_MONTH)+"/"+ calStartDate.get(Calendar.YEAR);
                EndDate =(MaxDate.get(Calendar.MONTH)+1)+"/"+ MaxDate.get(Calendar.DAY_OF_MONTH)+"/"+ MaxDate.get(Calendar.YEAR);

                // A new range always starts again from the first page so the list is replaced, not
                // extended.
                currentPage = PAGE_START;
                apiGetLedgerDetails();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The order of addTab calls fixes the positions 0, 1 and 2 that the listener below maps to
        // the three content layouts.
        tablayoutLedger.addTab(getLegerTab("Activity"));
        tablayoutLedger.addTab(getLegerTab("Statement"));
        tablayoutLedger.addTab(getLegerTab("Configuration"));
        tablayoutLedger.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the three layouts is visible after any selection; reselecting a
                // tab changes nothing.
                if (tab.getPosition() == 0) {
                    rlLedgerListContent.setVisibility(View.VISIBLE);
                    rlLedgerActivity.setVisibility(View.GONE);
                    rlLedgerConfig.setVisibility(View.GONE);
                }
                else if (tab.getPosition() == 1) {
                    rlLedgerActivity.setVisibility(View.VISIBLE);
                    rlLedgerListContent.setVisibility(View.GONE);
                    rlLedgerConfig.setVisibility(View.GONE);
                }
                else if (tab.getPosition() == 2) {
                    rlLedgerConfig.setVisibility(View.VISIBLE);
                    rlLedgerActivity.setVisibility(View.GONE);
                    rlLedgerListContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rvLedgerList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvLedgerList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // Without a connection no offset change is made and isLoading stays false, so a
                // later scroll can try again.
                if (Utility.getInstance().checkConnection(getContext())) {
                    isLoading = true;
                    // Advances the row offset by one page, e.g. 0 to 10, before the request reads
                    // it as Index.
                    currentPage += COUNT;
                    apiGetLedgerList();
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Builds a tab from the shared custom tab layout with its icon hidden and its text stretched
     * to fill the tab.
     */
    public TabLayout.Tab getLegerTab(String strTabName) {
        TabLayout.Tab tab = tablayoutLedger.newTab();
        View custom_tab = (LayoutInflater.from(getContext())).inflate(R.layout.order_cart_custom_tab, null);

        LinearLayout.LayoutParams paramsTabText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView menu_text = ((TextView) custom_tab.findViewById(R.id.menu_text));
        menu_text.setText(strTabName);
        menu_text.setLayoutParams(paramsTabText);

        ImageView imageView = (ImageView) custom_tab.findViewById(R.id.menu_icon);
        imageView.setVisibility(View.GONE);

        tab.setCustomView(custom_tab);
        return tab;
    }
    //endregion

    //region API Calling
    private void apiGetLedgerDetails() {
        // The endpoint is the configured base address joined with the summary path from the
        // initial API data.
        String vUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getAllpaymenttypedetails();
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ClientSecret");
        param.put("sdate", StartDate);
        param.put("edate", EndDate);

        // The tag "Ledger Details" must match the string compared in volleyResponse or the reply
        // is ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(
                getContext(),
                "Ledger Details",
                vUrl,
                param,
                this,
                null,
                null,
                0);
    }

    private void apiGetLedgerList() {
        String vUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getAllpaymenttypedetailslist();
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ClientSecret");
        param.put("sdate", StartDate);
        param.put("edate", EndDate);
        // Index is the row offset kept in currentPage, Count the fixed page size.
        param.put("Index", String.valueOf(currentPage));
        param.put("Count", String.valueOf(COUNT));

        VConnectivity.getInstance().postVolleyDataStringObject(
                getContext(),
                "Ledger List",
                vUrl,
                param,
                this,
                null,
                null,
                currentPage);
    }
    //endregion


    @Override
    public void volleyResponse(String response, String tag) {
        //region API Response
        try {
            // Expects a JSON array whose first object carries result, message and a data array.
            JSONArray array = new JSONArray(response);
            JSONObject arrayObject = array.optJSONObject(0);

            Boolean blnResult = arrayObject.optBoolean("result");
            arrayObject.optString("message");
            JSONArray dataArray = arrayObject.optJSONArray("data");

            if (tag.equalsIgnoreCase("Ledger Details")) {
                // A false result or missing data leaves the old summary on screen and does not
                // request the list.
                if (blnResult && dataArray != null) {
                    JSONObject jsonObject = dataArray.optJSONObject(0);
                    // getString throws JSONException for a missing key; the catch below then stops
                    // here, leaving later fields unchanged and the list not requested.
                    tvLedgerInvoiceNo.setText(jsonObject.getString("noofinvoice"));
                    tvTotalInvoice.setText( Utility.getInstance().rupeeFormat(jsonObject.getString("sumofinvoice")));
                    tvLedgerDNCount.setText(jsonObject.getString("noofdebitnote"));
                    tvLedgerDNTotal.setText( Utility.getInstance().rupeeFormat(jsonObject.getString("sumofdebitnote")));
                    tvLedgerPaymentCount.setText(jsonObject.getString("noofpayment"));
                    tvLedgerPaymentTotal.setText( Utility.getInstance().rupeeFormat(jsonObject.getString("sumofpayment")));
                    tvLedgerCNCount.setText(jsonObject.getString("noofcreditnote"));
                    tvLedgerCNTotal.setText( Utility.getInstance().rupeeFormat(jsonObject.getString("sumofcreditnote")));
                    tvLedgerBalance.setText( Utility.getInstance().rupeeFormat(jsonObject.getString("ledgerbalance")));

                    Utility.getInstance().HideLoader();
                    // The first list page is only requested after the summary succeeds, using the
                    // same StartDate and EndDate.
                    apiGetLedgerList();
                }
            } else if (tag.equalsIgnoreCase("Ledger List")) {
                // The page's rows are read from dispatchdata in the first data object, and ismore
                // tells whether further pages exist.
                if (blnResult && dataArray != null && dataArray.optJSONObject(0) != null) {
                    JSONObject jsonObject = dataArray.optJSONObject(0);
                    JSONArray arrListValues = jsonObject.optJSONArray("dispatchdata");
                    boolean isMore = jsonObject.optBoolean("ismore");

                    // The first page builds a new list and adapter; later pages append to the
                    // existing list, so an adapter must already exist from an earlier first page.
                    if (currentPage == PAGE_START) {

                        arrLedgerList.clear();
                        arrLedgerList = CreateDataAccess.getInstance().getLedgerList(arrListValues);
                        adapterLedgerList = new AdapterLedgerList(getContext(), arrLedgerList);
                        rvLedgerList.setAdapter(adapterLedgerList);

                    } else {
                        arrLedgerList.addAll(CreateDataAccess.getInstance().getLedgerList(arrListValues));

                        adapterLedgerList.notifyDataSetChanged();
                    }
                    // When ismore is false, isLoading stays true and is what the scroll listener
                    // sees for every later check, since isLastPage is never changed.
                    if (isMore) {
                        isLoading = false;
                    } else {
                        isLoading = true;
                    }
                }
            }
        } catch (JSONException jsonException) {
            // Parsing failures are only printed; the screen keeps whatever it already showed.
            jsonException.printStackTrace();
        }
        //endregion
    }
    /**
     * Failed requests change nothing, so isLoading keeps the value set before the request.
     */
    @Override
    public void errorResponse(String error, String tag) {

    }

    @Override
    public void onClick(View v) {
        // The views are compared by reference to the fields bound in ShowView.
        if (v == tvFromDateValueLedger) //From date
        {

            // The dialog opens on today's date, not on the currently chosen start date.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog  fromDatePickerDialog  = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {


                            tvFromDateValueLedger.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);

                            // Updating calStartDate also moves the lower limit of the to-date
                            // picker next time it opens.
                            calStartDate.set(year, monthOfYear, dayOfMonth);
                            StartDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                            currentPage = PAGE_START;
                            apiGetLedgerDetails();
                        }
                    }, mYear, mMonth, mDay);

            // The from-date can range from the year's first day up to the currently chosen end
            // date.
            fromDatePickerDialog.getDatePicker().setMinDate(MinDate.getTimeInMillis());

            fromDatePickerDialog.getDatePicker().setMaxDate(calEndDate.getTimeInMillis());
            fromDatePickerDialog.show();
        }
        else if (v == tvToDateValueLedger) //To date
        {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog toDatePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            tvToDateValueLedger.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);

                            calEndDate.set(year, monthOfYear, dayOfMonth);
                            // Each pick resets to the first page and reloads the summary, which
                            // then reloads the list.
                            EndDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                            currentPage = PAGE_START;

                            apiGetLedgerDetails();
                        }
                    }, mYear, mMonth, mDay);


            // The to-date can range from the chosen start date up to the year's last allowed day,
            // MaxDate.
            toDatePickerDialog.getDatePicker().setMinDate(calStartDate.getTimeInMillis());


            toDatePickerDialog.getDatePicker().setMaxDate(MaxDate.getTimeInMillis());


            toDatePickerDialog.show();

        }

    }

}
