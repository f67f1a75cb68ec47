/*
 * Shows a combo order summary, one row per ComboSchemeData, with the product name and four
 * quantity columns taken as they are from the item's getters. The adapter only displays these
 * values and neither computes nor changes them.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;

/**
 * Keeps the list it is given by reference; getItemCount and binding both read from it directly.
 */
public class AdapterComboSummaryReport extends RecyclerView.Adapter {

    private Context mContext;
    ArrayList<ComboSchemeData> arrComboSummary;

    public AdapterComboSummaryReport(Context mContext, ArrayList<ComboSchemeData> arrComboSummary) {
        this.mContext = mContext;
        this.arrComboSummary = arrComboSummary;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.combo_summary_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvProductName.setText(arrComboSummary.get(position).getProductName());
        viewHolder.tvPurchasedQty.setText(arrComboSummary.get(position).getPurchasedQty());
        // The delivered column shows the received quantity.
        viewHolder.tvDeliveredQty.setText(arrComboSummary.get(position).getReceivedQty());
        // The balance column shows getPendingQTY, and the order-to-be-placed column below shows
        // getBalanceQty.
        viewHolder.tvBalanceQty.setText(arrComboSummary.get(position).getPendingQTY());
        viewHolder.tvOrderToBePlacedValue.setText(arrComboSummary.get(position).getBalanceQty());
    }

    @Override
    public int getItemCount() {
        // An empty summary list shows no rows.
        return arrComboSummary.size();
    }


    /**
     * Caches the five value views of a summary row, looked up once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName, tvPurchasedQty, tvDeliveredQty, tvBalanceQty, tvOrderToBePlacedValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(R.id.tvProductNameValue);
            tvPurchasedQty = itemView.findViewById(R.id.tvPurchasedQtyValue);
            tvDeliveredQty = itemView.findViewById(R.id.tvDeliveredQtyValue);
            tvBalanceQty = itemView.findViewById(R.id.tvBalanceQtyValue);
            tvOrderToBePlacedValue = itemView.findViewById(R.id.tvOrderToBePlacedValue);
        }
    }
}
