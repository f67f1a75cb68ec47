/*
 * A dialog that lists spin entries in a RecyclerView. The adapter is built from the given list in
 * the constructor and attached in onCreate after the layout is set, so the list shows once the
 * dialog is shown.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterSpinDetails;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SpinData;

import java.util.ArrayList;

public class ViewSpinDetailsPopup extends Dialog {
    RecyclerView rvSpinDetails;
    AdapterSpinDetails adapterSpinDetails;
    Context mContext;


    public ViewSpinDetailsPopup(Context context,ArrayList<SpinData> spinList) {
        super(context);
        this.mContext = context;
        this.adapterSpinDetails = new AdapterSpinDetails(context,spinList);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.custom_dialog_view_spin_details);
        rvSpinDetails = (RecyclerView) findViewById(R.id.rvSpinDetails);
        rvSpinDetails.setAdapter(adapterSpinDetails);
    }
}
