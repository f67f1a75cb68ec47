/*
 * Lets the user choose a reporting period for credit and debit notes and reloads two tab fragments
 * for it. The period is held in the static opType and opValue: 1 with a month number, 2 with a
 * quarter number, or 3 with 0 for a whole financial year named by finYear. Taps on the Monthly,
 * Quarterly and year controls open a YearMonthPickerDialog, while Yearly applies the stored year
 * directly. Each path updates the static state, asks both tabs to reload through apiCreditNote and
 * apiDebitNote, and calls changebtnText to highlight the active mode. The tab references used by
 * these handlers are assigned in setupViewPager.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.AdapterViewPager;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.CustomPicker.YearMonthPickerDialog;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class CreditDebitNoteFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are static, so every instance shares them and they outlive a recreated
     * fragment. onCreateView resets all three to the yearly view of the current financial year.
     */
    static int opType = 3;
    static int opValue = 0;
    static String finYear = "";
    TabLayout tabLayout;
    TabCreditNoteFragment tabCreditNoteFragment;
    TabDebitNoteFragment tabDebitNoteFragment;
    Button btnCDMonthly, btnCDQuarterly, btnCDYearly;
    RelativeLayout rlCDFinancialYear;
    TextView tvCDFinancialYear;
    /**
     * Text of the current period: the year string, or the month or quarter text returned by the
     * picker.
     */
    String strcurrentSelection = "";
    FirebaseAnalytics mFirebaseAnalytics;
    private YearMonthPickerDialog yearMonthPickerDialog;

    public static CreditDebitNoteFragment newInstance() {
        return new CreditDebitNoteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit_debit_note, container, false);
        // Any exception while wiring the views is swallowed, and the inflated view is still
        // returned.
        try {
            ViewPager viewPager =  view.findViewById(R.id.viewpager);

            rlCDFinancialYear = view.findViewById(R.id.rlCDFinancialYear);
            tvCDFinancialYear = view.findViewById(R.id.tvCDFinancialYear);
            btnCDMonthly = view.findViewById(R.id.btnCDMonthly);
            btnCDQuarterly = view.findViewById(R.id.btnCDQuarterly);
            btnCDYearly = view.findViewById(R.id.btnCDYearly);

            tabLayout = view.findViewById(R.id.tablayout);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOffscreenPageLimit(2);

            rlCDFinancialYear.setOnClickListener(this);
            btnCDMonthly.setOnClickListener(this);
            btnCDQuarterly.setOnClickListener(this);
            btnCDYearly.setOnClickListener(this);

            opType = 3;
            opValue = 0;
            // Financial year starts in April
            Calendar currentDate = Calendar.getInstance();
            int currentYear = currentDate.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12. Example: in February of year Y,
            // month is 2, which is below 4, so finYear becomes "(Y-1)-Y". From April of Y onward
            // it becomes "Y-(Y+1)".
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            if (month >= 4) {
                finYear = (currentYear) + "-" + (currentYear + 1);
            } else
                finYear = (currentYear - 1) + "-" + (currentYear);

            // The assignment expression gives the label and strcurrentSelection the same string.
            tvCDFinancialYear.setText(strcurrentSelection = finYear);

            Utility.addLocalAnalyticsData(getContext(),"32","CREDIT_DEBIT");

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Log.d("onPageScrolled: ", " ============= " + position);
                }

                @Override
                public void onPageSelected(int position) {
                    viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            setupViewPager(viewPager);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * New tabs are created first and then replaced by any restored ones. This way the pager and
     * the click handlers refer to the same instances.
     */
    private void setupViewPager(ViewPager pager) {
        try {
            AdapterViewPager adapter = new AdapterViewPager(getChildFragmentManager());
            tabCreditNoteFragment = TabCreditNoteFragment.newInstance();
            tabDebitNoteFragment = TabDebitNoteFragment.newInstance();
            // After recreation the child manager already holds the restored tabs, which the pager
            // reuses, so keep references to those instead.
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                if (restored instanceof TabCreditNoteFragment) {
                    tabCreditNoteFragment = (TabCreditNoteFragment) restored;
                } else if (restored instanceof TabDebitNoteFragment) {
                    tabDebitNoteFragment = (TabDebitNoteFragment) restored;
                }
            }

            // The order sets the pages: CREDIT is page 0 and DEBIT is page 1. The tab titles come
            // from these labels.
            adapter.addFragment(tabCreditNoteFragment, "CREDIT");
            adapter.addFragment(tabDebitNoteFragment, "DEBIT");

            pager.setAdapter(adapter);

        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "CREDIT / DEBIT SCREEN", null /* class override */);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        try {
            // Monthly, Quarterly and the year label open the picker in modes 1, 2 and 3. Yearly
            // skips the picker and reuses the finYear already chosen.
            if (view == btnCDMonthly) {
                setPicker(1);
            } else if (view == btnCDQuarterly) {
                setPicker(2);
            } else if (view == rlCDFinancialYear) {
                setPicker(3);
            } else if (view == btnCDYearly) {
                opType = 3;
                opValue = 0;
                strcurrentSelection = finYear;
                changebtnText();
                tabCreditNoteFragment.apiCreditNote();
                tabDebitNoteFragment.apiDebitNote();
            }
        } catch (Exception e) {
        }
    }

    /**
     * callFrom configures the dialog and is also captured by the callback, which uses it to decide
     * whether the month, the quarter or the year from the result applies.
     */
    private void setPicker(int callFrom) {
        try {
            yearMonthPickerDialog = new YearMonthPickerDialog(getContext(), callFrom, new YearMonthPickerDialog.OnDateSetListener() {
                @Override
                public void onYearMonthSet(String finYear, String strMonth, String strQuarter, int month, int quarter) {
                    if (callFrom == 1) {
                        opType = 1;
                        // Stores month + 1, so a picker month of 0 becomes opValue 1. The tabs are
                        // asked to reload only after opType and opValue are updated.
                        opValue = month + 1;
                        tabCreditNoteFragment.apiCreditNote();
                        tabDebitNoteFragment.apiDebitNote();
                        strcurrentSelection = strMonth;
                        changebtnText();
                    } else if (callFrom == 2) {
                        opType = 2;
                        // Same shift for quarters: a picker quarter of 0 becomes opValue 1.
                        opValue = quarter + 1;
                        tabCreditNoteFragment.apiCreditNote();
                        tabDebitNoteFragment.apiDebitNote();
                        strcurrentSelection = strQuarter;
                        changebtnText();
                    } else if (callFrom == 3) {
                        // The callback parameter finYear shadows the static field, so the next
                        // line names the class to update the static.
                        tvCDFinancialYear.setText(finYear);
                        CreditDebitNoteFragment.finYear = finYear;
                        opType = 3;
                        opValue = 0;
                        strcurrentSelection = finYear;
                        tabCreditNoteFragment.apiCreditNote();
                        tabDebitNoteFragment.apiDebitNote();
                        changebtnText();
                    }
                }
            });
            yearMonthPickerDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Highlights the button that matches opType: bold at 14sp for the active mode, normal at 12sp
     * for the other two. For example, opType 2 makes Quarterly bold at 14sp while Monthly and
     * Yearly stay at 12sp. The year label is updated separately by the callers.
     */
    private void changebtnText() {
        try {
            btnCDMonthly.setTypeface(Typeface.defaultFromStyle(opType == 1 ? Typeface.BOLD : Typeface.NORMAL));
            btnCDQuarterly.setTypeface(Typeface.defaultFromStyle(opType == 2 ? Typeface.BOLD : Typeface.NORMAL));
            btnCDYearly.setTypeface(Typeface.defaultFromStyle(opType == 3 ? Typeface.BOLD : Typeface.NORMAL));
            btnCDMonthly.setTextSize(TypedValue.COMPLEX_UNIT_SP, opType == 1 ? 14 : 12);
            btnCDQuarterly.setTextSize(TypedValue.COMPLEX_UNIT_SP, opType == 2 ? 14 : 12);
            btnCDYearly.setTextSize(TypedValue.COMPLEX_UNIT_SP, opType == 3 ? 14 : 12);
        } catch (Exception e) {
        }
    }
}
