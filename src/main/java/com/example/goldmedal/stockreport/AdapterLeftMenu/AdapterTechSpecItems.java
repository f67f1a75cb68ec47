/*
 * Fills one horizontal strip of subcategory tiles, one OrderHomeData per tile, using the
 * order_home_item layout. onBindViewHolder shows the subcategory name, loads the tile image
 * through Glide when its URL qualifies, and makes the image open the subcategory PDF through
 * Utility.downloadFile. AdapterTechSpecSection creates one of these adapters per section, over
 * that section's item list.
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
import com.example.goldmedal.stockreport.Order.model.OrderHomeData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterTechSpecItems extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<OrderHomeData> arrSectionItemData;

    public AdapterTechSpecItems(Context mContext1, ArrayList<OrderHomeData> arrSectionItemData1) {
        mContext = mContext1;
        arrSectionItemData = arrSectionItemData1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        final OrderHomeData ItemData = arrSectionItemData.get(position);

        // Visibility is set on each bind so a recycled holder always shows its label.
        viewHolder.tvOrderItemCategory.setVisibility(View.VISIBLE);
        viewHolder.tvOrderItemCategory.setText(ItemData.getSubCat());
        // requestLayout asks for the image view to be measured and laid out again before the new
        // image is set.
        viewHolder.imvCategory.requestLayout();
        // Glide is asked to load only non-empty URLs ending in .jpg, .jpeg or .png
        // (case-insensitive). Any earlier load on the image view is cleared first, so for any
        // other URL no load starts and the image view is left empty.
        Glide.with(mContext).clear(viewHolder.imvCategory);
        // A null or empty URL skips Glide entirely, leaving the view as cleared by the call above.
        if (ItemData.getSubcategoryurl() != null && !ItemData.getSubcategoryurl().equalsIgnoreCase("")) {
            // The URL is lowercased before the extension check, so "A.JPG" qualifies, while
            // "a.webp" or a URL with a query string after ".png" does not.
            if (ItemData.getSubcategoryurl().toLowerCase().endsWith(".jpg") || ItemData.getSubcategoryurl().toLowerCase().endsWith(".jpeg") || ItemData.getSubcategoryurl().toLowerCase().endsWith(".png")) {
                Glide.with(mContext).load(ItemData.getSubcategoryurl())
                        .into(viewHolder.imvCategory);
            }
        }
        // A tap passes the PDF address and the trimmed subcategory name to Utility.downloadFile. A
        // PDF value that is empty after trimming shows a "No File Found" toast instead.
        viewHolder.imvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ItemData.getUrlpdf().trim().isEmpty()) {
                    Utility.getInstance().downloadFile(mContext, ItemData.getUrlpdf(), ItemData.getSubCat().trim());
                } else
                    Toast.makeText(mContext, "No File Found", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrSectionItemData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderItemCategory;
        ImageView imvCategory;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imvCategory = itemView.findViewById(R.id.imvCategory);
            tvOrderItemCategory = itemView.findViewById(R.id.tvOrderItemCategory);

        }
    }
}
