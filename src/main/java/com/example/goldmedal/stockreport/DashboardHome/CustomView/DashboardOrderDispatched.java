/*
 * Builds a dashboard card that lists recent dispatches as a two-part table. A fixed left column
 * holds each invoice date with a PDF icon. A scrollable part holds the amount, invoice, division,
 * transporter and LR number. The XML constructor inflates the layout and, when a connection
 * exists, posts the request. volleyResponse then unwraps the first result object and hands its
 * dispatchdata array to CreateTableStructure. Each data row is also kept as a ReportData in
 * arrDispatchedMaterial. The PDF icon carries that row's list index as its view id, so a tap can
 * find the file URL. Tapping the all-invoices area opens the full dispatched-material screen.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.DispatchedMaterialFragment;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardOrderDispatched extends LinearLayout implements VolleyResponse,View.OnClickListener{

    private RelativeLayout rlDashboardDispatched,rlALlInvoices;
    private TextView tvDashboardHeading;
    private Context mContext;
    private String strCIN="";
    /**
     * Every makeTableRowWithText call reassigns this field, so it only refers to the most recently
     * created cell.
     */
    private ViewCommonData viewCommonData;private TextView recyclableTextView;
    /**
     * Both table parts use this height, scaled by xhdpi from 40, so the fixed-column rows and the
     * scrollable rows line up side by side. It is computed during field initialisation, after the
     * LinearLayout constructor has set the context.
     */
    LinearLayout llFixedRow;int fixedRowHeight = Utility.getInstance().xhdpi(getContext(),40);
    /**
     * Holds one entry per data row in display order: table row n (n ≥ 1) matches index n-1, and
     * the PDF click handler relies on that.
     */
    private ArrayList<ReportData> arrDispatchedMaterial;
    /**
     * This is the end of the requested date range and is fixed at the moment the view is
     * constructed.
     */
    private Calendar calToDate;
    /**
     * This constructor neither inflates the layout nor starts a request, so the list, the calendar
     * and the child views stay null; only the attribute constructor below produces a working card.
     */
    public DashboardOrderDispatched(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Runs when the card is inflated from XML. It reads the CIN from the stored login data, so
     * that data must already exist. It fetches rows only if Utility reports a connection and
     * otherwise shows the "NDA" state through viewCommonData.
     */
    public DashboardOrderDispatched(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_dispatched_main,this,true);
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        rlDashboardDispatched = (RelativeLayout)view.findViewById(R.id.rlDashboardDispatched);
        rlALlInvoices = (RelativeLayout)view.findViewById(R.id.rlALlInvoices);
        tvDashboardHeading = (TextView)view.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Last Dispatches");
        rlALlInvoices.setOnClickListener(this);
        // The list and the calendar are set before apiDispatchedMaterial runs, because the request
        // reads calToDate and the response fills the list.
        arrDispatchedMaterial = new ArrayList<>();
        calToDate = Calendar.getInstance();
        viewCommonData = new ViewCommonData(getContext(),rlDashboardDispatched, null,null);
        if(Utility.getInstance().checkConnection(mContext)){
            apiDispatchedMaterial();
        }else{
            viewCommonData.show("NDA");
        }
    }

    private void apiDispatchedMaterial(){
        // The endpoint is the base API plus the dispatched-material path, both taken from the
        // stored initial API data.
        String apiMainURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDispatchedMaterial();
        // Calendar.MONTH is zero-based, hence the +1. The date is sent as month/day/year without
        // zero padding; for example, month index 2 and day 5 give "3/5/" followed by the year.
        String toDate = String.valueOf(calToDate.get(Calendar.MONTH)+1)+ "/"+ calToDate.get(Calendar.DAY_OF_MONTH) + "/"+ String.valueOf(calToDate.get(Calendar.YEAR));
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("CIN",strCIN);
        hashMap.put("ClientSecret","ClientSecret");
        hashMap.put("FromDate","4/26/2018");//26 april 2018
        hashMap.put("ToDate",toDate);
                // Index 0 and Count 10 request the first page of ten records.
                hashMap.put("Index","0");
                hashMap.put("Count","10");
        // The tag given here comes back in volleyResponse and selects the parsing branch there.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext,"DISPATCHED MATERIAL", apiMainURL, hashMap, this,viewCommonData,null, 0);
    }

    /**
     * Expects a JSON array whose first object has a boolean result and a data array; the rows sit
     * in data[0].dispatchdata. Nothing is drawn when result is false, data is missing or the row
     * array is empty. A malformed body only prints a stack trace.
     */
    @Override
    public void volleyResponse(String responseBody, String tag) {
        try {
            JSONArray jsonArr = new JSONArray(responseBody);
            JSONObject jsonObject = jsonArr.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray dataArr = jsonObject.optJSONArray("data");
            if(tag.equalsIgnoreCase("DISPATCHED MATERIAL")){
                if(result){
                    if (dataArr != null) {
                        JSONObject obj = dataArr.optJSONObject(0);
                        JSONArray arrDispatchData = obj.optJSONArray("dispatchdata");
                        if(arrDispatchData != null && arrDispatchData.length()>0){
                            CreateTableStructure(arrDispatchData);
                        }
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Request failures are only logged under this tag.
     */
    @Override
    public void errorResponse(String message, String tag) {
        Log.d("LAST DISPATCHES ERROR", "errorResponse: "+ message);
    }

    /**
     * counter runs from 0 up to and including arr.length(), so n records give n+1 table rows. Each
     * step adds exactly one view to the fixed column and one five-cell TableRow to the scrollable
     * part, which keeps the two parts aligned row for row.
     */
    private void CreateTableStructure(final JSONArray arr) {

        TableRow.LayoutParams wrapWrapTableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
        /* Add Table Row to fixed TableLayout*/
        TableLayout fixedColumnTableLayout = (TableLayout) findViewById(R.id.Dispatched_fixed_column);
        // Both tables are looked up in this view's inflated layout, so this method only works
        // after the attribute constructor has run.
        TableLayout scrollableTableLayout = (TableLayout) findViewById(R.id.Dispatched_scrollable_part);
        // Row 0 is the header; data rows start at 1
        for (int counter = 0; counter <=arr.length(); counter++) {
            ReportData reportData = null;
            String invoieNo = null,invoiceDate = null,invoiceAmount = null,lrNo = null,division = null,transporterName=null,url = null;
            if(counter!=0){
                reportData = new ReportData();
                JSONObject jsonObject = arr.optJSONObject(counter-1);
                invoieNo=jsonObject.optString("invoiceNo");
                invoiceDate=jsonObject.optString("invoiceDate");
                invoiceAmount=jsonObject.optString("amount");
                lrNo=jsonObject.optString("lrNo");
                division = jsonObject.optString("division");
                // Division and transporter names go through toTitleCase before they are stored, so
                // the stored data and the table cells show the same text.
                division = Utility.getInstance().toTitleCase(division);
                transporterName = jsonObject.optString("transporterName");
                transporterName = Utility.getInstance().toTitleCase(transporterName);
                url = jsonObject.optString("url");

                reportData.setInvoiceNo(invoieNo);
                reportData.setInvoiceDate(invoiceDate);
                reportData.setInvAmnt(invoiceAmount);
                reportData.setLrNo(lrNo);
                reportData.setDivision(division);
                reportData.setTransporterName(transporterName);
                reportData.setPdf(url);

                // The entry is added before the row's views are built, so the icon created in
                // createFixedRow with id counter-1 points at this entry.
                arrDispatchedMaterial.add(reportData);
            }
                /*
                 * Add column to fixed TableLayout*/
            if (counter == 0) {
                fixedColumnTableLayout.addView(makeTableRowWithText("Date/PDF", fixedRowHeight,counter,""));
            } else {
                fixedColumnTableLayout.addView(createFixedRow(invoiceDate,"", fixedRowHeight, counter));
                fixedColumnTableLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {

                    }
                });
            }
                /* Add row to scrollableTableLayout.
                 * Add column to scrollableTableLayout Table Layout
                 */
            TableRow row0 = new TableRow(getContext());
            row0.setLayoutParams(wrapWrapTableRowParams);
            row0.setGravity(Gravity.CENTER);
            if(counter == 0){
                invoiceAmount = "Amount";
            }else{
                // Only data rows go through rupeeFormat; the header keeps its plain label.
                invoiceAmount = Utility.getInstance().rupeeFormat(invoiceAmount);
            }
            row0.addView(makeTableRowWithText(invoiceAmount, fixedRowHeight,counter,""));

            if(counter == 0){
                invoieNo = "Invoice";
            }
            row0.addView(makeTableRowWithText(invoieNo, fixedRowHeight,counter,""));
            if(counter == 0){
                division = "Division";
            }
            row0.addView(makeTableRowWithText(division, fixedRowHeight,counter,""));
            if(counter == 0){
                transporterName = "Transporter";
            }
            row0.addView(makeTableRowWithText(transporterName, fixedRowHeight,counter,""));
            if(counter == 0){
                lrNo = "Lr.No.";
            }else if(lrNo.equalsIgnoreCase("")){
                lrNo = " - ";
            }
            row0.addView(makeTableRowWithText(lrNo, fixedRowHeight,counter,""));

                /* Add Table Row to scrollableTableLayout*/
            scrollableTableLayout.addView(row0);
        }
    }
    /**
     * Builds one table cell. Row index 0 marks the header, which gets larger text on the dark
     * border. Other rows get smaller text and the light border, except with style "fixed", where
     * the cell sits inside createFixedRow's container that already draws the light border.
     * Horizontal padding is scaled by xhdpi; the vertical padding of 8 is passed as given.
     */
    public TextView makeTableRowWithText(String text,int height,int RowIndex,String style) {
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(getContext().getResources().getColor(R.color.colorDarkText));
        recyclableTextView.setPadding(Utility.getInstance().xhdpi(getContext(),8), 8, Utility.getInstance().xhdpi(getContext(),8), 8);
        recyclableTextView.setGravity(Gravity.CENTER);
        if (RowIndex == 0) {
            recyclableTextView.setTextSize(14);
            recyclableTextView.setBackground(getContext().getResources().getDrawable(R.drawable.border_dark_row));
        }else{
            recyclableTextView.setTextSize(12);
            if(!style.equalsIgnoreCase("fixed")){
                recyclableTextView.setBackground(getContext().getResources().getDrawable(R.drawable.border_light_row));
            }
        }
        recyclableTextView.setHeight(height);
        return recyclableTextView;
    }
    /**
     * Builds the fixed-column cell for data row i: a date text cell and a 30-unit PDF icon,
     * centred in a light-bordered horizontal container of the shared row height.
     */
    public LinearLayout createFixedRow(String text, String text2, int rowHeight,int i){
        ImageView im;
        llFixedRow = new LinearLayout(mContext);
        llFixedRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        llFixedRow.setVerticalGravity(Gravity.CENTER_HORIZONTAL);
        llFixedRow.setBackground(getContext().getResources().getDrawable(R.drawable.border_light_row));
        llFixedRow.setOrientation(LinearLayout.HORIZONTAL);
        TableRow.LayoutParams linearLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedRowHeight);
        llFixedRow.setLayoutParams(linearLayoutParams);
        im = new ImageView(mContext);
        LinearLayout.LayoutParams param = new TableRow.LayoutParams(Utility.getInstance().xhdpi(getContext(),30), Utility.getInstance().xhdpi(getContext(),30));
        im.setImageResource(R.drawable.icon_dashboard_pdf);
        im.setLayoutParams(param);

        param.gravity = Gravity.CENTER;
        im.setPadding(0, Utility.getInstance().xhdpi(getContext(),5), 0, Utility.getInstance().xhdpi(getContext(),5));
        // The view id is the index of the row in arrDispatchedMaterial
        im.setId(i-1);
        // On tap, the icon's id selects the row's ReportData. Slashes in the invoice number become
        // underscores for the file name, so invoice "A/12" is saved as "Invoice No A_12". The
        // row's PDF URL is then passed to downloadFile.
        im.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                arrDispatchedMaterial.get(view.getId()).getInvoiceNo().split("/");
                String strInvoice = arrDispatchedMaterial.get(view.getId()).getInvoiceNo().replaceAll("/", "_");
                Utility.getInstance().downloadFile(getContext(), arrDispatchedMaterial.get(view.getId()).getPdf(), "Invoice No "+ strInvoice);
            }
        });
        llFixedRow.addView(makeTableRowWithText(text,fixedRowHeight,1,"fixed"));
        llFixedRow.addView(im);
        return llFixedRow;
    }

    /**
     * Only the all-invoices area is handled here. mContext must be a HomeActivity, which shows the
     * header and replaces the current fragment with the dispatched-material list under the same
     * tag.
     */
    @Override
    public void onClick(View view) {
        if(view == rlALlInvoices){
            DispatchedMaterialFragment fragment = DispatchedMaterialFragment.newInstance();
            ((HomeActivity)mContext).showHeaderContent("DISPATCHED MATERIAL");
            ((HomeActivity)mContext).replaceFragment(fragment,"DISPATCHED MATERIAL");
        }
    }
}
