package com.example.goldmedal.stockreport.model;

/**
 * An id and a name for a drop-down choice (state, district). Utility stores lists of these in the
 * preferences as JSON through Gson, so the field names are part of the saved form.
 */
public class PopupDropdownData {
    private String strId;
    private String strName;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }
}
