/*
 * Shows the winners list: contact person, gift, shop name, state and date as text, plus an
 * optional picture loaded with Glide. Each bind first cancels any earlier image request on the
 * recycled row. It loads a picture only when the value is non-empty and ends in a common image
 * extension. Text fields are set as given, with no placeholder for blank values.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.WinnerListData;

import java.util.ArrayList;

public class AdapterTicketWinnerList extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<WinnerListData> arrList;

    public AdapterTicketWinnerList(Context mContext, ArrayList<WinnerListData> arrList) {
        this.arrList = arrList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ticket_winner_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdapterTicketWinnerList.ViewHolder viewHolder = (AdapterTicketWinnerList.ViewHolder) holder;
        final WinnerListData data = arrList.get(position);

        viewHolder.tv_Winner_Name.setText(data.getContactPerson());
        viewHolder.tv_Winner_Gift.setText((data.getGift()));
        viewHolder.tv_Winner_Shop_Name.setText(data.getName());
        viewHolder.tv_Winner_State.setText(data.getState());
        viewHolder.tv_Winner_Date.setText(data.getDate());

        // Cancels any pending or finished Glide load on this recycled ImageView, so a row whose
        // item has no image does not keep showing an earlier item's picture, and a slow old
        // request cannot land on the new row.
        Glide.with(mContext).clear(viewHolder.imv_image);
        // A null or empty value skips loading and leaves the view cleared. The extension test runs
        // on a lowercased copy, so "Photo.PNG" loads, but "photo.webp" or a URL with text after
        // the extension loads nothing.
        if (data.getImage() != null && !data.getImage().equalsIgnoreCase("")) {
            if (data.getImage().toLowerCase().endsWith(".jpg") ||
                    data.getImage().toLowerCase().endsWith(".jpeg") ||
                    data.getImage().toLowerCase().endsWith(".png")) {
                Glide.with(mContext).load(data.getImage()).into(viewHolder.imv_image);
            }
        }
    }


    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Holds the five text views and the image view found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Winner_Name;
        TextView tv_Winner_Gift;
        TextView tv_Winner_Shop_Name;
        TextView tv_Winner_State;
        TextView tv_Winner_Date;
        ImageView imv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Winner_Name = itemView.findViewById(R.id.tv_Winner_Name);
            tv_Winner_Gift = itemView.findViewById(R.id.tv_Winner_Gift);
            tv_Winner_Shop_Name = itemView.findViewById(R.id.tv_Winner_Shop_Name);
            tv_Winner_State = itemView.findViewById(R.id.tv_Winner_State);
            tv_Winner_Date = itemView.findViewById(R.id.tv_Winner_Date);
            imv_image = itemView.findViewById(R.id.imvWinnerList);
        }
    }
}
