/*
 * Renders a JSONArray of point entries, one row per element, showing item name, invoice number,
 * quantity and points. Each bind reads the element at its position with org.json's opt accessors,
 * so the adapter does no parsing of its own.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterFanDhamakaPoints extends RecyclerView.Adapter {

    Context context;
    /**
     * The reference is final but the array's contents can still change; bind and count read it
     * directly, so changes show once the adapter is notified.
     */
    private final JSONArray arrPointsArray;

    public AdapterFanDhamakaPoints(Context context, JSONArray arrPointsArray) {
        this.context = context;
        this.arrPointsArray = arrPointsArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fan_dhamaka_row, parent, false);
        return new viewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // optJSONObject returns null when the element is not a JSON object, so each element must
        // be an object for the optString calls below.
        JSONObject object = arrPointsArray.optJSONObject(position);

        viewHolder itemHolder = (viewHolder) holder;

        // optString returns an empty string for a missing key and the text form of a number, so a
        // quantity of 3 shows as "3".
        itemHolder.tv_Fan_Dhamaka_Product_Name.setText(object.optString("itemName"));
        itemHolder.tv_Fan_Dhamaka_Invoice_No.setText(object.optString("invoiceNo"));
        itemHolder.tv_Fan_Dhamaka_Quantity.setText(object.optString("quantity"));
        itemHolder.tv_Fan_Dhamaka_Points.setText(object.optString("point"));
    }

    @Override
    public int getItemCount() { return arrPointsArray.length(); }

    private class viewHolder extends RecyclerView.ViewHolder {
        TextView tv_Fan_Dhamaka_Product_Name = null;
        TextView tv_Fan_Dhamaka_Invoice_No = null;
        TextView tv_Fan_Dhamaka_Quantity = null;
        TextView tv_Fan_Dhamaka_Points = null;

        public viewHolder(View view) {
            super(view);
            tv_Fan_Dhamaka_Product_Name = (TextView) view.findViewById(R.id.tv_Fan_Dhamaka_Product_Name);
            tv_Fan_Dhamaka_Invoice_No = (TextView) view.findViewById(R.id.tv_Fan_Dhamaka_Invoice_No);
            tv_Fan_Dhamaka_Quantity = (TextView) view.findViewById(R.id.tv_Fan_Dhamaka_Quantity);
            tv_Fan_Dhamaka_Points = (TextView) view.findViewById(R.id.tv_Fan_Dhamaka_Points);
        }
    }
}
