/*
 * Bottom-sheet dialog that takes an item code and name from its arguments, fetches the matching
 * catalogue rows from the server and lists them through AdapterCatalogueItems. The adapter calls
 * back into updateCartDetails as quantities change, and that method recomputes the total line from
 * arrCatalogueItems. On add-to-cart the rows are merged into the cart stored through Utility, the
 * host activity's cart count and the caller's list are refreshed, and the sheet closes.
 * arrCatalogueItems is assigned only when a successful, non-empty response arrives, so the click
 * and callback paths rely on that response having come back.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.ElectronicsOrder.Adapter.AdapterElectronicCode;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterCatalogueItems;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomSheetElectronicFragment extends BottomSheetDialogFragment implements VolleyResponse,
        View.OnClickListener, AdapterCatalogueItems.UpdateBottomSheet {

    RelativeLayout rlCatalogueClose, rlBottomViewContainer;
    RelativeLayout rlBottomSheetHeader;
    TextView tvPopupItemCode, tvPopupItemName, tvAddToCartPopup, tvTotal;
    RecyclerView rvPopupItemsList;
    ArrayList<OrderItemData> arrCatalogueItems;
    /**
     * strCIN is the logged-in user's log id, sent as the CIN request parameter.
     */
    String itemCode, ItemName, strCIN;
    /**
     * Holds this fragment itself and is passed to the adapter, so quantity changes in the list
     * reach updateCartDetails.
     */
    private AdapterCatalogueItems.UpdateBottomSheet updateBottomSheet;
    /**
     * Supplied by whoever creates the sheet; updateDataSet is called on it after the cart is saved
     * so that screen can redraw.
     */
    private final AdapterElectronicCode.UpdateElectronicCodeList updateCatalogueList;

    /**
     * Only the callback comes through the constructor, so the creator must also set arguments with
     * "itemCode" and "itemName" before showing the sheet.
     */
    public BottomSheetElectronicFragment(AdapterElectronicCode.UpdateElectronicCodeList updateCatalogueList) {
        this.updateCatalogueList = updateCatalogueList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container,
                false);
        // A non-cancelable sheet ignores back presses and outside taps, so it closes only through
        // the close button or add-to-cart.
        setCancelable(false);
        ShowView(view);
        // Assigned here and read when volleyResponse builds the adapter.
        updateBottomSheet = this;
        return view;
    }

    private void ShowView(View view) {
        // getArguments() returns null when no arguments were set, which makes the next line throw.
        Bundle bundle = this.getArguments();
        itemCode = bundle.getString("itemCode");
        ItemName = bundle.getString("itemName");
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        tvPopupItemCode = view.findViewById(R.id.tvPopupItemCode);
        tvPopupItemName = view.findViewById(R.id.tvPopupItemName);
        tvAddToCartPopup = view.findViewById(R.id.tvAddToCartPopup);
        tvTotal = view.findViewById(R.id.tvTotal);
        rvPopupItemsList = view.findViewById(R.id.rvPopupItemsList);
        rlCatalogueClose = view.findViewById(R.id.rlCatalogueClose);
        rlBottomViewContainer = view.findViewById(R.id.rlBottomViewContainer);
        rlBottomSheetHeader = view.findViewById(R.id.rlBottomSheetHeader);
        rlCatalogueClose.setOnClickListener(this);
        tvAddToCartPopup.setOnClickListener(this);
        tvPopupItemCode.setText(itemCode);
        tvPopupItemName.setText(ItemName);
        apiGetItemListByCategory(itemCode, ItemName);
    }

    /**
     * Sends CIN, ClientSecret, ItemCode and ItemName under the tag "catalogue items", which
     * volleyResponse matches; no overlay views are passed.
     */
    private void apiGetItemListByCategory(String itemCode, String itemName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "YOUR_CLIENT_SECRET");
        param.put("ItemCode", itemCode);
        param.put("ItemName", itemName);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "catalogue items", "https://test2.stockorders.example/api/getOrderItemCatPriceDetailList", param, this, null, null, Request.Method.GET);
    }

    @Override
    public void volleyResponse(String strResponse, String APINAME) {
        try {
            // The body is parsed as a JSON array whose first object carries result, message and
            // data.
            JSONArray jsonArray = new JSONArray(strResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            String strMessage = jsonObject.optString("message");
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
            if (APINAME.equalsIgnoreCase("catalogue items")) {
                if (result) {
                    // A missing or empty data array changes nothing: no adapter is set and the
                    // header and bottom bar are not made visible.
                    if (jsonArrayData != null && jsonArrayData != null && jsonArrayData.length()
                            > 0) {
                        arrCatalogueItems = CreateDataAccess.getInstance().getOrderByCodeItems(jsonArrayData);
                        AdapterCatalogueItems adapterCatalogueItems = new AdapterCatalogueItems(getContext(), arrCatalogueItems, updateBottomSheet);
                        // With two or more rows the list gets a fixed height of xhdpi(320), so it
                        // scrolls instead of growing; a single row keeps the layout's height.
                        if (arrCatalogueItems.size() > 1) {
                            rvPopupItemsList.getLayoutParams().height = Utility.getInstance().xhdpi(getContext(), 320);
                        }
                        rvPopupItemsList.setAdapter(adapterCatalogueItems);
                        rlBottomViewContainer.setVisibility(View.VISIBLE);
                        rlBottomSheetHeader.setVisibility(View.VISIBLE);

                    }
                } else {
                    // When result is false the server's message is shown as a long toast.
                    Toast.makeText(getContext(), strMessage, Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception error) {
        }
    }

    @Override
    public void errorResponse(String error, String APINAME) {
    }

    @Override
    public void onClick(View view) {
        if (view == rlCatalogueClose) {
            dismiss();
            return;
        }
        if (view == tvAddToCartPopup) {
            // A null cart from Utility is treated as empty, so the merge below always has a list
            // to work on.
            ArrayList<OrderItemData> arrCartItems = Utility.getInstance().getCartItemList(getContext());
            if (arrCartItems == null) {
                arrCartItems = new ArrayList<>();
            }
            ArrayList<OrderItemData> arrItems = new ArrayList<OrderItemData>();
            // For each row with a quantity above zero and a DLP amount above 3, matching cart
            // entries are replaced or the row is queued as new. A row with quantity zero removes
            // every cart entry with the same item id. A row with a positive quantity and a DLP
            // amount of 3 or less leaves the cart as it is.
            for (int i = 0; i < arrCatalogueItems.size(); i++) {
                if (arrCatalogueItems.get(i).getItemQty() > 0) {
                    if (arrCatalogueItems.get(i).getDLPAmount() > 3) {
                        if (arrCartItems.size() > 0) {
                            // Replace the item if it is already in the cart, otherwise queue it for adding
                            boolean found = false;
                            // Ids are compared case-insensitively, and every matching entry is
                            // overwritten, not only the first.
                            for (int c = 0; c < arrCartItems.size(); c++) {
                                if (arrCartItems.get(c).getItemid().equalsIgnoreCase(arrCatalogueItems.get(i)
                                        .getItemid())) {
                                    arrCartItems.set(c, arrCatalogueItems.get(i));
                                    found = true;
                                }
                            }
                            // indexOf uses equals, so the same row is never queued twice.
                            if (!found && arrItems.indexOf(arrCatalogueItems.get(i)) < 0) {
                                arrItems.add(arrCatalogueItems.get(i));
                            }
                        } else {
                            arrItems.add(arrCatalogueItems.get(i));
                        }
                    }

                } else {
                    // The index is stepped back after each removal so the entry that shifts into
                    // that slot is still checked. For example, with matches at 1 and 2, removing 1
                    // moves the second match to 1, and c-- makes the loop look at 1 again.
                    for (int c = 0; c < arrCartItems.size(); c++) {
                        if (arrCartItems.get(c).getItemid().equalsIgnoreCase(arrCatalogueItems.get(i)
                                .getItemid())) {
                            arrCartItems.remove(c);
                            c--;
                        }
                    }
                }

            }
            // New rows are appended after the replacements, so they land at the end of the saved
            // cart.
            arrCartItems.addAll(arrItems);
            Utility.getInstance().saveCartItemList(getContext(), arrCartItems);
            ((HomeActivity) getContext()).UpdateCartCount();
            // The toast appears only when new rows were appended; replacing or removing entries
            // alone shows nothing.
            if (arrItems.size() > 0) {
                Toast.makeText(getContext(), "Item/s added in Cart", Toast.LENGTH_SHORT).show();
            }
            updateCatalogueList.updateDataSet();
            dismiss();
        }
    }

    @Override
    public void updateCartDetails() {
        // Adds the quantity and WOTaxAmount of each row whose quantity is above zero. For example,
        // rows with quantities 2 and 3 and WOTaxAmount 100.0 and 150.0 give "5 ITEMS | " followed
        // by 250.0 in rupee format.
        int count = 0;
        double totalPrice = 0;
        ArrayList<OrderItemData> arrCartItems = Utility.getInstance().getCartItemList(getContext());
        if (arrCartItems == null) {
            arrCartItems = new ArrayList<>();
        }
        for (int i = 0; i < arrCatalogueItems.size(); i++) {
            if (arrCatalogueItems.get(i).getItemQty() > 0) {
                count = count + arrCatalogueItems.get(i).getItemQty();
                totalPrice = totalPrice + arrCatalogueItems.get(i).getWOTaxAmount();
            }
        }
        tvTotal.setText(count + " ITEMS | " + Utility.getInstance().rupeeFormatOrder(String.valueOf(totalPrice)));
    }
}
