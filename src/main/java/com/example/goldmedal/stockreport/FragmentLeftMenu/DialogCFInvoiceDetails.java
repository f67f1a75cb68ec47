/*
 * Dialog that lists invoice entries and shows their total amount in rupee format. The constructor
 * only stores the list, amount and context. onCreate, which runs when the dialog is first shown,
 * configures the window, inflates the layout, binds the list to an AdapterCFInvoicesList and
 * formats the amount. For this reason the data has to be passed at construction, before show() is
 * called.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCFInvoicesList;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.CfInvoiceListData;

import java.util.ArrayList;

public class DialogCFInvoiceDetails extends Dialog {
    ImageView imgClose;
    RecyclerView rvCfInvoiceList;
    TextView tvDialogCfInvoiceDetailsAmount;
    ArrayList<CfInvoiceListData> arrInvoice;
    String totalAmount;
    Context mContext;
    AdapterCFInvoicesList adapterCFInvoicesList;

    /**
     * Keeps references only. The list and amount are read later, in onCreate.
     */
    public DialogCFInvoiceDetails(Context context, ArrayList<CfInvoiceListData> arr, String amount) {
        super(context);
        this.mContext = context;
        this.arrInvoice = arr;
        this.totalAmount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside does not close the dialog, so it is closed with the close icon or the back
        // key.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_cf_invoices_details);
        mContext.getResources().getDisplayMetrics();
        // Set after the content so the dialog spans the full width and its height fits the
        // content.
        getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        imgClose = findViewById(R.id.imgDialogCfInvoiceDetailsClose);
        rvCfInvoiceList = findViewById(R.id.rvCfInvoiceList);
        tvDialogCfInvoiceDetailsAmount = findViewById(R.id.tvDialogCfInvoiceDetailsAmount);

        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        adapterCFInvoicesList = new AdapterCFInvoicesList(getContext(), arrInvoice);
        rvCfInvoiceList.setAdapter(adapterCFInvoicesList);
        // The raw amount string is shown only after rupeeFormat has formatted it.
        tvDialogCfInvoiceDetailsAmount.setText(Utility.getInstance().rupeeFormat(totalAmount));
    }
}
