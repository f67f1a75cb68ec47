/*
 * Plain data holder for one complaint ticket: its number, status, date, customer contact number
 * and full address. All are kept as strings exactly as set, with no parsing or validation. Each
 * getter returns the last value given to its setter, or null if none was set.
 */
package com.example.goldmedal.stockreport.Complaint.Model;

public class ViewComplaintData {

    String tktNo;
    String tktStatus;
    /**
     * Ticket date held as text, so its format is whatever the setter received.
     */
    String tktdt;
    String custContactNo;
    String fullAddress;

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getTktdt() {
        return tktdt;
    }

    public void setTktdt(String tktdt) {
        this.tktdt = tktdt;
    }

    public String getCustContactNo() {
        return custContactNo;
    }

    public void setCustContactNo(String custContactNo) {
        this.custContactNo = custContactNo;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
