/*
 * Binds policy entries to rows showing the policy name, from and to dates, and a thumbnail image.
 * Tapping the thumbnail downloads the entry's PDF through Utility's downloadFile, or shows a "No
 * File Found" toast when the PDF URL is blank. Images load through Glide, and each bind clears the
 * image view first because holders are reused across rows.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterDhanBarseQwikPay extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The caller's list is held by reference, so edits to it show only after the owner notifies
     * the adapter.
     */
    ArrayList<ReportData> arrList;

    public AdapterDhanBarseQwikPay(Context context, ArrayList<ReportData> arrDhanBarseQwikPay) {
        this.mContext = context;
        arrList = arrDhanBarseQwikPay;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dhanbarse_list_row, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        viewHolder itemHolder = (viewHolder) holder;

        // The policy name goes through toTitleCase; both dates are shown as received.
        itemHolder.tvDhanBarsePolicyValue.setText(Utility.getInstance().toTitleCase(arrList.get(position).getPolicyName()));
        itemHolder.tvDhanBarseFromDateValue.setText(arrList.get(position).getFromDate());
        itemHolder.tvDhanBarseToDateValue.setText(arrList.get(position).getToDate());

        // An image is loaded only for a non-empty URL ending in .jpg, .jpeg or .png, compared
        // case-insensitively, so "Banner.PNG" qualifies. Other URLs leave the ImageView empty.
        Glide.with(mContext).clear(itemHolder.imvDhanbarse);
        // The clear above matters for recycled holders. Without it, a row whose URL fails the
        // checks below could keep an earlier row's image or receive that row's still-pending load.
        if (arrList.get(position).getImageUrl() != null && !arrList.get(position).getImageUrl().equalsIgnoreCase("")) {

            if (arrList.get(position).getImageUrl().toLowerCase().endsWith(".jpg") || arrList.get(position).getImageUrl().toLowerCase().endsWith(".jpeg") || arrList.get(position).getImageUrl().toLowerCase().endsWith(".png")) {

                Glide.with(mContext)
                        .load(arrList.get(position).getImageUrl())
                        .into(itemHolder.imvDhanbarse);
            }
        }

        itemHolder.imvDhanbarse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF URL is trimmed before the emptiness test, so a URL of only spaces counts
                // as missing and shows the toast. getPdf() must not be null.
                if(!arrList.get(position).getPdf().trim().isEmpty()){
                    // The saved name joins document type and policy name with a space: type
                    // "Scheme" and policy "Summer Offer" give "Scheme Summer Offer".
                    Utility.getInstance().downloadFile(mContext,arrList.get(position).getPdf(),arrList.get(position).getDocType()+" "+arrList.get(position).getPolicyName());
                }else {
                    Toast.makeText(mContext, "No File Found", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Holds the three text views and the thumbnail, looked up once when the row is inflated.
     */
    private class viewHolder extends RecyclerView.ViewHolder {

        TextView tvDhanBarsePolicyValue = null;
        TextView tvDhanBarseFromDateValue = null;
        TextView tvDhanBarseToDateValue = null;
        ImageView imvDhanbarse = null;

        public viewHolder(View view) {
            super(view);

            tvDhanBarsePolicyValue = (TextView) view.findViewById(R.id.tvDhanBarsePolicyValue);
            tvDhanBarseFromDateValue = (TextView) view.findViewById(R.id.tvDhanBarseFromDateValue);
            tvDhanBarseToDateValue = (TextView) view.findViewById(R.id.tvDhanBarseToDateValue);
            imvDhanbarse = (ImageView) view.findViewById(R.id.imvDhanbarse);
        }
    }
}
