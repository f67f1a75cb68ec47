/*
 * Holds one transaction row for an outstanding-balance listing: its ID, date, amount, balance
 * still outstanding and due date. It also holds overdue amounts with day counts, split into
 * within-cure and beyond-cure buckets. Every value, including amounts and day counts, is kept as a
 * string, so any sum, comparison or sort must parse them first and handle null or non-numeric
 * text.
 */
package com.example.goldmedal.stockreport.model;

public class CFListData {
    /**
     * No constructor is declared, so all nine fields start null and are filled one at a time
     * through the setters.
     */
    String transactionID, transactionDate, tranAmount, balanceOutstanding, dueDate,
            overdueWithinCureINR, overdueWithinCureNoOfDays,
            overdueBeyondCureINR, overdueBeyondCureNoOfDays;

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getBalanceOutstanding() {
        return balanceOutstanding;
    }

    public void setBalanceOutstanding(String balanceOutstanding) {
        this.balanceOutstanding = balanceOutstanding;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * The INR amount and the NoOfDays count for each bucket are separate fields, and setting one
     * does not touch its partner.
     */
    public String getOverdueWithinCureINR() {
        return overdueWithinCureINR;
    }

    public void setOverdueWithinCureINR(String overdueWithinCureINR) {
        this.overdueWithinCureINR = overdueWithinCureINR;
    }

    public String getOverdueWithinCureNoOfDays() {
        return overdueWithinCureNoOfDays;
    }

    public void setOverdueWithinCureNoOfDays(String overdueWithinCureNoOfDays) {
        this.overdueWithinCureNoOfDays = overdueWithinCureNoOfDays;
    }

    public String getOverdueBeyondCureINR() {
        return overdueBeyondCureINR;
    }

    public void setOverdueBeyondCureINR(String overdueBeyondCureINR) {
        this.overdueBeyondCureINR = overdueBeyondCureINR;
    }

    public String getOverdueBeyondCureNoOfDays() {
        return overdueBeyondCureNoOfDays;
    }

    public void setOverdueBeyondCureNoOfDays(String overdueBeyondCureNoOfDays) {
        this.overdueBeyondCureNoOfDays = overdueBeyondCureNoOfDays;
    }
}
