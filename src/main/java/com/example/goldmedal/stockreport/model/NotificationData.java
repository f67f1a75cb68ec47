/*
 * Holds one notification's title, message and date as strings, each null until its setter runs.
 */
package com.example.goldmedal.stockreport.model;

public class NotificationData {
    /**
     * NotifDate is kept as text, so ordering notifications by date needs the caller to parse it.
     */
    String NotifTitle,NotifMessage,NotifDate;

    public String getNotifTitle() {
        return NotifTitle;
    }

    public void setNotifTitle(String notifTitle) {
        NotifTitle = notifTitle;
    }

    public String getNotifMessage() {
        return NotifMessage;
    }

    public void setNotifMessage(String notifMessage) {
        NotifMessage = notifMessage;
    }

    public String getNotifDate() {
        return NotifDate;
    }

    public void setNotifDate(String notifDate) {
        NotifDate = notifDate;
    }
}
