/*
 * Displays product categories as image-and-name tiles and, when an image is tapped, opens that
 * category's order screen inside HomeActivity. The tap puts the category's division id, category
 * id and name into a Bundle. It then picks the by-code or by-catalogue fragment from Utility's
 * order-by setting. Finally it asks HomeActivity to show the category name as the header and to
 * swap in that fragment. The Context given to the constructor must therefore be a HomeActivity.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.ElectronicsOrder.ElectronicsOrderByCatalogueFragment;
import com.example.goldmedal.stockreport.ElectronicsOrder.ElectronicsOrderByCodeFragment;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Order.model.OrderHomeData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterElectronicsOrderHomeItems extends RecyclerView.Adapter implements View.OnClickListener {

    Context mContext;
    /**
     * Category list in display order, one tile per entry.
     */
    ArrayList<OrderHomeData> arrSectionItemData;

    public AdapterElectronicsOrderHomeItems(Context context, ArrayList<OrderHomeData> arrSectionItemData, String divisonID) {
        this.mContext = context;
        this.arrSectionItemData = arrSectionItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored Context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_home_item, parent, false);
        return new AdapterElectronicsOrderHomeItems.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewholder = (ViewHolder) holder;
        final OrderHomeData ItemData = arrSectionItemData.get(position);
        viewholder.tvOrderItemCategory.setText(ItemData.getCatnm());
        viewholder.imvCategory.requestLayout();
        // An image loads only for a non-empty URL ending in .jpg, .jpeg or .png, ignoring case.
        // Any other value leaves the view empty.
        Glide.with(mContext).clear(viewholder.imvCategory);
        // A null or empty image value skips loading. Glide was cleared just before, so the
        // recycled tile shows no leftover image from another category.
        if (ItemData.getCatimage() != null && !ItemData.getCatimage().equalsIgnoreCase("")) {
            // Matching looks only at the string's end: "A.PNG" loads, but "a.jpg?v=2" does not.
            if (ItemData.getCatimage().toLowerCase().endsWith(".jpg") || ItemData.getCatimage().toLowerCase().endsWith(".jpeg") || ItemData.getCatimage().toLowerCase().endsWith(".png")) {
                Glide.with(mContext).load(ItemData.getCatimage()).into(viewholder.imvCategory);
            }
        }
        viewholder.imvCategory.setOnClickListener(this);
        // This listener replaces the one set on the line above, so the tap runs only this code.
        viewholder.imvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strTagName = "";
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                // ElectronicsOrderByCodeFragment reads the DivId and CatId keys in showView;
                // CatName is also passed.
                bundle.putString("DivId", ItemData.getDivisionid());
                bundle.putString("CatId", ItemData.getCatid());
                bundle.putString("CatName", ItemData.getCatnm());
                // Only "code", in any case, opens the by-code screen. Every other setting value
                // opens the catalogue screen.
                if (Utility.getInstance().getElectronicOrderBy().equalsIgnoreCase("code")) {
                    fragment = ElectronicsOrderByCodeFragment.newInstance();
                    // The tag string goes to HomeActivity.replaceFragment together with the
                    // fragment.
                    strTagName = "ORDER BY CODE";
                } else {
                    fragment = ElectronicsOrderByCatalogueFragment.newInstance();
                    strTagName = "ORDER BY CATALOGUE";
                }

                fragment.setArguments(bundle);
                ((HomeActivity) mContext).showHeaderContent(ItemData.getCatnm());
                ((HomeActivity) mContext).replaceFragment(fragment, strTagName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per category entry.
        return arrSectionItemData.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Caches the tile's image and name views.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvCategory;
        TextView tvOrderItemCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvCategory = itemView.findViewById(R.id.imvCategory);
            tvOrderItemCategory = itemView.findViewById(R.id.tvOrderItemCategory);
        }
    }

}
