/*
 * Plain holder for four text values, with a getter and setter for each and no logic. Nothing is
 * parsed or checked, so an unset field stays null, and a caller that needs the amount or year as a
 * number must parse it.
 */
package com.example.goldmedal.stockreport.model;

/**
 * One ledger statement to sign: its amount, document link, quarter and year, kept as text.
 */
public class AadharSigningData {
    private String amount;
    private String link;
    private String quarter;
    private String year;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
