/*
 * Shows the combo items of one section with a quantity stepper and a running total. The order
 * itself is the list returned by Utility.getInstance().getComboOrder(), shared by every row. Items
 * are matched in it by combo id, ignoring letter case. Binding reads that list to restore an
 * earlier quantity. "Add" opens ComboSchemeAddPopup, and a positive quantity chosen there is added
 * to the order when the popup closes. The plus and minus buttons change only the displayed
 * quantity of items that are not in the order. Minus never goes below the item's pre-ordered
 * quantity, and reaching zero removes the entry from the order.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ComboSchemeAddPopup;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;

/**
 * Nested adapter created by AdapterComboScheme for each section row.
 */
public class AdapterComboSchemeItems extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<ComboSchemeData> itemArrayList;

    public AdapterComboSchemeItems(Context mContext, ArrayList<ComboSchemeData> itemArrayList) {
        this.mContext = mContext;
        this.itemArrayList = itemArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.combo_scheme_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        viewHolder.tvComboSchemeName.setText(itemArrayList.get(position).getComboName());
        viewHolder.tvSchemePrice.setText(Utility.getInstance().rupeeFormat(itemArrayList.get(position).getComboPrice()));

        // Linear search of the shared order for this item's combo id. The index stays -1 when the
        // item has not been ordered.
        int index = -1;
        for (int i = 0; i < Utility.getInstance().getComboOrder().size(); i++) {
            if (Utility.getInstance().getComboOrder().get(i).getComboId().equalsIgnoreCase(itemArrayList.get(position).getComboId())) {
                index = i;
                break;
            }
        }


        // Already ordered: the Add label is hidden and the total is price times quantity. For
        // example, price "250" and quantity "3" give 750.0, which is formatted from the string
        // "750.0".
        if (index != -1) {
            viewHolder.tvAdd.setVisibility(View.GONE);
            Double price = Double.valueOf(Utility.getInstance().getComboOrder().get(index).getComboPrice());
            Double Qty = Double.valueOf(Utility.getInstance().getComboOrder().get(index).getComboSelectedQty());

            Double totalP = price * Qty;
            String strQty = Utility.getInstance().getComboOrder().get(index).getComboSelectedQty();

            viewHolder.tvSchemeTotal.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalP)));
            // Pads one-digit quantities to two characters: "3" becomes "03". "10", or a value
            // already stored as "03", is shown as it is.
            viewHolder.tvSchemeTotalQty.setText(Qty < 10 && strQty.length() == 1 ? "0" + strQty : strQty);
            viewHolder.tvSchemeTotal.setVisibility(View.VISIBLE);
        } else {
            // Not ordered: Add is visible, the quantity shows "00" and the total is hidden, so a
            // recycled row does not keep a previous item's values.
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.tvSchemeTotalQty.setText("00");
            viewHolder.tvSchemeTotal.setVisibility(View.GONE);
        }

        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the add popup for this item with a starting quantity of 0. The popup's
                // chosen quantity is read only after it is dismissed.
                final ComboSchemeAddPopup comboSchemeAddPopup = new ComboSchemeAddPopup(mContext, itemArrayList.get(position),Integer.valueOf("0"));
                comboSchemeAddPopup.show();

                comboSchemeAddPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // The popup's quantity is shown as returned, without the zero padding used
                        // elsewhere.
                        viewHolder.tvSchemeTotalQty.setText(comboSchemeAddPopup.getSelectedQuantity());

                        // A positive quantity hides Add, shows the total and records the order.
                        // Zero leaves Add visible, and the order is not touched.
                        if (Integer.parseInt(comboSchemeAddPopup.getSelectedQuantity()) > 0) {
                            viewHolder.tvAdd.setVisibility(View.GONE);

                            Double price = Double.valueOf(itemArrayList.get(position).getComboPrice());
                            Double Qty = Double.valueOf(comboSchemeAddPopup.getSelectedQuantity());

                            Double totalP = price * Qty;

                            viewHolder.tvSchemeTotal.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalP)));
                            viewHolder.tvSchemeTotal.setVisibility(View.VISIBLE);

                            // Sets the quantity on the item object held in this adapter's list,
                            // then passes that same object to AddComboOrder.
                            ComboSchemeData comboSchemeData = itemArrayList.get(position);
                            comboSchemeData.setComboSelectedQty(comboSchemeAddPopup.getSelectedQuantity());
                            Utility.getInstance().AddComboOrder(comboSchemeData);

                        } else {
                            viewHolder.tvAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the quantity back from the displayed text. The two-digit format parses
                // normally, so "00" becomes 0, which then goes up to 1.
                Integer qty = Integer.valueOf(Integer.parseInt((String) viewHolder.tvSchemeTotalQty.getText()));
                qty++;

                // Shows the new quantity with the same two-digit padding, so 1 becomes "01" and 12
                // stays "12".
                viewHolder.tvSchemeTotalQty.setText(qty < 10 ? "0" + qty : String.valueOf(qty));

                Double price = Double.valueOf(itemArrayList.get(position).getComboPrice());
                // The total uses the quantity parsed from the padded text: "01" gives 1.0, so the
                // total equals the price.
                Double Qty = Double.valueOf(viewHolder.tvSchemeTotalQty.getText().toString());
                Double totalP = price * Qty;

                viewHolder.tvSchemeTotal.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalP)));
                viewHolder.tvSchemeTotal.setVisibility(View.VISIBLE);


                int index = -1;
                for (int i = 0; i < Utility.getInstance().getComboOrder().size(); i++) {
                    if (Utility.getInstance().getComboOrder().get(i).getComboId().equalsIgnoreCase(itemArrayList.get(position).getComboId())) {
                        index = i;
                        break;
                    }
                }

                // Only an item already in the order gets its stored quantity updated. Plus on an
                // item not in the order changes only what is displayed.
                if (index != -1) {
                    Utility.getInstance().getComboOrder().get(index).setComboSelectedQty(viewHolder.tvSchemeTotalQty.getText().toString());
                }
            }
        });

        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer qty = Integer.valueOf(Integer.parseInt((String) viewHolder.tvSchemeTotalQty.getText()));

                // qty is unboxed, so this compares the numbers. Minus does nothing once the shown
                // quantity equals the pre-ordered quantity: with pre-ordered "2" and "02" shown,
                // tapping minus leaves "02".
                if (qty != Integer.parseInt(itemArrayList.get(position).getComboPreOrderedQty())) {
                    qty--;

                    viewHolder.tvSchemeTotalQty.setText(qty < 10 ? "0" + qty : String.valueOf(qty));

                    Double price = Double.valueOf(itemArrayList.get(position).getComboPrice());
                    Double Qty = Double.valueOf(viewHolder.tvSchemeTotalQty.getText().toString());
                    Double totalP = price * Qty;

                    viewHolder.tvSchemeTotal.setText(Utility.getInstance().rupeeFormat(String.valueOf(totalP)));

                    int index = -1;
                    for (int i = 0; i < Utility.getInstance().getComboOrder().size(); i++) {
                        if (Utility.getInstance().getComboOrder().get(i).getComboId().equalsIgnoreCase(itemArrayList.get(position).getComboId())) {
                            index = i;
                            break;
                        }
                    }

                    // Updates the order entry first, so the stored quantity matches the display
                    // before a zero quantity is removed.
                    if (index != -1) {
                        Utility.getInstance().getComboOrder().get(index).setComboSelectedQty(viewHolder.tvSchemeTotalQty.getText().toString());
                    }

                    // At zero the total is hidden, Add comes back, and the item's entry is removed
                    // from the shared order using the index found above.
                    if (qty == 0) {
                        viewHolder.tvSchemeTotal.setVisibility(View.GONE);
                        viewHolder.tvAdd.setVisibility(View.VISIBLE);

                        if (index != -1) {
                            Utility.getInstance().getComboOrder().remove(index);
                        }
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per combo item in this section.
        return itemArrayList.size();
    }

    /**
     * Caches the name, price, total, quantity and Add views and the two stepper buttons of one
     * item row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvComboSchemeName, tvSchemePrice, tvSchemeTotal, tvAdd, tvSchemeTotalQty;
        ImageButton btnMinus, btnAdd;

        public ItemViewHolder(@NonNull View itemView) {

            super(itemView);
            tvComboSchemeName = itemView.findViewById(R.id.tvComboSchemeItemName);
            tvAdd = itemView.findViewById(R.id.tvAdd);
            tvSchemeTotalQty = itemView.findViewById(R.id.tvSchemeRowTotalQTY);
            tvSchemeTotal = itemView.findViewById(R.id.tvSchemeTotal);
            tvSchemePrice = itemView.findViewById(R.id.tvSchemePrice);

            btnMinus = itemView.findViewById(R.id.btnMinus);
            btnAdd = itemView.findViewById(R.id.btnAdd);
        }
    }
}
