/*
 * Lists policies with their name, from-date and to-date, plus a thumbnail that doubles as a
 * download button. On each bind, any Glide request still tied to the recycled image view is
 * cancelled and the layout's original drawable is restored. A new image is loaded only when the
 * URL ends in .jpg, .jpeg or .png. Tapping the image downloads the row's PDF through
 * Utility.downloadFile, named after the trimmed policy name, or shows a "No File Found" toast when
 * the PDF field is blank.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterPolicyList extends RecyclerView.Adapter {
    Context context;
    ArrayList<ReportData> arrPolicyList;
    public AdapterPolicyList(Context context, ArrayList<ReportData> arrPolicyList) {
        this.context = context;
        this.arrPolicyList = arrPolicyList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.policy_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
          viewHolder.tvPolicyNameValue.setText(Utility.getInstance().toTitleCase(arrPolicyList.get(position).getPolicyName()));
        viewHolder.tvFromDateValue.setText(arrPolicyList.get(position).getFromDate());
        viewHolder.tvToDateValue.setText(arrPolicyList.get(position).getToDate());

        // Clearing before loading stops a slower earlier request for another row from landing in
        // this recycled view. Resetting to defaultImage keeps a row without an image from showing
        // the previous row's picture.
        Glide.with(context).clear(viewHolder.imvPDF);
        viewHolder.imvPDF.setImageDrawable(viewHolder.defaultImage);
        // Null and empty URLs keep the default drawable. The extension check ignores case, so
        // "PHOTO.JPG" is loaded while a ".pdf" URL is not.
        if(arrPolicyList.get(position).getImageUrl()!=null && !arrPolicyList.get(position).getImageUrl().equalsIgnoreCase("")) {
            if (arrPolicyList.get(position).getImageUrl().toLowerCase().endsWith(".jpg") ||
                    arrPolicyList.get(position).getImageUrl().toLowerCase().endsWith(".jpeg") ||
                    arrPolicyList.get(position).getImageUrl().toLowerCase().endsWith(".png")) {
                Glide.with(context).load(arrPolicyList.get(position).getImageUrl()).into(viewHolder.imvPDF);
            }
        }

        // A new listener replaces the old one on every bind. It captures this bind's position and
        // reads the list again when tapped.
        viewHolder.imvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PDF value that is only whitespace counts as missing, and a null value throws
                // NullPointerException on trim.
                if(!arrPolicyList.get(position).getPdf().trim().isEmpty())
                    Utility.getInstance().downloadFile(context,arrPolicyList.get(position).getPdf(),arrPolicyList.get(position).getPolicyName().trim());
                else
                    Toast.makeText(context, "No File Found",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrPolicyList.size();
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
   TextView tvPolicyNameHeader, tvPolicyNameValue, tvFromDateHeader, tvFromDateValue,
            tvToDateHeader, tvToDateValue;
   ImageView imvPDF;
   /**
    * This holds the drawable set in the layout, captured in the constructor before Glide has
    * touched the view, and is used as the fallback for rows without an image.
    */
   Drawable defaultImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             tvPolicyNameHeader = itemView.findViewById(R.id.tvPolicyNameHeader);
             tvPolicyNameValue = itemView.findViewById(R.id.tvPolicyName);
             tvFromDateHeader = itemView.findViewById(R.id.tvFromDateHeader);
             tvFromDateValue = itemView.findViewById(R.id.tvFromDateValue);
             tvToDateHeader = itemView.findViewById(R.id.tvToDateHeader);
             tvToDateValue = itemView.findViewById(R.id.tvPolicyToDateValue);
             imvPDF = itemView.findViewById(R.id.imvPolicyList);
             defaultImage = imvPDF.getDrawable();




        }
    }
}
