/*
 * Lists past payment transactions, one payment_report_row each. A row shows the voucher date,
 * transaction id, receipt, status, payment type and mode, and three rupee amounts. The status text
 * is coloured from a numeric flag. Every row offers a dispute popup, and a row whose record allows
 * it also shows a retry button. The retry button hands the transaction id back through the
 * RetryClick callback given to the constructor.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Payment.model.PaymentReportData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterPaymentReport extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The empty list created here is replaced by the constructor's argument, which is kept as
     * passed.
     */
    ArrayList<PaymentReportData> arrPaymentList = new ArrayList<>();
    /**
     * Receives retry taps, so it must not be null whenever a retry button can be shown.
     */
    FragmentOutstandingPaymentReport.RetryClick retryClick;

    public AdapterPaymentReport(Context mContext, ArrayList<PaymentReportData> arrPaymentList,FragmentOutstandingPaymentReport.RetryClick retryClick) {
        this.mContext = mContext;
        this.arrPaymentList = arrPaymentList;
        this.retryClick = retryClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_report_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder holder1 = (ViewHolder)holder;


        PaymentReportData objData = arrPaymentList.get(position);

        //Set Data and Status Text Color
        holder1.tvVoucherDate.setText(objData.getVoucherdt());
        // The transaction id fills the order number field and is also the key passed to retry and
        // dispute.
        holder1.tvOrderNo.setText(objData.getTransactionid());
        holder1.tvReceiptNo.setText(objData.getReceipt());
        holder1.tvOrderStatus.setText(objData.getStatus());
        holder1.tvPaymentType.setText(objData.getPaymentType());
        holder1.tvPaymentMode.setText(objData.getPaymentMode());

        // Statusflag must be a numeric string, or parseInt throws. Flags 1 to 4 each pick a
        // colour. Any other value restores the row layout's own status colour.
        if(Integer.parseInt(objData.getStatusflag())==1)
            holder1.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.documents_card_text));
        else if(Integer.parseInt(objData.getStatusflag())==2)
            holder1.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        else if(Integer.parseInt(objData.getStatusflag())==3)
            holder1.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        else if(Integer.parseInt(objData.getStatusflag())==4)
            holder1.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        else
            holder1.tvOrderStatus.setTextColor(holder1.defaultStatusColors);

        // Paid comes from the discounted amount, saved from the saved amount and actual from the
        // total, each passed through rupeeFormat.
        holder1.tvPaidAmount.setText(Utility.getInstance().rupeeFormat(objData.getDiscoumtamt()));
        holder1.tvAmountSaved.setText(Utility.getInstance().rupeeFormat(objData.getSavedamt()));
        holder1.tvActualAmount.setText(Utility.getInstance().rupeeFormat(objData.getTotalamt()));


        // Visibility is set both ways on every bind, so a recycled row never shows a retry button
        // left from an earlier record.
        if(objData.getRetry()==true)
            holder1.btnRetryPayment.setVisibility(View.VISIBLE);
        else
            holder1.btnRetryPayment.setVisibility(View.GONE);

        // Listeners are set again on each bind, so a recycled row acts on its current record
        // rather than an earlier one.
        holder1.btnRetryPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryClick.retryApi(objData.getTransactionid());
            }
        });

        holder1.btnDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispute popup can be opened for any row, whatever its status.
                new DisputePopup(mContext,objData.getTransactionid()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return arrPaymentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvVoucherDate, tvOrderNo, tvReceiptNo, tvOrderStatus, tvPaidAmount, tvAmountSaved, tvActualAmount,tvPaymentType,tvPaymentMode;

        Button btnRetryPayment,btnDispute;

        /**
         * Holds the layout's own status colours, read once when the holder is built. This happens
         * before any bind recolours the text, so the fallback branch can restore them on recycled
         * rows.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvOrderNo = itemView.findViewById(R.id.tvPaymentReportOrderNo);
            tvVoucherDate = itemView.findViewById(R.id.tvPaymentReportVoucher);
            tvReceiptNo = itemView.findViewById(R.id.tvPaymentReportReceiptNo);
            tvPaidAmount = itemView.findViewById(R.id.tvPaymentReportPaidAmount);
            tvActualAmount = itemView.findViewById(R.id.tvPaymentReportActualAmount);
            tvOrderStatus = itemView.findViewById(R.id.tvPaymentReportOrderStatus);
            defaultStatusColors = tvOrderStatus.getTextColors();
            tvAmountSaved = itemView.findViewById(R.id.tvPaymentReportAmountSaved);
            tvPaymentMode = itemView.findViewById(R.id.tvPaymentReportPaymentMode);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentReportPaymentType);
            btnRetryPayment = itemView.findViewById(R.id.btnRetryPayment);
            btnDispute = itemView.findViewById(R.id.btnDispute);

        }
    }

}
