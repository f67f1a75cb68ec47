/*
 * Lets a user look up an order item by code, see its rates and the order amounts for a typed
 * quantity, and save it to a stored cart or remove it. On view creation it binds the widgets,
 * reads the division and category from the arguments, and posts one request for the category's
 * items. The reply fills the autocomplete list. Picking an item sets SelectedItem, and each
 * quantity edit recalculates the amounts into TempItem. Add-to-cart copies those amounts onto
 * SelectedItem before saving the cart, so the calculation must run before the save.
 */
package com.example.goldmedal.stockreport.Order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AutocompleteCustomArrayAdapter;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderByCodeFragment extends Fragment implements VolleyResponse, View.OnClickListener {

    public OrderByCodeFragment() {
        // Required empty public constructor
    }

    public static OrderByCodeFragment newInstance() {
        return new OrderByCodeFragment();
    }

    AppCompatAutoCompleteTextView autoTextView;
    TextInputEditText edtQty;
    ImageButton btn_clear;
    Button btnAddToCartItem;
    LinearLayout llOrderByCodeItemDetail,llMRPContainer;
    TextView tvMRPRate, tvDLPRate, tvDiscountPercentage, tvPromDiscountPercentage, tvGstPercent, tvBoxQty, tvCartonQty, tvApprovedQty, tvUnapprovedQty
            , tvMRPAmount, tvDLPAmount, tvDiscountAmount, tvPromDiscountAmount, tvWithoutTaxAmount,tvGstAmount,
            tvWithTaxAmount;

    /**
     * Stops the window from resizing or panning when the soft keyboard opens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_orderby_code, container, false);
        showView(view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    /**
     * strCIN is the logged-in user's login id, sent as the CIN request parameter. DivID and CatId
     * come from the fragment arguments.
     */
    private String strCIN, DivID, CatId;
    /**
     * The chosen item. It may be the cart's own stored object when the item is already in the
     * cart. It is null when nothing is selected, and the quantity watcher, setItemRates and
     * add-to-cart all check for that.
     */
    OrderItemData SelectedItem;
    /**
     * Built fresh by calculateItemAmount and holding only the computed amounts. SaveDataToCart
     * copies them onto SelectedItem.
     */
    OrderItemData TempItem;

    private void showView(View view) {
        autoTextView = view.findViewById(R.id.autoCompleteTvOrderByCode);
        edtQty = view.findViewById(R.id.edt_Stock_Availability_Qty);
        btn_clear = view.findViewById(R.id.btn_Stock_Availability_clear);
        btnAddToCartItem = view.findViewById(R.id.btnAddToCartItem);
        llOrderByCodeItemDetail = view.findViewById(R.id.llOrderByCodeItemDetail);
        llMRPContainer = view.findViewById(R.id.llMRPContainer);
        tvMRPRate = view.findViewById(R.id.tvMRPRate);
        tvDLPRate = view.findViewById(R.id.tvDLPRate);
        tvDiscountPercentage = view.findViewById(R.id.tvDiscountPercentage);
        tvPromDiscountPercentage = view.findViewById(R.id.tvPromDiscountPercentage);
        tvGstPercent = view.findViewById(R.id.tvGstPercent);
        tvBoxQty = view.findViewById(R.id.tvBoxQty);
        tvCartonQty = view.findViewById(R.id.tvCartonQty);
        tvApprovedQty = view.findViewById(R.id.tvApprovedQty);
        tvUnapprovedQty = view.findViewById(R.id.tvUnapprovedQty);
        tvMRPAmount = view.findViewById(R.id.tvMRPAmount);
        tvDLPAmount = view.findViewById(R.id.tvDLPAmount);
        tvDiscountAmount = view.findViewById(R.id.tvDiscountAmount);
        tvPromDiscountAmount = view.findViewById(R.id.tvPromDiscountAmount);
        tvWithoutTaxAmount = view.findViewById(R.id.tvWithoutTaxAmount);
        tvGstAmount = view.findViewById(R.id.tvGstAmount);
        tvWithTaxAmount = view.findViewById(R.id.tvWithTaxAmount);

        // getArguments() must carry "DivId" and "CatId"; a null DivID would fail at the
        // equalsIgnoreCase below.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        DivID = getArguments().getString("DivId");
        CatId = getArguments().getString("CatId");
        Utility.addLocalAnalyticsData(getContext(),"24","ORDER_BY_CODE");
        // For this division id the MRP section is hidden.
        if (DivID.equalsIgnoreCase("11")) {
            llMRPContainer.setVisibility(View.GONE);
        }

        btn_clear.setOnClickListener(this);
        btnAddToCartItem.setOnClickListener(this);

        edtQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped so the parses never see "". Clearing the field leaves the
                // old amounts shown.
                if (SelectedItem != null && !s.toString().trim().isEmpty()) {
                    calculateItemAmount(String.valueOf(s));
                    checkCartonQty(String.valueOf(s));
                }
            }
        });

        // Runs last, after the listeners are attached, so the reply can use the bound views.
        apiGetItemListByCategory();
    }

    /**
     * Uses the floating-point remainder against the carton size. Carton 10, quantity 19: remainder
     * 9, threshold 9.0, so it shows "Short Qty : 1.0". With a carton size of 0 the remainder is
     * NaN, the comparison is false, and nothing shows.
     */
    public void checkCartonQty(String enteredQty) {

        Double EnteredQty = Double.valueOf(enteredQty);
        Double CartonPack = Double.valueOf(SelectedItem.getCartoonQty());
        Double mod = EnteredQty % CartonPack;
        Double shortage = mod;
        Double nineCartoon = CartonPack * 0.9;

        // Warn when the quantity is at least 90% of the way to a full carton
        if (mod >= nineCartoon) {
            shortage = CartonPack - shortage;

            Toast.makeText(getContext(), "Short Qty : " + shortage, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Shows the chosen item's rates and pack quantities and reveals the detail panel. With no
     * selection it only hides the panel, leaving the old text in it.
     */
    public void setItemRates() {
        if (SelectedItem != null) {
            tvMRPRate.setText(Utility.getInstance().rupeeFormatOrder(SelectedItem.getMrp()));
            tvDLPRate.setText(Utility.getInstance().rupeeFormatOrder(SelectedItem.getDlp()));
            tvDiscountPercentage.setText(SelectedItem.getDiscount() + "%");
            tvGstPercent.setText(SelectedItem.getTaxpercent() + "%");
            tvBoxQty.setText(SelectedItem.getBoxQty());
            tvCartonQty.setText(SelectedItem.getCartoonQty());
            tvApprovedQty.setText(SelectedItem.getApproveQty());
            tvUnapprovedQty.setText(SelectedItem.getUnapproveQty());

            llOrderByCodeItemDetail.setVisibility(View.VISIBLE);

        } else {
            llOrderByCodeItemDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Promotional ranges from the latest calculation, sorted by descending minimum quantity. Null
     * means the item has no promotion, and the add-to-cart check then skips the dialog.
     */
    ArrayList<RangeData> rangeData;

    /**
     * Derives all order amounts from DLP, MRP, discount, promotion and tax, shows them, and stores
     * them in TempItem. Example: DLP 100, discount 10, tax 18, promotion "10-5,50-8", quantity 60.
     * DLP amount is 6000 and discount 600. Ranges sort to 50 then 10, so 8% applies: 5400×0.08 =
     * 432. Without tax 4968, tax 894.24, with tax 5862.24.
     */
    public void calculateItemAmount(String qty) {

        TempItem = new OrderItemData();

        Double Rate;
        Double MRPRate;
        Double Discount;

        Rate = Double.parseDouble(SelectedItem.getDlp());
        MRPRate = Double.parseDouble(SelectedItem.getMrp());
        Discount = Double.parseDouble(SelectedItem.getDiscount());

        Double DiscountAmount;
        Double PromDiscountAmount;

        Double WithoutTaxAmount;
        Double TaxAmount;
        Double TaxPercent;
        Double WithTaxAmount;

        Double QTY;
        Double MRPAmount;
        Double DLPAmount;

        Double AppliedPromDiscount = 0.0;


        // An empty string counts as zero. The watcher never passes one, but other callers could.
        QTY = qty.isEmpty() ? 0 : Double.parseDouble(qty);

        // Promotional discount is a list of "minQty-percent" pairs separated by commas. An item
        // without one ("0-0") has no ranges for the add-to-cart check.
        rangeData = null;
        if (!SelectedItem.getPromotionaldiscount().trim().equalsIgnoreCase("0-0")) {
            rangeData = new ArrayList<>();
            // At quantity zero the list is left empty rather than null.
            if (QTY > 0) {
                Log.d("", "calculateItemAmount:1 " + SelectedItem.getPromotionaldiscount());
                String str_prom_disc = SelectedItem.getPromotionaldiscount();
                String[] Disc = str_prom_disc.split(",");

                Log.d("", "calculateItemAmount:2 " + Disc.length);
                for (int i = 0; i < Disc.length; i++) {
                    String[] Disc_Arr = Disc[i].split("-");
                    rangeData.add(new RangeData(Integer.parseInt(Disc_Arr[0]), Double.parseDouble(Disc_Arr[1])));
                }

                Collections.sort(rangeData, new CustomComparator());


                Log.d("", "Rangedata size : " + rangeData.size());

                for (int i = 0; i < rangeData.size(); i++) {
                    // The first range the quantity reaches wins. Because of the descending sort,
                    // that is the highest tier reached.
                    if (QTY >= (rangeData.get(i).getRange())) {


                        AppliedPromDiscount = rangeData.get(i).getDiscount();

                        Log.d("", "\nsorted data " + rangeData.get(i).getRange());
                        Log.d("", "sorted data " + rangeData.get(i).getDiscount());
                        break;
                    }
                }
            }


        }


        TaxPercent = Double.parseDouble(SelectedItem.getTaxpercent());

        MRPAmount = MRPRate * QTY;
        DLPAmount = Rate * QTY;

        // A zero or negative discount gives no discount amount.
        if (Discount > 0)
            DiscountAmount = (DLPAmount * Discount) / 100;
        else
            DiscountAmount = 0.0;

        // The promotional percent applies to the amount left after the regular discount, so the
        // two stack rather than add.
        if (AppliedPromDiscount > 0)
            PromDiscountAmount = (DLPAmount - DiscountAmount) * (AppliedPromDiscount / 100);
        else
            PromDiscountAmount = 0.0;


        WithoutTaxAmount = DLPAmount - DiscountAmount - PromDiscountAmount;

        TaxAmount = (WithoutTaxAmount * TaxPercent) / 100;
        WithTaxAmount = WithoutTaxAmount + TaxAmount;

        // The promotional percent label updates even when the quantity is zero. The amount labels
        // are reset to "-" instead.
        tvPromDiscountPercentage.setText(AppliedPromDiscount + "%");
        if (QTY > 0) {

            tvMRPAmount.setText(Utility.getInstance().rupeeFormatOrder(MRPAmount + ""));
            tvDLPAmount.setText(Utility.getInstance().rupeeFormatOrder(DLPAmount + ""));
            tvDiscountAmount.setText(Utility.getInstance().rupeeFormatOrder(DiscountAmount + ""));
            tvPromDiscountAmount.setText(Utility.getInstance().rupeeFormatOrder(PromDiscountAmount + ""));
            tvWithoutTaxAmount.setText(Utility.getInstance().rupeeFormatOrder(WithoutTaxAmount + ""));
            tvGstAmount.setText(Utility.getInstance().rupeeFormatOrder(TaxAmount + ""));
            tvWithTaxAmount.setText(Utility.getInstance().rupeeFormatOrder(WithTaxAmount + ""));

        } else {
            clearAmountTevxtView();

        }

        // The TempItem values are what SaveDataToCart writes. They come from the last quantity
        // edit, not from a recalculation at save time.
        TempItem.setAppliedPromDiscount(AppliedPromDiscount);
        TempItem.setMRPAmount(MRPAmount);
        TempItem.setDLPAmount(DLPAmount);
        TempItem.setDiscountAmount(DiscountAmount);
        TempItem.setPromDiscountAmount(PromDiscountAmount);
        TempItem.setWOTaxAmount(WithoutTaxAmount);
        TempItem.setGSTAmount(TaxAmount);
        TempItem.setWithTaxAmount(WithTaxAmount);

    }

    /**
     * Resets every amount label to "-".
     */
    public void clearAmountTevxtView() {
        tvMRPAmount.setText("-");
        tvDLPAmount.setText("-");
        tvDiscountAmount.setText("-");
        tvPromDiscountAmount.setText("-");
        tvWithoutTaxAmount.setText("-");
        tvGstAmount.setText("-");
        tvWithTaxAmount.setText("-");
    }

    /**
     * Builds the URL from the stored base API and item-details path. It asks for all items of the
     * division and category, since ItemId is empty. The "order by code" tag is what volleyResponse
     * matches on.
     */
    private void apiGetItemListByCategory() {
        String API = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOrderItemDetails();

        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("DivisionId", DivID);
        params.put("CategoryId", CatId);
        params.put("ItemId", "");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "order by code", API, params, this, null, null, 0);


    }

    private ArrayList<OrderItemData> arrItemList;

    private AutocompleteCustomArrayAdapter myAdapter;

    /**
     * Expects a JSON array whose first object carries result, message and data. Any parse or later
     * failure inside the block, including in building the list, is logged and shown as "Server
     * Error".
     */
    @Override
    public void volleyResponse(String rsp, String ServiceType) {

        try {
            JSONArray jArr = new JSONArray(rsp);
            JSONObject mainOBJ = jArr.optJSONObject(0);
            Boolean result = mainOBJ.optBoolean("result");
            String msg = mainOBJ.optString("message");

            JSONArray dataArray = mainOBJ.optJSONArray("data");

            if (ServiceType.equalsIgnoreCase("order by code")) {
                if (result) {

                    if (dataArray != null) {
                        // The parsed items back the autocomplete dropdown, which starts suggesting
                        // after two typed characters.
                        arrItemList = CreateDataAccess.getInstance().getOrderByCodeItems(dataArray);

                        myAdapter = new AutocompleteCustomArrayAdapter(getContext(), R.layout.dropdown, arrItemList);
                        autoTextView.setThreshold(2);
                        autoTextView.setAdapter(myAdapter);


                        // Choosing an item first looks in the stored cart by item code. A cart
                        // entry is reused so its saved quantity and amounts come back. Otherwise
                        // the picked item is tagged with this division and category.
                        autoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ArrayList<OrderItemData> cartItem = Utility.getInstance().getCartItemList(getContext());
                                if (cartItem == null) {
                                    cartItem = new ArrayList<>();
                                }

                                OrderItemData orderItem = (OrderItemData) parent.getItemAtPosition(position);
                                int indexFound = -1;
                                for (int i = 0; i < cartItem.size(); i++) {
                                    if (orderItem.getItemcode().equalsIgnoreCase(cartItem.get(i).getItemcode())) {
                                        indexFound = i;
                                        break;
                                    }
                                }

                                if (indexFound >= 0) {
                                    SelectedItem = cartItem.get(indexFound);
                                    Log.d("", "onItemClick selected item: " + SelectedItem.getAppliedPromDiscount());
                                } else {
                                    SelectedItem = (OrderItemData) parent.getItemAtPosition(position);
                                    SelectedItem.setDivisionId(DivID);
                                    SelectedItem.setCategoryId(CatId);
                                }

                                // SelectedItem is already set here, so this setText fires the
                                // quantity watcher and computes the amounts at once: 1 for a new
                                // item, the cart quantity for an existing one.
                                edtQty.setText(indexFound < 0 ? "1" : String.valueOf(cartItem.get(indexFound).getItemQty()));

                                Utility.getInstance().hideKeyboard(getContext());
                                btn_clear.setVisibility(View.VISIBLE);
                                setItemRates();
                            }

                        });
                    }
                } else {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                }


            }

        } catch (Exception ex) {
            Log.e("OrderByCodeFragment", "volleyResponse", ex);
            Toast.makeText(getContext(), "Server Error", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Any network error gives the same generic message.
     */
    @Override
    public void errorResponse(String msg, String ServiceType) {
        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onClick(View v) {
        // Clearing also empties the quantity. The watcher ignores the empty text, and with
        // SelectedItem now null setItemRates hides the detail panel.
        if (v == btn_clear) {
            autoTextView.setText("");
            edtQty.setText("");
            SelectedItem = null;
            v.setVisibility(View.GONE);
            setItemRates();
            edtQty.requestFocus();
        } else if (v == btnAddToCartItem) {

            if (SelectedItem == null) {
                Toast.makeText(getContext(), "Please Select Item to proceed", Toast.LENGTH_LONG).show();
            } else if (Double.parseDouble(SelectedItem.getDlp()) < 3.0) {

                Toast.makeText(getContext(), "Insufficient MRP to add", Toast.LENGTH_LONG).show();
            } else if (edtQty.getText().toString().isEmpty() || Integer.parseInt(edtQty.getText().toString()) <= 0) {
                if (edtQty.getText().toString().isEmpty() || Integer.parseInt(edtQty.getText().toString()) != 0) {

                    Toast.makeText(getContext(), "Please enter valid quantity", Toast.LENGTH_LONG).show();

                } else {
                    // A quantity of zero removes the item from the cart
                    ArrayList<OrderItemData> orderItems = Utility.getInstance().getCartItemList(getContext());
                    if (orderItems != null && orderItems.size() > 0) {
                        boolean removed = false;
                        for (int i = 0; i < orderItems.size(); i++) {
                            // Removal matches on item id. The cart is saved and the count updated
                            // even when no entry matched, and the success message appears only
                            // after a real removal.
                            if (orderItems.get(i).getItemid().equalsIgnoreCase(SelectedItem.getItemid())) {
                                orderItems.remove(i);
                                removed = true;
                                break;
                            }
                        }
                        Utility.getInstance().saveCartItemList(getContext(), orderItems);
                        ((HomeActivity) getActivity()).UpdateCartCount();

                        autoTextView.setText("");
                        edtQty.setText("");
                        SelectedItem = null;
                        btn_clear.setVisibility(View.GONE);
                        setItemRates();
                        edtQty.requestFocus();
                        clearAmountTevxtView();

                        if (removed) {
                            Toast.makeText(getContext(), "Item removed succesfully from Cart", Toast.LENGTH_LONG).show();
                        }

                        return;
                    }

                }


            } else {
                // The dialog appears when the quantity is below the first range, which after the
                // descending sort is the highest promotional tier. The item is saved only if the
                // user chooses to proceed anyway when the dialog closes.
                if (rangeData!=null && Integer.parseInt(edtQty.getText().toString())<rangeData.get(0).getRange()){
                    AdditionalDiscountDialog additionalDiscountDialog=new AdditionalDiscountDialog(getContext(),SelectedItem.getPromotionaldiscount());
                    additionalDiscountDialog.show();

                    additionalDiscountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (additionalDiscountDialog.getProceedAnyway()){
                                SaveDataToCart();
                            }
                        }
                    });
                }else {
                    SaveDataToCart();
                }

            }
        }
    }

    /**
     * Copies the computed amounts and entered quantity onto SelectedItem. It replaces the cart
     * entry with the same item id or appends it, saves the list and refreshes the cart count. Then
     * it resets the screen and shows the message. The quantity text must parse as an integer.
     */
    public void SaveDataToCart() {
        ArrayList<OrderItemData> OrderItem = Utility.getInstance().getCartItemList(getContext());
        if (OrderItem == null) {
            OrderItem = new ArrayList<>();
        }

        if (SelectedItem == null) {
            SelectedItem = new OrderItemData();
            SelectedItem = TempItem;
        }
        SelectedItem.setItemQty(Integer.parseInt(String.valueOf(edtQty.getText())));
        SelectedItem.setMRPAmount(TempItem.getMRPAmount());
        SelectedItem.setDLPAmount(TempItem.getDLPAmount());
        SelectedItem.setDiscountAmount(TempItem.getDiscountAmount());
        SelectedItem.setPromDiscountAmount(TempItem.getPromDiscountAmount());
        SelectedItem.setWOTaxAmount(TempItem.getWOTaxAmount());
        SelectedItem.setGSTAmount(TempItem.getGSTAmount());
        SelectedItem.setWithTaxAmount(TempItem.getWithTaxAmount());

        SelectedItem.setAppliedPromDiscount(TempItem.getAppliedPromDiscount());
        // An empty cart takes the item directly. Otherwise an entry with the same item id is
        // overwritten in place, so an item appears at most once through this path.
        if (OrderItem.size() > 0) {

            Boolean ItemExistsInCart = false;
            for (int i = 0; i < OrderItem.size(); i++) {
                if (OrderItem.get(i).getItemid().equalsIgnoreCase(SelectedItem.getItemid())) {
                    OrderItem.set(i, SelectedItem);
                    ItemExistsInCart = true;
                    break;
                }
            }
            if (!ItemExistsInCart)
                OrderItem.add(SelectedItem);


        } else
            OrderItem.add(SelectedItem);
        Log.d("", "onClicwqedk: " + OrderItem.size());

        Utility.getInstance().saveCartItemList(getContext(), OrderItem);
        ((HomeActivity) getActivity()).UpdateCartCount();


        // Emptying the quantity is ignored by the watcher. Nulling SelectedItem afterwards makes
        // setItemRates hide the detail panel.
        autoTextView.setText("");
        edtQty.setText("");
        SelectedItem = null;
        btn_clear.setVisibility(View.GONE);
        setItemRates();
        edtQty.requestFocus();
        clearAmountTevxtView();

        Toast.makeText(getContext(), "Item added succesfully in Cart", Toast.LENGTH_LONG).show();
    }

    // Sorts ranges in descending order so the highest reached range is matched first
    public static class CustomComparator implements Comparator<RangeData> {
        @Override
        public int compare(RangeData o1, RangeData o2) {
            return o2.getRange() - o1.getRange();
        }


    }

    /**
     * One promotional tier: the minimum quantity and the percent that applies once it is reached.
     */
    public static class RangeData {
        int range;
        Double discount;

        public RangeData(int range, Double discount) {
            this.range = range;
            this.discount = discount;

        }

        public Double getDiscount() {
            return discount;
        }

        public int getRange() {
            return range;
        }
    }
}
