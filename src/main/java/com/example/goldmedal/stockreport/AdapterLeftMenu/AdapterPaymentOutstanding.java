/*
 * Shows a list of outstanding invoices as cards, one row per ReportData entry, and the row holder
 * is created once per card view and reused as the list scrolls. Each bind fills invoice number and
 * date, invoice amount, due days and division. It then builds the outstanding-amount text: when
 * the combined discount percentage is positive, the text includes the payable amount after
 * discount, the discount line and the savable amount, styled with spans. Otherwise it shows the
 * plain outstanding amount. Amounts are formatted through Utility's rupee formatter, and the
 * discount and amount fields are read as numeric strings.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

/**
 * Uses the untyped RecyclerView.Adapter, so each bind casts the holder back to this file's
 * ViewHolder.
 */
public class AdapterPaymentOutstanding extends RecyclerView.Adapter {
    Context context;
    /**
     * The list is held by reference, not copied, so changes made by the caller show up after the
     * adapter is notified.
     */
    ArrayList<ReportData> arrPaymentOutStanding;
    public AdapterPaymentOutstanding(Context context, ArrayList<ReportData> arrPaymentOutStanding) {
        this.context = context;
        this.arrPaymentOutStanding = arrPaymentOutStanding;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.payment_outstanding_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ReportData rd = arrPaymentOutStanding.get(position);
        // Invoice number and date share one view, as in "INV42 (01-01-2020)".
        viewHolder.tvInvoiceNoValue.setText(arrPaymentOutStanding.get(position).getInvoiceNo() + " (" + arrPaymentOutStanding.get(position).getInvoiceDate()+")");
        viewHolder.tvInvoiceAmntValue.setText(Utility.getInstance().rupeeFormat(arrPaymentOutStanding.get(position).getInvAmnt()));
        viewHolder.tvDueDaysValue.setText(arrPaymentOutStanding.get(position).getDueDays());
        viewHolder.tvDivisionValue.setText(Utility.getInstance().toTitleCase(arrPaymentOutStanding.get(position).getDivision()));


        // Both percentage fields must be numeric strings; Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null, so one bad row
        // stops the bind.
        Double percentage = Double.parseDouble(rd.getPercentage());
        Double extraPer = Double.parseDouble(rd.getExtraper());
        Double totalPer = percentage + extraPer;

        // A total of zero or less skips every discount calculation and shows the outstanding
        // amount unformatted by spans.
        if(totalPer > 0) {
            String strOutAmnt = Utility.getInstance().rupeeFormat(rd.getOutStandingAmnt());
            Double dOutAmnt = Double.parseDouble(rd.getOutStandingAmnt());
            // The saving is rounded to whole units before the payable amount is derived. For
            // example, 10000 outstanding at 2% plus 1% extra gives 300 saved and 9700 payable, and
            // 1234.5 at 3% gives 37.035, rounded to 37.
            Double savableAmnt = (double) Math.round((dOutAmnt * totalPer) / 100);
            Double payableAmnt = dOutAmnt - savableAmnt;
            String strPayAmnt = Utility.getInstance().rupeeFormat(String.valueOf(payableAmnt));

            String strPercentage, strPayablePrefix = "", strSavablePrefix = "";


            // The payable amount in brackets appears only when the rounded saving is above zero,
            // so a tiny balance whose saving rounds to 0 shows no payable figure.
            strPayablePrefix = (savableAmnt > 0 ? "  (" + strPayAmnt + ")" : "");
            // A positive base percentage adds a "Pay Before" line with the cash-discount date. A
            // row whose discount comes only from the extra percentage shows the discount inline,
            // with no date.
            if (percentage>0) {

                strPercentage = "\nPay Before : " + rd.getCddate() + "  (Discount: " + (percentage + extraPer) + "%)";
            }
            else {
                strPercentage = "  (Discount: " + (percentage + extraPer) + "%)";

            }
            String strSavable = Utility.getInstance().rupeeFormat(String.valueOf(savableAmnt));
            strSavablePrefix = "\nSavable Amount: " + strSavable;

            // The pieces are joined in a fixed order: outstanding, payable, discount, savable. The
            // span offsets below find each piece by indexOf in this string.
            String coupledString = "" + strOutAmnt + strPayablePrefix + strPercentage + strSavablePrefix;
            Spannable spannableString = new SpannableString(coupledString);
            if(savableAmnt>0) {
                // The outstanding amount starts the string, so its index is 0 and the end offset
                // of its length covers exactly that amount.
                spannableString.setSpan(new StrikethroughSpan(), coupledString.indexOf(strOutAmnt), strOutAmnt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            ForegroundColorSpan color;
            // The discount and savable lines are shrunk to 80%. Each range runs from the piece's
            // first occurrence to that point plus its length.
            spannableString.setSpan(new RelativeSizeSpan(.8f), coupledString.indexOf(strPercentage), coupledString.indexOf(strPercentage) + strPercentage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(.8f), coupledString.indexOf(strSavablePrefix), coupledString.indexOf(strSavablePrefix) + strSavablePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The savable figure is then enlarged to 120% and coloured green. Its range lies
            // inside the 80% savable line, so both size spans apply to it.
            spannableString.setSpan(new RelativeSizeSpan(1.2f), coupledString.indexOf(strSavable), coupledString.indexOf(strSavable) + strSavable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            color = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorGreen));
            spannableString.setSpan(color, coupledString.indexOf(strSavable), coupledString.indexOf(strSavable) + strSavable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvOutsAmntValue.setText(spannableString);
        }
        else {
            // This is the no-discount path, with plain formatted text and no spans.
            viewHolder.tvOutsAmntValue.setText(Utility.getInstance().rupeeFormat(rd.getOutStandingAmnt()));
        }


    }

    @Override
    public int getItemCount() {
        return arrPaymentOutStanding.size();
    }

    /**
     * Looks up the row's views once, so later binds for a recycled card only set text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        CardView outstanding_card_view = null;
        TextView tvInvDateHeader, tvInvoiceNo, tvInvDateValue, tvInvoiceAmntHeader, tvInvoiceAmntValue, tvOutsAmntHeader, tvOutsAmntValue, tvDueDaysValue, tvDueDaysHeader,tvDivisionHeader,tvDivisionValue, tvInvoiceNoValue;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvInvoiceNo = itemView.findViewById(R.id.tvInvoiceNo);
            tvInvoiceNoValue = itemView.findViewById(R.id.tvInvoiceNoValue);
            tvInvoiceAmntHeader = itemView.findViewById(R.id.tvInvoiceAmntHeader);
            tvInvoiceAmntValue = itemView.findViewById(R.id.tvInvoiceAmntValue);
            tvOutsAmntHeader = itemView.findViewById(R.id.tvOutsAmntHeader);
            tvOutsAmntValue = itemView.findViewById(R.id.tvOutsAmntValue);
            tvDueDaysHeader = itemView.findViewById(R.id.tvDueDaysHeader);
            tvDueDaysValue = itemView.findViewById(R.id.tvDueDaysValue);
            tvDivisionValue = itemView.findViewById(R.id.tvDivisionValue);
            tvDivisionHeader = itemView.findViewById(R.id.tvDivisionHeader);

        }
    }
}
