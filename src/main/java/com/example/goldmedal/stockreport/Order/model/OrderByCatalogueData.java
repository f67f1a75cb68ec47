/*
 * One entry in a catalogue list that is either an item row or a section header, told apart by
 * isRow.
 */
package com.example.goldmedal.stockreport.Order.model;

public class OrderByCatalogueData {

    private boolean isRow;
    private String section;
    String SubCatImage;
    String ItemCode;
    String ItemName;

    /**
     * Sets only code, name and isRow=true; section and image stay null for rows.
     */
    public static OrderByCatalogueData createRow(String itemName, String itemCode) {
        OrderByCatalogueData row = new OrderByCatalogueData();
        row.ItemCode = itemCode;
        row.ItemName = itemName;
        row.isRow = true;
        return row;
    }

    /**
     * Header entries keep a null item code and name, so callers should check isRow before reading
     * item fields.
     */
    public static OrderByCatalogueData createSection(String name, String subCategoryImage) {
        OrderByCatalogueData header = new OrderByCatalogueData();
        header.section = name;
        header.SubCatImage = subCategoryImage;
        header.isRow = false;
        return header;
    }

    public String getSection() {
        return section;
    }

    public boolean isRow() {
        return isRow;
    }

    public String getSubCatImage() {
        return SubCatImage;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getItemName() {
        return ItemName;
    }
}// Main Class End
