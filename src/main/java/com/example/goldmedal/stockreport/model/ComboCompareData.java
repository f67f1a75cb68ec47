/*
 * Pairs one item name with two string lists, combo names and item quantities, all supplied
 * together through the constructor.
 */
package com.example.goldmedal.stockreport.model;

import java.util.ArrayList;

public class ComboCompareData {
    String ItemName;
    ArrayList<String> arrComboName,arrItemQuantity;

    /**
     * The lists are stored by reference, not copied, so later changes by the caller show through
     * the getters. Nothing here checks that the two lists have the same size, so a reader that
     * walks them by a shared index must guard against a mismatch.
     */
    public ComboCompareData(String itemName, ArrayList<String> arrComboName, ArrayList<String> arrItemQuantity) {
        ItemName = itemName;
        this.arrComboName = arrComboName;
        this.arrItemQuantity = arrItemQuantity;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public ArrayList<String> getArrComboName() {
        return arrComboName;
    }

    public void setArrComboName(ArrayList<String> arrComboName) {
        this.arrComboName = arrComboName;
    }

    public ArrayList<String> getArrItemQuantity() {
        return arrItemQuantity;
    }

    public void setArrItemQuantity(ArrayList<String> arrItemQuantity) {
        this.arrItemQuantity = arrItemQuantity;
    }
}
