/*
 * A dialog that draws a list of TodData as a three-column table (group, target amount, sales
 * amount), built in code instead of with an adapter. The constructor only stores the context and
 * the list. onCreate inflates custom_dialog_tod, sizes the window and fills llTodGroupContainer
 * with one bold header row followed by one row per item. Tapping the close view or touching
 * outside the dialog dismisses it.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.TodData;

import java.util.ArrayList;

public class TodDetailsPopup extends Dialog implements View.OnClickListener{
    Context mContext;
    ArrayList<TodData> arrInfoData;
    RelativeLayout rlCloseTodPopup;
    LinearLayout llTodGroupContainer;

    /**
     * The list is kept by reference and read only in onCreate, so it must be non-null by then;
     * with an empty list the table shows only its header row.
     */
    public TodDetailsPopup(Context ctx,ArrayList<TodData> arrDetails) {
        super(ctx);
        mContext = ctx;
        arrInfoData = arrDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Content View
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog cancels it, in addition to the close view wired below.
        setCanceledOnTouchOutside(true);

        // The content is set only after the no-title feature is requested, because window features
        // must be requested before content is added.
        setContentView(R.layout.custom_dialog_tod);
        // The width is 95% of the screen, truncated to an int: for example, a 720 px wide display
        // gives 684 px.
        int screenWidth=(int)(mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
        // The height wraps the table, so the dialog grows with the number of rows.
        getWindow().setLayout(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        rlCloseTodPopup = findViewById(R.id.rlCloseTodPopup);
        llTodGroupContainer = findViewById(R.id.llTodGroupContainer);

        TextView tvGroup, tvTarget, tvAchievement;
        LinearLayout llTodRow;
        // Index -1 builds the header row, the rest build one row per item
        for(int i=-1; i<arrInfoData.size(); i++){
            // Each pass makes a new horizontal row; the loop runs size + 1 times because the first
            // pass is the header.
            llTodRow = new LinearLayout(getContext());
            // With a weight sum of 3 and each cell at zero width and weight 1, every column takes
            // exactly one third of the row.
            llTodRow.setWeightSum(3);

            tvGroup = new TextView(getContext());
            tvTarget = new TextView(getContext());
            tvAchievement = new TextView(getContext());

            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            param1.weight = 1;
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            param2.weight = 1;
            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            param3.weight = 1;
            tvGroup.setLayoutParams(param1);
            tvTarget.setLayoutParams(param2);
            tvAchievement.setLayoutParams(param3);

            // Only top and bottom padding is set, scaled through Utility.xhdpi from the value 6.
            tvGroup.setPadding(0,Utility.getInstance().xhdpi(getContext(),6),0,Utility.getInstance().xhdpi(getContext(),6));
            tvTarget.setPadding(0,Utility.getInstance().xhdpi(getContext(),6),0,Utility.getInstance().xhdpi(getContext(),6));
            tvAchievement.setPadding(0,Utility.getInstance().xhdpi(getContext(),6),0,Utility.getInstance().xhdpi(getContext(),6));

            tvGroup.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvTarget.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvAchievement.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // Only the first pass (i == -1) reaches this branch; every later pass reads item i.
            if(i<0){
                tvGroup.setText("Group Name");
                tvTarget.setText("Target Amt");
                tvAchievement.setText("Sales Amt");

                tvGroup.setTypeface(tvGroup.getTypeface(), Typeface.BOLD);
                tvTarget.setTypeface(tvTarget.getTypeface(), Typeface.BOLD);
                tvAchievement.setTypeface(tvAchievement.getTypeface(), Typeface.BOLD);

                tvGroup.setBackground(getContext().getResources().getDrawable(R.drawable.border_dark_row));
                tvTarget.setBackground(getContext().getResources().getDrawable(R.drawable.border_dark_row));
                tvAchievement.setBackground(getContext().getResources().getDrawable(R.drawable.border_dark_row));
            }else{
                tvGroup.setText(arrInfoData.get(i).getGroupName());
                // Both amounts are passed through Utility.rupeeFormat before display.
                tvTarget.setText(Utility.getInstance().rupeeFormat(arrInfoData.get(i).getYearlyTargetAmt()));
                tvAchievement.setText(Utility.getInstance().rupeeFormat(arrInfoData.get(i).getYearlySalesAmt()));

                tvGroup.setBackground(getContext().getResources().getDrawable(R.drawable.border_light_row));
                tvTarget.setBackground(getContext().getResources().getDrawable(R.drawable.border_light_row));
                tvAchievement.setBackground(getContext().getResources().getDrawable(R.drawable.border_light_row));
            }

            llTodRow.addView(tvGroup);
            llTodRow.addView(tvTarget);
            llTodRow.addView(tvAchievement);

            llTodGroupContainer.addView(llTodRow);
        }
        // onClick compares by identity, so only this view dismisses the dialog.
        rlCloseTodPopup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == rlCloseTodPopup){
            dismiss();
        }
    }
}
