/*
 * Lists category-wise sales in a RecyclerView, one row per DashboardData entry. Each row shows a
 * category name, an amount formatted by Utility's rupeeFormat, a percentage text and a colour
 * swatch. Colours are read by row position from a list kept in step with the data list. The last
 * data row is bound without a swatch, and the constructor logs the data list at debug level.
 */
package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;

public class AdapterDashboardCategoryWiseSales extends RecyclerView.Adapter {
    Context context;
    ArrayList<DashboardData> arrDashboardCategoryWiseData;
    /**
     * Colour ints matched to data rows by index: entry i colours row i.
     */
    ArrayList<Integer> arrColor;
    public AdapterDashboardCategoryWiseSales(Context context, ArrayList<DashboardData> arrDashboardCategoryWiseData, ArrayList<Integer> arrColor) {
        this.context = context;
        this.arrDashboardCategoryWiseData = arrDashboardCategoryWiseData;
        this.arrColor = arrColor;
        Log.d("CATEGORY WISE SALES", " --- ---: " + this.arrDashboardCategoryWiseData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_category_wise_sales, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.tvCategoryName.setText(arrDashboardCategoryWiseData.get(position).getCategoryName());
            viewHolder.tvCategoryAmount.setText(Utility.getInstance().rupeeFormat(arrDashboardCategoryWiseData.get(position).getCategoryAmount()));
            viewHolder.tvCategoryPercentage.setText(arrDashboardCategoryWiseData.get(position).getPercentage());

            // The swatch is drawn only when colours exist and the row is not the last one. With
            // four rows, positions 0 to 2 take arrColor.get(0) to get(2), and position 3 falls
            // through to the else branch.
            if (arrColor.size()>0 && position < arrDashboardCategoryWiseData.size()-1) {
                viewHolder.tvColorIndicator.setBackgroundColor(arrColor.get(position));
            } else {
                // Clearing the background matters because holders are recycled: a holder that last
                // showed a coloured row would otherwise carry that colour onto the last row.
                viewHolder.tvColorIndicator.setBackground(null);
            }
    }

    @Override
    public int getItemCount() {
        return arrDashboardCategoryWiseData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName, tvCategoryAmount, tvCategoryPercentage;
        TextView tvColorIndicator = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvCategoryAmount = itemView.findViewById(R.id.tvCategoryAmount);
            tvCategoryPercentage = itemView.findViewById(R.id.tvCategoryPercentage);
            tvColorIndicator = itemView.findViewById(R.id.tvColorIndicator);
        }
    }
}
