/*
 * Lists technical specification entries, one ReportData per row, each with a code, a name and a
 * PDF icon. onCreateViewHolder inflates tech_specification_row into the inner ViewHolder.
 * onBindViewHolder shows the code and name in title case through Utility.toTitleCase. It also
 * wires the icon so that a tap either hands the entry's PDF address to Utility.downloadFile or
 * shows a "No File Found" toast.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ReportData;

import java.util.ArrayList;

public class AdapterTechList extends RecyclerView.Adapter {

    Context context;
    ArrayList<ReportData> arrTechList;

    public AdapterTechList(Context context, ArrayList<ReportData> arrTechList) {
        this.context = context;
        this.arrTechList = arrTechList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tech_specification_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCodeValue.setText(Utility.getInstance().toTitleCase(arrTechList.get(position).getCode()));
        viewHolder.tvTechNameValue.setText(Utility.getInstance().toTitleCase(arrTechList.get(position).getTechName()));
        // The listener reads the list at the position captured during this bind, so it uses
        // whatever entry sits at that index when tapped. A blank or whitespace-only PDF value
        // shows the toast instead of calling downloadFile.
        viewHolder.imvPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!arrTechList.get(position).getPdf().trim().isEmpty()) {
                    // The entry's tech name is passed to downloadFile together with the PDF
                    // address.
                    Utility.getInstance().downloadFile(context, arrTechList.get(position).getPdf(), arrTechList.get(position).getTechName());
                } else
                    Toast.makeText(context, "No File Found", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrTechList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding changes only the code, the name and the PDF icon's click handler.
         */
        TextView tvCodeValue, tvTechNameHeader, tvTechNameValue, tvDownload = null;
        ImageView imvPDF;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCodeValue = itemView.findViewById(R.id.tvTechCodeValue);
            tvTechNameHeader = itemView.findViewById(R.id.tvTechNameHeader);
            tvTechNameValue = itemView.findViewById(R.id.tvTechNameValue);
            tvDownload = itemView.findViewById(R.id.tvDownload);
            imvPDF = itemView.findViewById(R.id.imvTechList);
        }
    }
}
