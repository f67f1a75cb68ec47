/*
 * Shows a list of ReportData ledger entries, one row per list element, in rows inflated from
 * ledger_list_row. Each row shows the entry's invoice number, document type, date and amount as
 * plain text. The row's download icon checks the entry's pdf value: when it is not blank after
 * trimming, the icon passes that value and a file name built from the invoice number to Utility's
 * downloadFile. Otherwise it shows a "No File Found" toast.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterLedgerList extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The adapter keeps the caller's list reference and does not copy it, so getItemCount and
     * every bind read the owner's current contents.
     */
    ArrayList<ReportData> arrLedgerList;

    public AdapterLedgerList(Context context,ArrayList<ReportData> arrayList)
    {
        this.mContext = context;
        this.arrLedgerList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.ledger_list_row,viewGroup,false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The click listener below captures both this object and the bind position i, so a tap
        // acts on the entry that was shown when the row was last bound.
        ReportData objLedgerList = arrLedgerList.get(i);

        holder.tvLedgerInvoiceNo.setText(objLedgerList.getInvoiceNo());
        holder.tvLedgerDocType.setText(objLedgerList.getDocType());
        holder.tvLedgerListDate.setText(objLedgerList.getInvoiceDate());
        holder.tvLedgerListAmnt.setText(objLedgerList.getAmount());

        holder.imvLedgerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pdf value made only of whitespace counts as no file and leads to the toast.
                if(!arrLedgerList.get(i).getPdf().trim().isEmpty()){
                   String[] str =  objLedgerList.getInvoiceNo().split("/");
                   // Slashes in the invoice number become underscores to form the file name, so
                   // "INV/23/045" is saved as "INV_23_045".
                   String FileName = objLedgerList.getInvoiceNo().replaceAll("/","_");
                    Utility.getInstance().downloadFile(mContext,arrLedgerList.get(i).getPdf(),FileName);
                } else {
                    Toast.makeText(mContext, "No File Found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrLedgerList.size();
    }

    /**
     * Looks up the four text views and the download icon once per inflated row, so that rebinding
     * a recycled row only sets values.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvLedgerInvoiceNo,tvLedgerDocType,tvLedgerListDate,tvLedgerListAmnt;
        ImageView imvLedgerDownload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvLedgerInvoiceNo = itemView.findViewById(R.id.tvLedgerInvoiceNo);
            this.tvLedgerDocType = itemView.findViewById(R.id.tvLedgerDocType);
            this.tvLedgerListDate = itemView.findViewById(R.id.tvLedgerListDate);
            this.tvLedgerListAmnt = itemView.findViewById(R.id.tvLedgerListAmnt);
            this.imvLedgerDownload = itemView.findViewById(R.id.imvLedgerDownload);
        }
    }
}
