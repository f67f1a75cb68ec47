/*
 * Shows payment records in a RecyclerView, one row per ReportData entry. Each row gives a date, an
 * instrument type as the payment mode, a status, and an amount formatted by Utility's rupeeFormat.
 * onCreateViewHolder inflates dashboard_payment_row, the ViewHolder finds the four TextViews once,
 * and onBindViewHolder writes the entry at the position into them. The row count follows the list
 * size, so an empty list shows no rows.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterDashboardPayment extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<ReportData> arrDashboardPayment;

    public AdapterDashboardPayment(Context mContext, ArrayList<ReportData> arrDashboardPayment) {
        this.mContext = mContext;
        this.arrDashboardPayment = arrDashboardPayment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dashboard_payment_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The date text comes from getInvoiceDate and is shown exactly as returned, with no
        // formatting here.
        viewHolder.tvDatePayment.setText(arrDashboardPayment.get(position).getInvoiceDate());
        viewHolder.tvModePayment.setText(arrDashboardPayment.get(position).getInstrumentType());
        viewHolder.tvStatusPayment.setText(arrDashboardPayment.get(position).getStatus());
        viewHolder.tvAmountPayment.setText(Utility.getInstance().rupeeFormat(arrDashboardPayment.get(position).getAmount()));
    }

    @Override
    public int getItemCount() {
        return arrDashboardPayment.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDatePayment, tvAmountPayment, tvModePayment, tvStatusPayment;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDatePayment = itemView.findViewById(R.id.tvDatePayment);
            // The amount view's layout id is tvAmntPayment, spelled differently from the field, so
            // a layout edit must keep that id.
            tvAmountPayment = itemView.findViewById(R.id.tvAmntPayment);
            tvModePayment = itemView.findViewById(R.id.tvModePayment);
            tvStatusPayment = itemView.findViewById(R.id.tvStatusPayment);
        }
    }
}
