/*
 * Pairs a division header with catalogue entries; the constructor keeps the caller's list itself,
 * so later changes to that list show through getItemArrayList.
 */
package com.example.goldmedal.stockreport.Order.model;

import java.util.ArrayList;

public class OrderSectionData {
    String DivisionHeader;
    private ArrayList<OrderHomeData> itemArrayList;

    public OrderSectionData(String divisionHeader, ArrayList<OrderHomeData> itemArrayList) {
        DivisionHeader = divisionHeader;
        this.itemArrayList = itemArrayList;
    }

    public String getDivisionHeader() {
        return DivisionHeader;
    }

    public ArrayList<OrderHomeData> getItemArrayList() {
        return itemArrayList;
    }
}// Main Class End
