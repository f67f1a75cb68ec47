/*
 * Holds one mutable record with separate field groups for dashboard figures: group sales against
 * ysa, scheme slabs, category totals, division outstanding amounts and an aging entry. Each field
 * is a string initialised to the empty string, so a getter for a group the caller never set
 * returns "" rather than null. The class does not mark which group is filled, so a reader must
 * know which setters were called on a given instance.
 */
package com.example.goldmedal.stockreport.model;

public class DashboardData {
    /**
     * The empty-string defaults let callers concatenate or call String methods on any field
     * without a null check, but an empty value still has to be handled before numeric parsing.
     */
    String grpName = "";
    /**
     * ysa, sale, overallChange and percentage are stored as given. percentage is not computed from
     * the sale figures here.
     */
    String ysa = "";
    String sale = "";
    String overallChange = "";
    String percentage = "";
    /**
     * The current and next slab are plain strings, and the class does not order or compare them.
     */
    String schemeName = "";
    String netSale = "";
    String currSlab = "";
    String nextSlab = "";
    /**
     * categoryTotalAmount is stored separately from categoryAmount and is not summed from it here.
     */
    String categoryName = "";
    String categoryAmount = "";
    String categoryTotalAmount = "";
    String divisionName = "";
    /**
     * The due, overdue and total outstanding figures are independent strings, and no setter keeps
     * the total equal to due plus overdue.
     */
    String outstandingDue = "";
    String outstandingOverdue = "";
    String outstandingTotalAmount = "";
    /**
     * Each instance holds one agingDays and agingAmount pair, so several aging entries need
     * several objects.
     */
    String agingDays = "";
    String agingAmount = "";

    public String getAgingDays() {
        return agingDays;
    }

    public void setAgingDays(String agingDays) {
        this.agingDays = agingDays;
    }

    public String getAgingAmount() {
        return agingAmount;
    }

    public void setAgingAmount(String agingAmount) {
        this.agingAmount = agingAmount;
    }

    public String getOutstandingTotalAmount() {
        return outstandingTotalAmount;
    }

    public void setOutstandingTotalAmount(String outstandingTotalAmount) {
        this.outstandingTotalAmount = outstandingTotalAmount;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getOutstandingDue() {
        return outstandingDue;
    }

    public void setOutstandingDue(String outstandingDue) {
        this.outstandingDue = outstandingDue;
    }

    public String getOutstandingOverdue() {
        return outstandingOverdue;
    }

    public void setOutstandingOverdue(String outstandingOverdue) {
        this.outstandingOverdue = outstandingOverdue;
    }

    public String getCategoryTotalAmount() {
        return categoryTotalAmount;
    }

    public void setCategoryTotalAmount(String categoryTotalAmount) {
        this.categoryTotalAmount = categoryTotalAmount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryAmount() {
        return categoryAmount;
    }

    public void setCategoryAmount(String categoryAmount) {
        this.categoryAmount = categoryAmount;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getNetSale() {
        return netSale;
    }

    public void setNetSale(String netSale) {
        this.netSale = netSale;
    }

    public String getCurrSlab() {
        return currSlab;
    }

    public void setCurrSlab(String currSlab) {
        this.currSlab = currSlab;
    }

    public String getNextSlab() {
        return nextSlab;
    }

    public void setNextSlab(String nextSlab) {
        this.nextSlab = nextSlab;
    }

    public String getOverallChange() {
        return overallChange;
    }

    public void setOverallChange(String overallChange) {
        this.overallChange = overallChange;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getGrpName() {
        return grpName;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public String getYsa() {
        return ysa;
    }

    public void setYsa(String ysa) {
        this.ysa = ysa;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

}
