/*
 * Plain holder for four text values with no logic. invoiceId has a setter but no getter here,
 * while the other three have both. Nothing is parsed, so amount must be parsed before any
 * arithmetic.
 */
package com.example.goldmedal.stockreport.model;

/**
 * One channel-finance invoice: its id, number, division and amount, kept as text.
 */
public class CfInvoiceListData {
    private String invoiceId;
    private String invoiceNo;
    private String division;
    private String amount;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
