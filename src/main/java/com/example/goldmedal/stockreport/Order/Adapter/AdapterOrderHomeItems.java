/*
 * Shows one horizontal tile per category, with its name and an image loaded through Glide. Tapping
 * the image builds a Bundle with the division id, category id and category name. It then asks
 * HomeActivity to show the category name as a header and to replace the current fragment with
 * either the order-by-code or the order-by-catalogue fragment. The choice reads the static
 * OrderFragment.OrderBy at tap time; the OrderBy argument passed to the constructor is not stored.
 */
package com.example.goldmedal.stockreport.Order.Adapter;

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
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Order.OrderByCatalogueFragment;
import com.example.goldmedal.stockreport.Order.OrderByCodeFragment;
import com.example.goldmedal.stockreport.Order.OrderFragment;
import com.example.goldmedal.stockreport.Order.model.OrderHomeData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterOrderHomeItems extends RecyclerView.Adapter implements View.OnClickListener {

    Context mContext;
    ArrayList<OrderHomeData> arrSectionItemData;

    public AdapterOrderHomeItems(Context mContext, ArrayList<OrderHomeData> arrSectionItemData, String OrderBy) {
        this.mContext = mContext;
        this.arrSectionItemData = arrSectionItemData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.order_home_item,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder itemHolder= (ViewHolder) holder;
        final OrderHomeData itemData=arrSectionItemData.get(position);

        itemHolder.tvOrderItemCategory.setText(itemData.getCatnm());


        // The Glide request on the view is cleared before loading because rows are recycled.
        // Without that, a reused tile could keep the previous category's image, or receive a late
        // load meant for it.
        itemHolder.imvCategory.requestLayout();
        // An image is loaded only when the URL is non-empty and ends in .jpg, .jpeg or .png,
        // checked without case. Otherwise the view is left empty.
        Glide.with(mContext).clear(itemHolder.imvCategory);
        if (itemData.getCatimage()!=null&&!itemData.getCatimage().equalsIgnoreCase("")){

            if (itemData.getCatimage().toLowerCase().endsWith(".jpg")|| itemData.getCatimage().toLowerCase().endsWith(".jpeg")|| itemData.getCatimage().toLowerCase().endsWith(".png")) {

                Glide.with(mContext).load(itemData.getCatimage()).into(itemHolder.imvCategory);
            }
        }


        itemHolder.imvCategory.setOnClickListener(this);
        itemHolder.imvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment;
                String TITLE;
                // The ids and name are copied from the item captured at bind time, so the fragment
                // opened gets the values of the tile that was tapped.
                Bundle bundle = new Bundle();
                bundle.putString("DivId",itemData.getDivisionid());
                bundle.putString("CatId",itemData.getCatid());
                bundle.putString("CatName",itemData.getCatnm());

                // The comparison ignores case, so "code" or "CODE" opens the code fragment and any
                // other value opens the catalogue one. OrderFragment.OrderBy must be non-null when
                // a tile is tapped.
                if (OrderFragment.OrderBy.equalsIgnoreCase("code")){
                    fragment= OrderByCodeFragment.newInstance();
                    TITLE="ORDER BY CODE";
                } else{
                    fragment= OrderByCatalogueFragment.newInstance();
                    TITLE="ORDER BY CATALOGUE";
                }
                // The arguments are attached before the fragment is handed to HomeActivity, and
                // mContext must be a HomeActivity for both casts.
                fragment.setArguments(bundle);

                ((HomeActivity)mContext).showHeaderContent(itemData.getCatnm());
                ((HomeActivity)mContext).replaceFragment(fragment,TITLE);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrSectionItemData.size();
    }

    @Override
    public void onClick(View v) {

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderItemCategory;
        ImageView imvCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imvCategory=itemView.findViewById(R.id.imvCategory);
            tvOrderItemCategory=itemView.findViewById(R.id.tvOrderItemCategory);

        }
    }
}
