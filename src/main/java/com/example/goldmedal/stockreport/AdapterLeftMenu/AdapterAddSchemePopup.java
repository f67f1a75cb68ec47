/*
 * Fills add_scheme_popup_row rows from ComboSchemeData. The product name is split into a code
 * column and a name column, and the quantity, DLP and rupee-formatted amount fill the other three.
 * Rows map one to one to the list handed to the constructor, which is stored as passed.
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
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;

public class AdapterAddSchemePopup extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<ComboSchemeData> arrComboData;

    public AdapterAddSchemePopup(Context mContext, ArrayList<ComboSchemeData> arrComboData) {
        this.mContext = mContext;
        this.arrComboData = arrComboData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.add_scheme_popup_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder builds only this ViewHolder type.
        ViewHolder rowHolder = (ViewHolder) holder;
        // The name must contain " - ". "AB12 - Switch" gives code "AB12" and name "Switch".
        // Without the separator, codeAndName has one element and codeAndName[1] throws.
        // "A - B - C" shows only "B" as the name.
        String[] codeAndName = arrComboData.get(position).getProductName().split(" - ");
        rowHolder.tvProductCode.setText(codeAndName[0]);
        rowHolder.tvProductName.setText(codeAndName[1]);
        // Quantity and DLP go in exactly as the getters return them; only the amount is passed
        // through rupeeFormat.
        rowHolder.tvProductQty.setText(arrComboData.get(position).getProductQty());
        rowHolder.tvProductDlp.setText(arrComboData.get(position).getDLP());
        rowHolder.tvProductAmount.setText(Utility.getInstance().rupeeFormat(arrComboData.get(position).getAmount()));
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no rows.
        return arrComboData.size();
    }

    /**
     * Finds the five text views of one row once, when the layout is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductCode, tvProductName, tvProductQty, tvProductDlp, tvProductAmount;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvProductCode = view.findViewById(R.id.tvProductCode);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvProductQty = view.findViewById(R.id.tvProductQty);
            tvProductDlp = view.findViewById(R.id.tvProductDlp);
            tvProductAmount = view.findViewById(R.id.tvProductAmount);
        }
    }
}
