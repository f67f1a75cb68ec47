/*
 * Lists price-list entries by brand name, from-date and range name, with an image view that both
 * previews and downloads. Each bind cancels any Glide load still pending on the recycled image
 * view. It then starts a new load only for URLs ending in .jpg, .jpeg or .png, in any case. The
 * click listener set on each bind downloads the entry's PDF, named after its range name, or shows
 * a "No File Found" toast when the PDF value is blank.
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

public class AdapterPriceList extends RecyclerView.Adapter {
    Context context;
    ArrayList<ReportData> arrPriceList ;
    public AdapterPriceList(Context context, ArrayList<ReportData> arrPriceList) {
        this.context = context;
        this.arrPriceList = arrPriceList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.price_list_row,parent,false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvBrandNameValue.setText(Utility.getInstance().toTitleCase(arrPriceList.get(position).getBrandName()));
        viewHolder.tvFromDateValue.setText(arrPriceList.get(position).getFromDate());
        viewHolder.tvRangeNameValue.setText(Utility.getInstance().toTitleCase(arrPriceList.get(position).getRangeName()));

        // The old request is cancelled, but unlike the policy adapter, no default drawable is put
        // back here afterwards.
        Glide.with(context).clear(viewHolder.imvPDF);
        // Null or empty URLs and non-image extensions skip loading. Comparing in lower case
        // accepts ".PNG" as well as ".png".
        if(arrPriceList.get(position).getImageUrl()!=null && !arrPriceList.get(position).getImageUrl().equalsIgnoreCase("")) {
            if (arrPriceList.get(position).getImageUrl().toLowerCase().endsWith(".jpg") ||
                    arrPriceList.get(position).getImageUrl().toLowerCase().endsWith(".jpeg") ||
                    arrPriceList.get(position).getImageUrl().toLowerCase().endsWith(".png")) {
                Glide.with(context).load(arrPriceList.get(position).getImageUrl()).into(viewHolder.imvPDF);
            }
        }

        // The listener uses the position from this bind. Rebinding the holder replaces the
        // listener, so a recycled card downloads for its current row.
        viewHolder.imvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name passed on is the untrimmed range name. A whitespace-only PDF value
                // takes the toast branch.
                if(!arrPriceList.get(position).getPdf().trim().isEmpty())
                Utility.getInstance().downloadFile(context,arrPriceList.get(position).getPdf(),arrPriceList.get(position).getRangeName());
                else
                    Toast.makeText(context, "No File Found",Toast.LENGTH_LONG).show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrPriceList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandNameValue, tvFromDateValue, tvRangeNameValue = null;
        ImageView imvPDF = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBrandNameValue = itemView.findViewById(R.id.tvBrandNameValue);
            tvFromDateValue = itemView.findViewById(R.id.tvFromDateValue);
            tvRangeNameValue = itemView.findViewById(R.id.tvRangeNameValue);
            imvPDF = itemView.findViewById(R.id.imvPriceList);




        }
    }
}
