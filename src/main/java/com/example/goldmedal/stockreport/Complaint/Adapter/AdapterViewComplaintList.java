/*
 * Shows each complaint ticket as one row of view_complaint_row, filling its ticket number, status,
 * date, contact number and address from a ViewComplaintData item. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its text views, then onBindViewHolder to copy the
 * item at a position into them.
 */
package com.example.goldmedal.stockreport.Complaint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Complaint.Model.ViewComplaintData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterViewComplaintList extends RecyclerView.Adapter {

    private Context mContext;
    ArrayList<ViewComplaintData> arrViewComplaintList;

    public AdapterViewComplaintList(Context mContext, ArrayList<ViewComplaintData> arrViewComplaintList) {
        this.mContext = mContext;
        // The list is kept by reference, so the row count and contents follow whatever the
        // caller's list holds when RecyclerView next asks for them.
        this.arrViewComplaintList = arrViewComplaintList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_complaint_row, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        viewHolder viewHolder = (viewHolder) holder;
        ViewComplaintData viewComplaintData = arrViewComplaintList.get(position);
        viewHolder.tvCRMAddress.setText(viewComplaintData.getFullAddress());
        viewHolder.tvCRMContactNo.setText(viewComplaintData.getCustContactNo());
        viewHolder.tvCRMDate.setText(viewComplaintData.getTktdt());
        viewHolder.tvCRMStatus.setText(viewComplaintData.getTktStatus());
        viewHolder.tvCRMTicketNo.setText(viewComplaintData.getTktNo());
    }

    @Override
    public int getItemCount() {
        return arrViewComplaintList.size();
    }

    private class viewHolder extends RecyclerView.ViewHolder {
        TextView tvCRMTicketNo, tvCRMStatus, tvCRMDate, tvCRMContactNo, tvCRMAddress;

        /**
         * findViewById runs once per inflated row, not on every bind.
         */
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            tvCRMTicketNo = itemView.findViewById(R.id.tvCRMTicketNo);
            tvCRMStatus = itemView.findViewById(R.id.tvCRMStatus);
            tvCRMDate = itemView.findViewById(R.id.tvCRMDate);
            tvCRMContactNo = itemView.findViewById(R.id.tvCRMContactNo);
            tvCRMAddress = itemView.findViewById(R.id.tvCRMAddress);
        }
    }
}
