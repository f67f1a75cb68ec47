/*
 * Pairs a division header with its order items; the constructor keeps the caller's list itself, so
 * later changes to that list show through getItemArrayList.
 */
package com.example.goldmedal.stockreport.Order.model;

import java.util.ArrayList;

public class CartSectionData {

    String DivisionHeader;
    private ArrayList<OrderItemData> itemArrayList;

    public CartSectionData(String divisionHeader, ArrayList<OrderItemData> itemArrayList) {
        DivisionHeader = divisionHeader;
        this.itemArrayList = itemArrayList;
    }

    public String getDivisionHeader() {
        return DivisionHeader;
    }

    public ArrayList<OrderItemData> getItemArrayList() {
        return itemArrayList;
    }
}// Main Class End
