/*
 * Shows one row per AadharSigningData entry in a RecyclerView, with a rupee-formatted amount, the
 * quarter, the year and a download icon. onCreateViewHolder inflates aadhar_signing_row into the
 * private holder, onBindViewHolder fills it from the list given to the constructor, and a tap on
 * the icon passes the entry's link to Utility.downloadFile.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.AadharSigningData;

import java.util.ArrayList;

public class AdapterAadharSigning extends RecyclerView.Adapter {

    /**
     * Stored as passed in, not copied, so bind and count read the caller's list.
     */
    private final ArrayList<AadharSigningData> arrList;
    private Context mContext;

    public AdapterAadharSigning(Context mContext, ArrayList<AadharSigningData> arrList) {
        this.mContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.aadhar_signing_row, parent, false);
        return new viewHolderAadharSigning(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever the
        // view type.
        viewHolderAadharSigning h = (viewHolderAadharSigning) holder;
        final AadharSigningData objData = arrList.get(position);
        h.tv_Aadhar_Signing_Row_Amount.setText(Utility.getInstance().rupeeFormat(objData.getAmount()));
        h.tv_Aadhar_Signing_Row_Quarter.setText(objData.getQuarter());
        h.tv_Aadhar_Signing_Row_Year.setText(objData.getYear());

        // The listener captures objData, so a tap downloads the entry bound here; each rebind
        // replaces the listener.
        h.imv_Aadhar_Signing_Row_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_link = objData.getLink();
                // The saved name is "Ledger " then quarter and year joined by a space, e.g.
                // quarter "Q2" and year "Y" give "Ledger Q2 Y".
                String strName = "Ledger "+objData.getQuarter()+" "+objData.getYear();
                Utility.getInstance().downloadFile(mContext, str_link, strName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Finds the four row views once per inflated layout, so binding needs no lookups.
     */
    private class viewHolderAadharSigning extends RecyclerView.ViewHolder {
        TextView tv_Aadhar_Signing_Row_Amount, tv_Aadhar_Signing_Row_Quarter, tv_Aadhar_Signing_Row_Year;
        ImageView imv_Aadhar_Signing_Row_Download;

        public viewHolderAadharSigning(View v) {
            super(v);
            tv_Aadhar_Signing_Row_Amount = v.findViewById(R.id.tv_Aadhar_Signing_Row_Amount);
            tv_Aadhar_Signing_Row_Quarter = v.findViewById(R.id.tv_Aadhar_Signing_Row_Quarter);
            tv_Aadhar_Signing_Row_Year = v.findViewById(R.id.tv_Aadhar_Signing_Row_Year);
            imv_Aadhar_Signing_Row_Download = v.findViewById(R.id.imv_Aadhar_Signing_Row_Download);
        }
    }
}
