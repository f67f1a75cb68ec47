/*
 * Holds one entry of target-scheme data as a mutable bean whose private string fields, quantities,
 * growth and percentages included, are stored and returned exactly as given with no parsing. A
 * separate flag is carried alongside them and is read through isRow and written through setRow.
 */
package com.example.goldmedal.stockreport.model;

public class TargetSchemeData {
    /**
     * All ten strings start as null, so each getter returns null until its setter has run; numeric
     * text such as qty or growthPercent is never converted here.
     */
    private String schemeName,targetQty,growth,schemeId,category,division,qty,growthPercent,amount,section;
    /**
     * Primitive boolean defaulting to false; setRow is the only code that changes it, and isRow
     * just reports it.
     */
    private boolean isRow;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean isRow() {
        return isRow;
    }

    public void setRow(boolean row) {
        isRow = row;
    }


    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getTargetQty() {
        return targetQty;
    }

    public void setTargetQty(String targetQty) {
        this.targetQty = targetQty;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getGrowthPercent() {
        return growthPercent;
    }

    public void setGrowthPercent(String growthPercent) {
        this.growthPercent = growthPercent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }




}
