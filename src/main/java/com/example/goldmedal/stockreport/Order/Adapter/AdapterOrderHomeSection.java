/*
 * Lists the divisions on the order home screen, one section row each. Every row gets a header
 * styled in white centred text on a gray background. It also gets a nested horizontal RecyclerView
 * driven by a new AdapterOrderHomeItems over that section's categories. The OrderBy value is
 * passed on to each nested adapter.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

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

public class AdapterOrderHomeSection extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<OrderSectionData> arrSectionData;
    String OrderBy;

    public AdapterOrderHomeSection(Context mContext, ArrayList<OrderSectionData> arrSectionData,String OrderBy) {
        this.mContext = mContext;
        this.arrSectionData = arrSectionData;
        this.OrderBy=OrderBy;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.order_home_section,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder sectionHolder= (ViewHolder) holder;
        OrderSectionData sectionData=arrSectionData.get(position);

        // The header style is set on every bind and not only in the layout, so recycled rows
        // always end up with the same look.
        sectionHolder.tvOrderSectionHeaderValue.setText(sectionData.getDivisionHeader());
        sectionHolder.tvOrderSectionHeaderValue.setTextColor(Color.WHITE);
        sectionHolder.tvOrderSectionHeaderValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sectionHolder.rlSectionHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));

        // A new item adapter and layout manager are made on each bind. That way, a recycled
        // section row shows the categories of the section it is now bound to, not those of its
        // previous section.
        AdapterOrderHomeItems adapterOrderHomeItems=new AdapterOrderHomeItems(mContext,sectionData.getItemArrayList(),OrderBy);
        // HORIZONTAL with reverseLayout false lays the category tiles out from left to right
        // inside the vertical list of sections.
        sectionHolder.rvOrderHomeItem.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        sectionHolder.rvOrderHomeItem.setAdapter(adapterOrderHomeItems);

    }

    @Override
    public int getItemCount() {
        return arrSectionData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvOrderHomeItem;
        TextView tvOrderSectionHeaderValue;
        RelativeLayout rlSectionHeader;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rvOrderHomeItem=itemView.findViewById(R.id.rvOrderHomeItem);
            rlSectionHeader=itemView.findViewById(R.id.rlSectionHeader);
            tvOrderSectionHeaderValue=itemView.findViewById(R.id.tvOrderSectionHeaderValue);

        }
    }
}
