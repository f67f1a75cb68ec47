/*
 * Shows the chosen combo-scheme products as rows of code, name, range and quantity. The product
 * name is expected in the form "code - name" and is split to fill the first two columns. Range
 * name and quantity are copied straight from each ComboSchemeData entry.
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
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;

public class AdapterReviewQuantity extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<ComboSchemeData> arrTotalQtyData;


    public AdapterReviewQuantity(Context context, ArrayList<ComboSchemeData> arrTotalQtyData1) {
        mContext = context;
        this.arrTotalQtyData = arrTotalQtyData1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.review_quantity_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder)holder;
        // Splitting on " - " with spaces, "A12 - Switch" gives code "A12" and name "Switch". For
        // "A12 - Switch - White" the name is only "Switch", and the rest is dropped. A name
        // without the separator makes index 1 throw ArrayIndexOutOfBoundsException.
        String[] strCodeName = arrTotalQtyData.get(position).getProductName().split(" - ");
        viewholder.tvItemCode.setText(strCodeName[0]);
        viewholder.tvItemName.setText(strCodeName[1]);
        viewholder.tvItemRange.setText(arrTotalQtyData.get(position).getComboRangeName());
        // The quantity is passed as returned by the model, with no formatting.
        viewholder.tvItemQuantity.setText(arrTotalQtyData.get(position).getProductQty());
    }

    @Override
    public int getItemCount() {
        return arrTotalQtyData.size();
    }

    /**
     * This holder is public, unlike the other adapters' holders. It holds the four text views
     * looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemCode,tvItemName,tvItemRange,tvItemQuantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemRange = itemView.findViewById(R.id.tvItemRange);
            tvItemCode = itemView.findViewById(R.id.tvItemCode);
            tvItemQuantity = itemView.findViewById(R.id.tvItemQty);
        }
    }
}
