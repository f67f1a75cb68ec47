/*
 * Lists pending amounts by division in a RecyclerView, one row per ReportData entry. Each row
 * shows the division, an amount formatted by Utility's rupeeFormat, a percentage text and a colour
 * swatch. Swatch colours come from a caller-supplied list read by position, in step with the data
 * list. The last row is always given a transparent swatch instead of a colour.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.graphics.Color;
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

public class AdapterDashboardPending extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<ReportData> arrDashboardPending;
    /**
     * Colour ints aligned with data rows. It must hold an entry for every row except the last,
     * since row i reads arrColor.get(i) with no size check.
     */
    ArrayList<Integer> arrColor;
    public AdapterDashboardPending(Context mContext, ArrayList<ReportData> arrDashboardPending, ArrayList<Integer> arrColor) {
        this.mContext = mContext;
        this.arrDashboardPending = arrDashboardPending;
        this.arrColor = arrColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pending_dashboard_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.tvDivision.setText(arrDashboardPending.get(position).getDivision());
        viewHolder.tvAmount.setText(Utility.getInstance().rupeeFormat(arrDashboardPending.get(position).getAmount()));
        viewHolder.tvPercentage.setText(arrDashboardPending.get(position).getPercentage());
        // With five rows, positions 0 to 3 take arrColor.get(0) to get(3), and position 4 goes
        // transparent.
        if (position < arrDashboardPending.size()-1) {
            viewHolder.tvColorIndicator.setBackgroundColor(arrColor.get(position));
        } else {
            // Setting transparent explicitly, rather than skipping the call, clears any colour
            // left on a recycled holder.
            viewHolder.tvColorIndicator.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return arrDashboardPending.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDivision, tvAmount, tvPercentage = null;
        TextView tvColorIndicator = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDivision = itemView.findViewById(R.id.tvPendingDashboardDivision);
            tvAmount = itemView.findViewById(R.id.tvPendingDashboardAmount);
            tvPercentage = itemView.findViewById(R.id.tvPendingDashboardPercentage);
            tvColorIndicator = itemView.findViewById(R.id.tvColorIndicator);
        }
    }
}
