/*
 * Shows a list of deletion-mandate records in a RecyclerView, one delete_mandate_row per record.
 * Each row fills five text fields from the record's bank name, remark, date, UTRN and status.
 * onCreateViewHolder inflates a row, and its holder looks up the five views once. onBindViewHolder
 * then copies the record at the given position into those views.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DeleteMandateData;

import java.util.ArrayList;

public class AdapterDeleteMandateList extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied; its size is the number of rows shown.
     */
    private ArrayList<DeleteMandateData> arrList;
    private Context mContext;

    public AdapterDeleteMandateList(Context mContext, ArrayList<DeleteMandateData> arrList) {
        this.mContext = mContext;
        this.arrList = arrList;
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // row design
        View view = LayoutInflater.from(mContext).inflate(R.layout.delete_mandate_row, parent, false);
        return new viewHolderDeleteMandate(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Every field is set on every bind, so a recycled holder never keeps text from an earlier
        // record.
        DeleteMandateData objList = arrList.get(position);
        ((viewHolderDeleteMandate)holder).tv_Delete_Mandate_Row_Account_Detail.setText(objList.getBanknm());
        ((viewHolderDeleteMandate)holder).tv_Delete_Mandate_Row_Remark.setText(objList.getRemark());
        ((viewHolderDeleteMandate)holder).tv_Delete_Mandate_Row_Date.setText(objList.getDate());
        ((viewHolderDeleteMandate)holder).tv_Delete_Mandate_Row_Utrn.setText(objList.getUtrn());
        ((viewHolderDeleteMandate)holder).tv_Delete_Mandate_Row_Status.setText(objList.getStatus());

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return arrList.size();
    }

    /**
     * Caches the five TextViews so that binding does not search the view tree again.
     */
    public class viewHolderDeleteMandate extends RecyclerView.ViewHolder {

        TextView tv_Delete_Mandate_Row_Status,tv_Delete_Mandate_Row_Utrn,tv_Delete_Mandate_Row_Date,tv_Delete_Mandate_Row_Remark,tv_Delete_Mandate_Row_Account_Detail;

        public viewHolderDeleteMandate(@NonNull View itemView) {
            super(itemView);

            tv_Delete_Mandate_Row_Status = itemView.findViewById(R.id.tv_Delete_Mandate_Row_Status);
            tv_Delete_Mandate_Row_Utrn = itemView.findViewById(R.id.tv_Delete_Mandate_Row_Utrn);
            tv_Delete_Mandate_Row_Date = itemView.findViewById(R.id.tv_Delete_Mandate_Row_Date);
            tv_Delete_Mandate_Row_Remark = itemView.findViewById(R.id.tv_Delete_Mandate_Row_Remark);
            tv_Delete_Mandate_Row_Account_Detail = itemView.findViewById(R.id.tv_Delete_Mandate_Row_Account_Detail);

        }
    }
}
