package com.dradafen.rajgopalms.hindicalendar.classes;

/**
 * A note as stored under users/<uid>/<key>. Day and month are two-digit strings, as in the local
 * table, so that "month" matches Month_Note's query.
 */
public class Note_Firebase_Model {
    public String title, detail, date, month, todate, tomonth, reminder;
    public int year, toyear, hour, min;

    public Note_Firebase_Model() {
    }
}
