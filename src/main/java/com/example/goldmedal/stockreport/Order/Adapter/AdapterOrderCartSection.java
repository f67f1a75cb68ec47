/*
 * Shows one row per cart section using the order_home_section layout, and binds only the header
 * text from each CartSectionData's division header. The nested rvOrderHomeItem is looked up in
 * each row, but binding sets no adapter or layout manager on it. The callback passed to the
 * constructor is stored but not read by any shown method.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Order.OrderCartCallBack;
import com.example.goldmedal.stockreport.Order.model.CartSectionData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterOrderCartSection  extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<CartSectionData> arrCartItemSection;
    OrderCartCallBack orderCartCallBack;
    String DivID;

    public AdapterOrderCartSection(Context mContext, ArrayList<CartSectionData> arrCartItemSection, OrderCartCallBack orderCartCallBack) {
        this.mContext = mContext;
        this.arrCartItemSection = arrCartItemSection;
        this.orderCartCallBack=orderCartCallBack;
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
        // Position indexes straight into arrCartItemSection, so the list must not change size
        // without a matching notify call.
        CartSectionData sectionData=arrCartItemSection.get(position);

        sectionHolder.tvOrderSectionHeaderValue.setText(sectionData.getDivisionHeader());

    }

    @Override
    public int getItemCount() {
        return arrCartItemSection.size();
    }

    /**
     * Shows a short toast with the current section count as its text; for example, three sections
     * show "3". It does not remove anything from the list.
     */
    public void DeleteSection(){

        Toast.makeText(mContext, ""+getItemCount(), Toast.LENGTH_SHORT).show();

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvOrderHomeItem;
        TextView tvOrderSectionHeaderValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rvOrderHomeItem=itemView.findViewById(R.id.rvOrderHomeItem);
            tvOrderSectionHeaderValue=itemView.findViewById(R.id.tvOrderSectionHeaderValue);

        }
    }

}
