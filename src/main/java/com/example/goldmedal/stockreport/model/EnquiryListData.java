/*
 * Pairs an enquiry number with its name as two strings.
 */
package com.example.goldmedal.stockreport.model;

public class EnquiryListData {
    String EnqNo,Enqname;

    /**
     * The no-argument constructor sets only Enqname to an empty string and leaves EnqNo null.
     */
    public EnquiryListData() {
        this.Enqname = "";
    }

    public EnquiryListData(String enqNo, String enqname) {
        EnqNo = enqNo;
        Enqname = enqname;
    }

    public String getEnqNo() {
        return EnqNo;
    }

    public void setEnqNo(String enqNo) {
        EnqNo = enqNo;
    }

    public String getEnqname() {
        return Enqname;
    }

    public void setEnqname(String enqname) {
        Enqname = enqname;
    }
}
