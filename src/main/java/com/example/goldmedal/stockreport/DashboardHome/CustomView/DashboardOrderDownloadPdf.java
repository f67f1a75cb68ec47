/*
 * Provides a dashboard card with four tiles for pending orders: two request a pending-order PDF
 * from the server and two open the pending-order screen. The PDF tiles post the login CIN, today's
 * date and a type code. volleyResponse then either downloads the returned URL or shows the
 * server's message. The screen tiles need the hosting context to be a HomeActivity and differ only
 * in whether an OrderType argument is passed.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.PendingOrderFragment;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardOrderDownloadPdf extends LinearLayout implements View.OnClickListener, VolleyResponse {

    private RelativeLayout rlPendingItemwise,rlPendingSummarywise,rlPdfItem,rlPdfSummary;
    private Context mContext;
    private String strCIN = "";
    /**
     * This constructor does not inflate the layout, so no tiles exist and no clicks are wired.
     */
    public DashboardOrderDownloadPdf(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Inflates the layout and registers this view as the click listener for all four tiles; the
     * CIN is read once from the stored login data.
     */
    public DashboardOrderDownloadPdf(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_order_download_pdf,this,true);
        rlPdfItem = (RelativeLayout)view.findViewById(R.id.rlPdfItemwise);
        rlPdfSummary = (RelativeLayout)view.findViewById(R.id.rlPdfSummarywise);
        rlPendingItemwise = (RelativeLayout)view.findViewById(R.id.rlPendingItemwise);
        rlPendingSummarywise = (RelativeLayout)view.findViewById(R.id.rlPendingSummarywise);
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();
        rlPdfItem.setOnClickListener(this);
        rlPdfSummary.setOnClickListener(this);
        rlPendingItemwise.setOnClickListener(this);
        rlPendingSummarywise.setOnClickListener(this);
    }

    /**
     * Tiles are matched by reference. The item-wise PDF sends type "1" and the summary PDF sends
     * type "2". The summary screen gets OrderType "2" in its arguments, while the item-wise screen
     * gets no arguments.
     */
    @Override
    public void onClick(View view) {
        if(view == rlPdfItem){
            downloadPendingOrderPDF("1");
        }else if(view == rlPdfSummary){
            downloadPendingOrderPDF("2");
        }else if(view == rlPendingItemwise){
            Fragment fragment = PendingOrderFragment.newInstance();
            ((HomeActivity)mContext).showHeaderContent("PENDING ORDER");
            ((HomeActivity)mContext).replaceFragment(fragment,"PENDING ORDER");
        }else if(view == rlPendingSummarywise){
            Bundle args = new Bundle();
            args.putString("OrderType", "2");
            Fragment fragment = PendingOrderFragment.newInstance();
            fragment.setArguments(args);
            ((HomeActivity)mContext).showHeaderContent("PENDING ORDER");
            ((HomeActivity)mContext).replaceFragment(fragment,"PENDING ORDER");
        }
    }
    private void downloadPendingOrderPDF(String type){
        String apiMainURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPendingOrdersPDF();
        HashMap<String,String> hmPendingOrderPDF = new HashMap<>();
         /* as on date = current date*/
        String strToDateTime = (Calendar.getInstance().get(Calendar.MONTH) + 1)+ "/"+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/"+ Calendar.getInstance().get(Calendar.YEAR);
        hmPendingOrderPDF.put("CIN",strCIN);
        hmPendingOrderPDF.put("ClientSecret", "ClientSecret");
        hmPendingOrderPDF.put("AsonDate",strToDateTime);
        hmPendingOrderPDF.put("Type",type);
        // The tag ties the reply to the matching branch in volleyResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "DOWNLOAD PENDING ORDER",apiMainURL, hmPendingOrderPDF, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String mResult, String tag) {
        if (tag.equalsIgnoreCase("DOWNLOAD PENDING ORDER")) {
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(mResult);
                JSONObject jsonObject = jsonArr.optJSONObject(0);
                Boolean result = jsonObject.optBoolean("result");
                JSONArray dataArr = jsonObject.optJSONArray("data");
                if (result) {
                    if (dataArr != null) {
                        String FILE_PDF = "";
                        FILE_PDF = dataArr.optJSONObject(0).optString("url");
                        Utility.getInstance().downloadFile(mContext,FILE_PDF,"Pending");
                    }
                }else{
                    Toast.makeText(mContext,jsonObject.optString("message"),Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request failures are only logged.
     */
    @Override
    public void errorResponse(String result, String tag) {
        Log.d("DASH ORDER DOWNLOAD", "errorResponse: "+result);
    }
}
