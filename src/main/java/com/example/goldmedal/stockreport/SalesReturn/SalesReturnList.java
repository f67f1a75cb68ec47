/*
 * Fragment that loads the user's sales return requests and lists them through
 * AdapterSalesReturnList. When its view is created it records an analytics entry and checks
 * connectivity. It then either asks ViewCommonData to show its "NET" state or posts the list
 * request with this fragment as the Volley callback. volleyResponse handles only the "Sales Return
 * List" flag: on success it builds a fresh adapter over the parsed list, and on failure it toasts
 * the server message.
 */
package com.example.goldmedal.stockreport.SalesReturn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.SalesReturn.Adapter.AdapterSalesReturnList;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesReturnList extends Fragment implements RetryAPICallBack, VolleyResponse {

    private RecyclerView rvSalesReturnList;
    private RelativeLayout rlSalesReturnListContent, rlSalesReturnListOverlay;
    private String strCIN;
    private ViewCommonData viewCommonData;
    /**
     * The same list object is handed to the adapter, so deletes made there shrink this list too.
     */
    private ArrayList<SalesReturnData> arrReturnList;
    private AdapterSalesReturnList adapterSalesReturnList;
    /**
     * Creates the fragment with no arguments bundle; all its state is set up in onCreateView.
     */
    public static SalesReturnList newInstance() {
        return new SalesReturnList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sales_return_list, container, false);
        // Runs on every onCreateView, so each view recreation fetches the list again.
        ShowView(v);
        return  v;
    }

    private void ShowView(View v) {
        rvSalesReturnList 			= v.findViewById(R.id.rvSalesReturnList);
	rlSalesReturnListContent    = v.findViewById(R.id.rlSalesReturnListContent);
        rlSalesReturnListOverlay    = v.findViewById(R.id.rlSalesReturnListOverlay);
        // ViewCommonData receives the content and overlay layouts and this fragment as its retry
        // callback.
        viewCommonData              = new ViewCommonData(getContext(),rlSalesReturnListContent,rlSalesReturnListOverlay,this);
        // Must be set before apiSalesReturnList, which sends it as the CIN parameter.
        strCIN                      = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        Utility.addLocalAnalyticsData(getContext(),"45","SALES_RETURN_LIST");


        if(Utility.getInstance().checkConnection(getContext())){
            apiSalesReturnList();
        }else{
            viewCommonData.show("NET");
        }
    }

    private void apiSalesReturnList() {
        String url= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getSalereturnrequestselects();

        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");

        // The flag "Sales Return List" must match the string checked in volleyResponse, or the
        // response is ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Sales Return List", url, param, this,viewCommonData,rlSalesReturnListOverlay,0);
    }

    @Override
    public void retryPageLoad() {

    }

    @Override
    public void volleyResponse(String response, String flag) {
        try {
            // The response is read as a JSON array whose first object holds result, message and
            // data.
            JSONArray objResArr         = new JSONArray(response);
            JSONObject objRes           = objResArr.optJSONObject(0);
            Boolean blResult            = objRes.optBoolean("result");
            String strMsg               = objRes.optString("message");
            JSONArray objResJsonArray   = objRes.optJSONArray("data");
            if(flag.equalsIgnoreCase("Sales Return List")){
                if(blResult){
                    // A successful result with no data array leaves the RecyclerView with whatever
                    // adapter it had before, or none.
                    if(objResJsonArray!=null){
                        arrReturnList   = CreateDataAccess.getInstance().getSalesReturnList(objResJsonArray);
                        // Each successful response replaces the adapter with a new one, so rows
                        // always reflect the latest parsed list.
                        adapterSalesReturnList  = new AdapterSalesReturnList(getContext(),arrReturnList);
                        rvSalesReturnList.setAdapter(adapterSalesReturnList);

                    }
                }else{
                    // If result is missing or false, the server message is shown as a toast.
                    Toast.makeText(getContext(),strMsg, Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){

        }
    }

    @Override
    public void errorResponse(String volleyError, String flag) {

    }
}
