/*
 * Holds one announcement's link, title and date as strings. The three-argument constructor takes
 * them in the order url, title, date; the empty one leaves all three null.
 */
package com.taltario.hebeigaosu.bean;

/**
 * 公告
 */
public class Announcement {
    private String url;
    private String title;
    private String date;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Announcement() {
    }

    public Announcement(String url, String title, String date) {
        this.url = url;
        this.title = title;
        this.date = date;
    }
}
