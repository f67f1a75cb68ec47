/*
 * Modal dialog that lists discount tiers parsed from one comma-separated string and records which
 * of two buttons closed it. The constructor stores the string, and onCreate splits it into rows
 * for the inner adapter. onClick sets ProceedAnyway before dismissing, so callers should read
 * getProceedAnyway only after the dialog is gone.
 */
package com.example.goldmedal.stockreport.Order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdditionalDiscountDialog extends Dialog implements View.OnClickListener {
    TextView tvProceed, tvUpdate;
    RecyclerView rvAddToCart;
    Context mContext;
    String discount;
    /**
     * Starts false, so a dismissal by any route other than tvProceed, such as the back key, reads
     * as false.
     */
    Boolean ProceedAnyway = false;

    public Boolean getProceedAnyway() {
        return ProceedAnyway;
    }


    public AdditionalDiscountDialog(@NonNull Context context, String disc) {
        super(context);
        this.mContext = context;
        this.discount = disc;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_add_to_cart);
        // The width is 80% of the screen, truncated: 1080 pixels gives 864.
        int _width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.80);
        getWindow().setLayout(_width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");
        rvAddToCart = findViewById(R.id.rvAddToCart);
        tvProceed = findViewById(R.id.tvProceed);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(this);
        tvProceed.setOnClickListener(this);
        // "10-5,20-8" yields two rows, "10-5" and "20-8". The ArrayList copy detaches the list
        // from the fixed-size view that Arrays.asList returns.
        List<String> myList = new ArrayList<String>(Arrays.asList(discount.split(",")));
        AdapterAddToCart adapterCart = new AdapterAddToCart(myList);
        rvAddToCart.setAdapter(adapterCart);
    }

    @Override
    public void onClick(View v) {
        if (v == tvUpdate) {
            ProceedAnyway = false;
            dismiss();
        } else if (v == tvProceed) {
            ProceedAnyway = true;
            dismiss();
        }
    }

    /**
     * Adapter over the split entries; it inflates rows with the dialog's mContext.
     */
    private class AdapterAddToCart extends RecyclerView.Adapter {
        List<String> myList;

        public AdapterAddToCart(List<String> myList) {
            this.myList = myList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Passing parent with false applies the parent's layout params without attaching the
            // row, since RecyclerView attaches it itself.
            return new ViewHolder(inflater.inflate(R.layout.add_to_cart_popup_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            String str = myList.get(position);
            // Each entry is "quantity-discount"
            String[] splitStr = str.split("-");
            // For "10-5" the quantity cell shows "10" and the discount cell shows "5".
            vh.tvPopupQuantity.setText(splitStr[0]);
            vh.tvPopupDiscount.setText(splitStr[1]);
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvPopupQuantity, tvPopupDiscount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvPopupQuantity = itemView.findViewById(R.id.tvPopupQuantity);
                tvPopupDiscount = itemView.findViewById(R.id.tvPopupDiscount);

            }
        }
    }


}
