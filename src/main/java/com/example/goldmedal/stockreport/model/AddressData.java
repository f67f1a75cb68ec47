/*
 * Carries one address as plain strings: the full text, its two lines, pincode, state and district
 * both as IDs and names, and city. Every field starts null and is set only through its setter. No
 * setter checks or links values, so a state ID and state name can disagree unless the caller keeps
 * them in step.
 */
package com.example.goldmedal.stockreport.model;

public class AddressData {

    /**
     * The fields use capitalised names and package-private access, so classes in this package can
     * read or write them without going through the getters.
     */
    String FullAddress,AddressLine1,AddressLine2,Pincode;
    /**
     * IDs and names are stored as separate strings, and changing one does not update the other.
     */
    String StateID,DistrictID,StateName,DistrictName,City;

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }
}
