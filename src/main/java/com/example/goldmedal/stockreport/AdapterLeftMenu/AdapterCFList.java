/*
 * Renders CFListData rows in cf_list_row, showing the transaction and due dates, two day counts,
 * and four rupee-formatted amounts: the transaction, the outstanding balance and the two overdue
 * buckets. Each row's View Invoices button reorders the date's fields and passes the date and
 * transaction amount to the CfFragmentCallback given to the constructor, which acts on them.
 * Beyond the list and the callback, the adapter keeps no state.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ChannelFinanceFragment;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.CFListData;

import java.util.ArrayList;

public class AdapterCFList extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CFListData> arrList;
    /**
     * Set once, and every row's button reports to this same callback.
     */
    private final ChannelFinanceFragment.CfFragmentCallback cfFragmentCallback;

    public AdapterCFList(Context context, ArrayList<CFListData> arrList, ChannelFinanceFragment.CfFragmentCallback cfFragmentCallback) {
        this.context = context;
        this.arrList = arrList;
        this.cfFragmentCallback = cfFragmentCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cf_list_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder h = (viewHolder) holder;

        final CFListData objData = arrList.get(position);

        h.tvCfTransactionDate.setText(objData.getTransactionDate());
        h.tvCfTranAmount.setText(Utility.getInstance().rupeeFormat(objData.getTranAmount()));
        h.tvCfBalanceOutstanding.setText(Utility.getInstance().rupeeFormat(objData.getBalanceOutstanding()));
        h.tvCfDueDate.setText(objData.getDueDate());
        h.tvCfoverdueWithinCureINR.setText(Utility.getInstance().rupeeFormat(objData.getOverdueWithinCureINR()));
        h.tvCfOverdueWithinCureDays.setText(objData.getOverdueWithinCureNoOfDays());
        h.tvCfoverdueBoyondCureINR.setText(Utility.getInstance().rupeeFormat(objData.getOverdueBeyondCureINR()));
        h.tvCfOverdueBoyondCureDays.setText(objData.getOverdueBeyondCureNoOfDays());


        h.btnCfViewInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {

                    // Disabling the view first means taps within the next 500 ms are ignored, so a
                    // quick double tap makes one viewInvoices call instead of two.
                    v.setClickable(false);

                    // The first two "-" fields are swapped and the third stays, so "AA-BB-CCCC" is
                    // passed as "BB-AA-CCCC". With fewer than three parts, ss[1] or ss[2] throws,
                    // the catch below absorbs it, and no callback is made.
                    String[] ss = objData.getTransactionDate().split("-");
                    cfFragmentCallback.viewInvoices(ss[1]+"-"+ss[0]+"-"+ss[2], objData.getTranAmount());

                    // The handler is bound to the main looper, so setClickable(true) runs on the
                    // UI thread once the delay ends.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setClickable(true);
                        }
                    }, 500);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Caches one row's eight text views and its button, found once per inflated layout.
     */
    private class viewHolder extends RecyclerView.ViewHolder {

        TextView tvCfTransactionDate, tvCfTranAmount, tvCfBalanceOutstanding, tvCfDueDate, tvCfoverdueWithinCureINR, tvCfOverdueWithinCureDays, tvCfoverdueBoyondCureINR, tvCfOverdueBoyondCureDays;
        Button btnCfViewInvoices;

        public viewHolder(@NonNull View v) {
            super(v);
            tvCfTransactionDate = v.findViewById(R.id.tvCfTransactionDate);
            tvCfTranAmount = v.findViewById(R.id.tvCfTranAmount);
            tvCfBalanceOutstanding = v.findViewById(R.id.tvCfBalanceOutstanding);
            tvCfDueDate = v.findViewById(R.id.tvCfDueDate);
            tvCfoverdueWithinCureINR = v.findViewById(R.id.tvCfoverdueWithinCureINR);
            tvCfOverdueWithinCureDays = v.findViewById(R.id.tvCfOverdueWithinCureDays);
            tvCfoverdueBoyondCureINR = v.findViewById(R.id.tvCfoverdueBeyondCureINR);
            tvCfOverdueBoyondCureDays = v.findViewById(R.id.tvCfOverdueBeyondCureDays);
            btnCfViewInvoices = v.findViewById(R.id.btnCfViewInvoices);
        }
    }
}
