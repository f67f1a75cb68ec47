/*
 * Serializable record for one outstanding invoice, pairing text fields with numeric working
 * fields. Invoice number, dates, amounts, due details and percentages are stored as strings
 * exactly as given. The int counters, totalPer, days and ImageStatus start with fixed defaults.
 * The section and isRow pair is stored alongside the invoice data. Every member is a plain getter
 * or setter with no cross-field logic, so keeping totals consistent is left to callers.
 */
package com.example.goldmedal.stockreport.Payment.model;

import java.io.Serializable;

/**
 * Each field type is String, int, Float or boolean, all of which are serializable, so an instance
 * can be written whole through Java serialization.
 */
public class OutstandingPaymentData implements Serializable {
    /**
     * These text fields are stored unparsed; no format for dates, amounts or percentages is
     * enforced here.
     */
    String invoiceNo;
    String invoiceDate;
    String divisionName;
    String invoiceAmt;
    String ouststandingAmt;
    String dueDays;
    String cddate;
    String percent;
    String duestatus;
    String extraper;
    String invoiceId;
    /**
     * Starts as "red" until setImageStatus replaces it; any string is accepted.
     */
    String ImageStatus = "red";
    /**
     * These counters are ints, so they hold whole numbers only and any fraction must be removed
     * before calling the setters. They start at 0 rather than null.
     */
    int AmountPaying = 0;
    int SavingAmount = 0;
    int extraSaving = 0;
    int TotalSaving = 0;
    /**
     * Boxed Float starting at 0.0F; it becomes null only if a caller passes null, after which
     * unboxing it would throw NullPointerException.
     */
    Float totalPer = 0.0F;
    String catId;
    /**
     * Only section and isRow are private; the other fields are package-private, so code in this
     * package can read or write them without going through the accessors.
     */
    private String section;
    private boolean isRow;

    public Float getTotalPer() {
        return totalPer;
    }

    public void setTotalPer(Float totalPer) {
        this.totalPer = totalPer;
    }

    public int getTotalSaving() {
        return TotalSaving;
    }

    /**
     * The capitalised fields differ from the parameter names only by case, so these setters assign
     * them without a this qualifier.
     */
    public void setTotalSaving(int totalSaving) {
        TotalSaving = totalSaving;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Boolean accessors follow the isX/setX pattern, so the property is exposed as row even though
     * the field is named isRow.
     */
    public boolean isRow() {
        return isRow;
    }

    public void setRow(boolean row) {
        isRow = row;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getInvoiceAmt() {
        return invoiceAmt;
    }

    public void setInvoiceAmt(String invoiceAmt) {
        this.invoiceAmt = invoiceAmt;
    }

    public String getOuststandingAmt() {
        return ouststandingAmt;
    }

    public void setOuststandingAmt(String ouststandingAmt) {
        this.ouststandingAmt = ouststandingAmt;
    }

    public String getDueDays() {
        return dueDays;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }

    public String getCddate() {
        return cddate;
    }

    public void setCddate(String cddate) {
        this.cddate = cddate;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getDuestatus() {
        return duestatus;
    }

    public void setDuestatus(String duestatus) {
        this.duestatus = duestatus;
    }

    public String getExtraper() {
        return extraper;
    }

    public void setExtraper(String extraper) {
        this.extraper = extraper;
    }

    public String getImageStatus() {
        return ImageStatus;
    }

    public void setImageStatus(String imageStatus) {
        ImageStatus = imageStatus;
    }

    public int getAmountPaying() {
        return AmountPaying;
    }

    public void setAmountPaying(int amountPaying) {
        AmountPaying = amountPaying;
    }

    public int getSavingAmount() {
        return SavingAmount;
    }

    public void setSavingAmount(int savingAmount) {
        SavingAmount = savingAmount;
    }

    public int getExtraSaving() {
        return extraSaving;
    }

    public void setExtraSaving(int extraSaving) {
        this.extraSaving = extraSaving;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
/**
 * Declared after the accessors but still initialised to 0 at construction like the other fields.
 */
int days = 0;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
