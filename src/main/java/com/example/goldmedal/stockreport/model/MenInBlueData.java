/*
 * Holds one party's scheme row: party ID and name, division, slab, sale, point and perpoint. All
 * are strings that start null and are set through the setters.
 */
package com.example.goldmedal.stockreport.model;

public class MenInBlueData {
    /**
     * point is not calculated from sale and perpoint here. Each value stays whatever its setter
     * was given, so any figure built from them must be computed by the caller.
     */
    String point,perpoint,sale,partyName,division,slab,partyid;

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSlab() {
        return slab;
    }

    public void setSlab(String slab) {
        this.slab = slab;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPerpoint() {
        return perpoint;
    }

    public void setPerpoint(String perpoint) {
        this.perpoint = perpoint;
    }
}
