/*
 * Builds a themed AlertDialog for picking one financial-year period: a month (callFrom 1), a
 * quarter (callFrom 2) or a year range (callFrom 3), each on its own NumberPicker wheel with a
 * matching title label. The constructor turns today's calendar month into April-first index order
 * and calls build(). build() inflates the views, seeds the wheels from the static prev* fields (or
 * from today's date when they are -1) and creates the dialog, so callers only need show(). Wheel
 * listeners keep mYear, mMonth and mQuarter current. OK copies the chosen index into the static
 * prev* fields and passes all three labels to OnDateSetListener.
 */
package com.example.goldmedal.stockreport.CustomPicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.example.goldmedal.stockreport.R;

import java.util.Calendar;

public class YearMonthPickerDialog implements DialogInterface.OnClickListener {
    private static final int MAX_YEAR = 2099;
    private static final int MIN_YEAR = 2015;


    /**
     * Mode switch read by build, setListeners and onClick: 1 month, 2 quarter, 3 year. With any
     * other value no title label or wheel visibility is changed and OK stores no prev* value,
     * though the listener is still called.
     */
    int callFrom;


    // months in financial-year order (April to March)
    private static final String[] MONTHS_LIST = {"April", "May", "June", "July", "August", "September", "October",
            "November", "December", "January", "February", "March"};


    private static final String[] QUARTER_LIST = {"Q1 (APR - JUN)","Q2 (JUL - SEP)","Q3 (OCT - DEC)","Q4 (JAN - MAR)"};
    /**
     * Labels for the year wheel. The wheel value is an index into this array, and with no earlier
     * choice the last entry is preselected.
     */
    private static String[] YEARLY_LIST = {"2021-2022", "2022-2023", "2023-2024", "2024-2025"};

    /**
     * Static, so the last confirmed index outlives each dialog instance and is shared by all of
     * them; -1 means nothing chosen yet, and build() then falls back to today's date (month,
     * quarter) or to the last year entry.
     */
    public static int prevYear = -1;
    public static int prevMonth = -1;
    public static int prevQuarter = -1;
    
    /**
     * -1 selects R.style.MyDialogTheme in build().
     */
    private int mTheme;
    private final Context mContext;
    private AlertDialog mDialog;
    private OnDateSetListener mOnDateSetListener;
    private AlertDialog.Builder mDialogBuilder;
    /**
     * A color resource id, not a color value, because setTextColor resolves it with
     * ContextCompat.getColor; -1 leaves the title labels with their layout colors.
     */
    private int mTextTitleColor;
    String popupYearTitle = "";

    /**
     * Current wheel indices into MONTHS_LIST, QUARTER_LIST and YEARLY_LIST. build() seeds them
     * from the wheels, the value-change listeners update them, and onClick reads them.
     */
    private int mMonth = 0;
    private int mQuarter;
    private int mYear;



    public YearMonthPickerDialog(Context context, int callFrom, OnDateSetListener onDateSetListener,
                                 int theme, int textTitleColor) {
        mContext = context;
        mOnDateSetListener = onDateSetListener;
        mTheme = theme;
        mTextTitleColor = textTitleColor;
        this.callFrom = callFrom;
        // Calendar.MONTH is zero-based (January = 0), so subtracting 3 for April-December and
        // adding 9 for January-March maps it to MONTHS_LIST order; July (6) gives 3, which is
        // "July", and February (1) gives 10, which is "February".
        int month = Calendar.getInstance().get(Calendar.MONTH);

        if (month>=3 && month<=11){
            mMonth = month - 3;
        }else if (month>=0 && month<=2) {
            mMonth = month + 9;
        }
        // build() later sets mMonth again from the month wheel, and the dialog is fully created by
        // the time the constructor returns.
        build();
    }

    /**
     * Both -1 values mean "not set": the default dialog theme is used and the title colors are
     * left untouched.
     */
    public YearMonthPickerDialog(Context context, int callFrom, OnDateSetListener onDateSetListener) {
        this(context, callFrom, onDateSetListener, -1, -1);

    }

    public void show() {
        mDialog.show();
    }

    /**
     * OK acts only when a listener is set. Choosing a month clears prevQuarter, and choosing a
     * quarter clears prevMonth, so the other mode reopens on today's date. A year choice leaves
     * month and quarter untouched.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mOnDateSetListener != null) {
                    if (callFrom==3) {
                        prevYear = mYear;
                    }
                    else if (callFrom==1) {
                        prevMonth = mMonth;
                        prevQuarter = -1;
                    } else if (callFrom==2) {
                        prevQuarter = mQuarter;
                        prevMonth = -1;
                    }
                    // All three labels are passed whatever the mode, so the caller also receives
                    // the hidden wheels' preset values; only the month and quarter indices are
                    // passed, not the year index.
                    mOnDateSetListener.onYearMonthSet(YEARLY_LIST[mYear],MONTHS_LIST[mMonth],QUARTER_LIST[mQuarter],mMonth,mQuarter);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // CANCEL closes the dialog without changing the saved prev* values.
                dialog.cancel();
                break;
        }
    }
    private void build() {
        int curTheme = mTheme;
        if (mTheme == -1) {
            curTheme = R.style.MyDialogTheme;
        }
        mDialogBuilder = new AlertDialog.Builder(mContext, curTheme);

        //dialog title
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layouts are inflated without a parent because AlertDialog attaches them itself
        // through setCustomTitle and setView.
        View title = inflater.inflate(R.layout.view_dialog_title, null, false);
        View picker = inflater.inflate(R.layout.view_month_year_picker, null, false);
        NumberPickerWithColor yearPicker = picker.findViewById(R.id.year_picker);
        NumberPickerWithColor quarterPicker = picker.findViewById(R.id.quarter_picker);
        NumberPickerWithColor monthPicker = picker.findViewById(R.id.month_picker);
        TextView tvSelMonth = title.findViewById(R.id.month_name);
        TextView tvSelQuarter = title.findViewById(R.id.quarter_name);
        TextView tvSelYear = title.findViewById(R.id.year_name);


        // Only the title label for the current mode stays visible.
        if (callFrom==1){
            tvSelMonth.setVisibility(View.VISIBLE);
            tvSelQuarter.setVisibility(View.GONE);
            tvSelYear.setVisibility(View.GONE);
        } else if (callFrom==2){
            tvSelQuarter.setVisibility(View.VISIBLE);
            tvSelYear.setVisibility(View.GONE);
            tvSelMonth.setVisibility(View.GONE);
        } else if (callFrom==3){
            tvSelQuarter.setVisibility(View.GONE);
            tvSelYear.setVisibility(View.VISIBLE);
            tvSelMonth.setVisibility(View.GONE);
        }

        if (mTextTitleColor != -1) {
            setTextColor(tvSelMonth);
            setTextColor(tvSelQuarter);
            setTextColor(tvSelYear);
        }
        // cmonth is zero-based as in the constructor; the defaults below apply only when no
        // earlier choice is stored.
        Calendar calendar1 = Calendar.getInstance();
        int cmonth = calendar1.get(Calendar.MONTH);

        if (prevMonth==-1){
            if (cmonth>=3 && cmonth<=11){
                prevMonth = cmonth - 3;
            }else if (cmonth>=0 && cmonth<=2) {
                prevMonth = cmonth + 9;
            }
        }

        // Quarters start in April: months 3-5 give Q1 (0), 6-8 give Q2, 9-11 give Q3, and
        // January-March (0-2) fall to Q4 (3). November (10) therefore preselects "Q3 (OCT - DEC)".
        if (prevQuarter==-1){
            if(cmonth>=3 && cmonth<=5){
                prevQuarter = 0;
            } else if (cmonth>=6 && cmonth<=8){
                prevQuarter = 1;
            }else if (cmonth>=9 && cmonth<=11){
                prevQuarter = 2;
            }else {
                prevQuarter = 3;
            }
        }

        mDialogBuilder.setCustomTitle(title);
        mDialogBuilder.setView(picker);


        //....................for Year ......................

        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(YEARLY_LIST.length - 1);
        yearPicker.setDisplayedValues(YEARLY_LIST);
        yearPicker.setValue(prevYear==-1?YEARLY_LIST.length - 1:prevYear);

        // setup month NumberPicker
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(MONTHS_LIST.length - 1);
        monthPicker.setDisplayedValues(MONTHS_LIST);
        // prevMonth and prevQuarter are no longer -1 here, because the defaults above have filled
        // them.
        monthPicker.setValue(prevMonth);

        // setup Quarter NumberPicker
        quarterPicker.setMinValue(0);
        quarterPicker.setMaxValue(QUARTER_LIST.length - 1);
        quarterPicker.setDisplayedValues(QUARTER_LIST);
        quarterPicker.setValue(prevQuarter);
        // OK sends what the wheels show, turned or not
        mYear = yearPicker.getValue();
        mMonth = monthPicker.getValue();
        mQuarter = quarterPicker.getValue();

        //show current year and month in title
        setCurrentDate(yearPicker,monthPicker,quarterPicker,tvSelMonth,tvSelYear,tvSelQuarter);

        setListeners(yearPicker,quarterPicker, monthPicker, tvSelMonth ,tvSelYear,tvSelQuarter, callFrom);


        mDialogBuilder.setPositiveButton("OK", this);
        mDialogBuilder.setNegativeButton("CANCEL", this);

        // The dialog is created once here, and show() reuses it.
        mDialog = mDialogBuilder.create();


    }


    private void setTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(mContext,mTextTitleColor));
    }


    /**
     * Title text comes from the saved prev* values, not from the wheels. The month label also
     * carries the saved year range in brackets, e.g. "July - (2024-2025)" when no year has been
     * chosen.
     */
    private void setCurrentDate(NumberPickerWithColor yearPicker, NumberPickerWithColor monthPicker, NumberPickerWithColor quarterPicker, TextView tvSelMonth, TextView tvSelYear, TextView tvSelQuarter) {
        tvSelMonth.setText(MONTHS_LIST[prevMonth]+" - (" + (prevYear == -1 ? YEARLY_LIST[YEARLY_LIST.length - 1] : YEARLY_LIST[prevYear]) + ")");
        tvSelYear.setText(YEARLY_LIST[prevYear==-1?YEARLY_LIST.length - 1:prevYear]);
        tvSelQuarter.setText(QUARTER_LIST[prevQuarter]);
    }

    
    /**
     * The picker for the current mode is made visible and the others hidden only when that picker
     * starts out GONE in the inflated layout. In that case the other title labels are dimmed to
     * 0.39 alpha and the active one is set to full opacity.
     */
    private void setListeners(NumberPickerWithColor yearPicker,NumberPickerWithColor quarterPicker, NumberPickerWithColor monthPicker, TextView tvSelMonth, TextView tvSelYear, TextView tvSelQuarter, int callFrom) {

        if (callFrom==1) {
            if (monthPicker.getVisibility() == View.GONE) {
                monthPicker.setVisibility(View.VISIBLE);
                yearPicker.setVisibility(View.GONE);
                quarterPicker.setVisibility(View.GONE);
                tvSelYear.setAlpha((float) 0.39);
                tvSelQuarter.setAlpha((float) 0.39);
                tvSelMonth.setAlpha(1);

            }
        } else if(callFrom==2) {
            if (quarterPicker.getVisibility() == View.GONE) {
                quarterPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.GONE);
                yearPicker.setVisibility(View.GONE);
                tvSelMonth.setAlpha((float) 0.39);
                tvSelYear.setAlpha((float) 0.39);
                tvSelQuarter.setAlpha(1);

            }
        } else if(callFrom==3){
            if (yearPicker.getVisibility() == View.GONE) {
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.GONE);
                quarterPicker.setVisibility(View.GONE);
                tvSelMonth.setAlpha((float) 0.39);
                tvSelQuarter.setAlpha((float) 0.39);
                tvSelYear.setAlpha(1);
            }
        }



        // Each listener stores the new index and refreshes its own title label. The month label
        // keeps the saved prevYear range, not the year wheel's value.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMonth = newVal;
                tvSelMonth.setText(MONTHS_LIST[mMonth]+" - (" + (prevYear == -1 ? YEARLY_LIST[YEARLY_LIST.length - 1] : YEARLY_LIST[prevYear]) + ")");
            }
        });
        
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mYear = newVal;
                tvSelYear.setText(YEARLY_LIST[newVal]);
            }
        });

        quarterPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mQuarter = newVal;
                tvSelQuarter.setText(QUARTER_LIST[mQuarter]);
            }
        });
    }



    /**
     * Called on OK with display labels for year, month and quarter, plus the month and quarter
     * indices in April-first order.
     */
    public interface OnDateSetListener {
        void onYearMonthSet(String year, String month, String quarter,  int monthIndex, int quarterIndex);
    }
}
