/*
 * Holds one participant's scheme figures: display and branch name, division, cin, total and bonus
 * sale, and base, bonus and total points. Every field is a string that starts null and is set only
 * through the setters. No constructor or method combines the values.
 */
package com.example.goldmedal.stockreport.model;

public class JalsaSchemeData {
    /**
     * totalPoint is stored on its own and the class does not add point and bonusPoint, so the
     * three values stay whatever the setters last received.
     */
    String displayName,branchName,division,cin,totalsale,bonustotalSale,point,bonusPoint,totalPoint;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    /**
     * totalsale and bonustotalSale are separate values, and neither is derived from the other.
     */
    public String getTotalsale() {
        return totalsale;
    }

    public void setTotalsale(String totalsale) {
        this.totalsale = totalsale;
    }

    public String getBonustotalSale() {
        return bonustotalSale;
    }

    public void setBonustotalSale(String bonustotalSale) {
        this.bonustotalSale = bonustotalSale;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getBonusPoint() {
        return bonusPoint;
    }

    public void setBonusPoint(String bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }
}
