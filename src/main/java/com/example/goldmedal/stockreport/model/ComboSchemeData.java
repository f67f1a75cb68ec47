/*
 * Keeps a flat, string-only record of combo scheme entries with three groups of fields. These are
 * the combo itself, a product line with quantity, DLP and amount, and purchase tracking
 * quantities. No constructor is declared, so each field stays null until its setter runs, and any
 * group the caller does not fill remains null. The class does no arithmetic, and nothing ties
 * balance or pending quantity to the purchased and received figures.
 */
package com.example.goldmedal.stockreport.model;

public class ComboSchemeData {
    /**
     * The combo fields, including price and the selected and pre-ordered quantities, are strings,
     * so a caller adding or comparing them has to parse them and handle null.
     */
    String ComboCategory,ComboId,ComboName,ComboPrice,ComboSelectedQty,ComboPreOrderedQty,ComboRangeName;

    /**
     * These product fields sit in the same object as the combo fields. Amount is not derived from
     * ProductQty and DLP here.
     */
    String ProductName,ProductQty,DLP,Amount;
    /**
     * The class does not compute BalanceQty or PendingQTY from PurchasedQty and ReceivedQty; each
     * must be set on its own.
     */
    String PurchasedQty,ReceivedQty,BalanceQty,PendingQTY;

    public String getComboCategory() {
        return ComboCategory;
    }

    public void setComboCategory(String comboCategory) {
        ComboCategory = comboCategory;
    }

    public String getComboId() {
        return ComboId;
    }

    public void setComboId(String comboId) {
        ComboId = comboId;
    }

    public String getComboName() {
        return ComboName;
    }

    public void setComboName(String comboName) {
        ComboName = comboName;
    }

    public String getComboPrice() {
        return ComboPrice;
    }

    public void setComboPrice(String comboPrice) {
        ComboPrice = comboPrice;
    }

    /**
     * The selected quantity is kept apart from ComboPreOrderedQty, and setting one leaves the
     * other unchanged.
     */
    public String getComboSelectedQty() {
        return ComboSelectedQty;
    }

    public void setComboSelectedQty(String comboSelectedQty) {
        ComboSelectedQty = comboSelectedQty;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductQty() {
        return ProductQty;
    }

    public void setProductQty(String productQty) {
        ProductQty = productQty;
    }

    public String getDLP() {
        return DLP;
    }

    public void setDLP(String DLP) {
        this.DLP = DLP;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getComboPreOrderedQty() {
        return ComboPreOrderedQty;
    }

    public void setComboPreOrderedQty(String comboPreOrderedQty) {
        ComboPreOrderedQty = comboPreOrderedQty;
    }

    public String getComboRangeName() {
        return ComboRangeName;
    }

    public void setComboRangeName(String comboRangeName) {
        ComboRangeName = comboRangeName;
    }

    public String getPurchasedQty() {
        return PurchasedQty;
    }

    public void setPurchasedQty(String purchasedQty) {
        PurchasedQty = purchasedQty;
    }

    public String getReceivedQty() {
        return ReceivedQty;
    }

    public void setReceivedQty(String receivedQty) {
        ReceivedQty = receivedQty;
    }

    public String getBalanceQty() {
        return BalanceQty;
    }

    public void setBalanceQty(String balanceQty) {
        BalanceQty = balanceQty;
    }

    public String getPendingQTY() {
        return PendingQTY;
    }

    public void setPendingQTY(String pendingQTY) {
        PendingQTY = pendingQTY;
    }
}
