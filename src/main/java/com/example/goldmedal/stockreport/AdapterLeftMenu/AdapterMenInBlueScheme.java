/*
 * Shows one row per MenInBlueData element, reusing the new_year_scheme_row layout and its view
 * ids. The division, point and perpoint values are copied into the row unchanged, and only the
 * sale value is passed through Utility.rupeeFormat before display. The adapter registers no
 * listeners and never changes the list it was given; it only reads it on each bind and count.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.MenInBlueData;

import java.util.ArrayList;

public class AdapterMenInBlueScheme extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, so the row count always follows the caller's list.
     */
    private ArrayList<MenInBlueData> arrList;

    public AdapterMenInBlueScheme(Context mContext, ArrayList<MenInBlueData> arrayList){
        this.mContext = mContext;
        this.arrList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.new_year_scheme_row,parent,false);
        return new viewholderMenInBlueScheme(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewholderMenInBlueScheme myHolder =(viewholderMenInBlueScheme) holder;
        MenInBlueData objData = arrList.get(position);

        myHolder.tv_New_Year_Scheme_Row_Division.setText(objData.getDivision());
        // Earned points and points per sale are shown as raw strings, while sales alone goes
        // through rupeeFormat. AdapterNewYearScheme, which uses the same layout, also formats its
        // point-per-sale column.
        myHolder.tv_New_Year_Scheme_Row_Earned_Points.setText(objData.getPoint());
        myHolder.tv_New_Year_Scheme_Row_Point_Per_Sale.setText(objData.getPerpoint());
        myHolder.tv_New_Year_Scheme_Row_Sales.setText(Utility.getInstance().rupeeFormat(objData.getSale()));
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Caches the four row text views once per inflated row, so that each bind only sets text.
     */
    private class viewholderMenInBlueScheme extends RecyclerView.ViewHolder{

        TextView tv_New_Year_Scheme_Row_Division, tv_New_Year_Scheme_Row_Sales, tv_New_Year_Scheme_Row_Earned_Points, tv_New_Year_Scheme_Row_Point_Per_Sale;

        public viewholderMenInBlueScheme(@NonNull View itemView) {
            super(itemView);
            tv_New_Year_Scheme_Row_Division = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Division);
            tv_New_Year_Scheme_Row_Sales = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Sales);
            tv_New_Year_Scheme_Row_Earned_Points = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Earned_Points);
            tv_New_Year_Scheme_Row_Point_Per_Sale = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Point_Per_Sale);
        }
    }
}
