package com.example.goldmedal.stockreport.model;

import java.util.ArrayList;

/**
 * Combo scheme rows grouped under one section label. The list is kept and returned by reference,
 * not copied, so rows added to it after construction belong to the section.
 */
public class SectionData {
    private String sectionLabel;
    private ArrayList<ComboSchemeData> itemArrayList;

    public SectionData(String sectionLabel, ArrayList<ComboSchemeData> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ComboSchemeData> getItemArrayList() {
        return itemArrayList;
    }
}
