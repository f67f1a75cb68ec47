/*
 * Shows one editable gift row per SchemeGiftData element and lets the user choose either a gift or
 * a credit note for it. Quantity changes are not made here: the minus and plus icons call the
 * qtyImageClick callback supplied by MenInBlueFragment with false or true and the row position,
 * and the owner changes the data. The selection type is changed in place: the dialog writes the
 * chosen index into the shared model object through setIsCn and then calls notifyItemChanged. The
 * point totals and credit totals are recomputed from productPoint, qty and cnValue on every bind,
 * so they always match the current model values.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.FragmentLeftMenu.MenInBlueFragment;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;

public class AdapterMenInBlueSchemeGiftSelection extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<SchemeGiftData> arrList;
    /**
     * This callback receives every quantity change; the adapter never changes qty itself.
     */
    private final MenInBlueFragment.InterfaceMenInBlueScheme interfaceMenInBlueScheme;

    public AdapterMenInBlueSchemeGiftSelection(Context mContext, ArrayList<SchemeGiftData> arrayList, MenInBlueFragment.InterfaceMenInBlueScheme InterfaceNewYearScheme){
        this.mContext = mContext;
        this.arrList = arrayList;
        this.interfaceMenInBlueScheme = InterfaceNewYearScheme;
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
        // cnValue is joined with "" to make a string for rupeeFormat, which means it is a number
        // in the model. productPoint and qty, in contrast, are strings that are parsed below.
        myHolder.tv_CN_Per_Unit.setText(Utility.getInstance().rupeeFormat(objData.getCnValue()+""));
        myHolder.tv_Qty.setText(objData.getQty());
        // The total is productPoint multiplied by qty, both parsed as ints: 250 points × 3 gives
        // "750". Both values must be integer strings, or this bind throws NumberFormatException.
        myHolder.tv_Total_Per_Unit.setText((Integer.parseInt(objData.getProductPoint()) * Integer.parseInt(objData.getQty()))+"");

        // These three containers are set visible on every bind, whatever the selection type.
        myHolder.rl_Seletion_Type_Container.setVisibility(View.VISIBLE);
        myHolder.ll_CN_Per_Unit.setVisibility(View.VISIBLE);
        myHolder.ll_Total_CN_Per.setVisibility(View.VISIBLE);
        // An isCn of 0 means a gift, and the credit total shows a formatted zero. Any other value
        // means a credit note, with a total of cnValue × qty; for example, 150 × 2 passes 300 to
        // rupeeFormat as text.
        if(objData.getIsCn() == 0){
            myHolder.tv_Seletion_Type.setText("Gift");
            myHolder.tv_Total_CN_Per_Unit.setText(Utility.getInstance().rupeeFormat("0"));
        } else {
            myHolder.tv_Seletion_Type.setText("Credit Note");
            myHolder.tv_Total_CN_Per_Unit.setText(Utility.getInstance().rupeeFormat((objData.getCnValue() * Integer.parseInt(objData.getQty()))+""));
        }

        myHolder.imv_Minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceMenInBlueScheme.qtyImageClick(false, position);
            }
        });

        myHolder.imv_Plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceMenInBlueScheme.qtyImageClick(true, position);
            }
        });

        // Clears any listener left from an earlier bind of this recycled holder before deciding
        // whether to attach a new one.
        myHolder.tv_Seletion_Type.setOnClickListener(null);
        // A product whose points are exactly 400 gets no chooser, and the drawables are removed
        // from its selection label. Every other product opens the Gift/Credit Note dialog.
        if(Integer.parseInt(objData.getProductPoint()) != 400)
            myHolder.tv_Seletion_Type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Selection Type");
                    // The index of the chosen item becomes the isCn value directly: 0 for "Gift"
                    // and 1 for "Credit Note", which matches the 0 check above.
                    String[] selectionTypes = {"Gift", "Credit Note"};
                    builder.setItems(selectionTypes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            objData.setIsCn(which);
                            // Rebinding this position redraws the label and the credit total from
                            // the updated flag.
                            notifyItemChanged(position);
                        }
                    });
                    builder.create().show();
                }
            });
        else
            myHolder.tv_Seletion_Type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Glide loads the priceimg source into the product image and shows no_image_icon if the
        // load fails.
        Glide.with(mContext).load(objData.getPriceimg()).error(R.drawable.no_image_icon).into(myHolder.imv_Product);
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Looks up every row view once per inflated row, including the selection container and the two
     * credit-note layouts that each bind shows.
     */
    private class viewholderNewYearSchemeGift extends RecyclerView.ViewHolder{
        TextView tv_Product_Name, tv_Points_Per_Unit, tv_Qty, tv_Total_Per_Unit, tv_Seletion_Type;
        ImageView imv_Minus, imv_Plus, imv_Product;
        RelativeLayout rl_Seletion_Type_Container;
        LinearLayout ll_Total_CN_Per, ll_CN_Per_Unit;
        private final TextView tv_Total_CN_Per_Unit, tv_CN_Per_Unit;

        public viewholderNewYearSchemeGift(@NonNull View itemView) {
            super(itemView);
            tv_Product_Name = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Product_Name);
            tv_Points_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Points_Per_Unit);
            tv_Qty = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Qty);
            tv_Total_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Total_Per_Unit);
            tv_Seletion_Type = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Seletion_Type);
            tv_Total_CN_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_Total_CN_Per_Unit);
            tv_CN_Per_Unit = itemView.findViewById(R.id.tv_New_Year_Scheme_Gift_Row_CN_Per_Unit);
            imv_Minus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Minus);
            imv_Plus = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Plus);
            imv_Product = itemView.findViewById(R.id.imv_New_Year_Scheme_Gift_Row_Product);
            rl_Seletion_Type_Container = itemView.findViewById(R.id.rl_New_Year_Scheme_Gift_Row_Seletion_Type_Container);
            ll_Total_CN_Per = itemView.findViewById(R.id.ll_New_Year_Scheme_Gift_Row_Total_CN_Per_Unit);
            ll_CN_Per_Unit = itemView.findViewById(R.id.ll_New_Year_Scheme_Gift_Row_CN_Per_Unit);
        }
    }
}
