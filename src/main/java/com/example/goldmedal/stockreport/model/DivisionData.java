/*
 * Pairs a division number with a division name, both held as strings.
 */
package com.example.goldmedal.stockreport.model;

public class DivisionData {
    String divNo,divname ;

    /**
     * Only divname gets an empty-string default; divNo stays null, so a caller checking an unset
     * object must handle both.
     */
    public DivisionData() {
        this.divname ="";
    }

    public DivisionData(String divNo, String divname) {
        this.divNo = divNo;
        this.divname = divname;
    }

    public String getDivNo() {
        return divNo;
    }

    public void setDivNo(String divNo) {
        this.divNo = divNo;
    }

    public String getDivname() {
        return divname;
    }

    public void setDivname(String divname) {
        this.divname = divname;
    }
}
