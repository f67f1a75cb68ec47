/*
 * Home screen for electronics ordering. A spinner records in Utility whether ordering goes by code
 * or by catalogue, and a division and category list fetched from the server is shown through
 * AdapterElectronicsOrderHomeSection. The fetch runs on creation when a connection exists;
 * otherwise ViewCommonData shows its "NET" state. Its retry path comes back through retryPageLoad,
 * which repeats the request. The adapter receives the order-by value that is current when the
 * response arrives.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder;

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

import com.android.volley.Request;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.ElectronicsOrder.Adapter.AdapterElectronicsOrderHomeSection;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectronicOrderHomeFragment extends Fragment implements RetryAPICallBack, VolleyResponse {
    /**
     * Content and overlay layouts are handed to ViewCommonData, and the overlay is also passed
     * with the request.
     */
    private RelativeLayout rlOrderContent;
    private RelativeLayout rlOrderOverlay;
    private RecyclerView rvOrderHome;
    private AdapterElectronicsOrderHomeSection adapterOrderHomeSection;
    private String strCIN;
    private ArrayList<OrderSectionData> arrShowroomList;
    private ViewCommonData viewCommonData;

    /**
     * Needs no arguments, unlike the catalogue fragment, which reads division and category ids.
     */
    public static ElectronicOrderHomeFragment newInstance() {
        return new ElectronicOrderHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electronic_order_home, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {
        rlOrderContent = view.findViewById(R.id.rlElectronicOrderContent);
        rlOrderOverlay = view.findViewById(R.id.rlElectronicOrderOverlay);
        rvOrderHome = view.findViewById(R.id.rvElectronicOrderHome);
        // strCIN must be set before apiOrderCategoryList builds its parameters, which is why it is
        // read before the request is started.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        viewCommonData = new ViewCommonData(getContext(), rlOrderContent, rlOrderOverlay, this);

        Spinner spinner = view.findViewById(R.id.spinner_electronic_order);
        List<String> items = new ArrayList<>();
        items.add("Order By Code");
        items.add("Order By Catalogue");

        // Create an ArrayAdapter using the item list and the support spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.support_simple_spinner_dropdown_item, items);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // Sets the default to "code" before the listener is attached, which matches spinner
        // position 0.
        Utility.getInstance().setElectronicOrderBy("code");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to "code" and any other position to "catalogue".
                if (position == 0) {
                    Utility.getInstance().setElectronicOrderBy("code");
                } else {
                    Utility.getInstance().setElectronicOrderBy("catalogue");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The request is attempted only with a connection; without one the "NET" state is shown
        // and nothing is fetched.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiOrderCategoryList();
        } else {
            viewCommonData.show("NET");
        }
    }

    @Override
    public void retryPageLoad() {
        apiOrderCategoryList();
    }

    private void apiOrderCategoryList() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // Sends CIN and ClientSecret under the tag "order home list", and passes viewCommonData
        // and rlOrderOverlay to VConnectivity along with it.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "order home list", "https://test2.stockorders.example/api/getOrderDivisionAndCategoryDetailList", param, this, viewCommonData, rlOrderOverlay, Request.Method.GET);
    }

    @Override
    public void volleyResponse(String strResponse, String APINAME) {
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(strResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
            // Only the "order home list" tag is handled; any other tag is ignored.
            if (APINAME.equalsIgnoreCase("order home list")) {
                if (result) {
                    if (jsonArrayData != null) {

                        arrShowroomList = CreateDataAccess.getInstance().getOrderHomeList(jsonArrayData);

                        // The order-by value is read at this point, so a spinner change made after
                        // the list loads does not reach this adapter instance.
                        adapterOrderHomeSection = new AdapterElectronicsOrderHomeSection(getContext(),
                                arrShowroomList, Utility.getInstance().getElectronicOrderBy());
                        rvOrderHome.setAdapter(adapterOrderHomeSection);
                    }
                }
            }

        } catch (Exception error) {
        }
    }

    @Override
    public void errorResponse(String error, String APINAME) {
    }
}
