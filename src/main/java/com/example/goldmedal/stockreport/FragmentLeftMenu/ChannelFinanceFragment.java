/*
 * Shows a summary of credit limits and outstanding amounts together with a paged list of finance
 * transactions, and opens an invoice dialog on request. showView binds the six summary text views
 * and the list, sets a LinearLayoutManager and attaches a scroll listener that advances index by
 * count. It then sends the first list request unless offline. Both the list and invoice requests
 * come back to volleyResponse, which branches on the tag: "CF List" refreshes the summary and adds
 * transactions, "Invoice List" totals invoice amounts and shows a dialog. The adapter is handed a
 * CfFragmentCallback whose viewInvoices starts the invoice request.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCFList;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.CFListData;
import com.example.goldmedal.stockreport.model.CfInvoiceListData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelFinanceFragment extends Fragment implements RetryAPICallBack, VolleyResponse {

    private ViewCommonData viewCommonData;
    private RecyclerView rvCFList;
    private String strCIN="";
    /**
     * All transactions loaded so far; replaced by an empty list when a response arrives for index
     * 0, and appended to for later offsets.
     */
    private ArrayList<CFListData> arrList;
    private AdapterCFList adapterCFList;
    private RelativeLayout rlCFListContent,rlCFListOverlay;
    private TextView tvAvailableLimit, tvBalanceOS, tvSanctionedLimit, tvOverDueBeyondCure, tvOverDueWithinCure, tvAccountFreezed;
    /**
     * Set before each scroll load; cleared when a list response reports ismore, or when handling a
     * "CF List" response throws.
     */
    private boolean isLoading = false;
    /**
     * Last ismore value from the list response; a missing key reads as false.
     */
    private boolean isMore = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 100;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    /**
     * index is the item offset sent as Index and count the batch size sent as Count; showView sets
     * them to 0 and 5, and index grows by 5 per scroll load.
     */
    private int index,count;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_finance,container,false);
        showView(view);
        return view;
    }

    public static ChannelFinanceFragment newInstance(){
        return new ChannelFinanceFragment();
    }

    private void showView(View view){

        rlCFListOverlay = view.findViewById(R.id.rlCFListOverlay);
        rlCFListContent = view.findViewById(R.id.rlCFListContent);
        rvCFList = view.findViewById(R.id.rvCFList);
        tvSanctionedLimit = view.findViewById(R.id.tvSanctionedLimit);
        tvAvailableLimit = view.findViewById(R.id.tvAvailableLimit);
        tvBalanceOS = view.findViewById(R.id.tvBalanceOS);
        tvOverDueWithinCure = view.findViewById(R.id.tvOverDueWithinCure);
        tvOverDueBeyondCure = view.findViewById(R.id.tvOverDueBeyondCure);
        tvAccountFreezed = view.findViewById(R.id.tvAccountFreezed);

        arrList = new ArrayList<>();
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        index = 0;
        count = 5;
        viewCommonData = new ViewCommonData(getContext(),rlCFListContent,rlCFListOverlay,this);
        isLoading = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The layout manager must be set before the listener is built, because the listener is
        // constructed from rvCFList.getLayoutManager().
        rvCFList.setLayoutManager(linearLayoutManager);
        rvCFList.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvCFList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // An offline scroll leaves index unchanged.
                if(Utility.getInstance().checkConnection(getContext())){
                    isLoading = true;
                    index += count;
                    apiCFDetailsList();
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
        // The first request is sent only after the listener is attached; offline, the NET overlay
        // is shown instead.
        if(Utility.getInstance().checkConnection(getContext()))
            apiCFDetailsList();
        else
            viewCommonData.show("NET");

    }

    /**
     * Handed to the adapter so it can ask for invoices; the implementation built in volleyResponse
     * forwards date and amount to apiCFInvoiceList.
     */
    public interface CfFragmentCallback{
        void viewInvoices(String date,String amount);
    }

    /**
     * Posts CIN, ClientSecret, Index and Count to the base API plus the CF details path under the
     * tag "CF List", passing the common view helper, overlay and current index.
     */
    private void apiCFDetailsList(){
        String api = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getCfDetailsList();
        Map<String,String> params = new HashMap<>();
        params.put("CIN",strCIN);
        params.put("ClientSecret","ClientSecret");
        params.put("Index",""+index);
        params.put("Count",""+count);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"CF List",api,params,
                this,viewCommonData,rlCFListOverlay,index);
    }

    /**
     * Posts CIN, ClientSecret, Date and Amount to the invoice-details path under the tag "Invoice
     * List", passing no view helper or overlay and an index of 0; the "" prefix turns a null date
     * or amount into the text "null".
     */
    private void apiCFInvoiceList(String date, String amount){
        String api = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getCfsInvoiceDetails();
        Map<String,String> params = new HashMap<>();
        params.put("CIN",strCIN);
        params.put("ClientSecret","ClientSecret");
        params.put("Date",""+date);
        params.put("Amount",""+amount);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"Invoice List",api,params,
                this,null,null,0);
    }

    /**
     * Both replies share one shape, a JSON array whose first object holds result, message and
     * data; the tag picks which branch reads data, other tags are ignored, and any exception is
     * logged with the tag.
     */
    @Override
    public void volleyResponse(String response, String tag) {

        JSONArray jsonArray, jsonArray1;
        JSONObject jsonObject, jsonObject1, jsonObject2;
        Boolean result;
        String strMessage;
        try {
            jsonArray = new JSONArray(response);
            jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            strMessage = jsonObject.optString("message");
            jsonArray1 = jsonObject.optJSONArray("data");
            // With result true and data present, each element becomes a CfInvoiceListData and its
            // amount joins a running BigDecimal total; result false shows the server message in an
            // alert instead, and result true with no data does nothing.
            if(tag.equalsIgnoreCase("Invoice List")){
                if(result){
                    if(jsonArray1 != null){
                        ArrayList<CfInvoiceListData> cfInvoiceListDataArrayList = new ArrayList<>();
                        BigDecimal amount = BigDecimal.ZERO;
                        for(int i = 0; i < jsonArray1.length(); i++){
                            // jsonObject is reused for each invoice element, since the top-level
                            // object is no longer needed.
                            jsonObject = jsonArray1.optJSONObject(i);
                            CfInvoiceListData cfInvoiceListData = new CfInvoiceListData();
                            cfInvoiceListData.setInvoiceId(jsonObject.optString("invoiceId"));
                            cfInvoiceListData.setInvoiceNo(jsonObject.optString("invoiceNo"));
                            cfInvoiceListData.setDivision(jsonObject.optString("division"));
                            cfInvoiceListData.setAmount(jsonObject.optString("amount"));
                            // An amount that is missing or not numeric throws, and the catch
                            // then drops the whole response so no dialog opens. Fractional
                            // amounts are kept. Example: amounts 1200 and 800 give a dialog
                            // total of "2000".
                            amount = amount.add(new BigDecimal(jsonObject.getString("amount")));
                            cfInvoiceListDataArrayList.add(cfInvoiceListData);
                        }
                        // toPlainString keeps the total out of exponent form, e.g. a sum of 1.5E+3
                        // shows as "1500"; an empty data array opens a dialog with no rows and a
                        // total of "0".
                        DialogCFInvoiceDetails dialogCFInvoiceDetails = new DialogCFInvoiceDetails(getContext(), cfInvoiceListDataArrayList,amount.toPlainString());
                        dialogCFInvoiceDetails.show();
                    }
                }else{
                    Utility.getInstance().ShowAlertDialog(getContext(),strMessage);
                }
            }else if(tag.equalsIgnoreCase("CF List")){
                // For the list, the first data element holds the transaction array, ismore and a
                // one-element summary array.
                if(result && jsonArray1 != null){
                    jsonObject = jsonArray1.optJSONObject(0);
                    jsonArray1 = jsonObject.optJSONArray("cfDetailsListdata");
                    isMore = jsonObject.optBoolean("ismore", false);
                    // More data reopens scroll loading; no more keeps isLoading true so the
                    // listener stops.
                    isLoading = !isMore;
                    // If the summary array is missing, a NullPointerException is thrown; if it is
                    // empty, getJSONObject(0) throws. Either way the exception is caught before
                    // any view is touched, so the screen stays unchanged.
                    jsonObject1 = jsonObject.optJSONArray("totalCFDetailsListdata").getJSONObject(0);
                    //totalCFDetailsListdata
                    tvAvailableLimit.setText(Utility.getInstance().rupeeFormat(jsonObject1.optString("availableLimits")));
                    // The summary views are refreshed from every list response, not only the first
                    // page, so they always show the latest values.
                    tvBalanceOS.setText(Utility.getInstance().rupeeFormat(jsonObject1.optString("balanceOSwiththebank")));
                    tvSanctionedLimit.setText(Utility.getInstance().rupeeFormat(jsonObject1.optString("dealerssanctionlimits")));
                    tvOverDueWithinCure.setText(Utility.getInstance().rupeeFormat(jsonObject1.optString("overdueWithinCureINR")));
                    tvOverDueBeyondCure.setText(Utility.getInstance().rupeeFormat(jsonObject1.optString("overdueBeyondCureINR")));
                    // isFreeze true shows "Yes" in red; false or missing shows "No" in green.
                    tvAccountFreezed.setText(jsonObject1.optBoolean("isFreeze") ? "Yes" : "No");
                    tvAccountFreezed.setTextColor(jsonObject1.optBoolean("isFreeze") ? getContext().getResources().getColor(R.color.colorRed) : getContext().getResources().getColor(R.color.colorGreen));
                    ArrayList<CFListData> arrList1 = new ArrayList<>();
                    // Offset 0 starts a fresh list so a reload from the start does not duplicate
                    // rows; higher offsets append.
                    if(index == 0){
                        arrList = new ArrayList<>();
                    }
                    // If cfDetailsListdata is missing, jsonArray1 is null and this loop throws
                    // after the summary has already been updated; the catch then clears isLoading.
                    for(int i = 0; i < jsonArray1.length(); i++){
                        jsonObject1 = jsonArray1.optJSONObject(i);
                        CFListData cfListData = new CFListData();
                        // Each row field is read with optString, so a missing key becomes an empty
                        // string.
                        cfListData.setTransactionID(jsonObject1.optString("transactionID"));
                        cfListData.setTransactionDate(jsonObject1.optString("transactionDate"));
                        cfListData.setTranAmount(jsonObject1.optString("tranAmount"));
                        cfListData.setBalanceOutstanding(jsonObject1.optString("balanceOutstanding"));
                        cfListData.setDueDate(jsonObject1.optString("dueDate"));
                        cfListData.setOverdueWithinCureINR(jsonObject1.optString("overdueWithinCureINR"));
                        cfListData.setOverdueWithinCureNoOfDays(jsonObject1.optString("overdueWithinCureNoOfDays"));
                        cfListData.setOverdueBeyondCureINR(jsonObject1.optString("overdueBeyondCureINR"));
                        cfListData.setOverdueBeyondCureNoOfDays(jsonObject1.optString("overdueBeyondCureNoOfDays"));
                        arrList.add(cfListData);

                    }
                    Log.d("TAG", "volleyResponse: "+ arrList.size()+"\n"+arrList1.size());
                    // A new callback is built on every list response, but only the one made at
                    // index 0 is passed to an adapter.
                    CfFragmentCallback fragmentCallback = new CfFragmentCallback() {
                        @Override
                        public void viewInvoices(String date, String amount) {
                            apiCFInvoiceList(date,amount);
                        }
                    };
                    // At offset 0 a new adapter is bound to arrList; later offsets add rows to
                    // arrList and only notify the adapter built at offset 0.
                    if(index == 0){
                        adapterCFList = new AdapterCFList(getContext(),arrList,fragmentCallback);
                        rvCFList.setAdapter(adapterCFList);
                    }else
                        adapterCFList.notifyDataSetChanged();
                }
            }


        }catch (Exception e){
            Log.e("TAG", "volleyResponse: " + tag, e);
            // Only list failures clear isLoading, so the next scroll can request again; invoice
            // failures leave it alone.
            if(tag.equalsIgnoreCase("CF List")){
                isLoading = false;
            }
        }
    }

    @Override
    public void errorResponse(String volleyError, String message) {

    }

    @Override
    public void retryPageLoad() {

    }
}
