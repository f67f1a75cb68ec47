/*
 * Shows a list of credit or debit notes as RecyclerView rows, one per ReportData entry, with
 * reference number, amount, date, ledger description and type. The strType passed to the
 * constructor picks one of two binding branches for every row: "CREDIT", in any letter case, shows
 * adjustment, breakup and download actions, while any other value shows only a debit-note
 * download. Row clicks either open a SalesPopUpAdjustment dialog or hand a URL and a file name to
 * Utility's downloadFile. The adapter holds a reference to the caller's list, so changes to that
 * list need a matching notify call.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.SalesPopUpAdjustment;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterCreditDebitNote extends RecyclerView.Adapter {
    Context context;
    ArrayList<ReportData> arrCreditDebitList;
    /**
     * Compared with "CREDIT" ignoring case in onBindViewHolder; because it is fixed for the
     * adapter's lifetime, all rows of one list take the same branch.
     */
    String strType;

    public AdapterCreditDebitNote(Context context, ArrayList<ReportData> arrCreditDebitList,String strType) {
        this.context = context;
        this.arrCreditDebitList = arrCreditDebitList;
        this.strType = strType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row root's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.credit_debit_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // All five text fields are set on every bind, so a recycled holder does not keep values
        // from an earlier row.
        itemHolder.tvRefNoValue.setText(arrCreditDebitList.get(position).getCredit_debitReferenceno());
        itemHolder.tvAmntValue.setText(Utility.getInstance().rupeeFormat(arrCreditDebitList.get(position).getCredit_debitAmount()));
        itemHolder.tvDateValue.setText(arrCreditDebitList.get(position).getCredit_debitDate());
        itemHolder.tvLedgerDescValue.setText(Utility.getInstance().toTitleCase(arrCreditDebitList.get(position).getCredit_debitLedgerdec()));
        itemHolder.tvTypeValue.setText(arrCreditDebitList.get(position).getCredit_debitType());

        // "credit" and "Credit" match here as well as "CREDIT".
        if (strType.equalsIgnoreCase( "CREDIT"))
        {
            itemHolder.llViewAdjustment.setVisibility(View.VISIBLE);
            // Each action link is shown only when its URL is non-empty. Visibility is set both
            // ways so a recycled row does not keep a link from an earlier row. getPdf() and
            // getCredit_debitDownload() must not return null, because isEmpty is called on them
            // directly.
            if (arrCreditDebitList.get(position).getPdf().isEmpty()) {
                itemHolder.llCreditNoteBreakup.setVisibility(View.GONE);
            } else {
                itemHolder.llCreditNoteBreakup.setVisibility(View.VISIBLE);
            }
            if (arrCreditDebitList.get(position).getCredit_debitDownload().isEmpty()) {
                itemHolder.llCreditNoteDownload.setVisibility(View.GONE);
            } else {
                itemHolder.llCreditNoteDownload.setVisibility(View.VISIBLE);
            }

            // The dialog gets the row's serial number and the note type. The listener reads the
            // entry at the position captured when this row was bound.
            itemHolder.llViewAdjustment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalesPopUpAdjustment orderPopUp = new SalesPopUpAdjustment(
                            context,
                            arrCreditDebitList.get(position).getSlNo(),
                            arrCreditDebitList.get(position).getCredit_debitType(),
                            arrCreditDebitList.get(position).getCredit_debitType()
                    );
                    orderPopUp.show();
                }
            });

            itemHolder.llCreditNoteBreakup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The file name is the reference number with every slash turned into an
                    // underscore, so "CN/23/045" becomes "CN_23_045". The breakup link downloads
                    // the getPdf() URL.
                    String arr[] = arrCreditDebitList.get(position).getCredit_debitReferenceno().split("/");
                    String strFN = arrCreditDebitList.get(position).getCredit_debitReferenceno().replaceAll("/", "_");
                    Utility.getInstance().downloadFile(
                            context, arrCreditDebitList.get(position).getPdf(), strFN
                    );
                }
            });

            // Unlike the breakup link, this one downloads from getCredit_debitDownload(), under
            // the same slash-free name.
            itemHolder.llCreditNoteDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String arr[] = arrCreditDebitList.get(position).getCredit_debitReferenceno().split("/");
                    String strFN = arrCreditDebitList.get(position).getCredit_debitReferenceno().replaceAll("/", "_");
                    Utility.getInstance().downloadFile(
                            context, arrCreditDebitList.get(position).getCredit_debitDownload(), strFN
                    );
                }
            });
        }
        else
        {
            // Debit rows reuse the credit-note download layout. Its header is relabelled and it is
            // shown without checking the URL. The type column is overwritten with "Debit" whatever
            // getCredit_debitType() returned.
            itemHolder.tvCreditNoteDownloadHeader.setText("DownLoad DN");
            itemHolder.llCreditNoteDownload.setVisibility(View.VISIBLE);
            itemHolder.tvTypeValue.setText("Debit");
            itemHolder.llCreditNoteDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String arr[] = arrCreditDebitList.get(position).getCredit_debitReferenceno().split("/");
                    String strFN = arrCreditDebitList.get(position).getCredit_debitReferenceno().replaceAll("/", "_");
                    // Here the PDF URL is used and the name gets a "DN No: " prefix, so reference
                    // "DN/12/7" is saved as "DN No: DN_12_7".
                    Utility.getInstance().downloadFile(
                            context, arrCreditDebitList.get(position).getPdf(), "DN No: "+ strFN
                    );
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list each time it is asked for.
        return arrCreditDebitList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat findViewById
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRefNoValue = null;
        TextView tvAmntValue = null;
        TextView tvDateValue = null;
        TextView tvLedgerDescValue = null;
        TextView tvTypeValue = null;
        TextView tvCreditNoteDownloadHeader = null;

        LinearLayout llViewAdjustment = null;
        LinearLayout llCreditNoteBreakup = null;
        LinearLayout llCreditNoteDownload = null;

        public ViewHolder(View view) {
            super(view);

            tvRefNoValue = (TextView) view.findViewById(R.id.tvRefNoValue);
            tvDateValue = (TextView) view.findViewById(R.id.tvDateValue);
            tvAmntValue = (TextView) view.findViewById(R.id.tvAmntValue);
            tvLedgerDescValue = (TextView) view.findViewById(R.id.tvLedgerDescValue);
            tvTypeValue = (TextView) view.findViewById(R.id.tvTypeValue);
            tvCreditNoteDownloadHeader = (TextView) view.findViewById(R.id.tvCreditNoteDownloadHeader);

            llViewAdjustment = (LinearLayout) view.findViewById(R.id.llViewAdjustment);
            llCreditNoteBreakup = (LinearLayout) view.findViewById(R.id.llCreditNoteBreakup);
            llCreditNoteDownload = (LinearLayout) view.findViewById(R.id.llCreditNoteDownload);
        }
    }
}
