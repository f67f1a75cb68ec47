/*
 * Builds a list of order sections, each with a coloured header and its own horizontal RecyclerView
 * of items. onBindViewHolder sets the header text and style. It then creates an
 * AdapterTechSpecItems over that section's item list and attaches it with a horizontal
 * LinearLayoutManager, so every section scrolls its items on its own.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterTechSpecSection extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<OrderSectionData> arrSectionData;

    public AdapterTechSpecSection(Context mContext1, ArrayList<OrderSectionData> arrSectionData1) {
        mContext = mContext1;
        arrSectionData = arrSectionData1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_home_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        OrderSectionData objData = arrSectionData.get(position);

        // The header is styled on every bind as white, centred text on the colorGraytheme
        // background, so a recycled holder is restyled the same way.
        viewHolder.tvOrderSectionHeaderValue.setText(objData.getDivisionHeader());
        viewHolder.tvOrderSectionHeaderValue.setTextColor(Color.WHITE);
        viewHolder.tvOrderSectionHeaderValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        viewHolder.rlSectionHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));

        // A new item adapter and layout manager are created on each bind. They replace whatever
        // the nested list showed for the previous section held by this recycled holder.
        AdapterTechSpecItems selectedofferAdapter = new AdapterTechSpecItems(mContext, objData.getItemArrayList());
        viewHolder.rvOrderHomeItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        viewHolder.rvOrderHomeItem.setAdapter(selectedofferAdapter);
    }

    @Override
    public int getItemCount() {
        return arrSectionData.size();
    }

    /**
     * Keeps the header text, the header container and the nested item list, found once per
     * inflated section row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderSectionHeaderValue;
        RelativeLayout rlSectionHeader;
        RecyclerView rvOrderHomeItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rvOrderHomeItem = itemView.findViewById(R.id.rvOrderHomeItem);
            rlSectionHeader = itemView.findViewById(R.id.rlSectionHeader);
            tvOrderSectionHeaderValue = itemView.findViewById(R.id.tvOrderSectionHeaderValue);
        }
    }
}
