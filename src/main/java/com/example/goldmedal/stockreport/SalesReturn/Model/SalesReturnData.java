/*
 * Plain holder for one listed sales-return row, with a getter and setter for each field and no
 * logic of its own; values are neither parsed nor checked, and a field that is never set stays
 * null.
 */
package com.example.goldmedal.stockreport.SalesReturn.Model;

/**
 * One sales-return request as listed: its serial and request numbers, date, type, division,
 * quantity with its unit, approval level and level id, and amount, all kept as text.
 */
public class SalesReturnData {
    private String slno;
    private String requestno;
    private String requestdt;
    private String rtype;
    private String divisionnm;
    /**
     * qty and amount are text, so sorting or summing them needs parsing first; compared as text,
     * "10" comes before "9".
     */
    private String qty;
    private String qtytype;
    /**
     * level and levelid are set separately, and nothing here keeps the two in step.
     */
    private String level;
    private String levelid;
    private String amount;

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getRequestno() {
        return requestno;
    }

    public void setRequestno(String requestno) {
        this.requestno = requestno;
    }

    public String getRequestdt() {
        return requestdt;
    }

    public void setRequestdt(String requestdt) {
        this.requestdt = requestdt;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getDivisionnm() {
        return divisionnm;
    }

    public void setDivisionnm(String divisionnm) {
        this.divisionnm = divisionnm;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQtytype() {
        return qtytype;
    }

    public void setQtytype(String qtytype) {
        this.qtytype = qtytype;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
