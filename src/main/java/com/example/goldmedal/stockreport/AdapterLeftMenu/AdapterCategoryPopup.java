/*
 * Fills a popup list of sections, one row per SectionData, showing the section label and how many
 * items the section holds.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SectionData;

import java.util.ArrayList;

/**
 * Keeps the given list by reference, so later changes to it appear only after the adapter is
 * notified.
 */
public class AdapterCategoryPopup extends RecyclerView.Adapter {

        Context mContext;
        ArrayList<SectionData> arrCategory ;

        public AdapterCategoryPopup(Context mContext, ArrayList<SectionData> arrCategory) {
            this.mContext = mContext;
            this.arrCategory = arrCategory;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.category_popup_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvCategory.setText(arrCategory.get(position).getSectionLabel());
            // The count is the size of the section's item list, converted to a String. Calling
            // setText with a bare int would treat it as a string resource id instead of showing
            // the number.
            viewHolder.tvCategoryCount.setText(String.valueOf(arrCategory.get(position).getItemArrayList().size()));
        }

        @Override
        public int getItemCount() {
            // One row per section; sections with no items still get a row that shows 0.
            return arrCategory.size();
        }

        public class ViewHolder extends  RecyclerView.ViewHolder {

            TextView tvCategoryCount,tvCategory;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategoryCount = itemView.findViewById(R.id.tvCategoryCount);
                tvCategory = itemView.findViewById(R.id.tvCategory);
            }
        }
}
