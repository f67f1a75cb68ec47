/*
 * Renders a read-only list of selected scheme gifts, one SchemeGiftData per row, using the
 * new_year_scheme_gift_row layout, which also has plus and minus buttons. onCreateViewHolder
 * inflates that layout into viewholderSchemeGiftSelection. onBindViewHolder fills its text views,
 * hides the quantity buttons, shows the selection-type label and loads the product image with
 * Glide. The gift list is held by reference, and getItemCount follows its size.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;

public class AdapterSelectedGifts extends RecyclerView.Adapter{

    ArrayList<SchemeGiftData> arrGiftList;
    private Context mContext;

    public AdapterSelectedGifts(ArrayList<SchemeGiftData> arrGiftList, Context mContext) {
        this.arrGiftList = arrGiftList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.new_year_scheme_gift_row, parent, false);
        return new viewholderSchemeGiftSelection(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewholderSchemeGiftSelection viewholderSchemeGiftSelection = (viewholderSchemeGiftSelection)holder;

        SchemeGiftData objData = arrGiftList.get(position);

        // The name view shows the value returned by getPrice.
        viewholderSchemeGiftSelection.tv_Product_Name.setText(objData.getPrice());
        viewholderSchemeGiftSelection.tv_Points_Per_Unit.setText(objData.getProductPoint());
        viewholderSchemeGiftSelection.tv_Qty.setText(objData.getQty());
        // The row total is points per unit times quantity, both parsed as ints: 25 points and
        // quantity 4 show "100". Either string must parse as an int, or parseInt throws
        // NumberFormatException and the bind stops there.
        viewholderSchemeGiftSelection.tv_Total_Per_Unit.setText(Integer.parseInt(objData.getProductPoint()) * Integer.parseInt(objData.getQty())+"");

        // The minus and plus buttons are hidden and the type container is shown, so rows only
        // display the chosen quantity and cannot change it. These are set on every bind because
        // holders are recycled.
        viewholderSchemeGiftSelection.imv_Minus.setVisibility(View.GONE);
        viewholderSchemeGiftSelection.imv_Plus.setVisibility(View.GONE);
        viewholderSchemeGiftSelection.rl_Seletion_Type_Container.setVisibility(View.VISIBLE);

        // An isCn of 0 labels the row "Gift"; any other value labels it "Credit Note".
        if (objData.getIsCn() == 0){
            viewholderSchemeGiftSelection.tv_Seletion_Type.setText("Gift");
        }else {
            viewholderSchemeGiftSelection.tv_Seletion_Type.setText("Credit Note");
        }
        // Compound drawables are cleared so the label shows text only.
        viewholderSchemeGiftSelection.tv_Seletion_Type.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        // Glide loads the image from getPriceimg and shows no_image_icon if the load fails.
        Glide.with(mContext)
                .load(objData.getPriceimg())
                .error(R.drawable.no_image_icon)
                .into(viewholderSchemeGiftSelection.imv_Product);
    }

    @Override
    public int getItemCount() {
        return arrGiftList.size();
    }

    private static class viewholderSchemeGiftSelection extends RecyclerView.ViewHolder{

        TextView tv_Product_Name;
        TextView tv_Points_Per_Unit;
        TextView tv_Qty;
        TextView tv_Total_Per_Unit;
        private final TextView tv_Seletion_Type;
        ImageView imv_Minus;
        ImageView imv_Plus;
        ImageView imv_Product;
        RelativeLayout rl_Seletion_Type_Container;

        public viewholderSchemeGiftSelection(@NonNull View itemView) {
            super(itemView);

            tv_Product_Name = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Product_Name);
            tv_Points_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Points_Per_Unit);
            tv_Qty = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Qty);
            tv_Total_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Total_Per_Unit);
            tv_Seletion_Type = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Seletion_Type);
            imv_Minus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Minus);
            imv_Plus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Plus);
            imv_Product = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Product);
            rl_Seletion_Type_Container = itemView.findViewById(R.id.rl_New_Year_Scheme_Gift_Row_Seletion_Type_Container);
        }
    }
}
