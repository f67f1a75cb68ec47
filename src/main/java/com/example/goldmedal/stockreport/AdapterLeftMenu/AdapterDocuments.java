/*
 * Shows document entries with a scheme name, validity dates and a thumbnail. Tapping the thumbnail
 * hands the entry's PDF URL to Utility's downloadFile, saved under the scheme name. Thumbnails
 * load through Glide only when the URL looks like an image, and each bind resets the view first
 * because holders are reused across rows.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterDocuments extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's list, held by reference; the row count follows its size.
     */
    ArrayList<ReportData> arrDocuments;

    public AdapterDocuments(Context context, ArrayList<ReportData> arrDocumentsList) {
        this.context = context;
        arrDocuments = arrDocumentsList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.documents_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder itemHolder = (ViewHolder) holder;


        // The scheme name and dates are shown as received, with no title-casing or date
        // formatting.
        itemHolder.tvSchemeNameValue.setText(arrDocuments.get(position).getSchemeName());
        itemHolder.tvFromDateValue.setText(arrDocuments.get(position).getFromDate());
        itemHolder.tvToDateValue.setText(arrDocuments.get(position).getToDate());

        // A thumbnail loads only for a non-empty URL ending in .jpg, .jpeg or .png, in any letter
        // case. Otherwise the ImageView is left empty.
        Glide.with(context).clear(itemHolder.imvDocuments);
        // Clearing the Glide request cancels a pending load. Setting the drawable to null also
        // blanks any image a recycled holder still shows, so a row whose URL fails the checks
        // below appears empty.
        itemHolder.imvDocuments.setImageDrawable(null);
        if (arrDocuments.get(position).getImageUrl() != null && !arrDocuments.get(position).getImageUrl().equalsIgnoreCase("")) {

            if (arrDocuments.get(position).getImageUrl().toLowerCase().endsWith(".jpg") || arrDocuments.get(position).getImageUrl().toLowerCase().endsWith(".jpeg") || arrDocuments.get(position).getImageUrl().toLowerCase().endsWith(".png")) {

                Glide.with(context)
                        .load(arrDocuments.get(position).getImageUrl())
                        .into(itemHolder.imvDocuments);
            }
        }

        // The listener is attached whatever the image checks found, so a tap works even without a
        // thumbnail. The PDF URL is not checked here, so an empty one goes to downloadFile as it
        // is.
        itemHolder.imvDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Utility.getInstance().downloadFile(
                        context, arrDocuments.get(position).getPdf(), arrDocuments.get(position).getSchemeName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrDocuments.size();
    }

    /**
     * Holds three text views and the thumbnail, found once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchemeNameValue = null;
        TextView tvFromDateValue = null;
        TextView tvToDateValue = null;
        ImageView imvDocuments = null;

        public ViewHolder(View view) {
            super(view);

            tvSchemeNameValue = (TextView) view.findViewById(R.id.tvSchemeNameValue);
            tvFromDateValue = (TextView) view.findViewById(R.id.tvFromDateValue);
            tvToDateValue = (TextView) view.findViewById(R.id.tvToDateValue);
            imvDocuments = (ImageView) view.findViewById(R.id.imvDocuments);


        }
    }
}
