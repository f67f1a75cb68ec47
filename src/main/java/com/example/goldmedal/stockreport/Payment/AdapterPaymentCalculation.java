/*
 * Builds the outstanding-payments list for PayNowActivity, mixing section header rows with invoice
 * or debit-note rows according to each item's isRow flag. getItemViewType maps that flag to one of
 * two view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Item rows build a spanned cash-discount text and pick a payment-status icon, writing the icon's
 * colour name back into the item. Taps on those rows are sent back into the activity. The context
 * passed in must therefore be a PayNowActivity, or the click handlers throw ClassCastException.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Payment.model.OutstandingPaymentData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class AdapterPaymentCalculation extends RecyclerView.Adapter {

    /**
     * The two values getItemViewType returns: 0 for a header and 1 for an invoice row.
     */
    public static final int VIEW_TYPE_SECTION = 0, VIEW_TYPE_ITEM = 1;
    Context mContext;
    /**
     * Held as passed, not copied.
     */
    private ArrayList<OutstandingPaymentData> mData;

    public AdapterPaymentCalculation(Context mContext, ArrayList<OutstandingPaymentData> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Headers reuse the platform one-line layout. The white background set here is replaced by
        // the header colour when the row is bound.
        if (viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            view.findViewById(android.R.id.text1).setBackgroundColor(Color.WHITE);
            SectionViewHolder svh = new SectionViewHolder(view);
            return svh;
        }

        // Any view type other than 0 falls through to the invoice row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_outstanding_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The same item is fetched again below as objOutsPaymentDetails; both names point at one
        // object.
        OutstandingPaymentData objDashboard = mData.get(position);
        if (objDashboard.isRow()) {
            final RowViewHolder itemRowHolder = (RowViewHolder) holder;
            final OutstandingPaymentData objOutsPaymentDetails = mData.get(position);
            // Shown on every bind so that a recycled holder never keeps an earlier visibility.
            itemRowHolder.rlAmountContainer.setVisibility(View.VISIBLE);
            // Set Data
            itemRowHolder.tvDivisionValue.setText(objOutsPaymentDetails.getDivisionName());
            itemRowHolder.tvInvoiceAmntValue.setText(Utility.getInstance().rupeeFormat(objOutsPaymentDetails.getInvoiceAmt()));
            itemRowHolder.tvInvoiceValue.setText(objOutsPaymentDetails.getInvoiceNo() + "\n" + "(" + objOutsPaymentDetails.getInvoiceDate() + ")");
            itemRowHolder.tvDueDaysValue.setText(objOutsPaymentDetails.getDueDays());
            // This plain text is always replaced below, either by the spanned text or by the
            // formatted amount.
            itemRowHolder.tvOutsAmntValue.setText(objOutsPaymentDetails.getOuststandingAmt());
            itemRowHolder.tvPaymentAmount.setText(String.valueOf(objOutsPaymentDetails.getAmountPaying()));

            //Checking For Invoice No/Debit Note Value
            String InvoiceNoHeader = objOutsPaymentDetails.getCatId().equalsIgnoreCase("1") ? "Invoice No" : "Debit Note";
            // A catId of "1" means an invoice, and any other value shows "Debit Note". getCatId
            // must not return null.
            itemRowHolder.tvInvoiceNoHeader.setText(InvoiceNoHeader);

            // Calculate Bracket Values
            Double PayableAmount = 0.0, discount = 0.0, discountamt = 0.0, SavingAmount = 0.0, ExtraSaving = 0.0,
                    discountPercentage = 0.0, ExtradiscountPercentage = 0.0;
            String PaybleAmt = "", dueDate = "";
            // Both percent strings must parse as numbers, or binding throws NumberFormatException.
            discountPercentage = Double.parseDouble(objOutsPaymentDetails.getPercent());

            ExtradiscountPercentage = Double.parseDouble(objOutsPaymentDetails.getExtraper());

            // Only a combined percentage above zero gets the discount text; zero or less falls
            // through to the plain amount.
            Double totalDiscountPercentage = discountPercentage + ExtradiscountPercentage;
            if (totalDiscountPercentage > 0) {
                PaybleAmt = Utility.getInstance().rupeeFormat(objOutsPaymentDetails.getOuststandingAmt());
                Double baseamt = Double.parseDouble(objOutsPaymentDetails.getOuststandingAmt());
                // Despite its name, this is the rupee saving. Outstanding 10000 at 2 plus 1
                // percent gives round(300.0) = 300.
                discountamt = (double) Math.round(baseamt * totalDiscountPercentage / 100);
                // This is what is left to pay: 10000 - 300 = 9700.
                discount = baseamt - discountamt;
                SavingAmount = (double) Math.round(objOutsPaymentDetails.getSavingAmount());
                ExtraSaving = (double) Math.round(objOutsPaymentDetails.getExtraSaving());

                PayableAmount = discount;
                String PayableAmt = Utility.getInstance().rupeeFormat(String.valueOf(PayableAmount));
                // Outstanding amount followed by the discounted amount in brackets
                String AmountText = PaybleAmt;
                // With a saving of 300, the text becomes the 10000 figure followed by the 9700
                // figure in brackets. When rounding gives a zero saving, only the outstanding
                // figure is shown and no strike is added below.
                if (discountamt > 0)
                    AmountText = PaybleAmt + "  (" + PayableAmt + ")";

                // A base percentage above zero adds a "Pay Before" line with the cash-discount
                // date. An extra percentage alone only adds the discount note on the same line.
                if (discountPercentage > 0) {
                    dueDate = "\nPay Before : " + objOutsPaymentDetails.getCddate() + "  (Discount: " + (discountPercentage + ExtradiscountPercentage) + "%)";
                } else {
                    dueDate = "  (Discount: " + (discountPercentage + ExtradiscountPercentage) + "%)";
                }

                String totalSavingsText = Utility.getInstance().rupeeFormat(String.valueOf(discountamt));
                String yourSavingsText = Utility.getInstance().rupeeFormat(String.valueOf(objOutsPaymentDetails.getTotalSaving()));

                // "Total Savings" shows the rounded saving worked out here, while "Your Savings"
                // shows the item's own getTotalSaving value.
                String YourSavings = "\nTotal Savings: " + totalSavingsText + " Your Savings - " + yourSavingsText;

                String TextComplete = "";

                // The amount goes first, at index 0. That is why the strike span below can end at
                // PaybleAmt.length().
                TextComplete = TextComplete + AmountText;
                TextComplete = TextComplete + dueDate;
                TextComplete = TextComplete + YourSavings;

                Spannable spannable = new SpannableString(TextComplete);
                    /* PaybleAmt - Start And End , dueDate - Start And End , Total Savings, Your Savings,*/

                if (discountamt > 0)
                    spannable.setSpan(new StrikethroughSpan(), TextComplete.indexOf(PaybleAmt), PaybleAmt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // Shrinks the due-date part to 70 percent. indexOf finds the first match of each
                // piece in the joined text.
                spannable.setSpan(new RelativeSizeSpan(0.7f), TextComplete.indexOf(dueDate), TextComplete.indexOf(dueDate) + dueDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 16 is the length of both "\nTotal Savings: " and " Your Savings - ", so these
                // two spans cover just the labels.
                spannable.setSpan(new RelativeSizeSpan(0.7f), TextComplete.indexOf("\nTotal Savings: "), TextComplete.indexOf("\nTotal Savings: ") + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new RelativeSizeSpan(0.7f), TextComplete.indexOf(" Your Savings - "), TextComplete.indexOf(" Your Savings - ") + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                // Colours the two rupee figures green. Each span starts right after its
                // 16-character label and runs for the length of the formatted text.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorGreen)), TextComplete.indexOf("\nTotal Savings: ") + 16, TextComplete.indexOf("\nTotal Savings: ") + 16 + totalSavingsText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorGreen)), TextComplete.indexOf(" Your Savings - ") + 16, TextComplete.indexOf(" Your Savings - ") + 16 + yourSavingsText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The spannable replaces the plain outstanding text set earlier.
                itemRowHolder.tvOutsAmntValue.setText(spannable);
            } else {
                // With no discount, only the formatted outstanding amount is shown, without
                // brackets, dates or savings.
                itemRowHolder.tvOutsAmntValue.setText(Utility.getInstance().rupeeFormat(objOutsPaymentDetails.getOuststandingAmt()));
            }

            // Zero paid gives the red icon, and less than the outstanding amount gives the partial
            // icon; for example, paying 4000 of 10000 is partial. Anything else, including
            // overpaying, gives the green icon. The chosen colour name is written back into the
            // item, so binding changes the data.
            if (objOutsPaymentDetails.getAmountPaying() == 0.0) {
                itemRowHolder.imvPaymentStatus.setImageResource(R.drawable.icon_payment_red);
                objOutsPaymentDetails.setImageStatus("Red");
            } else if (objOutsPaymentDetails.getAmountPaying() < Double.valueOf(objOutsPaymentDetails.getOuststandingAmt())) {
                itemRowHolder.imvPaymentStatus.setImageResource(R.drawable.icon_payment_partial);
                objOutsPaymentDetails.setImageStatus("Gray");
            } else {
                itemRowHolder.imvPaymentStatus.setImageResource(R.drawable.icon_payment_green);
                objOutsPaymentDetails.setImageStatus("Green");
            }

            // Tapping the icon passes the bound position to the activity's CheckUncheckList.
            itemRowHolder.imvPaymentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PayNowActivity) mContext).CheckUncheckList(position);
                }
            });

            // Only the base percentage decides this, so an extra percentage alone keeps the popup
            // button hidden.
            if (discountPercentage > 0)
                itemRowHolder.imvInvoicePopup.setVisibility(View.VISIBLE);
            else
                itemRowHolder.imvInvoicePopup.setVisibility(View.GONE);

            itemRowHolder.imvInvoicePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets this row's invoice number, outstanding amount and extra
                    // percentage.
                    new InvoicesDetailsPopup(mContext, objOutsPaymentDetails.getInvoiceNo(), objOutsPaymentDetails.getOuststandingAmt(), objOutsPaymentDetails.getExtraper()).show();
                }
            });

            itemRowHolder.tvPaymentAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity decides whether this row may take an amount. It is asked again
                    // on dismiss, so the entered amount is applied only if the row still allows it
                    // then.
                    if (((PayNowActivity) mContext).showAmountPopup(position) == true) {
                        final EnterAmountDialog enterAmountDialog = new EnterAmountDialog(mContext);
                        enterAmountDialog.show();
                        enterAmountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Negative amounts from the dialog are not applied; zero is passed
                                // on.
                                if (enterAmountDialog.getAmount() >= 0 && ((PayNowActivity) mContext).showAmountPopup(position) == true)
                                    ((PayNowActivity) mContext).UpdateAmount(enterAmountDialog.getAmount(), position);
                            }
                        });
                    }
                }
            });
        } else {
            // Headers show the item's section text in white, 16sp, on the dashboard header colour.
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.textView.setText(objDashboard.getSection());
            sectionViewHolder.textView.setTextColor(Color.WHITE);
            sectionViewHolder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDashboardHeader));
            sectionViewHolder.textView.setTextSize(16);

            // Every header except the one at position 0 gets a top margin of 8 scaled by xhdpi,
            // which gives space between groups but none at the top of the list. The params are set
            // in both branches so that a recycled header never keeps the other margin.
            if (position > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Utility.getInstance().xhdpi(mContext, 8), 0, 0);
                sectionViewHolder.textView.setLayoutParams(params);

            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                sectionViewHolder.textView.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // The item's isRow flag alone picks the type, matching the check in onBindViewHolder, so
        // the holder cast there fits the view type.
        if (!mData.get(position).isRow()) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the platform text1 view used for headers.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Looks up the row's views once; onBindViewHolder sets them on every bind.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlAmountContainer;
        ImageView imvPaymentStatus, imvInvoicePopup;
        private TextView tvInvoiceValue, tvInvoiceAmntValue, tvDueDaysValue, tvOutsAmntValue, tvInvoiceNoHeader, tvDivisionValue, tvPaymentAmount;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDivisionValue = (TextView) itemView.findViewById(R.id.tvDivisionValue);
            tvInvoiceValue = (TextView) itemView.findViewById(R.id.tvInvoiceNoValue);
            tvInvoiceAmntValue = (TextView) itemView.findViewById(R.id.tvInvoiceAmntValue);
            tvDueDaysValue = (TextView) itemView.findViewById(R.id.tvDueDaysValue);
            tvOutsAmntValue = (TextView) itemView.findViewById(R.id.tvOutsAmntValue);
            tvInvoiceNoHeader = (TextView) itemView.findViewById(R.id.tvHeaderInvoiceNo);

            rlAmountContainer = (RelativeLayout) itemView.findViewById(R.id.rlAmountContainer);
            tvPaymentAmount = (TextView) itemView.findViewById(R.id.tvPaymentAmount);
            imvPaymentStatus = (ImageView) itemView.findViewById(R.id.imvPaymentStatus);
            imvInvoicePopup = (ImageView) itemView.findViewById(R.id.imvInvoicePopup);
        }
    }
}
