/*
 * Lists scheme detail rows, one TargetSchemeData entry per row, each showing an amount and a
 * growth percentage. onCreateViewHolder inflates scheme_details_row into the private ViewHolder,
 * which finds both text views once. onBindViewHolder copies getAmount and getGrowthPercent of the
 * entry at the bound position into them. The list passed in is kept by reference, and getItemCount
 * follows its size.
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
import com.example.goldmedal.stockreport.model.TargetSchemeData;

import java.util.ArrayList;

public class AdapterTargetSchemeDetails extends RecyclerView.Adapter {



    Context mContext;
    ArrayList<TargetSchemeData> arrayList;

    public AdapterTargetSchemeDetails(Context mContext, ArrayList<TargetSchemeData> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scheme_details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        TargetSchemeData objData = arrayList.get(position);

        // Both values go to setText as TargetSchemeData returns them; no percent sign or number
        // formatting is added here.
        viewHolder.tvTargetSchemeAmount.setText(objData.getAmount());

        viewHolder.tvTargetSchemeGrowthPer.setText(objData.getGrowthPercent());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTargetSchemeAmount;
        TextView tvTargetSchemeGrowthPer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTargetSchemeAmount = itemView.findViewById(R.id.tvTargetSchemeAmount);
            tvTargetSchemeGrowthPer = itemView.findViewById(R.id.tvTargetSchemeGrowthPer);

        }

    }
}
