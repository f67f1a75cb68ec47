/*
 * Shows each invoice of a list as one row of a RecyclerView. onCreateViewHolder inflates the row
 * layout and wraps it in ViewHolder, which looks up the six text views once. onBindViewHolder then
 * fills those views from the invoice at that position. The adapter keeps the list it was given
 * rather than a copy, so its size and items are read afresh on every bind.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Payment.model.InvoicesDetailsData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterPaymentScreen extends RecyclerView.Adapter {

    Context mContext;

    ArrayList<InvoicesDetailsData> arrList;

    public AdapterPaymentScreen(ArrayList<InvoicesDetailsData> arrList, Context context) {
        this.arrList = arrList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_screen_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this ViewHolder for every view type.
        final ViewHolder viewHolder = (ViewHolder) holder;

        InvoicesDetailsData invoicesDetailsData = arrList.get(position);

        // The serial number is one-based: position 0 shows "1" and position 4 shows "5".
        viewHolder.tvPaymentRowSrNo.setText("" + (position + 1));
        viewHolder.tvPaymentRowInvoiceNo.setText(invoicesDetailsData.getInvoiceId());
        // The entered, discounted and saved amounts pass through rupeeFormat, while the percentage
        // below is set as it arrives.
        viewHolder.tvPaymentRowTotalAmount.setText(Utility.getInstance().rupeeFormat(invoicesDetailsData.getEnteredAmount()));
        viewHolder.tvPaymentRowPayable.setText(Utility.getInstance().rupeeFormat(invoicesDetailsData.getDiscountedAmount()));
        viewHolder.tvPaymentRowSavedAmount.setText(Utility.getInstance().rupeeFormat(invoicesDetailsData.getSavedAmount()));
        viewHolder.tvPaymentRowCDPercent.setText(invoicesDetailsData.getPer());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so adding or removing items
        // there changes what the adapter reports.
        return arrList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are held so that each bind can set text without repeating findViewById.
         */
        TextView tvPaymentRowSrNo, tvPaymentRowInvoiceNo, tvPaymentRowTotalAmount,
                tvPaymentRowPayable, tvPaymentRowSavedAmount, tvPaymentRowCDPercent;

        public ViewHolder(View itemView) {
            super(itemView);

            tvPaymentRowSrNo = itemView.findViewById(R.id.tvPaymentRowSrNo);
            tvPaymentRowInvoiceNo = itemView.findViewById(R.id.tvPaymentRowInvoiceNo);
            tvPaymentRowTotalAmount = itemView.findViewById(R.id.tvPaymentRowTotalAmount);
            tvPaymentRowPayable = itemView.findViewById(R.id.tvPaymentRowPayable);
            tvPaymentRowSavedAmount = itemView.findViewById(R.id.tvPaymentRowSavedAmount);
            tvPaymentRowCDPercent = itemView.findViewById(R.id.tvPaymentRowCDPercent);
        }
    }
}
