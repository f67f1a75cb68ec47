/*
 * Shows invoice rows from CfInvoiceListData, each with the invoice number, the division and a
 * rupee-formatted amount in cf_invoice_list_row. The adapter keeps the caller's list in a final
 * field and reads it for every bind and count. Rows have no click handling.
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
import com.example.goldmedal.stockreport.model.CfInvoiceListData;

import java.util.ArrayList;

public class AdapterCFInvoicesList extends RecyclerView.Adapter {

    Context context;
    private final ArrayList<CfInvoiceListData> arrInvoice;


    public AdapterCFInvoicesList(Context context, ArrayList<CfInvoiceListData> arrInvoice) {
        this.context = context;
        this.arrInvoice = arrInvoice;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cf_invoice_list_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only viewHolder instances come from onCreateViewHolder, so this cast matches.
        viewHolder h = (viewHolder) holder;

        final CfInvoiceListData data = arrInvoice.get(position);
        h.tvCfAmount.setText(Utility.getInstance().rupeeFormat(data.getAmount()));
        h.tvCfDivision.setText(data.getDivision());
        h.tvCFInvoiceNo.setText(data.getInvoiceNo());
    }

    @Override
    public int getItemCount() {
        return arrInvoice.size();
    }

    /**
     * Declared static because it reads no adapter field; it only caches the three row views.
     */
    private static class viewHolder extends RecyclerView.ViewHolder {
        TextView tvCFInvoiceNo, tvCfDivision, tvCfAmount;

        public viewHolder(@NonNull View v) {
            super(v);
            tvCFInvoiceNo = v.findViewById(R.id.tvCFInvoiceNo);
            tvCfDivision = v.findViewById(R.id.tvCfDivision);
            tvCfAmount = v.findViewById(R.id.tvCfAmount);
        }
    }
}
