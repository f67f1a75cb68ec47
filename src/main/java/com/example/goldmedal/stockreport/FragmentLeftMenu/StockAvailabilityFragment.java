/*
 * Shows a stock-availability check: it builds one tab for each stored division whose number is not
 * "0", loads the selected division's items into an autocomplete dropdown, and posts the picked
 * item id and a quantity to ask whether it is in stock. The tab listener, the dropdown click,
 * Submit and Clear share strItemId, strDivId and the result views. Selecting a tab clears them and
 * reloads the items. Both requests go through VConnectivity with this fragment as the callback,
 * and volleyResponse tells the replies apart by the tag passed as the second argument, "DIVISION
 * ITEMS" or "STOCK AVAILABILITY".
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AutoCompleteStocksAdapter;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DivisionData;
import com.example.goldmedal.stockreport.model.DivisionItems;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAvailabilityFragment extends Fragment implements VolleyResponse, RetryAPICallBack {
    /**
     * Holds the slno of the item picked in the dropdown. Empty means no item is picked, and Submit
     * then only shows a toast. Only the dropdown click sets it; tab selection and Clear reset it
     * to empty.
     */
    private String strItemId = "";
    private Context context;
    private AppCompatEditText edtQty;
    private TextView txtStatus,tvQuantity;
    private AppCompatAutoCompleteTextView mAutoCompleteTextView;
    private TextView tvDivisionCategory;
    private AppCompatTextView txtAvailStatus;
    /**
     * Holds the logged-in user's id, read in onCreateView and sent as CIN with each stock request.
     */
    private String strCIN = "";
    /**
     * Icons are taken by tab position after division "0" is filtered out, so the order of this
     * array must follow the order of the stored division list.
     */
    private int[] tabIcons = {
            R.drawable.icon_wiring_devices,
            R.drawable.icon_lights,
            R.drawable.icon_cables,
            R.drawable.icon_pipes,
            R.drawable.icon_mcb,
            R.drawable.icon_fan,
            R.drawable.icon_professional_lighting,
            R.drawable.icon_domestic_appliances,
            R.drawable.icon_baggage};
    /**
     * tabNames and divisionIds are parallel lists filled in the same loop, so tab i's label and
     * division id are both at index i.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<String> divisionIds = new ArrayList<>();
    /**
     * Backing list for the dropdown adapter. It is refilled in place from each non-empty items
     * reply.
     */
    private ArrayList<DivisionItems> arylst_divisionItems;
    /**
     * The first items request is made before any tab is selected, so it uses the first tab's id,
     * or this starting value when there are no tabs.
     */
    private String strDivId = "1";
    Button btnClear;
    public static StockAvailabilityFragment newInstance() {
        StockAvailabilityFragment fragment = new StockAvailabilityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for requests, toasts and adapters. volleyResponse checks it and isAdded() before
        // touching any view.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_availability, container, false);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        TabLayout tabLayout = view.findViewById(R.id.tabLayout_Stock_Availability);
        AppCompatButton btnSubmit = view.findViewById(R.id.btn_Stock_Availability_Submit);
        btnClear = view.findViewById(R.id.btn_Stock_Availability_clear);
        edtQty = view.findViewById(R.id.edt_Stock_Availability_Qty);
        tvDivisionCategory = view.findViewById(R.id.tvDivisionCategory);
        txtStatus = view.findViewById(R.id.txtStatus);
        txtAvailStatus = view.findViewById(R.id.txtAvailStatus);
        tvQuantity = view.findViewById(R.id.tv_stock_availability_quantity);
        mAutoCompleteTextView = view.findViewById(R.id.autoCompleteTextView);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        arylst_divisionItems = new ArrayList<>();
        ArrayList<DivisionData> divisionList = new ArrayList<>();
        // Division "0" gets no tab, so tab positions count only the remaining divisions, in stored
        // order.
        for(DivisionData data : Utility.getInstance().getDivisionList(context)){
            if (!data.getDivNo().equals("0")){
                divisionList.add(data);
            }
        }
        for (int i = 0;i < divisionList.size();i++){
            try {
                // With 11 divisions, tabs 0 to 8 get their own icons, while tabs 9 and 10 throw
                // and are given icon 0 in the catch.
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[i]));
            } catch (IndexOutOfBoundsException ex){
                // more divisions than icons: fall back to the first icon
                ex.printStackTrace();
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]));
            }
            tabNames.add(divisionList.get(i).getDivname());
            divisionIds.add(divisionList.get(i).getDivNo());
        }
        // Removes any transformation on the quantity field, so its characters show exactly as
        // typed.
        edtQty.setTransformationMethod(null);
        if(tabNames != null && !tabNames.isEmpty()) {
            tvDivisionCategory.setText(tabNames.get(0));
            // Without this, the first request would use the starting value "1" even when tabs
            // exist.
            strDivId = divisionIds.get(0);
        }
        // Selecting a tab resets the picked item, the quantity and the last result, then loads the
        // new division's items. The dropdown has no adapter until a non-empty list arrives.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                strItemId = "";
                tvDivisionCategory.setText(tabNames.get(tab.getPosition()));
                edtQty.setText("");
                txtStatus.setText("");
                tvQuantity.setText("");
                btnClear.setVisibility(View.GONE);
                txtAvailStatus.setTextColor(getResources().getColor(R.color.colorSeparator));
                // strDivId must be set before apiDivisionWiseItems runs, because the request reads
                // the field when it is built.
                strDivId = divisionIds.get(tab.getPosition());
                mAutoCompleteTextView.setText("");
                mAutoCompleteTextView.setAdapter(null);
                // If the new division's reply is empty, false or fails, the dropdown keeps the
                // null adapter and offers no suggestions.
                apiDivisionWiseItems();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered after the tabs are added, so adding the first tab fires no
        // load, and this call makes the first one.
        apiDivisionWiseItems();

        // Checks run in order: item picked, quantity present, quantity an int, quantity non-zero.
        // Integer.parseInt throws NumberFormatException on text that is not an int, for example
        // "3000000000", so that is checked before parsing.
        btnSubmit.setOnClickListener(view13 -> {
            // Validation errors are shown on the field itself, while a missing item is reported by
            // toast.
            if(strItemId.isEmpty()){
                Toast.makeText(context, "Please select item to check stock availability", Toast.LENGTH_SHORT).show();
            } else {
                if (edtQty.getText().toString().isEmpty()){
                    edtQty.setError("Please enter Quantity");
                    edtQty.requestFocus();
                }
                else if (!isIntQuantity(edtQty.getText().toString())){
                    edtQty.setError("Please enter a valid Quantity");
                }
                else if (Integer.parseInt(edtQty.getText().toString()) == 0){
                    edtQty.setError("Quantity cannot be zero");
                }
                else {
                    apiStockAvailability();
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the same fields as a tab change but keeps the division, the adapter and
                // its items, so another item can be picked from the same list.
                edtQty.setText("");
                txtStatus.setText("");
                tvQuantity.setText("");
                strItemId = "";
                txtAvailStatus.setTextColor(getResources().getColor(R.color.colorSeparator));
                mAutoCompleteTextView.setText("");
                btnClear.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Returns true only when the whole string parses as a signed decimal int. For example "12" and
     * "-3" give true, while "1.5", " 12", "" and "3000000000" give false.
     */
    private boolean isIntQuantity(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sends the quantity text as typed. Submit has already checked that it is a non-zero int and
     * that an item is picked.
     */
    private void apiStockAvailability() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ClientSecret", "ClientSecret");
        map.put("CIN", strCIN);
        map.put("Qty", edtQty.getText().toString());
        map.put("ItemId", strItemId);
        VConnectivity.getInstance().postVolleyDataStringObject(context, "STOCK AVAILABILITY", "https://api.stockreport.example/api/AppdealerStockAvailibility", map, this, null, null, 0);
    }

    /**
     * Reads strDivId at call time, so callers update the field first. The reply comes back tagged
     * "DIVISION ITEMS".
     */
    private void apiDivisionWiseItems() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ClientSecret", "ClientSecret");
        map.put("DivisionId", strDivId);
        VConnectivity.getInstance().postVolleyDataStringObject(context, "DIVISION ITEMS", "https://api.stockreport.example/api/getItemByDivision", map, this, null, null, 0);
    }

    /**
     * A retry only reloads the division items; it does not repeat a stock check.
     */
    @Override
    public void retryPageLoad() {
        apiDivisionWiseItems();
    }

    @Override
    public void volleyResponse(String response, String url) {
        // A reply can arrive after the fragment is detached, and getResources() on a detached
        // fragment throws, so such replies are dropped.
        if (context != null && isAdded()) {
            try {
                JSONArray array = new JSONArray(response);
                JSONObject obj = array.optJSONObject(0);
                boolean result = obj.optBoolean("result");
                JSONArray data = obj.optJSONArray("data");
                String strMsg = obj.optString("message");
                // A false result shows nothing. A true result with no data array shows the server
                // message.
                if (result) {
                    if (data != null) {
                        if (url.equalsIgnoreCase("DIVISION ITEMS")) {
                            ArrayList<DivisionItems> list = CreateDataAccess.getInstance().getDivisionItems(data);
                            // A null or empty item list changes nothing, so the adapter state from
                            // before the reply stays as it was.
                            if (list != null && !list.isEmpty()) {
                                arylst_divisionItems.clear();
                                arylst_divisionItems.addAll(list);
                                AutoCompleteStocksAdapter adapter = new AutoCompleteStocksAdapter(context, R.layout.dropdown, arylst_divisionItems);
                                // Suggestions appear only after two characters are typed.
                                mAutoCompleteTextView.setThreshold(2);
                                mAutoCompleteTextView.setAdapter(adapter);
                                mAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
                                    // The item is read from the adapter at the tapped position, so
                                    // the id matches the row shown, not an index in the full list.
                                    DivisionItems divisionItems = (DivisionItems) parent.getItemAtPosition(position);
                                    strItemId = divisionItems.getSlno();
                                    btnClear.setVisibility(View.VISIBLE);
                                    edtQty.requestFocus();
                                });
                            }
                        } else if (url.equalsIgnoreCase("STOCK AVAILABILITY")) {
                            // The status comes from the first element of data. If there is none,
                            // the server message is toasted and the shown status is left
                            // unchanged.
                            JSONObject stockObj = data.optJSONObject(0);
                            if (stockObj == null) {
                                Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                                return;
                            }
                            String strStockStatus = stockObj.optString("stock");
                            txtStatus.setText(strStockStatus);
                            // A case-insensitive match on "No Stock" turns the label red; any
                            // other status text turns it green.
                            if (strStockStatus.equalsIgnoreCase("No Stock")){
                               txtAvailStatus.setTextColor(getResources().getColor(R.color.colorRed));
                            }
                            else {
                                txtAvailStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                            }
                            // short blink from invisible to visible
                            Animation animation = new AlphaAnimation((float) 0.0, 1);
                            // With REVERSE and five repeats, the animation runs six 50 ms passes
                            // that switch between transparent and opaque. Fill-after is not set,
                            // so the views end fully shown.
                            animation.setDuration(50);
                            animation.setStartOffset(20);
                            animation.setRepeatMode(Animation.REVERSE);
                            animation.setRepeatCount(5);
                            txtStatus.startAnimation(animation);
                            // One Animation instance drives both views, so they blink together.
                            tvQuantity.startAnimation(animation);


                        }
                    } else {
                        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests are ignored here, and the screen keeps its previous state.
     */
    @Override
    public void errorResponse(String response, String url) {

    }

}
