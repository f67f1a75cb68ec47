/*
 * Shows one gift row per SchemeGiftData element in the same gift row layout used for the Men In
 * Blue scheme, but without any selection-type or credit-note handling. Each row shows the price
 * value in the product name view, the points per unit, the quantity and their product, and loads
 * the priceimg image with Glide. The plus and minus icons forward true or false and the row
 * position to the NewYearSchemeFragment callback. The adapter never changes qty itself, so a shown
 * total changes only after the owner updates the data and the row is bound again.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.FragmentLeftMenu.NewYearSchemeFragment;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;

public class AdapterNewYearSchemeGiftSelection extends RecyclerView.Adapter{
    private Context mContext;
    private ArrayList<SchemeGiftData> arrList;
    /**
     * This is the only route for quantity changes out of the adapter.
     */
    private final NewYearSchemeFragment.InterfaceNewYearScheme interfaceNewYearScheme;

    public AdapterNewYearSchemeGiftSelection(Context mContext, ArrayList<SchemeGiftData> arrayList, NewYearSchemeFragment.InterfaceNewYearScheme InterfaceNewYearScheme){
        this.mContext = mContext;
        this.arrList = arrayList;
        this.interfaceNewYearScheme = InterfaceNewYearScheme;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.new_year_scheme_gift_row,parent,false);
        return new viewholderNewYearSchemeGift(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewholderNewYearSchemeGift myHolder = (viewholderNewYearSchemeGift) holder;
        final SchemeGiftData objData = arrList.get(position);

        myHolder.tv_Product_Name.setText(objData.getPrice());
        myHolder.tv_Points_Per_Unit.setText(objData.getProductPoint());
        myHolder.tv_Qty.setText(objData.getQty());
        // The total is productPoint multiplied by qty, both parsed as ints: 100 × 4 gives "400". A
        // value that is not an integer string makes this bind throw NumberFormatException.
        myHolder.tv_Total_Per_Unit.setText((Integer.parseInt(objData.getProductPoint()) * Integer.parseInt(objData.getQty()))+"");

        // position is final, so each listener reports the index that was bound to this holder at
        // the time of binding.
        myHolder.imv_Minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceNewYearScheme.qtyImageClick(false, position);
            }
        });

        myHolder.imv_Plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceNewYearScheme.qtyImageClick(true, position);
            }
        });

        // Shows no_image_icon in place of the product image when Glide cannot load priceimg.
        Glide.with(mContext).load(objData.getPriceimg()).error(R.drawable.no_image_icon).into(myHolder.imv_Product);
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }


    /**
     * Looks up only seven views; the selection-type and credit-note views of the shared layout are
     * neither looked up nor changed by this adapter.
     */
    private class viewholderNewYearSchemeGift extends RecyclerView.ViewHolder{
        TextView tv_Product_Name, tv_Points_Per_Unit, tv_Qty, tv_Total_Per_Unit;
        ImageView imv_Minus, imv_Plus, imv_Product;

        public viewholderNewYearSchemeGift(@NonNull View itemView) {
            super(itemView);
            tv_Product_Name = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Product_Name);
            tv_Points_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Points_Per_Unit);
            tv_Qty = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Qty);
            tv_Total_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Total_Per_Unit);
            imv_Minus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Minus);
            imv_Plus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Plus);
            imv_Product = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Product);
        }
    }
}
