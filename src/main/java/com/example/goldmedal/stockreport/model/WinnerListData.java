/*
 * Plain holder of one winner record: each setter stores its argument as given, null included, and
 * each getter returns it unchanged.
 */
package com.example.goldmedal.stockreport.model;

/**
 * One lucky-draw winner: name, contact person, state, gift, date and image link, kept as text.
 */
public class WinnerListData {
    private String name;
    private String contactPerson;
    private String state;
    private String gift;
    /**
     * The date is text, so its format is whatever the setter was given; nothing here parses or
     * checks it.
     */
    private String date;
    /**
     * The image link is kept as text; nothing here loads or checks it.
     */
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
