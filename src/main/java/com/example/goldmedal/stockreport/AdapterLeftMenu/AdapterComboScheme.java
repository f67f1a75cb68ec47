/*
 * Shows combo schemes grouped into sections. Each section row holds a nested RecyclerView whose
 * adapter, AdapterComboSchemeItems, lists that section's items. A compare action on the section
 * header opens ComboSchemeComparePopup with the section label and a combo id. Item quantities are
 * handled inside the nested adapter, not here.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.FragmentLeftMenu.ComboSchemeComparePopup;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SectionData;

import java.util.ArrayList;

/**
 * Outer adapter of a two-level list: one row per SectionData, with the section's items shown
 * inside that row.
 */
public class AdapterComboScheme extends RecyclerView.Adapter {

        Context mContext;
        ArrayList<SectionData> arrSectionData;

        public AdapterComboScheme(Context mContext, ArrayList<SectionData> arrSectionData) {
            this.mContext = mContext;
            this.arrSectionData = arrSectionData;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the inflated section row itself.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.combo_scheme_section, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Declared final so the click listener below can read the section bound to this row.
            final SectionData sectionModel = arrSectionData.get(position);

            Log.d("onBindViewHolder: ", "onBindViewHolder parent : " + position);

            viewHolder.tvSectionHeaderValue.setText(sectionModel.getSectionLabel());

            // A new item adapter is built on every bind, so the nested list always reflects the
            // section's current item list.
            AdapterComboSchemeItems adapterComboSchemeItems = new AdapterComboSchemeItems(mContext, sectionModel.getItemArrayList());
            viewHolder.rvComboSchemeItems.setAdapter(adapterComboSchemeItems);

            viewHolder.tvComboCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compare uses the combo id of the section's first item. The section must hold
                    // at least one item.
                    String comboId = sectionModel.getItemArrayList().get(0).getComboId();
                    ComboSchemeComparePopup comboSchemeComparePopup =  new ComboSchemeComparePopup(mContext,sectionModel.getSectionLabel(),comboId);
                    comboSchemeComparePopup.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrSectionData.size();
        }

        /**
         * Returning the position makes every row its own view type. RecyclerView reuses holders
         * only within one view type, so a section's holder is never rebound to another section.
         * For example, three sections give types 0, 1 and 2, each inflated separately.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the section header text, the compare trigger and the nested list for one section
         * row.
         */
        private class ViewHolder extends  RecyclerView.ViewHolder {

            TextView tvSectionHeaderValue,tvComboCompare;
            RecyclerView rvComboSchemeItems;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rvComboSchemeItems = itemView.findViewById(R.id.rvComboSchemeItem);
                tvComboCompare = itemView.findViewById(R.id.tvComboCompare);
                tvSectionHeaderValue = itemView.findViewById(R.id.tvSectionHeaderValue);

            }
        }
}
