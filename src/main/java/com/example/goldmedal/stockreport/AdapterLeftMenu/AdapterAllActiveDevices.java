/*
 * Lists DeviceData entries in all_active_devices_row rows, one per entry, showing the device id, a
 * combined type and model line, and the last access value. The constructor stores the caller's
 * list, and bind and count both read it.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DeviceData;

import java.util.ArrayList;

public class AdapterAllActiveDevices extends RecyclerView.Adapter {

    ArrayList<DeviceData> arrActiveScheme;
    Context context;

    public AdapterAllActiveDevices(Context context, ArrayList<DeviceData> arrActiveScheme) {

        this.context = context;
        this.arrActiveScheme = arrActiveScheme;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.all_active_devices_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder rowHolder = (ViewHolder) holder;

        DeviceData data = arrActiveScheme.get(position);
        rowHolder.tvDeviceId.setText(data.getDeviceId());
        // Type and model are joined with " / ", so "Phone" and "X1" show "Phone / X1". A null
        // getter shows as the text "null" through string concatenation.
        rowHolder.tvDeviceType.setText(data.getDeviceType()+" / "+data.getModalType());
        rowHolder.tvLastAccess.setText(data.getLastAccess());

    }

    @Override
    public int getItemCount() {
        return arrActiveScheme.size();
    }


    /**
     * Finds the three text views once, when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceId, tvDeviceType, tvLastAccess;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceId = itemView.findViewById(R.id.tvDeviceId);
            tvDeviceType = itemView.findViewById(R.id.tvDeviceType);
            tvLastAccess = itemView.findViewById(R.id.tvLastAccess);
        }
    }
}
