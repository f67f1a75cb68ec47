/*
 * Holds one item line with an item name, action type, quantity, serial number and a previous
 * invoice value, all strings set through the constructor or setters.
 */
package com.example.goldmedal.stockreport.model;

public class DivisionItems {

    private String itemnmnm,actiontype,qty,previnvoice,slno;

    public DivisionItems(){

    }

    /**
     * The four-argument constructor leaves previnvoice null, so it can only be filled through
     * setPrevinvoice.
     */
    public DivisionItems(String itemnmnm, String actiontype, String qty, String slno) {
        this.itemnmnm = itemnmnm;
        this.actiontype = actiontype;
        this.qty = qty;
        this.slno = slno;
    }

    public String getPrevinvoice() {
        return previnvoice;
    }

    public void setPrevinvoice(String previnvoice) {
        this.previnvoice = previnvoice;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public String getItemnmnm() {
        return itemnmnm;
    }

    public void setItemnmnm(String itemnmnm) {
        this.itemnmnm = itemnmnm;
    }


    /**
     * The override only delegates to Object.toString, so the output is the class name and hash
     * code, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
