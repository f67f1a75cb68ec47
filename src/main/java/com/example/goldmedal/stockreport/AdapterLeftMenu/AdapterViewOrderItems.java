/*
 * Shows the combo items of one order section with name, unit price, quantity and row total, each
 * with plus and minus buttons. Every press updates the row's text and reports the new quantity,
 * unit price and "add" or "delete" to the host screen, whose context must be a ViewOrderCombo. It
 * then syncs the shared order list from Utility.getInstance().getComboOrder(), matching entries by
 * combo id. The quantity shown in the row is the working value; the button handlers read it back
 * from the text rather than from the model.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ViewOrderCombo;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;

public class AdapterViewOrderItems extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<ComboSchemeData> itemArrayList;

    public AdapterViewOrderItems(Context mContext, ArrayList<ComboSchemeData> comboData) {
        this.mContext = mContext;
        this.itemArrayList = comboData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_combo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AdapterViewOrderItems.ViewHolder viewHolder = (AdapterViewOrderItems.ViewHolder) holder;
        // Parses the stored quantity, and a non-numeric value throws NumberFormatException. Values
        // under 10 get a leading zero: 7 shows as "07", 12 as "12".
        final int defaultQty = Integer.valueOf(itemArrayList.get(position).getComboSelectedQty());
        viewHolder.tvComboName.setText(itemArrayList.get(position).getComboName());
        viewHolder.tvSchemeRowTotalQty.setText(defaultQty < 10 ? "0" + defaultQty : String.valueOf(defaultQty));
        viewHolder.tvComboPrice.setText(Utility.getInstance().rupeeFormat(itemArrayList.get(position).getComboPrice()));

        // Row total is price times quantity as doubles; e.g. price "250" and quantity "3" give
        // 750.0, which rupeeFormat then formats.
        Double rowTotal = Double.valueOf(itemArrayList.get(position).getComboPrice()) * (Double.valueOf(itemArrayList.get(position).getComboSelectedQty()));

        viewHolder.tvTotalAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(rowTotal)));

        viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the count back from the text, so "07" parses to 7; adding one gives 8,
                // shown as "08".
                Integer total = Integer.parseInt(viewHolder.tvSchemeRowTotalQty.getText().toString());
                total = total + 1;
                viewHolder.tvSchemeRowTotalQty.setText(total < 10 ? "0" + total : String.valueOf(total));

                // Recomputes the row total from the count just displayed, e.g. price 250 and count
                // 08 give 2000.0.
                String rowTotal = String.valueOf(Double.valueOf(itemArrayList.get(position).getComboPrice()) * (Double.valueOf(viewHolder.tvSchemeRowTotalQty.getText().toString())));


                viewHolder.tvTotalAmount.setText(Utility.getInstance().rupeeFormat(rowTotal));
                ((ViewOrderCombo) mContext).setTotalQtyAmount(total < 10 ? "0" + total : String.valueOf(total), itemArrayList.get(position).getComboPrice(), "add");

                int loc = -1;

                // Linear search of the shared order list by combo id, ignoring case; the first
                // match wins.
                for (int i = 0; i < Utility.getInstance().getComboOrder().size(); i++) {
                    if (Utility.getInstance().getComboOrder().get(i).getComboId().equalsIgnoreCase(itemArrayList.get(position).getComboId())) {
                        loc = i;
                        break;
                    }
                }

                // Update the existing order entry, or add this combo to the order if it isn't there yet
                if (loc != -1) {
                    Utility.getInstance().getComboOrder().get(loc).setComboSelectedQty(viewHolder.tvSchemeRowTotalQty.getText().toString());
                } else {
                    // This path sets the new quantity on this row's own model object before
                    // passing that object to AddComboOrder.
                    ComboSchemeData data = itemArrayList.get(position);
                    data.setComboSelectedQty(String.valueOf(total));

                    Log.d("onClick: ", ":else id: " + data.getComboId());
                    Log.d("onClick: ", ":else name: " + data.getComboName());
                    Log.d("onClick: ", ":else price: " + data.getComboPrice());
                    Log.d("onClick: ", ":else preorder: " + data.getComboPreOrderedQty());
                    Log.d("onClick: ", ":else selected: " + data.getComboSelectedQty());
                    Log.d("onClick: ", ":else category: " + data.getComboCategory());
                    Utility.getInstance().AddComboOrder(data);


                }
            }
        });

        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down only while the shown count differs from the pre-ordered quantity, so
                // presses stop at that floor; e.g. with 2 pre-ordered, 04 goes to 03 then 02, and
                // further presses do nothing.
                int total = Integer.parseInt(viewHolder.tvSchemeRowTotalQty.getText().toString());
                int preOrderedQty = Integer.parseInt(itemArrayList.get(position).getComboPreOrderedQty());

                if (total != preOrderedQty) {
                    total = total - 1;
                    viewHolder.tvSchemeRowTotalQty.setText(total < 10 ? "0" + total : String.valueOf(total));

                    String rowTotal = String.valueOf(Double.valueOf(itemArrayList.get(position).getComboPrice()) * (Double.valueOf(viewHolder.tvSchemeRowTotalQty.getText().toString())));
                    viewHolder.tvTotalAmount.setText(Utility.getInstance().rupeeFormat(rowTotal));
                    ((ViewOrderCombo) mContext).setTotalQtyAmount(total < 10 ? "0" + total : String.valueOf(total), itemArrayList.get(position).getComboPrice(), "delete");

                    int loc = -1;

                    for (int i = 0; i < Utility.getInstance().getComboOrder().size(); i++) {
                        if (Utility.getInstance().getComboOrder().get(i).getComboId().equalsIgnoreCase(itemArrayList.get(position).getComboId())) {
                            loc = i;
                            break;
                        }
                    }

                    // Expects the combo to be in the order list already; if it is absent, loc
                    // stays -1 and get throws IndexOutOfBoundsException.
                    Utility.getInstance().getComboOrder().get(loc).setComboSelectedQty(viewHolder.tvSchemeRowTotalQty.getText().toString());

                    // Removes the entry once the count reaches zero, which can only happen when
                    // the pre-ordered quantity is 0.
                    if (total == 0) {
                        Utility.getInstance().getComboOrder().remove(loc);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemArrayList.size();
    }

    /**
     * Holds the row's text views and both buttons, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvComboName;
        TextView tvComboPrice;
        ImageButton btnAdd;
        ImageButton btnMinus;
        TextView tvSchemeRowTotalQty;
        TextView tvTotalAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvComboName = itemView.findViewById(R.id.tvComboNameViewOrder);
            tvSchemeRowTotalQty = itemView.findViewById(R.id.tvSchemeRowTotalViewOrder);
            tvComboPrice = itemView.findViewById(R.id.tvComboPriceViewOrder);
            tvTotalAmount = itemView.findViewById(R.id.tvTotalAmountViewOrder);
            btnAdd = itemView.findViewById(R.id.btnAddViewOrder);
            btnMinus = itemView.findViewById(R.id.btnMinusViewOrder);
        }
    }
}
