/*
 * Plain data holder for one row of a payment report. It keeps serial number, receipt, voucher
 * date, amounts, status text, two transaction ids, payment type and mode, and a retry flag. Each
 * value is stored and returned unchanged through getter and setter pairs, with no parsing or
 * validation.
 */
package com.example.goldmedal.stockreport.Payment.model;

public class PaymentReportData {
    /**
     * Every field except retry is raw text, so numbers and dates such as slno, voucherdt and
     * totalamt are neither parsed nor checked here.
     */
    String slno;
    String receipt;
    String voucherdt;
    String discoumtamt;
    /**
     * status and statusflag are independent strings; setting one does not change the other.
     */
    String status;
    String totalamt;
    String savedamt;
    String statusflag;
    /**
     * Two separate transaction ids are kept, and this class neither requires nor links them.
     */
    String transactionid;
    String freepaytransactionid;
    String paymentType;
    String paymentMode;
    /**
     * Boxed Boolean defaulting to null, so getRetry can return null, and an if test that unboxes
     * it directly would throw NullPointerException.
     */
    Boolean retry;

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getVoucherdt() {
        return voucherdt;
    }

    public void setVoucherdt(String voucherdt) {
        this.voucherdt = voucherdt;
    }

    public String getDiscoumtamt() {
        return discoumtamt;
    }

    public void setDiscoumtamt(String discoumtamt) {
        this.discoumtamt = discoumtamt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    public String getSavedamt() {
        return savedamt;
    }

    public void setSavedamt(String savedamt) {
        this.savedamt = savedamt;
    }

    public String getStatusflag() {
        return statusflag;
    }

    public void setStatusflag(String statusflag) {
        this.statusflag = statusflag;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getFreepaytransactionid() {
        return freepaytransactionid;
    }

    public void setFreepaytransactionid(String freepaytransactionid) {
        this.freepaytransactionid = freepaytransactionid;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Boolean getRetry() {
        return retry;
    }

    public void setRetry(Boolean retry) {
        this.retry = retry;
    }
}
