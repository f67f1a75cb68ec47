/*
 * Shows the order home screen. On view creation it reads the logged-in user's CIN and sets up a
 * two-entry spinner that writes "code" or "catalogue" into the static OrderBy. If a connection
 * check passes, it posts the CIN to the order division and category endpoint. The reply comes back
 * through volleyResponse, which builds the section list with CreateDataAccess and hands it, with
 * the current OrderBy, to a new AdapterOrderHomeSection. ViewCommonData gets the content and
 * overlay layouts plus this fragment as its retry callback, and retryPageLoad posts the same
 * request again.
 */
package com.example.goldmedal.stockreport.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterOrderHomeSection;
import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    private RecyclerView rvOrderHome;
    private ArrayList<OrderSectionData> arrShowroomList;
    private AdapterOrderHomeSection adapterOrderHomeSection;
    /**
     * Static, so the value is shared by every instance of this fragment. It is read only once per
     * successful reply, when the adapter is created.
     */
    public static String OrderBy;
    private String strCIN;
    private ViewCommonData viewCommonData;
    private RelativeLayout rlOrderContent, rlOrderOverlay;

    public OrderFragment() {
        // Required empty public constructor
    }


    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_order_home, container, false);

        showView(view);
        return view;
    }

    private void showView(final View view) {

        rlOrderContent = view.findViewById(R.id.rlOrderContent);
        rlOrderOverlay = view.findViewById(R.id.rlOrderOverlay);

        rvOrderHome=view.findViewById(R.id.rvOrderHome);

        // Assumes login data is already stored. The CIN is captured once here and reused by every
        // request and retry.
        strCIN=Utility.getInstance().getLoginData(getContext()).getUserlogid();
        viewCommonData = new ViewCommonData(getContext(), rlOrderContent, rlOrderOverlay, this);


        final Spinner spinner = view.findViewById(R.id.spinner);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("Order By Code");
        categories.add("Order By Catalogue");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),R.layout.support_simple_spinner_dropdown_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(1);
        OrderBy="code";
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Order By Code" entry; any other position, which here can only
                // be 1, maps to "catalogue".
                if(i==0)
                {
                    OrderBy="code";
                }
                else
                {
                    OrderBy="catalogue";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // With no connection no request is posted, and ViewCommonData is shown with the "NET" key
        // instead.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiOrderCategoryList();
        } else {
            viewCommonData.show("NET");
        }


    }

    private void apiOrderCategoryList() {
        String strLink = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOrderDivisionAndCat();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // This tag must match the one checked in volleyResponse, or the reply is ignored there.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "order home list", strLink, params, this, viewCommonData, rlOrderOverlay, 0);

    }

    @Override
    public void volleyResponse(String strData, String tag) {
        Boolean retStatus = false;

        try {
            // Expects a JSON array whose first object carries a boolean "result" and a "data"
            // array. Any parse failure, or a missing first object, throws into the empty catch and
            // leaves the previous adapter in place.
            JSONArray jsonArray = new JSONArray(strData);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            retStatus = jsonObject.optBoolean("result");
            JSONArray jsonData = jsonObject.optJSONArray("data");
            if (tag.equalsIgnoreCase("order home list")) {
                if (retStatus && jsonData != null) {
                    arrShowroomList=CreateDataAccess.getInstance().getOrderHomeList(jsonData);
                    // The adapter gets OrderBy as it stands when the reply arrives; this class
                    // does not pass later spinner changes to it.
                    adapterOrderHomeSection=new AdapterOrderHomeSection(getContext(), arrShowroomList,OrderBy);
                    rvOrderHome.setAdapter(adapterOrderHomeSection);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorResponse(String strData, String tag) {

    }

    @Override
    public void retryPageLoad() {

        // Reuses the stored CIN and rebuilds the URL from the current initial API data.
        apiOrderCategoryList();
    }
}
