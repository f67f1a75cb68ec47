/*
 * Binds each cart line item to a row showing its code, category, list price, discount, promo
 * discount, GST, total and quantity, with every money value passed through Utility's
 * rupeeFormatOrder. Each row has two actions that edit the saved cart: changing the quantity
 * through ChangeQtyDialog, or removing the item after a yes/no confirmation. Both actions load the
 * saved cart list from Utility, edit it, save it back and then call the OrderCartCallBack with a
 * tag: "Change" with the cart index, or "Remove" with a division id. The adapter's own list is a
 * separate list from the saved cart, and only a removal changes it, so both must be kept in step.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Order.ChangeQtyDialog;
import com.example.goldmedal.stockreport.Order.OrderCartCallBack;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterOrderCartItems extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The caller's list object, which is held by reference and not copied; the remove actions
     * shrink it in place, so the caller sees those removals too.
     */
    ArrayList<OrderItemData> arrCartItemData;
    /**
     * Told after every saved-cart change so the host screen can react to a quantity change or a
     * removal.
     */
    OrderCartCallBack orderCartCallBack;
    int sectionPosition;

    public AdapterOrderCartItems(Context mContext, ArrayList<OrderItemData> arrCartItemData, OrderCartCallBack orderCartCallBack) {
        this.mContext = mContext;
        this.arrCartItemData = arrCartItemData;
        this.orderCartCallBack = orderCartCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_cart_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        // Both objItem and position are captured by the click listeners below, so those listeners
        // act on the item and index as they were when this row was bound.
        final OrderItemData objItem = arrCartItemData.get(position);

        // The percent labels are built as suffixes: a discount of 10 gives " (10%)", and a null
        // promo discount is shown as " (0%)" rather than as "null".
        String strDiscount = " (" + objItem.getDiscount() + "%)";
        String strPromo = " (" + (objItem.getAppliedPromDiscount() == null ? "0" : objItem.getAppliedPromDiscount()) + "%)";

        itemHolder.tvItemNameValue.setText(objItem.getItemcode());
        // Each amount is turned into a String with String.valueOf before formatting, because
        // rupeeFormatOrder takes text.
        itemHolder.tvItemDlp.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(objItem.getDLPAmount())));
        itemHolder.tvItemDiscount.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(objItem.getDiscountAmount())) + strDiscount);
        itemHolder.tvItemPromo.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(objItem.getPromDiscountAmount())) + strPromo);
        itemHolder.tvItemGST.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(objItem.getGSTAmount())) + " (" + objItem.getTaxpercent() + "%)");
        itemHolder.tvCartItemTotalAmount.setText(Utility.getInstance().rupeeFormatOrder(String.valueOf(objItem.getWithTaxAmount())));
        itemHolder.tvItemQuantitySelected.setText(String.valueOf(objItem.getItemQty()));
        itemHolder.tvCategoryValue.setText(String.valueOf(objItem.getCategorynm()));

        itemHolder.tvChangeQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dismiss listener runs on any dismissal, so it checks isCancelledClicked to
                // ignore a cancel and act only on a confirmed quantity.
                final ChangeQtyDialog changeQtyDialog = new ChangeQtyDialog(mContext);
                changeQtyDialog.show();
                changeQtyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        if (!changeQtyDialog.isCancelledClicked()) {

                            // A positive quantity updates the saved cart. Zero or less goes to the
                            // removal confirmation instead.
                            if (changeQtyDialog.getChangedQty()>0){

                                // Looks up the saved cart entry by item id, ignoring case, and
                                // keeps the first match. For example, with saved ids A, B and C
                                // and a row item of "b", positionCart becomes 1.
                                ArrayList<OrderItemData> arrCType = Utility.getInstance().getCartItemList(mContext);
                                int positionCart = -1;
                                for (int i = 0; i < arrCType.size(); i++) {
                                    if (objItem.getItemid().equalsIgnoreCase(arrCType.get(i).getItemid())) {
                                        positionCart = i;
                                        break;
                                    }
                                }
                                arrCType.get(positionCart).setItemQty(changeQtyDialog.getChangedQty());
                                Utility.getInstance().saveCartItemList(mContext,arrCType);
                                // Only the saved cart gets the new quantity here; the adapter's
                                // list and row are not updated. The host learns of the change
                                // through "Change" and the cart index as a string, such as "1".
                                orderCartCallBack.OrderCartCallBack("Change",String.valueOf(positionCart));

                            } else {

                                // A quantity of zero means the item should be removed
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("Are you sure, You want to Remove this item ?");
                                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Removes the row from the adapter list first.
                                        // notifyItemRemoved animates the removal, and
                                        // notifyItemRangeChanged makes the rows after it rebind
                                        // with their shifted positions.
                                        arrCartItemData.remove(position);
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, arrCartItemData.size());

                                        // The saved cart is matched here by item code, ignoring
                                        // case, and not by item id as in the quantity path. The
                                        // break means only the first matching entry is removed.
                                        ArrayList<OrderItemData> arrCType = Utility.getInstance().getCartItemList(mContext);
                                        Log.d("", "onClick qwe: " + arrCType.indexOf(objItem));
                                        for (int i = 0; i < arrCType.size(); i++) {
                                            OrderItemData data = arrCType.get(i);

                                            if (data.getItemcode().equalsIgnoreCase(objItem.getItemcode())) {

                                                arrCType.remove(i);

                                                Log.d("", "onClick qwe: " + i + " - " + arrCType.indexOf(objItem));

                                                // Saves the shortened cart and then refreshes the
                                                // cart count through HomeActivity, so mContext must
                                                // be a HomeActivity or the cast throws.
                                                Utility.getInstance().saveCartItemList(mContext, arrCType);
                                                ((HomeActivity) mContext).UpdateCartCount();
                                                // The division id sent with "Remove" comes from the
                                                // removed saved-cart entry, not from the row's own
                                                // item.
                                                orderCartCallBack.OrderCartCallBack("Remove", data.getDivisionId());
                                                break;
                                            }
                                        }
                                    }
                                });
                                // "No" only closes the dialog and leaves the cart and the list
                                // unchanged.
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.create().show();

                            }
                        }
                    }
                });

            }
        });

        // The delete action runs the same confirm-and-remove steps as the zero-quantity path,
        // without opening the quantity dialog first.
        itemHolder.tvDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Are you sure, You want to Remove this item ?");
                builder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        arrCartItemData.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position,arrCartItemData.size());

                        ArrayList<OrderItemData> arrCType=Utility.getInstance().getCartItemList(mContext);
                        Log.d("", "onClick qwe: "+arrCType.indexOf(objItem));
                        for (int i=0; i<arrCType.size();i++){
                            OrderItemData data=arrCType.get(i);

                            if (data.getItemcode().equalsIgnoreCase(objItem.getItemcode())){

                                arrCType.remove(i);

                                Log.d("", "onClick qwe: "+i+" - "+arrCType.indexOf(objItem));

                                Utility.getInstance().saveCartItemList(mContext,arrCType);
                                ((HomeActivity) mContext).UpdateCartCount();
                                orderCartCallBack.OrderCartCallBack("Remove",data.getDivisionId());
                                break;
                            }
                        }
                    }
                });
                builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCartItemData.size();
    }

    /**
     * Looks up each row's views once when a row is inflated, so binding only sets their text and
     * listeners.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemNameValue,tvItemDlp,tvItemDiscount,tvItemGST,tvItemQuantitySelected,tvDeleteItem,
                tvItemPromo,tvCartItemTotalAmount,tvChangeQty,tvCategoryValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItemNameValue=itemView.findViewById(R.id.tvItemNameValue);
            tvItemDlp=itemView.findViewById(R.id.tvItemDlp);
            tvItemDiscount=itemView.findViewById(R.id.tvItemDiscount);
            tvItemPromo=itemView.findViewById(R.id.tvItemPromo);
            tvItemGST=itemView.findViewById(R.id.tvItemGST);
            tvItemQuantitySelected=itemView.findViewById(R.id.tvItemQuantitySelected);
            tvCartItemTotalAmount=itemView.findViewById(R.id.tvCartItemTotalAmount);
            tvCategoryValue=itemView.findViewById(R.id.tvCategoryValue);

            tvDeleteItem=itemView.findViewById(R.id.tvDeleteItem);
            tvChangeQty=itemView.findViewById(R.id.tvChangeQty);

        }
    }
}
