/*
 * Mutable holder for one bank payment entry: a bank name, a utrn reference and an amount, read and
 * written through plain accessors that do no checks.
 */
package com.example.goldmedal.stockreport.Payment.model;

public class BankDetails {
String bankname;
String utrn;
/**
 * Boxed Double, so it stays null until set, and unboxing an unset amount throws
 * NullPointerException.
 */
Double amount;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getUtrn() {
        return utrn;
    }

    public void setUtrn(String utrn) {
        this.utrn = utrn;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
