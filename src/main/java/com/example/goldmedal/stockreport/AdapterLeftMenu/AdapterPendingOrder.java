/*
 * Shows pending order lines as cards, one row per ReportData entry. Each bind shows the
 * purchase-order date and number, the amount formatted as rupees, the pending quantity and the
 * item name in title case. The row holder looks up the value and header views once per inflated
 * card, and that holder is reused across binds.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

/**
 * This uses the raw RecyclerView.Adapter type, so onBindViewHolder casts the holder back to the
 * private ViewHolder.
 */
public class AdapterPendingOrder extends RecyclerView.Adapter {
    Context context;
    ArrayList<ReportData> arrPendingOrder;
    public AdapterPendingOrder(Context context, ArrayList<ReportData> arrPendingOrder) {
        this.context = context;
        this.arrPendingOrder = arrPendingOrder;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pending_orders_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both the date and the number depend only on whether the PO number is empty. A row with
        // no PO number shows "N/A" twice, even if a PO date is present. A null PO number throws
        // NullPointerException here.
        String PODate = (arrPendingOrder.get(position).getPoNum().isEmpty() ? "N/A" : arrPendingOrder.get(position).getPoDate());
        String PONumber = (arrPendingOrder.get(position).getPoNum().isEmpty() ? "N/A" : arrPendingOrder.get(position).getPoNum());
        viewHolder.tvPendingDateValue.setText(PODate);
        viewHolder.tvPendingPONumberValue.setText(PONumber);
        // The amount goes through the rupee formatter. The quantity on the next line is shown as
        // the raw value from the model.
        viewHolder.tvPendingAmountValue.setText(Utility.getInstance().rupeeFormat(arrPendingOrder.get(position).getAmount()));
        viewHolder.tvPendingQuantityValue.setText(arrPendingOrder.get(position).getPendingQty());
        viewHolder.tvPendingItemNameValue.setText(Utility.getInstance().toTitleCase(arrPendingOrder.get(position).getItemName()));


    }

    @Override
    public int getItemCount() {
        return arrPendingOrder.size();
    }

    /**
     * Header views are looked up so the layout can be reached, but binding only writes the value
     * views.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        CardView dispatched_card_view = null;
        TextView tvPendingPONumberHeader, tvPendingPONumberValue, tvPendingDateHeader, tvPendingDateValue,
                 tvPendingAmountHeader, tvPendingAmountValue,
                tvPendingQuantityHeader, tvPendingQuantityValue, tvPendingItemNameHeader, tvPendingItemNameValue;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPendingPONumberHeader = itemView.findViewById(R.id.tvPendingPONumberHeader);
            // The view IDs do not follow the field names: the PO number value lives in
            // tvPendingPONumber and the quantity value in tvPendingQuantity.
            tvPendingPONumberValue = itemView.findViewById(R.id.tvPendingPONumber);
            tvPendingDateHeader = itemView.findViewById(R.id.tvPendingDateHeader);
            tvPendingDateValue = itemView.findViewById(R.id.tvPendingDateValue);
            tvPendingAmountHeader = itemView.findViewById(R.id.tvPendingAmntHeader);
            tvPendingAmountValue = itemView.findViewById(R.id.tvPendingAmntValue);
            tvPendingQuantityHeader = itemView.findViewById(R.id.tvPendingQuantityHeader);
            tvPendingQuantityValue = itemView.findViewById(R.id.tvPendingQuantity);
            tvPendingItemNameHeader = itemView.findViewById(R.id.tvPendingItemmNameHeader);
            tvPendingItemNameValue = itemView.findViewById(R.id.tvPendingItemmName);

        }
    }
}
