/*
 * Lists sales payments with division, date, instrument type, status and amount. Each row's
 * adjustment area opens a SalesPopUpAdjustment dialog for that payment. The adapter keeps one slNo
 * field shared by all rows: it is reset to 0 on every bind and only set to the row's serial number
 * when the adjustment area is tapped. Text fields are title-cased and the amount is
 * rupee-formatted through Utility, as in the other adapters.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.SalesPopUpAdjustment;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterSalesPayment extends RecyclerView.Adapter {
    Context context;
    ArrayList<ReportData> arrSalesPayment;
    /**
     * This field is shared by every row rather than held per row. Its value matters only inside a
     * click, where it is set just before the dialog is built.
     */
    int slNo = 0;
    public AdapterSalesPayment(Context context, ArrayList<ReportData> arrSalesPayment) {
        this.context = context;
        this.arrSalesPayment = arrSalesPayment;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.sales_payment_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvDivisionValue.setText(Utility.getInstance().toTitleCase(arrSalesPayment.get(position).getDivision()));
        // The payment date comes from the model's invoice-date field.
        viewHolder.tvDateValue.setText(arrSalesPayment.get(position).getInvoiceDate());
        viewHolder.tvInstTypeValue.setText(Utility.getInstance().toTitleCase(arrSalesPayment.get(position).getInstrumentType()));
        viewHolder.tvStatusValue.setText(Utility.getInstance().toTitleCase(arrSalesPayment.get(position).getStatus()));
        viewHolder.tvAmntValue.setText(Utility.getInstance().rupeeFormat(arrSalesPayment.get(position).getAmount()));

        // The value is zeroed on each bind, so the log line below always prints 0, whatever the
        // row.
        slNo = 0;

        Log.d("STR SL NO", "onBindViewHolder: " + slNo);
        // A click reads the serial number from the list at this bind's position. The listener is
        // replaced each time the holder is rebound, so a recycled row opens its current payment.
        viewHolder.rlViewAdjustment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slNo = arrSalesPayment.get(position).getSlNo();
                // The dialog gets the serial number, a "sales payment" tag and an empty final
                // argument, and is shown right away.
                new SalesPopUpAdjustment(context,slNo,"sales payment","").show();
            }
        });



    }

    @Override
    public int getItemCount() {
        return arrSalesPayment.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CardView sales_payment_card_view = null;
        TextView tvDivisionHeader, tvDivisionValue, tvDateHeader, tvDateValue, tvInstTypeHeader,
                 tvInstTypeValue, tvStatusHeader, tvStatusValue, tvAmntHeader,
                 tvAmntValue, tvViewAdjustment = null;
        /**
         * The whole RelativeLayout is the click target for the adjustment, rather than only
         * tvViewAdjustment inside it.
         */
        RelativeLayout rlViewAdjustment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDivisionHeader = itemView.findViewById(R.id.tvDivisionHeader);
            tvDivisionValue = itemView.findViewById(R.id.tvDivisionValue);
            tvDateHeader = itemView.findViewById(R.id.tvDateHeader);
            tvDateValue = itemView.findViewById(R.id.tvDateValue);
            tvInstTypeHeader = itemView.findViewById(R.id.tvInstTypeHeader);
            tvInstTypeValue = itemView.findViewById(R.id.tvInstTypeValue);
            tvStatusHeader = itemView.findViewById(R.id.tvStatusHeader);
            tvStatusValue = itemView.findViewById(R.id.tvStatusValue);
            tvAmntHeader = itemView.findViewById(R.id.tvAmntHeader);
            tvAmntValue = itemView.findViewById(R.id.tvAmntValue);
            tvViewAdjustment = itemView.findViewById(R.id.tvViewAdjustment);
            rlViewAdjustment = itemView.findViewById(R.id.rlViewAdjustment);
        }
    }
}
