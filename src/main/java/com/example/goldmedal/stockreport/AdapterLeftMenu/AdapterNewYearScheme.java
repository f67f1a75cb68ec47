/*
 * Shows one row per NewYearSchemeDivisionData element in the new_year_scheme_row layout. The
 * division and earned points are shown as text. Both the point-per-sale value and the sales value
 * go through Utility.rupeeFormat, so both are shown as rupee amounts. The adapter only reads the
 * caller's list and attaches no listeners.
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
import com.example.goldmedal.stockreport.model.NewYearSchemeDivisionData;

import java.util.ArrayList;

public class AdapterNewYearScheme extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list is held by reference, so the row count and the row contents follow the caller's
     * list.
     */
    private ArrayList<NewYearSchemeDivisionData> arrList;

    public AdapterNewYearScheme(Context mContext, ArrayList<NewYearSchemeDivisionData> arrayList){
        this.mContext = mContext;
        this.arrList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.new_year_scheme_row,parent,false);
        return new viewholderNewYearScheme(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewholderNewYearScheme myHolder =(viewholderNewYearScheme) holder;
        NewYearSchemeDivisionData objData = arrList.get(position);

        myHolder.tv_New_Year_Scheme_Row_Division.setText(objData.getDivision());
        myHolder.tv_New_Year_Scheme_Row_Earned_Points.setText(objData.getEarnedPoint());
        // Point-per-sale is formatted as currency here, unlike AdapterMenInBlueScheme, which shows
        // its perpoint value raw in the same view.
        myHolder.tv_New_Year_Scheme_Row_Point_Per_Sale.setText(Utility.getInstance().rupeeFormat(objData.getOnePointPerSale()));
        myHolder.tv_New_Year_Scheme_Row_Sales.setText(Utility.getInstance().rupeeFormat(objData.getSales()));
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Caches the four text views of the shared scheme row layout once per inflated row.
     */
    private class viewholderNewYearScheme extends RecyclerView.ViewHolder{

        TextView tv_New_Year_Scheme_Row_Division, tv_New_Year_Scheme_Row_Sales, tv_New_Year_Scheme_Row_Earned_Points, tv_New_Year_Scheme_Row_Point_Per_Sale;

        public viewholderNewYearScheme(@NonNull View itemView) {
            super(itemView);
            tv_New_Year_Scheme_Row_Division = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Division);
            tv_New_Year_Scheme_Row_Sales = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Sales);
            tv_New_Year_Scheme_Row_Earned_Points = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Earned_Points);
            tv_New_Year_Scheme_Row_Point_Per_Sale = itemView.findViewById(R.id.tv_New_Year_Scheme_Row_Point_Per_Sale);
        }
    }
}
