/*
 * Holds the views of one row in a scheme gift list, looked up by id once when the holder is
 * created. An adapter can then bind points, totals, quantity, selection type and CN values, and
 * attach handlers to the minus and plus icons, without further lookups.
 */
package com.example.goldmedal.stockreport.ViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.goldmedal.stockreport.R

class JalsaSchemeGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each property is non-null. If an id is absent from the inflated row layout, findViewById
     * returns null and construction fails with an exception.
     */
    var ll_Jalsa_Scheme_Gift_Row_Product_Container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_Jalsa_Scheme_Gift_Row_Product_Container)
    var tv_Jalsa_Scheme_Gift_Row_Points_Per_Unit: TextView = itemView.findViewById<TextView>(R.id.tv_Jalsa_Scheme_Gift_Row_Points_Per_Unit)
    var tv_Jalsa_Scheme_Gift_Row_Total_Per_Unit: TextView = itemView.findViewById<TextView>(R.id.tv_Jalsa_Scheme_Gift_Row_Total_Per_Unit)
    var tv_Jalsa_Scheme_Gift_Row_Qty: TextView=itemView.findViewById<TextView>(R.id.tv_Jalsa_Scheme_Gift_Row_Qty)
    var imv_Jalsa_Scheme_Gift_Row_Minus: ImageView=itemView.findViewById<ImageView>(R.id.imv_Jalsa_Scheme_Gift_Row_Minus)
    var imv_Jalsa_Scheme_Gift_Row_Plus: ImageView=itemView.findViewById<ImageView>(R.id.imv_Jalsa_Scheme_Gift_Row_Plus)
    /**
     * This view alone is looked up through a Points_Scheme id, not a Jalsa one, so the row layout
     * must define that id.
     */
    var tv_Seletion_Type: TextView=itemView.findViewById<TextView>(R.id.tv_Points_Scheme_Gift_Row_Seletion_Type)
    var tv_CN_Per_Unit: TextView = itemView.findViewById<TextView>(R.id.tv_Jalsa_Scheme_Gift_Row_CN_Per_Unit)
    var tv_Total_CN_Per_Unit: TextView = itemView.findViewById<TextView>(R.id.tv_Jalsa_Scheme_Gift_Row_Total_CN_Per_Unit)
    var ll_CN_Per_Unit: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_Jalsa_Scheme_Gift_Row_CN_Per_Unit)
    var ll_Total_CN_Per_Unit: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_Jalsa_Scheme_Gift_Row_Total_CN_Per_Unit)

}
