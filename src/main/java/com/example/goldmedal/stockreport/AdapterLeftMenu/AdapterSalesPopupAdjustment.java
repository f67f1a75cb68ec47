/*
 * Shows a list of invoice adjustments in a RecyclerView, one ReportData entry per row.
 * onCreateViewHolder inflates the sales_payment_popup_row layout and wraps it in the inner
 * ViewHolder, and onBindViewHolder fills that holder's two text views from the entry at the bound
 * position. The list passed to the constructor is kept by reference, so getItemCount reads its
 * current size.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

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

public class AdapterSalesPopupAdjustment extends RecyclerView.Adapter {

    Context context;
    ArrayList<ReportData> arrSalesAdjustedPayment;

    public AdapterSalesPopupAdjustment(Context context, ArrayList<ReportData> arrSalesAdjustedPayment) {
        this.context = context;
        this.arrSalesAdjustedPayment = arrSalesAdjustedPayment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sales_payment_popup_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Invoice number and date share one line: number 512 with date value d shows as "512 ( d
        // )".
        viewHolder.tvInvoiceNo.setText(arrSalesAdjustedPayment.get(position).getInvoiceNo() + " ( "+arrSalesAdjustedPayment.get(position).getInvoiceDate()+" )");
        // The adjusted amount is passed through Utility's rupeeFormat before it is displayed.
        viewHolder.tvInvoiceAdjustedAmnt.setText(Utility.getInstance().rupeeFormat(arrSalesAdjustedPayment.get(position).getAdjustedAmnt()));
    }

    @Override
    public int getItemCount() {
        return arrSalesAdjustedPayment.size();
    }

    /**
     * Finds the invoice and amount text views once per inflated row, so binding only sets their
     * text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInvoiceNo, tvInvoiceAdjustedAmnt = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInvoiceNo = itemView.findViewById(R.id.tvInvoiceNo);
            tvInvoiceAdjustedAmnt = itemView.findViewById(R.id.tvInvoiceAdjustedAmnt);
        }
    }
}
