/*
 * Shows sales split by division. Each row gets a division name through toTitleCase, an amount
 * through rupeeFormat, and a percentage set as received. Binding adds no click handling, so the
 * rows are display-only.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterDivisionWiseSale extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's list, held by reference; its size is the row count.
     */
    ArrayList<ReportData> arrDivisionwiseSale;

    public AdapterDivisionWiseSale(Context context, ArrayList<ReportData> arrDivisionwiseSale)
    {
        this.context = context;
        this.arrDivisionwiseSale = arrDivisionwiseSale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.division_wise_sales_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder itemHolder = (ViewHolder)holder;
        itemHolder.tvDivision.setText(Utility.getInstance().toTitleCase(arrDivisionwiseSale.get(position).getDivision()));
        itemHolder.tvAmount.setText(Utility.getInstance().rupeeFormat(arrDivisionwiseSale.get(position).getAmount()));
        // The percentage is not formatted here, so any percent sign or rounding has to come with
        // the value from getPercentage().
        itemHolder.tvPercantage.setText(arrDivisionwiseSale.get(position).getPercentage());
    }

    @Override
    public int getItemCount()  { return arrDivisionwiseSale.size(); }

    /**
     * Looks up the three text views by their DivWiseSale ids once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        CardView dispatched_card_view = null;
        TextView tvDivision = null;
        TextView tvAmount = null;
        TextView tvPercantage = null;

        public ViewHolder(View view) {
            super(view);

            tvDivision = (TextView) view.findViewById(R.id.tvDivWiseSale_Division);
            tvAmount = (TextView) view.findViewById(R.id.tvDivWiseSale_Amount);
            tvPercantage = (TextView) view.findViewById(R.id.tvDivWiseSale_Percent);


        }
    }
}
