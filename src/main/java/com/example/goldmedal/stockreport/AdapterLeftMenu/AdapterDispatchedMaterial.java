/*
 * Lists dispatched invoices, one row per ReportData entry, with invoice date, amount, LR number,
 * invoice number, division and transporter. Each row has two controls, a download text and a PDF
 * icon, and both start the same download of the entry's PDF URL through Utility's downloadFile.
 * The file name is built once per bind from the invoice number and shared by both click listeners.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterDispatchedMaterial extends RecyclerView.Adapter {

    Context context;
    /**
     * Held by reference from the caller; getItemCount reads its size on every call.
     */
    ArrayList<ReportData> arrDispatchedMaterial;

    public AdapterDispatchedMaterial(Context context, ArrayList<ReportData> arrDispatchedMaterial) {
        this.context = context;
        this.arrDispatchedMaterial = arrDispatchedMaterial;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dispatched_material_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // Every value view is set on each bind, so a recycled holder shows only the current entry.
        // The amount goes through rupeeFormat and the division and transporter through
        // toTitleCase; the date and numbers appear as received.
        itemHolder.tvDateValue.setText(arrDispatchedMaterial.get(position).getInvoiceDate());
        itemHolder.tvAmntValue.setText(Utility.getInstance().rupeeFormat(arrDispatchedMaterial.get(position).getAmount()));
        itemHolder.tvLrNoValue.setText(arrDispatchedMaterial.get(position).getLrNo());
        itemHolder.tvImvNoValue.setText(arrDispatchedMaterial.get(position).getInvoiceNo());
        itemHolder.tvDivisionValue.setText(Utility.getInstance().toTitleCase(arrDispatchedMaterial.get(position).getDivision()));
        itemHolder.tvTransporterValue.setText(Utility.getInstance().toTitleCase(arrDispatchedMaterial.get(position).getTransporterName()));
        String arr[] = arrDispatchedMaterial.get(position).getInvoiceNo().split("/");
        // Slashes in the invoice number become underscores, so "INV/22/1024" gives the name
        // "Invoice No INV_22_1024". The variable is final so the anonymous listeners below can
        // capture it. getInvoiceNo() must not be null.
        final String strFN = arrDispatchedMaterial.get(position).getInvoiceNo().replaceAll("/", "_");
        // The listener takes the PDF URL from the list at click time, using the position captured
        // at bind. The name comes from this bind.
        itemHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.getInstance().downloadFile(
                        context, arrDispatchedMaterial.get(position).getPdf(), "Invoice No " + strFN
                );
            }
        });

        // This does the same as the download text, so both controls save under the same name.
        itemHolder.imvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().downloadFile(
                        context, arrDispatchedMaterial.get(position).getPdf(), "Invoice No " + strFN
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrDispatchedMaterial.size(); }

    /**
     * Header views are looked up alongside their value views. onBindViewHolder writes only the
     * value views and leaves the header text to the layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPdfHeader = null;
        CardView dispatched_card_view = null;
        TextView tvDownload = null;

        TextView tvDateHeader = null;
        TextView tvAmntHeader = null;
        TextView tvLrNoHeader = null;
        TextView tvImvNoHeader = null;
        TextView tvDivisionHeader = null;
        TextView tvTransporterHeader = null;

        TextView tvDateValue = null;
        TextView tvAmntValue = null;
        TextView tvLrNoValue = null;
        TextView tvImvNoValue = null;
        TextView tvDivisionValue = null;
        TextView tvTransporterValue = null;
        ImageView imvPDF = null;

        TextView tvView = null;

        public ViewHolder(View view) {
            super(view);

            tvDateHeader = (TextView) view.findViewById(R.id.tvDateHeader);
            tvDateValue = (TextView) view.findViewById(R.id.tvDateValue);

            tvAmntHeader = (TextView) view.findViewById(R.id.tvAmntHeader);
            tvAmntValue = (TextView) view.findViewById(R.id.tvAmntValue);

            tvLrNoHeader = (TextView) view.findViewById(R.id.tvLrNoHeader);
            tvLrNoValue = (TextView) view.findViewById(R.id.tvLrNoValue);

            tvImvNoHeader = (TextView) view.findViewById(R.id.tvImvNoHeader);
            tvImvNoValue = (TextView) view.findViewById(R.id.tvImvNoValue);

            tvDivisionHeader = (TextView) view.findViewById(R.id.tvDivisionHeader);
            tvDivisionValue = (TextView) view.findViewById(R.id.tvDivisionValue);

            tvTransporterHeader = (TextView) view.findViewById(R.id.tvTransporterHeader);
            tvTransporterValue = (TextView) view.findViewById(R.id.tvTransporterValue);
            tvDownload = (TextView) view.findViewById(R.id.tvDownload);

            // The field imvPDF maps to layout id imvPdf, whose letter case differs from the field
            // name.
            imvPDF = (ImageView) view.findViewById(R.id.imvPdf);
        }
    }
}
