/*
 * Binds ReportData entries to active_scheme_row rows, showing the scheme type and name in title
 * case, the from date, and an image view that loads a remote picture when the image URL names a
 * JPEG or PNG file. A tap on the image downloads the entry's PDF through Utility.downloadFile,
 * named after the scheme, or shows a "No File Found" toast when the PDF string is blank after
 * trimming. Bind and count both read the list given to the constructor.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterActiveScheme extends RecyclerView.Adapter {

    ArrayList<ReportData> arrActiveScheme;
    Context context;

    public AdapterActiveScheme(Context context, ArrayList<ReportData> arrActiveScheme) {

        this.context = context;
        this.arrActiveScheme = arrActiveScheme;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.active_scheme_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder rowHolder = (ViewHolder) holder;

        rowHolder.tvSchemeTypeValue.setText(Utility.getInstance().toTitleCase(arrActiveScheme.get(position).getSchemetype()));
        rowHolder.tvFromDateValue.setText(arrActiveScheme.get(position).getFromDate());
        rowHolder.tvSchemeNameValue.setText(Utility.getInstance().toTitleCase(arrActiveScheme.get(position).getSchemeName()));

        // Glide loads the image only for a non-null, non-empty URL ending in .jpg, .jpeg or .png,
        // in any case. For any other URL the image view is left cleared.
        Glide.with(context).clear(rowHolder.imvPDF);
        // Clearing first matters because holders are reused: without it, a row whose URL fails
        // these checks could still show an earlier row's picture or get its pending load.
        if (arrActiveScheme.get(position).getImageUrl()!=null && !arrActiveScheme.get(position).getImageUrl().equalsIgnoreCase("")) {
            // Each test lower-cases the URL, so "PHOTO.JPG" passes; only the suffix counts, so a
            // URL with text after ".png" fails.
            if (arrActiveScheme.get(position).getImageUrl().toLowerCase().endsWith(".jpg") || arrActiveScheme.get(position).getImageUrl().toLowerCase().endsWith(".jpeg") || arrActiveScheme.get(position).getImageUrl().toLowerCase().endsWith(".png")) {
                Glide.with(context)
                        .load(arrActiveScheme.get(position).getImageUrl())
                        .into(rowHolder.imvPDF);
            }
        }

        // The lambda looks up the entry at the captured position when tapped, not when bound.
        rowHolder.imvPDF.setOnClickListener(v -> {

            // trim() makes a PDF string of only spaces count as missing, so "  " shows the toast
            // instead of downloading.
            if (!arrActiveScheme.get(position).getPdf().trim().isEmpty()) {
                Utility.getInstance().downloadFile(context, arrActiveScheme.get(position).getPdf(), arrActiveScheme.get(position).getSchemeName());
            }else Toast.makeText(context, "No File Found", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public int getItemCount() {
        return arrActiveScheme.size();
    }


    /**
     * Holds the row's six text views and the image view; imvPDF comes from id imvSchemeList.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchemeTypeHeader, tvSchemeTypeValue, tvFromDateHeader, tvFromDateValue, tvSchemeNameValue, tvToDateHeader = null;
        ImageView imvPDF;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSchemeTypeHeader = itemView.findViewById(R.id.tvSchemeTypeHeader);
            tvSchemeTypeValue = itemView.findViewById(R.id.tvSchemeTypeValue);
            tvFromDateHeader = itemView.findViewById(R.id.tvFromDateHeader);
            tvFromDateValue = itemView.findViewById(R.id.tvFromDateValue);
            tvSchemeNameValue = itemView.findViewById(R.id.tvSchemeNameValue);
            tvToDateHeader = itemView.findViewById(R.id.tvToDateHeader);
            imvPDF = itemView.findViewById(R.id.imvSchemeList);
        }
    }
}
