/*
 * Shows a full-width dialog, sized to its content, that lists points entries parsed from a JSON
 * array string. The constructor parses the string first, so malformed text fails when the dialog
 * is built rather than when it is shown. onCreate then sets up the window, passes the parsed array
 * to AdapterFanDhamakaPoints for the RecyclerView, and makes the close image dismiss the dialog.
 * Taps outside the dialog do not close it.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterFanDhamakaPoints;
import com.example.goldmedal.stockreport.R;

import org.json.JSONArray;

public class DialogFanDhamakaPointsSummary extends Dialog {

    private RecyclerView rv_Fan_Dhamaka_Point_Summary;
    private ImageView img_Fan_Dhamaka_Point_Summary;
    private final Context mContext;
    /**
     * Parsed once in the constructor and then only read, by the adapter built in onCreate.
     */
    private final JSONArray arrPointsArray;

    AdapterFanDhamakaPoints adapterFanDhamakapoints;

    public DialogFanDhamakaPointsSummary(Context context, String strPoints) {
        super(context);

        mContext = context;
        try {
            // Any parse failure is rethrown unchecked. A caller passing non-array or malformed
            // text gets an exception at construction instead of an empty list.
            arrPointsArray = new JSONArray(strPoints);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to run before setContentView on the following lines, because
        // the platform rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_fan_dhamaka_points);

        mContext.getResources().getDisplayMetrics();
        // Full screen width with a wrapped height keeps the dialog only as tall as its list needs.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        img_Fan_Dhamaka_Point_Summary = (ImageView) findViewById(R.id.img_Fan_Dhamaka_Point_Summary);

        rv_Fan_Dhamaka_Point_Summary = (RecyclerView) findViewById(R.id.rv_Fan_Dhamaka_Point_Summary);

        adapterFanDhamakapoints = new AdapterFanDhamakaPoints(mContext, arrPointsArray);
        rv_Fan_Dhamaka_Point_Summary.setAdapter(adapterFanDhamakapoints);

        img_Fan_Dhamaka_Point_Summary.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Outside taps are disabled above, so this image and the back key are what close
                // the dialog.
                dismiss();
            }
        });

    }
}
