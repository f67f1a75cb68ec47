/*
 * Shows the stored order cart split into six division tabs, with a tax summary by GST rate for the
 * selected division, and places an order for that one division through a form POST. The cart lives
 * in Utility's stored list; each method that touches it reads it afresh, changes it and saves it
 * back. FilterCartByDivision then regroups the list into DivWiseData, picks a tab and rebuilds the
 * adapter, while updateTaxStructure fills in the totals and the tab counts. An order goes from the
 * button to the confirm dialog, then to apiPlaceOrder, then to volleyResponse, which routes on the
 * request tag. A rate-change reply can lead to apiUpdateItems, whose reply recalculates the
 * changed lines. showView must run before any other method, since it binds every view and builds
 * the dialog.
 */
package com.example.goldmedal.stockreport.Order;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterOrderCartItems;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the place-order button, the network callback for both requests,
 * and the callback for the cart adapter's row actions.
 */
public class OrderCart extends Fragment implements View.OnClickListener, VolleyResponse, OrderCartCallBack {
    /**
     * Index of the current tab. It indexes tabNames, DivisionId and tabIcons together, so those
     * three arrays must keep the same order as the tabs added in showView.
     */
    int selectedTab = 0;

    TabLayout tabLayout;
    /**
     * Custom tab views are kept so their count labels can be rewritten later without looking them
     * up again through the TabLayout.
     */
    LinearLayout tabWiring, tabLight, tabCables, tabPipes, tabMcb, tabFan;
    TextView tvCartDivisionName;
    RecyclerView rvOrderCart;
    /**
     * The tax summary container and its four rate rows. updateTaxStructure shows a row only when
     * its rate has a nonzero total quantity.
     */
    LinearLayout llTaxStructure, llRowPercent28, llRowPercent18, llRowPercent12, llRowPercent5;
    RelativeLayout rlOrderCartOverlay, rlOrderCartContent;
    SearchView searchviewCart;
    private ViewCommonData viewCommonData;
    /**
     * Built once in showView and reused for every order attempt.
     */
    AlertDialog dialog;

    private String strCIN = "";
    /**
     * Text taken from the confirm dialog and sent as the remark field. It is cleared in showView
     * and set just before each order request.
     */
    private String Remark = "";

    /**
     * Rows One to Four hold the 5, 12, 18 and 28 percent buckets, in that order, as filled in by
     * updateTaxStructure.
     */
    private TextView tvRowOneTaxableAmt, tvRowOneQty, tvRowOneTotalTax, tvRowTwoTaxableAmt, tvRowTwoQty, tvRowTwoTotalTax, tvRowThreeTaxableAmt, tvRowThreeQty, tvRowThreeTotalTax, tvRowFourTaxableAmt,
            tvRowFourQty, tvRowFourTotalTax, tvTotalTaxableAmt, tvTotalQty, tvTotalTax, tvTotalPaybleAmount;
    private Button btnPlaceOrder;


    /**
     * Line counts per division for the tab labels. updateTaxStructure recounts them from zero on
     * every call, and each cart line adds one whatever its quantity.
     */
    int WiringDevicesCount = 0;
    int LightsCount = 0;
    int CablesWiresCount = 0;
    int PipesCount = 0;
    int MCBCount = 0;
    int Fancount = 0;
    /**
     * Cart lines grouped by division id string. It is rebuilt on each FilterCartByDivision call
     * and read by the search listener.
     */
    Map<String, List<OrderItemData>> DivWiseData;

    int[] tabIcons = {R.drawable.icon_wiring_devices, R.drawable.icon_lights, R.drawable.icon_cables, R.drawable.icon_pipes, R.drawable.icon_mcb, R.drawable.icon_fan};
    String[] tabNames = {"Wiring Devices", "Lights", "Wire & Cables", "Pipes & Fitting", "Mcb & Dbs", "Fan"};
    /**
     * Division id for each tab position. These strings must match what OrderItemData.getDivisionId
     * returns, because grouping, filtering and the order request all compare against them.
     */
    String[] DivisionId = {"1", "2", "4", "6", "7", "11"};

    /**
     * Indexes into the stored cart list of the lines sent in the last order request.
     * volleyResponse removes exactly these lines after a successful reply.
     */
    ArrayList<Integer> PlacedOrderPosition;

    AdapterOrderCartItems adapterOrderCartItems;

    /**
     * Plain factory: the fragment takes no arguments.
     */
    public static OrderCart newInstance() {
        return new OrderCart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_cart, container, false);
        // Sets the hosting activity's window so the soft keyboard neither resizes nor pans it.
        // Nothing here restores the earlier mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        showView(v);
        return v;
    }

    /**
     * Binds every view, resets the counters, builds the six tabs and wires the tab, search and
     * dialog listeners. It ends by running FilterCartByDivision(false), so the first division with
     * items is shown. Every other method assumes these fields are set.
     */
    private void showView(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tablayoutCart);
        tvCartDivisionName = (TextView) v.findViewById(R.id.tvCartDivisionName);
        rvOrderCart = (RecyclerView) v.findViewById(R.id.rvOrderCart);
        searchviewCart = (SearchView) v.findViewById(R.id.searchviewCart);

        DivWiseData = new HashMap<>();
        WiringDevicesCount = 0;
        LightsCount = 0;
        CablesWiresCount = 0;
        PipesCount = 0;
        MCBCount = 0;
        Fancount = 0;
        Remark = "";

        llTaxStructure = (LinearLayout) v.findViewById(R.id.llTaxStructure);
        llRowPercent28 = (LinearLayout) v.findViewById(R.id.llRowPercent28);
        llRowPercent18 = (LinearLayout) v.findViewById(R.id.llRowPercent18);
        llRowPercent12 = (LinearLayout) v.findViewById(R.id.llRowPercent12);
        llRowPercent5 = (LinearLayout) v.findViewById(R.id.llRowPercent5);

        tvRowOneTaxableAmt = (TextView) v.findViewById(R.id.tvRowOneTaxableAmt);
        tvRowOneQty = (TextView) v.findViewById(R.id.tvRowOneQty);
        tvRowOneTotalTax = (TextView) v.findViewById(R.id.tvRowOneTotalTax);

        tvRowTwoTaxableAmt = (TextView) v.findViewById(R.id.tvRowTwoTaxableAmt);
        tvRowTwoQty = (TextView) v.findViewById(R.id.tvRowTwoQty);
        tvRowTwoTotalTax = (TextView) v.findViewById(R.id.tvRowTwoTotalTax);

        tvRowThreeTaxableAmt = (TextView) v.findViewById(R.id.tvRowThreeTaxableAmt);
        tvRowThreeQty = (TextView) v.findViewById(R.id.tvRowThreeQty);
        tvRowThreeTotalTax = (TextView) v.findViewById(R.id.tvRowThreeTotalTax);

        tvRowFourTaxableAmt = (TextView) v.findViewById(R.id.tvRowFourTaxableAmt);
        tvRowFourQty = (TextView) v.findViewById(R.id.tvRowFourQty);
        tvRowFourTotalTax = (TextView) v.findViewById(R.id.tvRowFourTotalTax);

        tvTotalTaxableAmt = (TextView) v.findViewById(R.id.tvTotalTaxableAmt);
        tvTotalQty = (TextView) v.findViewById(R.id.tvTotalQty);
        tvTotalTax = (TextView) v.findViewById(R.id.tvTotalTax);
        tvTotalPaybleAmount = (TextView) v.findViewById(R.id.tvTotalPaybleAmount);


        btnPlaceOrder = (Button) v.findViewById(R.id.btnPlaceOrder);

        rlOrderCartOverlay = (RelativeLayout) v.findViewById(R.id.rlOrderCartOverlay);
        rlOrderCartContent = (RelativeLayout) v.findViewById(R.id.rlOrderCartContent);
        // Its show and hide calls are always paired with hiding or showing the list and the tax
        // summary.
        viewCommonData = new ViewCommonData(getContext(), rlOrderCartContent, null, null);


        // The login id is read once here and sent as CIN with both requests.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        btnPlaceOrder.setOnClickListener(this);


        rvOrderCart.setNestedScrollingEnabled(false);


        tabWiring = getOrderCartTab(0);
        tabLight = getOrderCartTab(1);
        tabCables = getOrderCartTab(2);
        tabPipes = getOrderCartTab(3);
        tabMcb = getOrderCartTab(4);
        tabFan = getOrderCartTab(5);

        // The tabs are added before the selection listener is registered, so adding them triggers
        // no filtering.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabWiring));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabLight));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabCables));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabPipes));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabMcb));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabFan));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting a tab always reloads with keep-selected true. If the chosen division
                // is empty, the empty state is shown instead of jumping to another tab.
                selectedTab = tab.getPosition();

                //set data on division name text view
                tvCartDivisionName.setText(tabNames[selectedTab]);
                FilterCartByDivision(true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing. This also ends the re-entry that happens
            // when FilterCartByDivision selects a tab that is already selected.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Search only scrolls and never filters the list. Each change of text moves the first row
        // whose item code contains the query, ignoring case, to the top. An empty query matches
        // row 0.
        searchviewCart.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Index i equals the adapter position because FilterCartByDivision built the
                // adapter from this same division list.
                if (DivWiseData.get(DivisionId[selectedTab]) != null) {
                    ArrayList<OrderItemData> listCartDataByDiv = (ArrayList<OrderItemData>) DivWiseData.get(DivisionId[selectedTab]);

                    for (int i = 0; i < listCartDataByDiv.size(); i++) {
                        if (listCartDataByDiv.get(i).getItemcode().toLowerCase().contains(s.toLowerCase())) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvOrderCart.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
                return false;
            }
        });


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
        final View customLayout = getLayoutInflater().inflate(R.layout.custom_dialog_place_order, null);
        dialogBuilder.setView(customLayout);


        dialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The remark is read from the dialog's field at confirm time. Nothing here clears
                // the field, so text from an earlier attempt is sent again unless the user edits
                // it.
                EditText etOrderSummary = customLayout.findViewById(R.id.etOrderSummary);
                sendDialogDataToActivity(etOrderSummary.getText().toString());
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        // Initial load: jump to the first division that has items.
        FilterCartByDivision(false);


    }

    /**
     * Disabling the button blocks a second order while this one is in flight. The response
     * handlers or errorResponse re-enable it, and apiPlaceOrder re-enables it at once when there
     * is nothing to send.
     */
    private void sendDialogDataToActivity(String data) {
        Remark = data;
        btnPlaceOrder.setClickable(false);
        apiPlaceOrder();

    }

    /**
     * Regroups the stored cart by division and picks the tab to show. With boolKeepSelected true
     * it stays on selectedTab if that division has a list. With false it takes the first division,
     * in tab order, that has at least one item. A null stored cart counts as empty.
     */
    public void FilterCartByDivision(Boolean boolKeepSelected) {
        ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());
        if (listCartData == null) {
            listCartData = new ArrayList<>();
        }

        //Map separate Division in Cart
        DivWiseData = new HashMap<>();
        // Both branches build the same map, from division id to lines in cart order. The stream
        // grouping needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DivWiseData = listCartData.stream().collect(Collectors.groupingBy(OrderItemData::getDivisionId));
            Log.d("", "FilterCartByDivision:1 " + DivWiseData.size() + " : " + DivWiseData.toString());

        } else {
            for (int i = 0; i < listCartData.size(); i++) {
                OrderItemData itemData = listCartData.get(i);
                if (!DivWiseData.containsKey(itemData.getDivisionId())) {
                    DivWiseData.put(itemData.getDivisionId(), new ArrayList<>());
                }
                DivWiseData.get(itemData.getDivisionId()).add(itemData);
            }
            Log.d("", "FilterCartByDivision:2 " + DivWiseData.size() + " : " + DivWiseData.toString());
        }

        // selecttab stays -1 when no division qualifies, which leads to the empty-state branch.
        int selecttab = -1;
        ArrayList<OrderItemData> listProductByDiv = null;

        if (boolKeepSelected) {
            // Only null is checked here. Neither branch ever puts an empty list in the map, since
            // a key is added only together with its first line.
            if (DivWiseData.get(DivisionId[selectedTab]) != null) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get(DivisionId[selectedTab]);
                selecttab = selectedTab;
            }
        } else {
            //Change tab to the first division that has items
            if (DivWiseData.get("1") != null && DivWiseData.get("1").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("1");
                selecttab = 0;
            } else if (DivWiseData.get("2") != null && DivWiseData.get("2").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("2");
                selecttab = 1;
            } else if (DivWiseData.get("4") != null && DivWiseData.get("4").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("4");
                selecttab = 2;
            } else if (DivWiseData.get("6") != null && DivWiseData.get("6").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("6");
                selecttab = 3;
            } else if (DivWiseData.get("7") != null && DivWiseData.get("7").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("7");
                selecttab = 4;
            } else if (DivWiseData.get("11") != null && DivWiseData.get("11").size() > 0) {
                listProductByDiv = (ArrayList<OrderItemData>) DivWiseData.get("11");
                selecttab = 5;
            }

        }

        if (selecttab >= 0) {
            // Selecting a different tab fires onTabSelected, which re-enters this method with
            // true. That nested call selects the same tab again, reaching the empty
            // onTabReselected, so the chain stops there. This call then rebuilds the adapter with
            // the same list.
            tabLayout.getTabAt(selecttab).select();
            // Totals and tab counts are computed for the division actually shown.
            updateTaxStructure(DivisionId[selecttab]);

            // The adapter gets this fragment as its callback, so row actions arrive in
            // OrderCartCallBack.
            adapterOrderCartItems = new AdapterOrderCartItems(getContext(), listProductByDiv, this);
            rvOrderCart.setAdapter(adapterOrderCartItems);
            rvOrderCart.setVisibility(View.VISIBLE);
            llTaxStructure.setVisibility(View.VISIBLE);
            viewCommonData.hide();
        } else {
            rvOrderCart.setVisibility(View.GONE);
            llTaxStructure.setVisibility(View.GONE);
            viewCommonData.show("NDA");
            // With nothing to show, the payable amount is set to zero.
            tvTotalPaybleAmount.setText(Utility.getInstance().rupeeFormatOrder("0.00"));
        }
    }

    /**
     * Inflates one custom tab with the icon for its position and a (0) count label.
     * updateTaxStructure writes the real counts later. position must be 0 to 5 to index tabIcons.
     */
    public LinearLayout getOrderCartTab(int position) {
        LinearLayout tabCart = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.order_cart_custom_tab, null);

        TextView tab_label = (TextView) tabCart.findViewById(R.id.menu_text);
        tab_label.setText("(" + "0" + ")");

        ImageView icon = (ImageView) tabCart.findViewById(R.id.menu_icon);
        icon.setImageResource(tabIcons[position]);

        return tabCart;
    }


    @Override
    public void onClick(View view) {
        // Only the place-order button is wired to this listener.
        if (view == btnPlaceOrder) {
            if (Utility.getInstance().checkConnection(getContext())) {

                // The dialog opens only when the list currently holds at least one row view. With
                // no rows, the tap does nothing.
                if (Objects.requireNonNull(rvOrderCart.getLayoutManager()).getChildCount() > 0) {
                    dialog.show();
                }

            } else {
                // Without a connection no dialog is shown, so no remark is collected.
                Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends only the cart lines whose division matches the selected tab, each as one JSON object,
     * and sums their WithTaxAmount into Amount. The positions of those lines in the stored list go
     * into PlacedOrderPosition for removal after success.
     */
    private void apiPlaceOrder() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPlaceOrder();

        ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());

        JSONArray jsonArrayOrderDetail = new JSONArray();
        Double totalPayable = 0.0;

        // Reset on each attempt, so only the lines of the latest request are removed on success.
        PlacedOrderPosition = new ArrayList<>();

        // Example: with cart [A div 1, B div 2, C div 1] and tab 0 selected, A and C are sent and
        // positions 0 and 2 are recorded.
        for (int i = 0; i < listCartData.size(); i++) {

            if (listCartData.get(i).getDivisionId().equalsIgnoreCase(DivisionId[selectedTab])) {

                PlacedOrderPosition.add(i);


                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CategoryId", listCartData.get(i).getCategoryId());
                    jsonObject.put("ItemId", listCartData.get(i).getItemid());
                    jsonObject.put("Qty", listCartData.get(i).getItemQty());
                    jsonObject.put("MRP", listCartData.get(i).getMrp());
                    jsonObject.put("MRPAmt", listCartData.get(i).getMRPAmount());
                    jsonObject.put("DLP", listCartData.get(i).getDlp());
                    jsonObject.put("DLPAmt", listCartData.get(i).getDLPAmount());
                    jsonObject.put("DiscountPer", listCartData.get(i).getDiscount());
                    jsonObject.put("DiscountAmt", listCartData.get(i).getDiscountAmount());
                    jsonObject.put("PromotionalPer", listCartData.get(i).getAppliedPromDiscount());
                    jsonObject.put("PromotionalAmt", listCartData.get(i).getPromDiscountAmount());
                    jsonObject.put("WithoutTaxAmt", listCartData.get(i).getWOTaxAmount());
                    jsonObject.put("GSTPer", listCartData.get(i).getTaxpercent());
                    jsonObject.put("GSTAmt", listCartData.get(i).getGSTAmount());
                    jsonObject.put("WithTaxAmount", listCartData.get(i).getWithTaxAmount());

                    jsonArrayOrderDetail.put(jsonObject);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("", " Errorrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr apiPlaceOrder: ");
                }


                totalPayable = totalPayable + listCartData.get(i).getWithTaxAmount();
            }

        }

        // Every value goes as a string in a form map. OrderDetails holds the JSON array text, and
        // Amount holds the Double's decimal text, such as 2497.824.
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("DivisionId", "" + DivisionId[selectedTab]);
        map.put("OrderDetails", "" + jsonArrayOrderDetail.toString());
        map.put("Amount", "" + totalPayable);
        map.put("Category", "Party");
        map.put("ExId", "0");
        map.put("DeviceType", "ANDROID");
        map.put("remark", Remark);

        Log.d("", "apiPlaceOrder:4 " + map.toString());
        // No line matched the selected division. No request is sent, so the button is re-enabled
        // here, because no response handler will run.
        if (jsonArrayOrderDetail.length() > 0) {

            // The tag Place Order is what volleyResponse checks to route this reply.
            VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Place Order", url, map, this, null, null, 0);
        } else {
            btnPlaceOrder.setClickable(true);
            Toast.makeText(getContext(), "No Item in Cart", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Asks the server for the current rates of the given item id, sending division and category as
     * 0. The reply returns to volleyResponse under the tag update item. ItemId is the message text
     * from a rate-change reply.
     */
    private void apiUpdateItems(String ItemId) {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOrderItemDetails();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("DivisionId", "0");
        map.put("CategoryId", "0");
        map.put("ItemId", ItemId);

        Log.d("", "apiPlaceOrder:4 " + map.toString());

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "update item", url, map, this, null, null, 0);


    }


    /**
     * Expects a JSON array whose first object holds a boolean result and a data array, and
     * branches on the tag given when the request was posted. Any exception while parsing or
     * handling re-enables the button and shows a generic error toast, including one from a null
     * first object.
     */
    @Override
    public void volleyResponse(String response, String tag) {

        Log.d("", "apiPlaceOrder:5 " + response);
        Boolean result = false;

        try {
            JSONArray jsonArrayPaymentData = new JSONArray(response);
            JSONObject object = jsonArrayPaymentData.optJSONObject(0);


            result = object.optBoolean("result");

            // tag is the one passed to postVolleyDataStringObject and routes the response.
            if (tag.equalsIgnoreCase("Place Order")) {

                JSONArray resultData = object.optJSONArray("data");
                // Re-enabled for every Place Order reply, before result is checked.
                btnPlaceOrder.setClickable(true);

                if (result) {

                    Toast.makeText(getContext(), "Order Placed Successfully", Toast.LENGTH_SHORT).show();

                    // Removal relies on the stored cart keeping the same order as when
                    // apiPlaceOrder recorded the positions.
                    ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());
                    Log.d("", PlacedOrderPosition.size() + "volleyResponse123: b4 " + listCartData.size());
                    // Going from the last recorded position down keeps the earlier indexes valid.
                    // With positions 0 and 2, removing index 2 first leaves index 0 still pointing
                    // at its line.
                    for (int i = PlacedOrderPosition.size() - 1; i >= 0; i--) {
                        listCartData.remove(listCartData.get(PlacedOrderPosition.get(i)));
                        Log.d("", "volleyResponse123: " + String.valueOf(PlacedOrderPosition.get(i)));
                    }
                    Log.d("", "volleyResponse123: after" + listCartData.size());

                    // The shortened list is saved before the activity's cart count is refreshed.
                    Utility.getInstance().saveCartItemList(getContext(), listCartData);

                    ((HomeActivity) getActivity()).UpdateCartCount();

                    // Only the placed division's tab label is reset to (0). The other labels keep
                    // their counts, since only this division's lines were removed.
                    if (selectedTab == 0) {
                        TextView tab_label = (TextView) tabWiring.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    } else if (selectedTab == 1) {
                        TextView tab_label = (TextView) tabLight.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    } else if (selectedTab == 2) {
                        TextView tab_label = (TextView) tabCables.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    } else if (selectedTab == 3) {
                        TextView tab_label = (TextView) tabPipes.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    } else if (selectedTab == 4) {
                        TextView tab_label = (TextView) tabMcb.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    } else if (selectedTab == 5) {
                        TextView tab_label = (TextView) tabFan.findViewById(R.id.menu_text);
                        tab_label.setText("(" + "0" + ")");
                    }

                    // The placed division is now empty, so the empty state is shown directly,
                    // without another FilterCartByDivision pass.
                    rvOrderCart.setVisibility(View.GONE);
                    llTaxStructure.setVisibility(View.GONE);
                    viewCommonData.show("NDA");

                    PlacedOrderPosition = new ArrayList<>();

                    tvTotalPaybleAmount.setText(Utility.getInstance().rupeeFormatOrder("0.00"));


                } else {
                    // A failure whose first data entry has type Item means rates have changed. Its
                    // message is shown and is later passed as ItemId to apiUpdateItems. Any other
                    // failure only shows a toast.
                    if (resultData.optJSONObject(0).optString("type").equalsIgnoreCase("Item")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Some Rates Have Changed..!!");
                        builder.setMessage("Rates of. " + resultData.optJSONObject(0).optString("message") + ". Please Update to changed rates");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing is refreshed until the user taps Ok. Cancel leaves the
                                // cart as it was, with the button already enabled.
                                apiUpdateItems(resultData.optJSONObject(0).optString("message"));
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (tag.equalsIgnoreCase("update item")) {
                // A false result or a missing data array changes nothing.
                if (result) {

                    JSONArray jsonArrayItemData = object.optJSONArray("data");

                    if (jsonArrayItemData != null) {
                        ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());

                        for (int i = 0; i < jsonArrayItemData.length(); i++) {

                            JSONObject jsonObjectItem = jsonArrayItemData.optJSONObject(i);

                            // Only lines in the selected division are matched. The first line with
                            // the same item id is updated, then the scan moves on to the next
                            // returned item.
                            for (int j = 0; j < listCartData.size(); j++) {

                                if (listCartData.get(j).getDivisionId().equalsIgnoreCase(DivisionId[selectedTab])) {

                                    if (jsonObjectItem.optString("itemid").equalsIgnoreCase(listCartData.get(j).getItemid())) {

                                        // New rates arrive as strings and are stored as strings.
                                        // The amounts below are recomputed from them using the
                                        // line's existing quantity.
                                        listCartData.get(j).setMrp(jsonObjectItem.optString("mrp"));
                                        listCartData.get(j).setDlp(jsonObjectItem.optString("dlp"));
                                        listCartData.get(j).setDiscount(jsonObjectItem.optString("discount"));
                                        listCartData.get(j).setTaxpercent(jsonObjectItem.optString("taxpercent"));
                                        listCartData.get(j).setPromotionaldiscount(jsonObjectItem.optString("pramotionaldiscount"));


                                        //--------------------------------------Calculation Code-----------------------------------------------------------------------------
                                        ArrayList<Double> listFrom = new ArrayList<>();
                                        // This is the same calculation as in changeQty; keep the
                                        // two in step when changing either.
                                        ArrayList<Double> listPercentage = new ArrayList<>();

                                        Double itemMRP = Double.parseDouble(listCartData.get(j).getMrp());
                                        Double itemDLP = Double.parseDouble(listCartData.get(j).getDlp());
                                        Double itemDiscountPercent = Double.parseDouble(listCartData.get(j).getDiscount());
                                        Double itemQty = (double) listCartData.get(j).getItemQty();
                                        Double PromotionalDiscountPer = 0.0;

                                        // Promotional tiers are a comma-separated list of
                                        // from-percent pairs. The exact string 0-0 means no
                                        // promotion, and a quantity of zero also leaves it at 0.
                                        if (listCartData.get(j).getPromotionaldiscount().trim().equalsIgnoreCase("0-0")) {
                                            PromotionalDiscountPer = 0.0;
                                        } else if (itemQty > 0) {
                                            Log.d("", "calculateItemAmount:1 " + listCartData.get(j).getPromotionaldiscount());
                                            String[] splitPromotional = listCartData.get(j).getPromotionaldiscount().split(",");
                                            Log.d("", "calculateItemAmount:2 " + splitPromotional.length);

                                            for (int k = 0; k < splitPromotional.length; k++) {
                                                String[] splitInternal = splitPromotional[k].split("-");
                                                listFrom.add(Double.parseDouble(splitInternal[0]));
                                                listPercentage.add(Double.parseDouble(splitInternal[1]));
                                            }

                                            // Sorting by threshold lets the backward scan below
                                            // find the highest threshold that is not above the
                                            // quantity.
                                            sortPromotionTiers(listFrom, listPercentage);

                                            //QuantityFilter
                                            for (int k = listFrom.size() - 1; k >= 0; k--) {
                                                // compareTo <= 0 means threshold <= quantity.
                                                // Example: for tiers 10-2,50-5 and quantity 30, 50
                                                // fails and 10 passes, so 2 percent applies. For
                                                // quantity 5 no tier passes and the promotion stays
                                                // 0.
                                                if (listFrom.get(k).compareTo(itemQty) <= 0) {
                                                    PromotionalDiscountPer = listPercentage.get(k);
                                                    Log.d("", "calculateItemAmount:3 " + listFrom.get(k).compareTo(itemQty) + " : " + listPercentage.get(k));
                                                    break;
                                                }
                                            }
                                        }
                                        Double itemTaxPercent = Double.parseDouble(listCartData.get(j).getTaxpercent());

                                        Double itemMRPAmount = itemMRP * itemQty;
                                        Double itemDLPAmount = itemDLP * itemQty;
                                        Double itemDiscountAmount = 0.0;
                                        // The trade discount is a percent of the DLP amount. The
                                        // promotional percent then applies to what remains, so the
                                        // two compound rather than add.
                                        if (itemDiscountPercent > 0) {
                                            itemDiscountAmount = itemDLPAmount * itemDiscountPercent / 100;
                                        }
                                        Double itemPromDiscountAmount = 0.0;
                                        if (PromotionalDiscountPer > 0) {
                                            itemPromDiscountAmount = (itemDLPAmount - itemDiscountAmount) * (PromotionalDiscountPer / 100);
                                        }
                                        // Example: DLP 80, quantity 30, discount 10, promotion 2,
                                        // GST 18 gives DLP amount 2400, discount 240, promotion
                                        // 43.2 on 2160, without tax 2116.8, GST 381.024 and with
                                        // tax 2497.824. The MRP amount is stored but takes no part
                                        // in these totals.
                                        Double itemWithoutTaxAmount = itemDLPAmount - itemDiscountAmount - itemPromDiscountAmount;
                                        Double itemGSTAmount = itemWithoutTaxAmount * itemTaxPercent / 100;
                                        Double itemWithTaxAmount = itemWithoutTaxAmount + itemGSTAmount;

                                        listCartData.get(j).setAppliedPromDiscount(PromotionalDiscountPer);
                                        listCartData.get(j).setMRPAmount(itemMRPAmount);
                                        listCartData.get(j).setDLPAmount(itemDLPAmount);
                                        listCartData.get(j).setDiscountAmount(itemDiscountAmount);
                                        listCartData.get(j).setPromDiscountAmount(itemPromDiscountAmount);
                                        listCartData.get(j).setWOTaxAmount(itemWithoutTaxAmount);
                                        listCartData.get(j).setGSTAmount(itemGSTAmount);
                                        listCartData.get(j).setWithTaxAmount(itemWithTaxAmount);
                                        break;
                                    }
                                }


                            }
                        }

                        // Saved before regrouping, because FilterCartByDivision reads the stored
                        // cart, not this local list.
                        Utility.getInstance().saveCartItemList(getContext(), listCartData);
                        // Keep-selected true keeps the user on the division whose rates were
                        // refreshed.
                        FilterCartByDivision(true);

                    }

                }


            }//Update Items End


        } catch (Exception ex) {

            btnPlaceOrder.setClickable(true);
            Log.e("", "volleyResponse: " + tag, ex);
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Any failed request only re-enables the button; no message is shown.
     */
    @Override
    public void errorResponse(String error, String tag) {
        btnPlaceOrder.setClickable(true);
    }

    /**
     * Row actions from the adapter. change carries a position into the stored cart list. remove
     * carries a division id whose totals and tab counts are recomputed. Other action names are
     * ignored.
     */
    @Override
    public void OrderCartCallBack(String actionName, String value) {
        if (actionName.equalsIgnoreCase("change")) {
            changeQty(Integer.parseInt(value));

        } else if (actionName.equalsIgnoreCase("remove")) {
            updateTaxStructure(value);

        }
    }

    /**
     * Recomputes the amounts of one stored cart line after its quantity has changed in storage,
     * then saves the list. It reloads with keep-selected false, so the view moves to the first
     * division, in tab order, that has items. position indexes the full stored list, not one
     * division's list.
     */
    public void changeQty(int position) {
        ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());
        OrderItemData currentItem = listCartData.get(position);
        ArrayList<Double> listFrom = new ArrayList<>();
        ArrayList<Double> listPercentage = new ArrayList<>();

        // Rates are stored as strings and parsed here. The quantity is the line's int count taken
        // as a double.
        Double itemMRP = Double.parseDouble(currentItem.getMrp());
        Double itemDLP = Double.parseDouble(currentItem.getDlp());
        Double itemDiscountPercent = Double.parseDouble(currentItem.getDiscount());
        Double itemQty = (double) currentItem.getItemQty();
        Double PromotionalDiscountPer = 0.0;

        if (currentItem.getPromotionaldiscount().trim().equalsIgnoreCase("0-0")) {
            PromotionalDiscountPer = 0.0;
        } else if (itemQty > 0) {
            Log.d("", "calculateItemAmount:1 " + currentItem.getPromotionaldiscount());
            String[] splitPromotional = currentItem.getPromotionaldiscount().split(",");
            Log.d("", "calculateItemAmount:2 " + splitPromotional.length);

            for (int i = 0; i < splitPromotional.length; i++) {
                String[] splitInternal = splitPromotional[i].split("-");
                listFrom.add(Double.parseDouble(splitInternal[0]));
                listPercentage.add(Double.parseDouble(splitInternal[1]));
            }

            sortPromotionTiers(listFrom, listPercentage);

            //QuantityFilter
            for (int i = listFrom.size() - 1; i >= 0; i--) {
                // Matches the compareTo test in the update-item path: the last sorted threshold
                // that is not above the quantity wins.
                if (itemQty >= listFrom.get(i)) {
                    PromotionalDiscountPer = listPercentage.get(i);
                    break;
                }
            }
        }
        Double itemTaxPercent = Double.parseDouble(currentItem.getTaxpercent());

        Double itemMRPAmount = itemMRP * itemQty;
        Double itemDLPAmount = itemDLP * itemQty;
        Double itemDiscountAmount = 0.0;
        if (itemDiscountPercent > 0) {
            itemDiscountAmount = itemDLPAmount * itemDiscountPercent / 100;
        }
        Double itemPromDiscountAmount = 0.0;
        if (PromotionalDiscountPer > 0) {
            itemPromDiscountAmount = (itemDLPAmount - itemDiscountAmount) * (PromotionalDiscountPer / 100);
        }
        Double itemWithoutTaxAmount = itemDLPAmount - itemDiscountAmount - itemPromDiscountAmount;
        Double itemGSTAmount = itemWithoutTaxAmount * itemTaxPercent / 100;
        Double itemWithTaxAmount = itemWithoutTaxAmount + itemGSTAmount;

        currentItem.setAppliedPromDiscount(PromotionalDiscountPer);
        currentItem.setMRPAmount(itemMRPAmount);
        currentItem.setDLPAmount(itemDLPAmount);
        currentItem.setDiscountAmount(itemDiscountAmount);
        currentItem.setPromDiscountAmount(itemPromDiscountAmount);
        currentItem.setWOTaxAmount(itemWithoutTaxAmount);
        currentItem.setGSTAmount(itemGSTAmount);
        currentItem.setWithTaxAmount(itemWithTaxAmount);

        // currentItem is an element of listCartData, so saving the list writes back the changed
        // line.
        Utility.getInstance().saveCartItemList(getContext(), listCartData);

        FilterCartByDivision(false);
    }

    /**
     * Sorts the promotion thresholds ascending and reorders the percentages so each stays paired
     * with its own threshold.
     */
    private void sortPromotionTiers(ArrayList<Double> listFrom, ArrayList<Double> listPercentage) {
        // The copies keep the original pairing. listFrom is sorted in place and listPercentage is
        // rebuilt, so both of the caller's lists change.
        ArrayList<Double> fromUnsorted = new ArrayList<>(listFrom);
        ArrayList<Double> percentageUnsorted = new ArrayList<>(listPercentage);
        Collections.sort(listFrom);
        listPercentage.clear();
        for (Double from : listFrom) {
            int index = fromUnsorted.indexOf(from);
            listPercentage.add(percentageUnsorted.get(index));
            // Nulling the used slot makes indexOf find the next equal threshold, so duplicates
            // keep their own percents. Example: from [10,5,10] with percents [3,2,4] becomes
            // [5,10,10] with [2,3,4].
            fromUnsorted.set(index, null);
        }
    }

    /**
     * Sums the given division's lines into the 5, 12, 18 and 28 percent buckets and the overall
     * totals, counts lines per division for the tab labels, and writes both to the views. The
     * parameter hides the DivisionId field, so inside this method DivisionId is the single id
     * string.
     */
    public void updateTaxStructure(String DivisionId) {
        ArrayList<OrderItemData> listCartData = Utility.getInstance().getCartItemList(getContext());
        ArrayList<OrderItemData> listCartDataByDiv = new ArrayList<>();
        if (listCartData == null) {

            listCartData = new ArrayList<>();
        }
        Double taxableAmount05 = 0.0, taxableAmount12 = 0.0, taxableAmount18 = 0.0, taxableAmount28 = 0.0, totalTaxable = 0.0,
                totalGSTAmount = 0.0, totalGSTAmount05 = 0.0, totalGSTAmount12 = 0.0, totalGSTAmount18 = 0.0, totalGSTAmount28 = 0.0, totalWithTax = 0.0;

        // Reset here because this is the one place the per-division counts are rebuilt.
        WiringDevicesCount = 0;
        LightsCount = 0;
        CablesWiresCount = 0;
        PipesCount = 0;
        MCBCount = 0;
        Fancount = 0;

        int qty05 = 0, qty12 = 0, qty18 = 0, qty28 = 0, totalQty = 0, totalDivRow = 0;

        for (int i = 0; i < listCartData.size(); i++) {

            OrderItemData itemData = listCartData.get(i);

            // The tax percent is matched as a trimmed string. A line with any other rate, or with
            // text such as 18.0, adds only to the overall totals, not to a bucket.
            if (itemData.getDivisionId().equalsIgnoreCase(DivisionId)) {
                totalDivRow = totalDivRow + 1;
                if (itemData.getTaxpercent().trim().equalsIgnoreCase("5")) {
                    taxableAmount05 = taxableAmount05 + itemData.getWOTaxAmount();
                    qty05 = qty05 + itemData.getItemQty();
                    totalGSTAmount05 = totalGSTAmount05 + itemData.getGSTAmount();
                } else if (itemData.getTaxpercent().trim().equalsIgnoreCase("12")) {
                    taxableAmount12 = taxableAmount12 + itemData.getWOTaxAmount();
                    qty12 = qty12 + itemData.getItemQty();
                    totalGSTAmount12 = totalGSTAmount12 + itemData.getGSTAmount();
                } else if (itemData.getTaxpercent().trim().equalsIgnoreCase("18")) {
                    taxableAmount18 = taxableAmount18 + itemData.getWOTaxAmount();
                    qty18 = qty18 + itemData.getItemQty();
                    totalGSTAmount18 = totalGSTAmount18 + itemData.getGSTAmount();
                } else if (itemData.getTaxpercent().trim().equalsIgnoreCase("28")) {
                    taxableAmount28 = taxableAmount28 + itemData.getWOTaxAmount();
                    qty28 = qty28 + itemData.getItemQty();
                    totalGSTAmount28 = totalGSTAmount28 + itemData.getGSTAmount();
                }

                totalTaxable = totalTaxable + itemData.getWOTaxAmount();
                totalQty = totalQty + itemData.getItemQty();
                totalGSTAmount = totalGSTAmount + itemData.getGSTAmount();
                totalWithTax = totalWithTax + itemData.getWithTaxAmount();
            }

            // Counted for every cart line, not just the passed division. Ids outside the six tabs
            // are not counted.
            switch (itemData.getDivisionId()) {
                case "1":
                    WiringDevicesCount++;
                    break;
                case "2":
                    LightsCount++;
                    break;
                case "4":
                    CablesWiresCount++;
                    break;
                case "6":
                    PipesCount++;
                    break;
                case "7":
                    MCBCount++;
                    break;
                case "11":
                    Fancount++;
                    break;
            }

        }

        // All six labels are rewritten on every call, whatever division was passed.
        TextView tab_labelWiring = (TextView) tabWiring.findViewById(R.id.menu_text);
        tab_labelWiring.setText("(" + WiringDevicesCount + ")");
        TextView tab_labelLight = (TextView) tabLight.findViewById(R.id.menu_text);
        tab_labelLight.setText("(" + LightsCount + ")");
        TextView tab_labelCables = (TextView) tabCables.findViewById(R.id.menu_text);
        tab_labelCables.setText("(" + CablesWiresCount + ")");
        TextView tab_labelPipes = (TextView) tabPipes.findViewById(R.id.menu_text);
        tab_labelPipes.setText("(" + PipesCount + ")");
        TextView tab_labelMcb = (TextView) tabMcb.findViewById(R.id.menu_text);
        tab_labelMcb.setText("(" + MCBCount + ")");
        TextView tab_labelFan = (TextView) tabFan.findViewById(R.id.menu_text);
        tab_labelFan.setText("(" + Fancount + ")");


        // If the division has no lines, the summary and list are hidden and PlacedOrderPosition is
        // cleared.
        if (totalDivRow > 0) {

            tvRowOneTaxableAmt.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(taxableAmount05)));
            tvRowOneQty.setText(String.valueOf(qty05));
            tvRowOneTotalTax.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalGSTAmount05)));

            tvRowTwoTaxableAmt.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(taxableAmount12)));
            tvRowTwoQty.setText(String.valueOf(qty12));
            tvRowTwoTotalTax.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalGSTAmount12)));

            tvRowThreeTaxableAmt.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(taxableAmount18)));
            tvRowThreeQty.setText(String.valueOf(qty18));
            tvRowThreeTotalTax.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalGSTAmount18)));

            tvRowFourTaxableAmt.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(taxableAmount28)));
            tvRowFourQty.setText(String.valueOf(qty28));
            tvRowFourTotalTax.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalGSTAmount28)));

            tvTotalTaxableAmt.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalTaxable)));
            tvTotalQty.setText(String.valueOf(totalQty));
            tvTotalTax.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalGSTAmount)));
            tvTotalPaybleAmount.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(totalWithTax)));

            // Rows are hidden first, then shown only for rates with a nonzero total quantity.
            llRowPercent5.setVisibility(View.GONE);
            llRowPercent12.setVisibility(View.GONE);
            llRowPercent18.setVisibility(View.GONE);
            llRowPercent28.setVisibility(View.GONE);

            if (qty05 > 0) {
                llRowPercent5.setVisibility(View.VISIBLE);
            }
            if (qty12 > 0) {
                llRowPercent12.setVisibility(View.VISIBLE);
            }
            if (qty18 > 0) {
                llRowPercent18.setVisibility(View.VISIBLE);
            }
            if (qty28 > 0) {
                llRowPercent28.setVisibility(View.VISIBLE);
            }


        } else {
            rvOrderCart.setVisibility(View.GONE);
            llTaxStructure.setVisibility(View.GONE);
            viewCommonData.show("NDA");

            PlacedOrderPosition = new ArrayList<>();

            tvTotalPaybleAmount.setText(Utility.getInstance().rupeeFormatOrder("0.00"));
        }
    }

}
