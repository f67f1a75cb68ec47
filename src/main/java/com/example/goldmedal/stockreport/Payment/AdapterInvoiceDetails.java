/*
 * Shows cash-discount rows for one payment, each giving an invoice date, due days, a discount
 * percentage, the amount saved and the amount left to pay. The outstanding amount comes in once
 * through the constructor, and every row applies its own percentages to that same figure.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Payment.model.OutstandingPaymentData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterInvoiceDetails extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<OutstandingPaymentData> arrayList;
    /**
     * Whole-rupee outstanding amount shared by all rows.
     */
    int AmountOutstanding;

    public AdapterInvoiceDetails(Context mContext, ArrayList<OutstandingPaymentData> arrayList, String amount) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        // The text must hold a plain integer such as "10000". A decimal like "10000.50" or an
        // empty string makes parseInt throw, and the adapter is never built.
        this.AmountOutstanding = Integer.parseInt(amount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //row design
        View view = LayoutInflater.from(mContext).inflate(R.layout.invoice_wise_cd_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder holder1 = (ViewHolder) holder;
        OutstandingPaymentData objInvoiceWise = arrayList.get(position);

        // Base and extra percentages are added, so "2" and "0.5" give 2.5. Both strings must parse
        // as numbers.
        Double discountPercentage = Double.valueOf(objInvoiceWise.getPercent()) + Double.valueOf(objInvoiceWise.getExtraper());;

        // With 10000 outstanding and 2.5 percent, this is round(250.0) = 250. The int cast narrows
        // the long that Math.round returns.
        int SriBalAmt = (int) Math.round(AmountOutstanding * discountPercentage / 100);;

        // Continuing the example, 10000 - 250 = 9750 is shown as payable.
        int PaybleSriBalAmt = AmountOutstanding - SriBalAmt;

        // Bracket Data Assign
        holder1.tvDueDateInvoiceCD.setText(objInvoiceWise.getInvoiceDate());
        // Shown as the raw double, so 2.5 appears as "2.5" and 2 appears as "2.0".
        holder1.tvPercentageInvoiceCD.setText(String.valueOf(discountPercentage));
        holder1.tvDueDaysInvoiceCD.setText(objInvoiceWise.getDueDays());
        holder1.tvAmountSavedInvoiceCD.setText(Utility.getInstance().rupeeFormat(String.valueOf(SriBalAmt)));
        holder1.tvPayableInvoiceCD.setText(Utility.getInstance().rupeeFormat(String.valueOf(PaybleSriBalAmt)));


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDueDateInvoiceCD, tvPercentageInvoiceCD, tvDueDaysInvoiceCD, tvAmountSavedInvoiceCD, tvPayableInvoiceCD;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDueDateInvoiceCD = itemView.findViewById(R.id.tvDueDateInvoiceCD);
            tvPercentageInvoiceCD = itemView.findViewById(R.id.tvPercentageInvoiceCD);
            tvDueDaysInvoiceCD = itemView.findViewById(R.id.tvDueDaysInvoiceCD);
            tvAmountSavedInvoiceCD = itemView.findViewById(R.id.tvAmountSavedInvoiceCD);
            tvPayableInvoiceCD = itemView.findViewById(R.id.tvPayableInvoiceCD);


        }
    }
}
