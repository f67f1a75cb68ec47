/*
 * Shows aging rows in a RecyclerView, one row per DashboardData entry. Each row holds the
 * aging-days text and the aging amount passed through Utility's rupeeFormat. onCreateViewHolder
 * inflates dashboard_aging_report_row, the ViewHolder looks up both TextViews once, and
 * onBindViewHolder fills them for the given position. The list is kept by reference, so a caller
 * that changes it must notify the adapter before the RecyclerView reads it again.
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
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;

public class AdapterAgingReport extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<DashboardData> arrAgingReport;

    public AdapterAgingReport(Context mContext, ArrayList<DashboardData> arrAgingReport) {
        this.mContext = mContext;
        this.arrAgingReport = arrAgingReport;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dashboard_aging_report_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders and it always
        // builds this ViewHolder.
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.tvDays.setText(arrAgingReport.get(position).getAgingDays());
        viewHolder.tvAmount.setText(Utility.getInstance().rupeeFormat(arrAgingReport.get(position).getAgingAmount()));

    }

    @Override
    public int getItemCount() {
        return arrAgingReport.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDays = null, tvAmount = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
