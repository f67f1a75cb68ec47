/*
 * Shows target schemes as a sectioned list. TargetSchemeData entries with isRow false become
 * headers, and entries with isRow true become scheme rows. getItemViewType maps each entry to
 * VIEW_TYPE_SECTION or VIEW_TYPE_ITEM, and onCreateViewHolder inflates the header or row layout
 * for that type. onBindViewHolder checks isRow again to cast the holder, so both methods must keep
 * using the same test. A row shows the target, the achieved quantity, growth and the remaining
 * balance, and tapping its division name opens SchemeDetailsPopup for that scheme.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeDetailsPopup;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.TargetSchemeData;

import java.util.ArrayList;

public class AdapterTargetScheme extends RecyclerView.Adapter {



    Context mContext ;
    ArrayList<TargetSchemeData> arrTargetList;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public AdapterTargetScheme(Context mContext1 , ArrayList<TargetSchemeData> arrTargetList1) {
        mContext = mContext1;
        arrTargetList = arrTargetList1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_SECTION falls through to the row layout.
        if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.target_scheme_header, parent, false);
            return new SectionViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.target_scheme_row, parent, false);
            return new RowViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TargetSchemeData objData = arrTargetList.get(position);

        // The holder matches the cast below only because getItemViewType chose its type with this
        // same isRow test.
        if (!objData.isRow()){

            SectionViewHolder sectionViewHolder = (SectionViewHolder)holder;
            sectionViewHolder.tvTargetSchemeHeader.setText(objData.getSection());

        }else {

            RowViewHolder rowViewHolder = (RowViewHolder)holder;

            rowViewHolder.tvTargetSchemeDivision.setText(objData.getSchemeName());
            rowViewHolder.tvTargetSchemeQty.setText(objData.getTargetQty());
            rowViewHolder.tvTargetSchemeItemQty.setText(objData.getQty());
            // Growth is shown with a percent suffix, so 12 becomes "12 %".
            rowViewHolder.tvTargetSchemeGrowth.setText(objData.getGrowth()+" %");

            // Target and achieved quantities are parsed as doubles to compute the balance, and a
            // non-numeric value makes parseDouble throw NumberFormatException. Example: target 100
            // with quantity 40 shows "60.0", and quantity 120 shows "0.0".
            Double TargetQty = Double.parseDouble(objData.getTargetQty());
            Double itemQty = Double.parseDouble(objData.getQty());

            // Remaining quantity to reach the target, never below zero
            rowViewHolder.tvTargetSchemeBalance.setText(itemQty < TargetQty ?
                    String.valueOf( TargetQty - itemQty) : "0.0");


            // Tapping the division name opens SchemeDetailsPopup with this entry's scheme name and
            // id. The listener captures objData, so each bind replaces the listener left by the
            // row's previous entry.
            rowViewHolder.tvTargetSchemeDivision.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SchemeDetailsPopup(mContext, objData.getSchemeName(), objData.getSchemeId()).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrTargetList.size();
    }

    /**
     * Header entries get VIEW_TYPE_SECTION and all row entries get VIEW_TYPE_ITEM, which decides
     * which layout onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        TargetSchemeData item = arrTargetList.get(position);
        if (!item.isRow()) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTargetSchemeHeader;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTargetSchemeHeader = itemView.findViewById(R.id.tvTargetSchemeHeader);
        }
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        TextView tvTargetSchemeDivision, tvTargetSchemeQty, tvTargetSchemeItemQty, tvTargetSchemeGrowth, tvTargetSchemeBalance;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTargetSchemeDivision = itemView.findViewById(R.id.tvTargetSchemeDivision);
            tvTargetSchemeQty = itemView.findViewById(R.id.tvTargetSchemeQty);
            tvTargetSchemeItemQty = itemView.findViewById(R.id.tvTargetSchemeItemQty);
            tvTargetSchemeBalance = itemView.findViewById(R.id.tvTargetSchemeBalance);
            tvTargetSchemeGrowth = itemView.findViewById(R.id.tvTargetSchemeGrowth);

        }
    }
}
