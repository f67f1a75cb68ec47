/*
 * Lists scheme rows in a RecyclerView from DashboardData. Each row shows the scheme name, net
 * sale, current slab and next slab as plain text. Any of the last three that is an empty string is
 * shown as "-" instead. onCreateViewHolder inflates dashboard_scheme_row, the ViewHolder caches
 * the four TextViews, and onBindViewHolder fills them for the position.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;

public class AdapterSchemeReport extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<DashboardData> arrSchemeReport;

    public AdapterSchemeReport(Context mContext, ArrayList<DashboardData> arrSchemeReport) {
        this.mContext = mContext;
        this.arrSchemeReport = arrSchemeReport;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dashboard_scheme_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The scheme name is set as returned, with no dash fallback.
        viewHolder.tvSchemeNameValue.setText(arrSchemeReport.get(position).getSchemeName());

        // Both branches set text, so a recycled holder never keeps the previous row's value. A net
        // sale of "" shows "-", while "12000" shows 12000. The getter's result must not be null,
        // since equalsIgnoreCase is called on it.
        if (arrSchemeReport.get(position).getNetSale().equalsIgnoreCase("")) {
            viewHolder.tvNetSalesValue.setText("-");
        } else {
            viewHolder.tvNetSalesValue.setText(arrSchemeReport.get(position).getNetSale());
        }

        // The same dash fallback applies to the current slab.
        if (arrSchemeReport.get(position).getCurrSlab().equalsIgnoreCase("")) {
            viewHolder.tvCurrSlabValue.setText("-");
        } else {
            viewHolder.tvCurrSlabValue.setText(arrSchemeReport.get(position).getCurrSlab());
        }

        // The same dash fallback applies to the next slab.
        if (arrSchemeReport.get(position).getNextSlab().equalsIgnoreCase("")) {
            viewHolder.tvNextSlabValue.setText("-");
        } else {
            viewHolder.tvNextSlabValue.setText(arrSchemeReport.get(position).getNextSlab());
        }
    }

    @Override
    public int getItemCount() {
        return arrSchemeReport.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are private to the holder but still readable from the adapter, because the
         * holder is an inner class of it.
         */
        private TextView tvSchemeNameValue, tvNetSalesValue, tvCurrSlabValue, tvNextSlabValue = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSchemeNameValue = itemView.findViewById(R.id.tvSchemeNameValue);
            tvNetSalesValue = itemView.findViewById(R.id.tvNetSalesValue);
            tvCurrSlabValue = itemView.findViewById(R.id.tvCurrSlabValue);
            tvNextSlabValue = itemView.findViewById(R.id.tvNextSlabValue);
        }
    }
}
