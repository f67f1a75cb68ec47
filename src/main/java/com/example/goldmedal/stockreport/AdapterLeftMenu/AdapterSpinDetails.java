/*
 * Lists spin records in a RecyclerView, one SpinData entry per row. onCreateViewHolder inflates
 * view_spin_details_row into the public inner ViewHolder, which looks up its three text views
 * once. onBindViewHolder then copies the spin number, amount and date of the entry at the bound
 * position into them. The list given to the constructor is kept by reference, and getItemCount
 * reads its size.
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
import com.example.goldmedal.stockreport.model.SpinData;

import java.util.ArrayList;

public class AdapterSpinDetails extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<SpinData> itemArrayList;


    public AdapterSpinDetails(Context mContext1 , ArrayList<SpinData> itemArrayList1) {
        mContext = mContext1;
        itemArrayList = itemArrayList1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_spin_details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each value is passed to setText unformatted, exactly as SpinData returns it.
        viewHolder.tvSpinCount.setText(itemArrayList.get(position).getSpinNo());
        viewHolder.tvSpinAmount.setText(itemArrayList.get(position).getSpinAmount());
        viewHolder.tvSpinDate.setText(itemArrayList.get(position).getSpinDate());
    }

    @Override
    public int getItemCount() {
        return itemArrayList.size();
    }

    /**
     * Holds the three text views found once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSpinCount,tvSpinAmount,tvSpinDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSpinCount = itemView.findViewById(R.id.tvSpinCount);
            tvSpinAmount = itemView.findViewById(R.id.tvSpinAmount);
            tvSpinDate = itemView.findViewById(R.id.tvSpinDate);
        }
    }
}
