/*
 * Fills a RecyclerView with outstanding-payment rows from a list of DashboardData, one row per
 * entry. Each row shows a division name and three amounts (due, overdue and total), each run
 * through Utility's rupeeFormat before display. onCreateViewHolder inflates
 * dashboard_outstanding_payment_row, the ViewHolder caches its four TextViews, and
 * onBindViewHolder copies the entry at the given position into them.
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

public class AdapterDashboardOutstandingPayment extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<DashboardData> arrDashboardOutstandingPayment;

    public AdapterDashboardOutstandingPayment(Context mContext, ArrayList<DashboardData> arrDashboardOutstandingPayment) {
        this.mContext = mContext;
        this.arrDashboardOutstandingPayment = arrDashboardOutstandingPayment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dashboard_outstanding_payment_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.tvOutstandingDivision.setText(arrDashboardOutstandingPayment.get(position).getDivisionName());
        // Each amount comes straight from its own getter. The total shown is whatever
        // getOutstandingTotalAmount returns and is not summed from due and overdue here.
        viewHolder.tvOutstandingDue.setText(Utility.getInstance().rupeeFormat(arrDashboardOutstandingPayment.get(position).getOutstandingDue()));
        viewHolder.tvOutstandingOverDue.setText(Utility.getInstance().rupeeFormat(arrDashboardOutstandingPayment.get(position).getOutstandingOverdue()));
        viewHolder.tvOutstandingTotal.setText(Utility.getInstance().rupeeFormat(arrDashboardOutstandingPayment.get(position).getOutstandingTotalAmount()));
    }

    @Override
    public int getItemCount() {
        return arrDashboardOutstandingPayment.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only tvOutstandingTotal has an explicit null initializer. The other three start null by
         * field default, and the constructor sets all four.
         */
        TextView tvOutstandingDivision, tvOutstandingDue, tvOutstandingOverDue, tvOutstandingTotal = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOutstandingDivision = itemView.findViewById(R.id.tvOutstandingDivision);
            tvOutstandingDue = itemView.findViewById(R.id.tvOutstandingDue);
            tvOutstandingOverDue = itemView.findViewById(R.id.tvOutstandingOverDue);
            tvOutstandingTotal = itemView.findViewById(R.id.tvOutstandingTotal);
        }
    }
}
