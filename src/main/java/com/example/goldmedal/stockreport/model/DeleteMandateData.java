/*
 * Plain holder for five text values, with a getter and setter for each and no logic. Date, status
 * and remark are kept exactly as set, with no parsing, formatting or checks, and a field that is
 * never set stays null.
 */
package com.example.goldmedal.stockreport.model;

/**
 * One mandate delete request: bank name, UTR number, date, status and remark, kept as text.
 */
public class DeleteMandateData {
    private String banknm;
    private String utrn;
    private String date;
    private String status;
    private String remark;

    public String getBanknm() {
        return banknm;
    }

    public void setBanknm(String banknm) {
        this.banknm = banknm;
    }

    public String getUtrn() {
        return utrn;
    }

    public void setUtrn(String utrn) {
        this.utrn = utrn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
