/*
 * Displays a vertical list of order sections, each a gray header bar with a centered white title
 * above its own horizontal list of items. Binding a section builds a fresh
 * AdapterElectronicsOrderHomeItems from that section's item list and passes the OrderBy value on
 * to it unchanged. The outer list and the nested lists share the same Context.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterElectronicsOrderHomeSection extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<OrderSectionData> arrSectionData ;
    /**
     * Not used by this adapter itself; it is forwarded to every inner items adapter.
     */
    String OrderBy;

    public AdapterElectronicsOrderHomeSection(Context context, ArrayList<OrderSectionData> arrSectionData,String OrderBy) {
        this.mContext = context;
        this.arrSectionData = arrSectionData;
        this.OrderBy = OrderBy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML are kept.
        View v = LayoutInflater.from(mContext).inflate(R.layout.order_home_section, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's own ViewHolder.
        ViewHolder mOrderHolder = (ViewHolder) holder;

        final OrderSectionData mOrderData= arrSectionData.get(position);
        mOrderHolder.tvOrderSectionHeaderValue.setText(mOrderData.getDivisionHeader());
        mOrderHolder.tvOrderSectionHeaderValue.setTextColor(Color.WHITE);
        mOrderHolder.tvOrderSectionHeaderValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mOrderHolder.rlSectionHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorGraytheme));



        // A new inner adapter and layout manager are set on every bind, so a recycled row drops
        // the previous section's items instead of showing them.
        AdapterElectronicsOrderHomeItems mOrderHomeItem = new AdapterElectronicsOrderHomeItems(mContext,mOrderData.getItemArrayList(),OrderBy);
        mOrderHolder.rvOrderHomeItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mOrderHolder.rvOrderHomeItem.setAdapter(mOrderHomeItem);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is read directly, so changes to it show up only after
        // the adapter is notified.
        return arrSectionData.size();
    }

    /**
     * Holds the three child views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rvOrderHomeItem;
        RelativeLayout rlSectionHeader;
        TextView tvOrderSectionHeaderValue;

        public ViewHolder(View view){
            super(view);

            rvOrderHomeItem = (RecyclerView)view.findViewById(R.id.rvOrderHomeItem);
            rlSectionHeader = (RelativeLayout)view.findViewById(R.id.rlSectionHeader);
            tvOrderSectionHeaderValue = (TextView)view.findViewById(R.id.tvOrderSectionHeaderValue);

        }

    }

}
