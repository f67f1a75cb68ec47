package com.example.goldmedal.stockreport.Complaint.Model;

/**
 * An id and a name for the state and district pickers.
 */
public class AddressDropDownData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
