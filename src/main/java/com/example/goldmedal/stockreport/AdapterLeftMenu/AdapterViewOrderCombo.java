/*
 * Shows an order as sections. Each row shows a section label and a nested RecyclerView driven by
 * AdapterViewOrderItems over that section's item list. The inner adapter is rebuilt on every bind,
 * so the nested list always reflects the section's current items when the row comes into view.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SectionData;

import java.util.ArrayList;

public class AdapterViewOrderCombo extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Each SectionData supplies the header label and the item list handed to the inner adapter.
     */
    ArrayList<SectionData> comboData;

    public AdapterViewOrderCombo(Context mContext, ArrayList<SectionData> comboData) {
        this.mContext = mContext;
        this.comboData = comboData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_combo_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdapterViewOrderCombo.ViewHolder viewHolder = (AdapterViewOrderCombo.ViewHolder) holder;

        viewHolder.tvViewOrderSection.setText(comboData.get(position).getSectionLabel());

        // A fresh inner adapter is created on each bind and given the section's own item list, so
        // quantity changes made through it act on the same item objects this section holds.
        AdapterViewOrderItems adapter = new AdapterViewOrderItems(mContext, comboData.get(position).getItemArrayList());

        // Reads the first item, so each section needs at least one item or this bind throws.
        Log.d("onBinolder: ", comboData.get(position).getItemArrayList().get(0).getComboPrice());
        viewHolder.rvViewOrderItem.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return comboData.size();
    }

    /**
     * Holds the nested item list and the section header text, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvViewOrderItem;
        TextView tvSchemeRowTotalViewOrder;
        TextView tvViewOrderSection;

        public ViewHolder(View itemView) {
            super(itemView);
            rvViewOrderItem = itemView.findViewById(R.id.rvViewOrderItem);
            tvViewOrderSection = itemView.findViewById(R.id.tvViewOrderSectionHeaderValue);
        }
    }
}
