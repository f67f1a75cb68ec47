/*
 * Shows a list of catalogue price entries, one row each, with brand, start date and range. Each
 * row also has an image, and tapping it downloads that entry's PDF through Utility. The adapter
 * reads straight from the list it was given and keeps no copy of it, so the list must be up to
 * date before the RecyclerView binds rows.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.annotation.SuppressLint;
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

/**
 * Uses the raw RecyclerView.Adapter type, so each holder is cast back to the private ViewHolder
 * when it is bound.
 */
public class AdapterCatalogueList extends RecyclerView.Adapter {

    Context context;
    /**
     * Backs every row; getItemCount and each bind index into this list directly.
     */
    ArrayList<ReportData> arrCataloguePriceList ;

    public AdapterCatalogueList(Context context, ArrayList<ReportData> arrCataloguePriceList) {
        this.context = context;
        this.arrCataloguePriceList = arrCataloguePriceList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflates with attachToRoot false: RecyclerView attaches the row itself, and attaching it
      // here as well would add it to the parent twice.
      View view= LayoutInflater.from(context).inflate(R.layout.catalogue_list_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        // Brand and range names pass through Utility's title-casing before display, while the
        // from-date is shown exactly as stored.
        viewHolder.tvBrandNameValue.setText(Utility.getInstance().toTitleCase(arrCataloguePriceList.get(position).getBrandName()));
        viewHolder.tvFromDateValue.setText(arrCataloguePriceList.get(position).getFromDate());
        viewHolder.tvRangeNameValue.setText(Utility.getInstance().toTitleCase(arrCataloguePriceList.get(position).getRangeName()));
        // Only a non-empty URL ending in .jpg, .png or .jpeg, in any letter case, is handed to
        // Glide. Any image loaded for a previous row is cleared first.
        Glide.with(context).clear(viewHolder.imvPDF);
        if (arrCataloguePriceList.get(position).getImageUrl()!= null && !arrCataloguePriceList.get(position).getImageUrl().equalsIgnoreCase("")) {
            if (arrCataloguePriceList.get(position).getImageUrl().toLowerCase().endsWith(".jpg") ||
                    arrCataloguePriceList.get(position).getImageUrl().toLowerCase().endsWith(".png") ||
                    arrCataloguePriceList.get(position).getImageUrl().toLowerCase().endsWith(".jpeg")) {
                Glide.with(context).load(arrCataloguePriceList.get(position).getImageUrl()).into(viewHolder.imvPDF);
            }
        }

        // The listener captures the position given at bind time, so a click reads the entry that
        // was at that index when the row was last bound.
        viewHolder.imvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A PDF value that is empty or only whitespace shows a "No File Found" toast. Any
                // other value is passed untrimmed to downloadFile, with the range name as the
                // second argument.
                if(!arrCataloguePriceList.get(position).getPdf().trim().isEmpty()) {
                    Utility.getInstance().downloadFile(context, arrCataloguePriceList.get(position).getPdf(),arrCataloguePriceList.get(position).getRangeName());
                }else
                {
                    Toast.makeText(context, "No File Found", Toast.LENGTH_LONG).show();

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list shows no rows.
        return arrCataloguePriceList.size();
    }

    /**
     * Caches the row's views once per inflation so binding avoids repeated findViewById lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandNameHeader;
        TextView tvBrandNameValue;

        TextView tvFromDateHeader;
        TextView tvFromDateValue;

        TextView tvRangeNameHeader;
        TextView tvRangeNameValue;

        ImageView imvPDF;

        TextView tvView;
        TextView tvDownload = null;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBrandNameHeader = itemView.findViewById(R.id.tvBrandNameHeader);
            tvBrandNameValue = itemView.findViewById(R.id.tvBrandNameValue);

            tvFromDateHeader = itemView.findViewById(R.id.tvFromDateHeader);
            tvFromDateValue = itemView.findViewById(R.id.tvFromDateValue);

            tvRangeNameHeader = itemView.findViewById(R.id.tvRangeNameHeader);
            tvRangeNameValue = itemView.findViewById(R.id.tvRangeNameValue);

            // The image view is looked up by the imvPriceList id; this one view shows the
            // catalogue image and also starts the PDF download when tapped.
            imvPDF = itemView.findViewById(R.id.imvPriceList);

        }
    }
}
