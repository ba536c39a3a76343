/*
 * Holds one event of the month list as fixed text: its date, utshav and day, with getUtsav
 * returning utshav.
 */
package com.dradafen.rajgopalms.hindicalendar.classes;

public class MonthFestival_Model {
    private String date, utshav, day;

    public MonthFestival_Model(String date, String utshav, String day) {
        this.date = date;
        this.utshav = utshav;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getUtsav() {
        return utshav;
    }
}
