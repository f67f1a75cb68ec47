/*
 * Holds one sales-return reason as two strings, a serial number and its text. They are filled
 * either through the two-argument constructor or through the no-argument constructor followed by
 * the setters.
 */
package com.example.goldmedal.stockreport.SalesReturn.Model;

public class SalesReturnReasonsData {
    String slno;
    String reason;

    public SalesReturnReasonsData(String slno, String reason) {
        this.slno = slno;
        this.reason = reason;
    }

    /**
     * Leaves both slno and reason null until their setters are called.
     */
    public SalesReturnReasonsData() {
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
