/*
 * Holds either a section header or a dated event row for a list that mixes both kinds; isRow tells
 * an adapter which kind an item is.
 */
package com.dradafen.rajgopalms.hindicalendar.classes;

/**
 * An item of a sectioned list: a header (isRow() false) or a dated row.
 */
public class FestivalObject {
    private String header, date, month, year, day, event;
    private boolean row;

    /**
     * Leaves row false and every date and event field null.
     */
    public FestivalObject(String header) {
        this.header = header;
    }

    /**
     * Sets row to true and leaves header null.
     */
    public FestivalObject(String date, String month, String year, String day, String event) {
        this.date = date;
        this.month = month;
        this.year = year;
        this.day = day;
        this.event = event;
        this.row = true;
    }

    public boolean isRow() {
        return row;
    }

    public String getHeader() {
        return header;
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

    public String getDay() {
        return day;
    }

    public String getEvent() {
        return event;
    }
}
