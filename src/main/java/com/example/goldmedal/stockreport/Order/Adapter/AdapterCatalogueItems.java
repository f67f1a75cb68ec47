/*
 * Binds the variants of one catalogue item into rows showing colour, MRP, DLP, discount,
 * promotional tiers, pack quantities and the chosen quantity. When binding, a row whose item id is
 * already in the saved cart takes the cart's quantity. The item's amounts are then recomputed with
 * CalculateItemPrice, and the UpdateBottomSheet callback is fired. Tapping the quantity opens
 * ChangeQtyDialog, and a confirmed value goes through the same steps. The rows' OrderItemData
 * objects are changed in place, so the owner of the list reads the new quantities and amounts from
 * them.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Order.ChangeQtyDialog;
import com.example.goldmedal.stockreport.Order.OrderByCodeFragment;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterCatalogueItems extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Shared with the caller: CalculateItemPrice and the quantity dialog write quantities and
     * amounts back into these objects.
     */
    ArrayList<OrderItemData> arrCatalogueItems;
    /**
     * May be null; every call site checks for null before firing it.
     */
    UpdateBottomSheet updateBottomSheet;

    public AdapterCatalogueItems(Context mContext, ArrayList<OrderItemData> arrCatalogueItems, UpdateBottomSheet updateBottomSheet) {
        this.mContext = mContext;
        this.arrCatalogueItems = arrCatalogueItems;
        this.updateBottomSheet = updateBottomSheet;
    }


    /**
     * Replaces the callback given to the constructor, so later quantity changes notify the new
     * listener.
     */
    public void setCustomObjectListener(UpdateBottomSheet myCustomObjectListener) {
        this.updateBottomSheet = myCustomObjectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.order_catalogue_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        OrderItemData item = arrCatalogueItems.get(position);
        viewHolder.tvitemColorCatalogue.setText(item.getColorName());
        viewHolder.tvItemMRP.setText(Utility.getInstance().rupeeFormatOrder(item.getMrp()));
        // For division id "11" both the MRP value and its header are hidden; the else branch shows
        // them again because holders are reused.
        if (item.getDivisionId().equalsIgnoreCase("11")) {
            viewHolder.tvItemMRP.setVisibility(View.GONE);
            viewHolder.tvItemMRPHeader.setVisibility(View.GONE);
        } else {
            viewHolder.tvItemMRP.setVisibility(View.VISIBLE);
            viewHolder.tvItemMRPHeader.setVisibility(View.VISIBLE);
        }
        viewHolder.tvItemDLPCatalogue.setText(Utility.getInstance().rupeeFormatOrder(item.getDlp()));
        viewHolder.tvItemDiscountCatalogue.setText(item.getDiscount() + " %");
        viewHolder.tvItemCartonQty.setText(item.getCartoonQty() + " " + item.getUnitnm());
        viewHolder.tvOuterQty.setText(item.getBoxQty() + " " + item.getUnitnm());
        viewHolder.tvCatalolgeApprovedQty.setText(item.getApproveQty() + " " + item.getUnitnm());
        viewHolder.tvCatalolgeUnApprovedQty.setText(item.getUnapproveQty() + " " + item.getUnitnm());

        // A zero approved or unapproved quantity hides its whole line rather than showing "0".
        if (Double.valueOf(item.getApproveQty()) == 0)
            viewHolder.llApprovedQty.setVisibility(View.GONE);
        else
            viewHolder.llApprovedQty.setVisibility(View.VISIBLE);

        if (Double.valueOf(item.getUnapproveQty()) == 0)
            viewHolder.llUnapprovedQty.setVisibility(View.GONE);
        else
            viewHolder.llUnapprovedQty.setVisibility(View.VISIBLE);

        // "0-0" means no promotional tiers and is shown as a zero discount in the item's unit.
        if (item.getPromotionaldiscount().equalsIgnoreCase("0-0")) {
            viewHolder.tvItemPromDiscount.setText("0% (0 " + item.getUnitnm() + ")");
        } else {

            // Tiers are comma-separated "range-percent" pairs, so "10-2,50-5" gives ranges [10.0,
            // 50.0] and percents [2.0, 5.0], kept in the input order.
            String[] arrPromPercent = item.getPromotionaldiscount().split(",");
            ArrayList<Double> arrRange = new ArrayList<Double>();
            ArrayList<Double> arrPercent = new ArrayList<Double>();
            for (int i = 0; i < arrPromPercent.length; i++) {
                String[] arrRangeData = arrPromPercent[i].split("-");
                arrRange.add(Double.valueOf(arrRangeData[0]));
                arrPercent.add(Double.valueOf(arrRangeData[1]));
            }

            // Tier text is set for every quantity. With unit "PCS" it reads "2.0%
            // (10.0 PCS), 5.0% (50.0 PCS)", with ", " after every tier except the last.
            String disText = "";
            for (int i = 0; i < arrPercent.size(); i++) {
                disText += arrPercent.get(i) + "% (" + arrRange.get(i) + " " + item.getUnitnm() + ")" + (arrPercent.size() > 1 && i <= arrPercent.size() - 2 ? ", " : "");
            }
            viewHolder.tvItemPromDiscount.setText(disText);
        }
        // The cart is matched by exact item id, unlike the catalogue list, which matches on the
        // code prefix.
        ArrayList<OrderItemData> cartList = Utility.getInstance().getCartItemList(mContext);
        if (cartList == null)
            cartList = new ArrayList<>();

        int ind = -1;
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).getItemid().equals(item.getItemid())) {
                ind = i;
                break;
            }
        }
        // A cart match overrides the item's own quantity, recomputes its amounts and notifies the
        // sheet each time this row is bound, not only when the user edits.
        if (ind > -1) {
            viewHolder.tvCatalogueItemQty.setText(String.valueOf(cartList.get(ind).getItemQty()));
            arrCatalogueItems.get(position).setItemQty(cartList.get(ind).getItemQty());
            CalculateItemPrice(position);
            if (updateBottomSheet != null) {
                updateBottomSheet.updateCartDetails();
            }
        } else {
            viewHolder.tvCatalogueItemQty.setText(String.valueOf(item.getItemQty()));
        }

        // The listener keeps the position captured at bind time, which is the index it updates on
        // dismiss.
        viewHolder.tvCatalogueItemQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeQtyDialog changeQtyDialog = new ChangeQtyDialog(mContext);
                changeQtyDialog.show();
                changeQtyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A dismissal with cancel pressed leaves the quantity alone; otherwise the
                        // new value is shown, stored on the item, priced and reported, the same
                        // steps as a cart match.
                        if (!changeQtyDialog.isCancelledClicked()) {
                            viewHolder.tvCatalogueItemQty.setText(String.valueOf(changeQtyDialog.getChangedQty()));
                            arrCatalogueItems.get(position).setItemQty(changeQtyDialog.getChangedQty());
                            CalculateItemPrice(position);

                            if (updateBottomSheet != null) {
                                updateBottomSheet.updateCartDetails();
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCatalogueItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvitemColorCatalogue, tvItemMRP, tvItemMRPHeader, tvItemDLPCatalogue, tvItemDiscountCatalogue,
                tvItemPromDiscount, tvItemCartonQty, tvOuterQty, tvCatalolgeApprovedQty, tvCatalolgeUnApprovedQty,
                tvCatalogueItemQty;
        LinearLayout llApprovedQty, llUnapprovedQty;

        public ViewHolder(View view) {
            super(view);

            tvitemColorCatalogue = view.findViewById(R.id.tvitemColorCatalogue);
            tvItemMRP = view.findViewById(R.id.tvItemMRP);
            tvItemMRPHeader = view.findViewById(R.id.tvItemMRPHeader);
            tvItemDLPCatalogue = view.findViewById(R.id.tvItemDLPCatalogue);
            tvItemDiscountCatalogue = view.findViewById(R.id.tvItemDiscountCatalogue);
            tvItemPromDiscount = view.findViewById(R.id.tvItemPromDiscount);
            tvItemCartonQty = view.findViewById(R.id.tvItemCartonQty);
            tvOuterQty = view.findViewById(R.id.tvOuterQty);
            tvCatalolgeApprovedQty = view.findViewById(R.id.tvCatalolgeApprovedQty);
            tvCatalolgeUnApprovedQty = view.findViewById(R.id.tvCatalolgeUnApprovedQty);
            tvCatalolgeUnApprovedQty = view.findViewById(R.id.tvCatalolgeUnApprovedQty);
            tvCatalogueItemQty = view.findViewById(R.id.tvCatalogueItemQty);

            llApprovedQty = view.findViewById(R.id.llApprovedQty);
            llUnapprovedQty = view.findViewById(R.id.llUnapprovedQty);
        }
    }

    /**
     * Fired after an item's quantity and amounts change so the owner can refresh its cart totals.
     */
    public interface UpdateBottomSheet {
        void updateCartDetails();
    }

    /**
     * Recomputes the stored amounts for the item at position from its string prices, discount and
     * tax and its current quantity. With DLP 100, quantity 10, discount 10, promotional 5 and tax
     * 18, the DLP amount is 1000, the discount is 100, the promotional discount is 900 × 5% = 45,
     * the amount before tax is 855, GST is 153.9 and the total with tax is 1008.9.
     */
    public void CalculateItemPrice(int position) {

        try {
            OrderItemData item = arrCatalogueItems.get(position);
            Double mrp = Double.parseDouble(item.getMrp());
            Double dlp = Double.parseDouble(item.getDlp());
            Double disMain = Double.parseDouble(item.getDiscount());
            Double qty = (double) item.getItemQty();
            Double promDiscount = 0.0;

            // The promotional discount stays 0 for "0-0" or for a quantity of zero or less, since
            // tiers are only parsed when quantity is positive.
            if (item.getPromotionaldiscount().trim().equalsIgnoreCase("0-0")) {
                promDiscount = 0.0;
            } else {
                ArrayList<OrderByCodeFragment.RangeData> rangeData = new ArrayList<>();
                if (qty > 0) {
                    Log.d("", "calculateItemAmount:1 " + item.getPromotionaldiscount());
                    String[] arrData = item.getPromotionaldiscount().split(",");

                    Log.d("", "calculateItemAmount:2 " + arrData.length);
                    for (int i = 0; i < arrData.length; i++) {
                        String[] arrRangePerc = arrData[i].split("-");
                        // Ranges are parsed as integers here, unlike the display code, so a range
                        // such as "10.5" throws and the catch below skips every setter.
                        rangeData.add(new OrderByCodeFragment.RangeData(Integer.parseInt(arrRangePerc[0]), Double.valueOf(Double.parseDouble(arrRangePerc[1]))));
                    }
                    // The tier picked is the first one, in CustomComparator's order, whose range
                    // the quantity reaches, so which tier wins depends on that comparator.
                    Collections.sort(rangeData, new OrderByCodeFragment.CustomComparator());
                    Log.d("", "Rangedata size : " + rangeData.size());
                    for (int i = 0; i < rangeData.size(); i++) {
                        if (qty >= rangeData.get(i).getRange()) {
                            promDiscount = rangeData.get(i).getDiscount();

                            Log.d("", "\nsorted data " + rangeData.get(i).getRange());
                            Log.d("", "sorted data " + rangeData.get(i).getDiscount());
                            break;
                        }
                    }
                }
            }
            Double taxPer = Double.parseDouble(item.getTaxpercent());
            Double mrpAmout = mrp * qty;
            Double dlpAmount = dlp * qty;
            Double disMainAmount = 0.0, promDiscountAount = 0.0;
            // The main discount applies to the DLP total, and the promotional discount applies
            // only to what remains after it.
            if (disMain > 0) {
                disMainAmount = dlpAmount * disMain / 100;
            }

            if (promDiscount > 0) {
                promDiscountAount = (dlpAmount - disMainAmount) * (promDiscount / 100);
            }

            // GST is charged on the amount after both discounts.
            Double amtwoTax = dlpAmount - disMainAmount - promDiscountAount;
            Double gstAmount = amtwoTax * taxPer / 100;
            Double amtwithTax = amtwoTax + gstAmount;

            // All results, including the applied promotional percent, are written only after every
            // parse has succeeded, so a failed parse leaves the item's earlier amounts as they
            // were.
            arrCatalogueItems.get(position).setAppliedPromDiscount(promDiscount);
            arrCatalogueItems.get(position).setMRPAmount(mrpAmout);
            arrCatalogueItems.get(position).setDLPAmount(dlpAmount);
            arrCatalogueItems.get(position).setDiscountAmount(disMainAmount);
            arrCatalogueItems.get(position).setPromDiscountAmount(promDiscountAount);
            arrCatalogueItems.get(position).setWOTaxAmount(amtwoTax);
            arrCatalogueItems.get(position).setGSTAmount(gstAmount);
            arrCatalogueItems.get(position).setWithTaxAmount(amtwithTax);

        } catch (Exception e) {

        }
    }
}
