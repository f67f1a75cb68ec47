/*
 * Bottom sheet that fetches the price rows for one item code and name, shows them through
 * AdapterCatalogueItems, and writes the chosen quantities into the stored cart. onCreateView reads
 * the arguments and starts the request. volleyResponse builds arrCatalogueItems and the adapter.
 * The adapter calls back updateCartDetails to refresh the running total. On add, onClick merges
 * arrCatalogueItems into the saved cart list, refreshes the host's cart count and the optional
 * catalogue callback, then dismisses. onClick and updateCartDetails both read arrCatalogueItems,
 * which exists only once a successful response has arrived.
 */
package com.example.goldmedal.stockreport.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterCatalogue;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterCatalogueItems;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomSheetFragment extends BottomSheetDialogFragment implements VolleyResponse, View.OnClickListener,
        AdapterCatalogueItems.UpdateBottomSheet {

    String strCIN, itemCode, ItemName;
    TextView tvPopupItemCode, tvPopupItemName;
    RecyclerView rvPopupItemsList;
    TextView tvAddToCartPopup, tvTotal;
    RelativeLayout rlCatalogueClose, rlBottomViewContainer, rlBottomSheetHeader;
    ArrayList<OrderItemData> arrCatalogueItems;
    AdapterCatalogue.UpdateCatalogueList updateCatalogueList;
    /**
     * Set to this in onCreateView and handed to each AdapterCatalogueItems, so rows can trigger
     * updateCartDetails.
     */
    private AdapterCatalogueItems.UpdateBottomSheet updateBottomSheet;

    public BottomSheetFragment() {
    }

    /**
     * The catalogue callback is optional; the no-argument constructor leaves it null, and onClick
     * then skips updateDataSet.
     */
    public BottomSheetFragment(AdapterCatalogue.UpdateCatalogueList updateCatalogueList) {
        this.updateCatalogueList = updateCatalogueList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        // Not cancelable, so the sheet closes only through rlCatalogueClose or after adding to the
        // cart.
        setCancelable(false);
        ShowView(v);

        // This is assigned after ShowView starts the request. It is still in place in time because
        // Volley delivers volleyResponse later, on the main thread, where the adapter receives it.
        updateBottomSheet = this;
        return v;
    }

    private void ShowView(View v) {
        // Requires arguments carrying "itemCode" and "itemName"; strCIN comes from the stored
        // login data.
        Bundle bundle = this.getArguments();
        itemCode = bundle.getString("itemCode");
        ItemName = bundle.getString("itemName");
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        tvPopupItemCode = v.findViewById(R.id.tvPopupItemCode);
        tvPopupItemName = v.findViewById(R.id.tvPopupItemName);
        tvAddToCartPopup = v.findViewById(R.id.tvAddToCartPopup);
        tvTotal = v.findViewById(R.id.tvTotal);
        rvPopupItemsList = v.findViewById(R.id.rvPopupItemsList);
        rlCatalogueClose = v.findViewById(R.id.rlCatalogueClose);
        rlBottomViewContainer = v.findViewById(R.id.rlBottomViewContainer);
        rlBottomSheetHeader = v.findViewById(R.id.rlBottomSheetHeader);
        rlCatalogueClose.setOnClickListener(this);
        tvAddToCartPopup.setOnClickListener(this);
        tvPopupItemCode.setText(itemCode);
        tvPopupItemName.setText(ItemName);
        apiGetItemListByCategory(itemCode, ItemName);
    }

    private void apiGetItemListByCategory(String itemCode, String itemName) {
        String apiUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getOrderItemCatPriceDetails();
        HashMap<String, String> hmPostData = new HashMap<>();
        hmPostData.put("CIN", strCIN);
        hmPostData.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        hmPostData.put("ItemCode", itemCode);
        hmPostData.put("ItemName", itemName);

        // Passes null viewCommonData and rlLazyLoader with offset 0, so VConnectivity shows and
        // hides Utility's loader for this code.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "catalogue items",
                apiUrl, hmPostData, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String stringObject, String strRequestCode) {
        try {
            JSONArray jsonArray = new JSONArray(stringObject);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            // optBoolean yields false when "result" is missing, which leads to the message toast.
            Boolean result = jsonObject.optBoolean("result");
            String message = jsonObject.optString("message");
            JSONArray JsonArrData = jsonObject.optJSONArray("data");

            if (strRequestCode.equalsIgnoreCase("catalogue items")) {
                if (result) {
                    if (JsonArrData != null) {
                        if (JsonArrData != null && JsonArrData.length() > 0) {
                            arrCatalogueItems = CreateDataAccess.getInstance().getOrderByCodeItems(JsonArrData);
                            AdapterCatalogueItems adapterOrderCatalogueItems = new AdapterCatalogueItems
                                    (getContext(), arrCatalogueItems, updateBottomSheet);
                            // Two or more rows fix the list height at xhdpi(320); a single row
                            // keeps the layout's own height.
                            if (arrCatalogueItems.size() > 1) {
                                rvPopupItemsList.getLayoutParams().
                                        height = Utility.getInstance().
                                        xhdpi(getContext(), 320);
                            }
                            rvPopupItemsList.setAdapter(adapterOrderCatalogueItems);
                            // The footer and header stay hidden unless at least one row arrived.
                            rlBottomViewContainer.setVisibility(View.VISIBLE);
                            rlBottomSheetHeader.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void errorResponse(String error, String strRequestCode) {

    }

    @Override
    public void onClick(View v) {
        if (v == rlCatalogueClose) {
            dismiss();
        } else if (v == tvAddToCartPopup) {
            ArrayList<OrderItemData> arrCartItems = Utility.getInstance().getCartItemList(getContext());
            if (arrCartItems == null) {
                arrCartItems = new ArrayList<>();
            }
            // For adding multiple items
            ArrayList<OrderItemData> newList = new ArrayList<>();
            // A row with a positive quantity and a DLPAmount above 3 replaces every cart entry
            // with the same item id, ignoring case, or is queued as new if none matches. A
            // positive-quantity row with a DLPAmount of 3 or less leaves the cart untouched. A
            // zero or negative quantity removes that item from the cart. Example: cart {A}, rows A
            // qty 5, B qty 3, C qty 0 gives A replaced, B queued and any C removed.
            for (int i = 0; i < arrCatalogueItems.size(); i++) {
                if (arrCatalogueItems.get(i).getItemQty() > 0) {
                    if(arrCatalogueItems.get(i).getDLPAmount()>3) {
                    if (arrCartItems.size() > 0) {
                        boolean found = false;
                        for (int k = 0; k < arrCartItems.size(); k++) {
                            if (arrCartItems.get(k).getItemid().equalsIgnoreCase(arrCatalogueItems.get(i).getItemid())) {
                                arrCartItems.set(k, arrCatalogueItems.get(i));
                                found = true;
                            }
                        }
                        // The indexOf check keeps an equal entry from being queued twice in
                        // newList.
                        if (!found && newList.indexOf(arrCatalogueItems.get(i)) < 0) {
                            newList.add(arrCatalogueItems.get(i));
                        }
                    } else {
                        newList.add(arrCatalogueItems.get(i));
                    }
                    }
                } else {
                    // Iterating backward means a removal cannot shift an unvisited entry into the
                    // slot just checked.
                    for (int k = arrCartItems.size() - 1; k >= 0; k--) {
                        if (arrCartItems.get(k).getItemid().equalsIgnoreCase(arrCatalogueItems.get(i).getItemid())) {
                            arrCartItems.remove(k);
                        }
                    }
                }
            }

           // New items go after the existing entries, so replaced entries keep their positions.
           arrCartItems.addAll(newList);
            Utility.getInstance().saveCartItemList(getContext(), arrCartItems);
            ((HomeActivity) getContext()).UpdateCartCount();
            // The toast appears only when items were appended; replacements and removals alone
            // show nothing.
            if(newList.size()>0) {
                Toast.makeText(getContext(), "Item/s added in Cart", Toast.LENGTH_SHORT).show();
            }
            if (updateCatalogueList != null) {
                updateCatalogueList.updateDataSet();
            }
            dismiss();
        }
    }

    /**
     * Called by the adapter through UpdateBottomSheet. The totals come only from arrCatalogueItems
     * rows with a positive quantity. Example: qty 2 at 100.0 and qty 3 at 150.0 show "5 ITEMS | "
     * followed by the formatted 250.0.
     */
    @Override
    public void updateCartDetails() {
        ArrayList<OrderItemData> arrCartItems = Utility.getInstance().getCartItemList(getContext());
        if (arrCartItems == null) {
            arrCartItems = new ArrayList<>();
        }
        int totalItems = 0;
        Double totalAmount = 0.0;
        for (int k = 0; k < arrCatalogueItems.size(); k++) {
            if (arrCatalogueItems.get(k).getItemQty() > 0) {
                totalItems = totalItems + arrCatalogueItems.get(k).getItemQty();
                totalAmount = totalAmount + arrCatalogueItems.get(k).getWOTaxAmount();
            }
        }
        tvTotal.setText(totalItems + " ITEMS | " + Utility.getInstance().rupeeFormatOrder(String.valueOf(totalAmount)));
    }
}
