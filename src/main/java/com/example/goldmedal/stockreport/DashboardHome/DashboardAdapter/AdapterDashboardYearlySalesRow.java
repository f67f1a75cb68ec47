/*
 * Shows yearly sales per group in a RecyclerView, one row per DashboardData entry. Each row
 * carries the group name, the sale, a YSA figure and an overall change, with those three amounts
 * formatted by Utility's rupeeFormat, plus a percentage shown as raw text. The constructor logs
 * the list at debug level. onCreateViewHolder inflates sales_dashboard_row, and onBindViewHolder
 * fills the cached views for the position.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.util.Log;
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

public class AdapterDashboardYearlySalesRow extends RecyclerView.Adapter {
    Context context;
    ArrayList<DashboardData> arrDashboardSalesData;
    public AdapterDashboardYearlySalesRow(Context context, ArrayList<DashboardData> arrDashboardSalesData) {
        this.context = context;
        this.arrDashboardSalesData = arrDashboardSalesData;
        Log.d("SALES DASHBOARD", "AdapterDashboardYearlySalesRow: " + this.arrDashboardSalesData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sales_dashboard_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The percentage is set unformatted, while the three money values below go through
        // rupeeFormat.
        viewHolder.tvPercentage.setText(arrDashboardSalesData.get(position).getPercentage());
        viewHolder.tvOverallChange.setText(Utility.getInstance().rupeeFormat(arrDashboardSalesData.get(position).getOverallChange()));
        viewHolder.tvTotalSales.setText(Utility.getInstance().rupeeFormat(arrDashboardSalesData.get(position).getSale()));
        // The division label is filled from getGrpName.
        viewHolder.tvDivisionName.setText(arrDashboardSalesData.get(position).getGrpName());
        viewHolder.tvYSA.setText(Utility.getInstance().rupeeFormat(arrDashboardSalesData.get(position).getYsa()));
    }

    @Override
    public int getItemCount() {
        return arrDashboardSalesData.size();
    }

    /**
     * The holder is private, and the cast in onBindViewHolder relies on onCreateViewHolder always
     * returning it.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPercentage, tvOverallChange, tvTotalSales, tvYSA = null;
        TextView tvDivisionName = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            tvOverallChange = itemView.findViewById(R.id.tvOverallChange);
            // tvTotalSales maps to the layout id tvSales rather than a matching name, so a layout
            // edit must keep that id.
            tvTotalSales = itemView.findViewById(R.id.tvSales);
            tvYSA = itemView.findViewById(R.id.tvYSA);
            tvDivisionName = itemView.findViewById(R.id.tvDivisionName);
        }
    }
}
