/*
 * Plain data holder for one invoice line in a payment. It keeps the invoice id, the amount values,
 * per and catId as strings behind matching getter and setter pairs. Nothing here computes, links
 * or validates the values.
 */
package com.example.goldmedal.stockreport.Payment.model;

public class InvoicesDetailsData {
   String invoiceId;
    /**
     * All amount fields are stored as text and never parsed here, so any caller that does
     * arithmetic must convert them itself and handle empty or non-numeric values.
     */
    String discountedAmount;
    String enteredAmount;
    String savedAmount;
    String outstandingAmount;
    String per;
    String invoiceAmount;
    /**
     * Kept as an opaque string; this class attaches no meaning to it.
     */
    String catId;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public String getEnteredAmount() {
        return enteredAmount;
    }

    public void setEnteredAmount(String enteredAmount) {
        this.enteredAmount = enteredAmount;
    }

    public String getSavedAmount() {
        return savedAmount;
    }

    public void setSavedAmount(String savedAmount) {
        this.savedAmount = savedAmount;
    }

    public String getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(String outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
