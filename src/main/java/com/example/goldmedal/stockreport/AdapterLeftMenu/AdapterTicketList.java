/*
 * Shows a list of SpinData entries as ticket rows with number, date and amount, and colours each
 * card by whether an amount is set. onCreateViewHolder inflates ticket_list_row, and the
 * ViewHolder looks up its views once. onBindViewHolder then fills them, printing "-" for blank
 * fields through checkData.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SpinData;

import java.util.ArrayList;

public class AdapterTicketList extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Stored by reference, so getItemCount and binding read whatever the caller's list holds at
     * that moment.
     */
    ArrayList<SpinData> arrList;

    public AdapterTicketList(Context mContext, ArrayList<SpinData> arrList) {
        this.arrList = arrList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ticket_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdapterTicketList.ViewHolder viewHolder = (AdapterTicketList.ViewHolder) holder;
        final SpinData data = arrList.get(position);

        viewHolder.tv_Ticket_Date.setText(checkData(data.getSpinDate()));
        viewHolder.tv_Ticket_Gift.setText(checkData(data.getSpinAmount()));
        viewHolder.tv_Ticket_No.setText(checkData(data.getSpinNo()));
        // Tests the raw amount, not the checkData result: an empty amount gives the yellow card
        // and anything else gives green, so an amount of only spaces shows "-" yet gets the green
        // card.
        if (data.getSpinAmount().isEmpty())
            viewHolder.ll_Ticket_Card.setBackground(mContext.getDrawable(R.drawable.ticket_yellow));
        else
            viewHolder.ll_Ticket_Card.setBackground(mContext.getDrawable(R.drawable.ticket_green));
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Returns "-" when the string is empty or only whitespace, else returns it unchanged; e.g. "
     * " gives "-" and "500" gives "500". A null argument throws NullPointerException at trim.
     */
    String checkData(String st) {
        String stReturn;
        if (st.trim().isEmpty())
            stReturn = "-";
        else
            stReturn = st;

        return stReturn;

    }

    /**
     * Holds the four row views found once per inflated row, so each bind skips the view-tree
     * search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Ticket_No;
        TextView tv_Ticket_Date;
        TextView tv_Ticket_Gift;
        LinearLayout ll_Ticket_Card;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Ticket_No = itemView.findViewById(R.id.tv_Ticket_No);
            tv_Ticket_Date = itemView.findViewById(R.id.tv_Ticket_Date);
            tv_Ticket_Gift = itemView.findViewById(R.id.tv_Ticket_Gift);
            ll_Ticket_Card = itemView.findViewById(R.id.ll_Ticket_Card);
        }
    }
}
