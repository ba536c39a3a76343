package com.dradafen.rajgopalms.hindicalendar.classes;

/**
 * One note as a list row. The id is the local row id as text, or the Firebase key.
 */
public class Note_Model {
    private String id, title, detail, date, month, year;

    public Note_Model(String id, String title, String detail, String date, String month, String year) {
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.date = date;
        this.month = month;
        this.year = year;
    }

    public Note_Model(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
