/*
 * Shows one order summary row per ReportData. Each row shows the PO number, date, invoice time,
 * the amount formatted by rupeeFormat, the log status and the order status. Tapping the PDF icon
 * calls Utility.downloadFile with the row's PDF value and a file name built from the PO number.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterOrderSummary extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<ReportData> arrOrderSummaryList;

    public AdapterOrderSummary(Context mContext, ArrayList<ReportData> arrOrderSummaryList) {
        this.mContext = mContext;
        this.arrOrderSummaryList = arrOrderSummaryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.order_summary_row,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder=(ViewHolder)holder;
        // The row's ReportData is captured so the PDF click uses the values of this row.
        final ReportData objSummary=arrOrderSummaryList.get(position);


        viewHolder.tvOrderSummaryImvNo.setText(objSummary.getPoNum());
        viewHolder.tvOrderSummaryInvDate.setText(objSummary.getPoDate());
        viewHolder.tvOrderSummaryInvTime.setText(objSummary.getInvoiceTime());
        viewHolder.tvOrderSummaryInvAmount.setText(Utility.getInstance().rupeeFormat(objSummary.getAmount()));
        viewHolder.tvOrderSummaryLogStatus.setText(objSummary.getLogStatus());
        viewHolder.tvOrderSummaryOrderStatus.setText(objSummary.getStatus());

        String[] fileName=objSummary.getPoNum().split("/");
        // replaceAll treats "/" as a regex, which matches a literal slash, so every slash becomes
        // an underscore. For example, "PO/23/45" becomes "PO_23_45", which can be used as a file
        // name. A null PO number would throw here.
        final String strFN = objSummary.getPoNum().replaceAll("/", "_");

        viewHolder.imvOrderSummaryPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is worked out once per bind, so a tap only starts the download
                // through Utility with the stored PDF value.
                Utility.getInstance().downloadFile(mContext, objSummary.getPdf(), strFN);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrOrderSummaryList.size();
    }

    /**
     * Looks up the six text views and the PDF icon once per inflated row, so binding only sets
     * text and the click listener.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderSummaryLogStatus,tvOrderSummaryImvNo,tvOrderSummaryInvDate,tvOrderSummaryInvTime,tvOrderSummaryInvAmount,tvOrderSummaryOrderStatus;
        ImageView imvOrderSummaryPdf;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvOrderSummaryImvNo=itemView.findViewById(R.id.tvOrderSummaryImvNo);
            tvOrderSummaryInvDate=itemView.findViewById(R.id.tvOrderSummaryInvDate);
            tvOrderSummaryInvTime=itemView.findViewById(R.id.tvOrderSummaryInvTime);
            tvOrderSummaryInvAmount=itemView.findViewById(R.id.tvOrderSummaryInvAmount);
            tvOrderSummaryLogStatus=itemView.findViewById(R.id.tvOrderSummaryLogStatus);
            tvOrderSummaryOrderStatus=itemView.findViewById(R.id.tvOrderSummaryOrderStatus);
            imvOrderSummaryPdf=itemView.findViewById(R.id.imvOrderSummaryPdf);
        }
    }
}
