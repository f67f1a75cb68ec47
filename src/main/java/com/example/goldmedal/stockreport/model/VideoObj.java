/*
 * Plain holder of one video's fields as text: each setter stores its argument as given, null
 * included, and each getter returns it unchanged, with no parsing or checks.
 */
package com.example.goldmedal.stockreport.model;

/**
 * One video: its subject, details, length as hour, minute and second, link and thumbnail, kept as
 * text.
 */
public class VideoObj {
    private String details;
    /**
     * The length is split over hour, minute and second as separate strings; nothing here joins
     * them or turns them into numbers, so a reader must do both.
     */
    private String hour;
    private String minute;
    private String second;
    private String subject;
    private String videolink;
    private String images;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
