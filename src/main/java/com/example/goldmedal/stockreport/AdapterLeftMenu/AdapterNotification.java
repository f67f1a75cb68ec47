/*
 * Fills notification_row rows from a list of NotificationData, one row per element, copying each
 * element's date, title and message into three text views. There is no click handling, and the
 * list is only read.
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
import com.example.goldmedal.stockreport.model.NotificationData;

import java.util.ArrayList;

public class AdapterNotification extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The list is kept as the caller's own reference, so getItemCount reflects whatever the caller
     * holds.
     */
    ArrayList<NotificationData> arrNotification;

    public AdapterNotification(Context context, ArrayList<NotificationData> notificationData) {
        mContext = context;
        arrNotification = notificationData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.notification_row,viewGroup,false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.tvNotifDate.setText(arrNotification.get(i).getNotifDate());
        // The notification title goes into the header view.
        holder.tvNotifHeader.setText(arrNotification.get(i).getNotifTitle());
        holder.tvNotifMessage.setText(arrNotification.get(i).getNotifMessage());

    }

    @Override
    public int getItemCount() {
        return arrNotification.size();
    }

    /**
     * Looks up the three text views once per inflated row, so that rebinding only sets text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvNotifDate,tvNotifHeader,tvNotifMessage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tvNotifDate = itemView.findViewById(R.id.tvNotifDate);
            this.tvNotifHeader = itemView.findViewById(R.id.tvNotifHeader);
            this.tvNotifMessage = itemView.findViewById(R.id.tvNotifMessage);
        }
    }
}
