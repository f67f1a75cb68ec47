/*
 * Shows a dialog that lists the section data passed to its constructor. onCreate dims the
 * background, removes the title, lets outside taps close the dialog and hands the list to
 * AdapterCategoryPopup for the recycler. The dialog makes no network request, so the caller
 * decides what it shows.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterCategoryPopup;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SectionData;

import java.util.ArrayList;

public class ComboSchemeCategoryPopup extends Dialog {

    Context mContext;
    RecyclerView rvCategoryList;
    AdapterCategoryPopup adapterCategoryPopup;

    /**
     * Holds the caller's list reference unchanged; the adapter receives this same reference.
     */
    ArrayList<SectionData> arrCategory;

    public ComboSchemeCategoryPopup(Context context, ArrayList<SectionData> sectionDataArray) {
        super(context);
        mContext = context;
        this.arrCategory = sectionDataArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.custom_dialog_view_category);

        rvCategoryList = (RecyclerView)findViewById(R.id.rvCategoryList);

        adapterCategoryPopup = new AdapterCategoryPopup(mContext,arrCategory);
        rvCategoryList.setAdapter(adapterCategoryPopup);
    }
}
