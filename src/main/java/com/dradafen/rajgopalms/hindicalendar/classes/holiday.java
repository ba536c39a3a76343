package com.dradafen.rajgopalms.hindicalendar.classes;

/**
 * A holiday list item, with the same header and row form as a festival.
 */
public class holiday extends FestivalObject {

    public holiday(String header) {
        super(header);
    }

    public holiday(String date, String month, String year, String day, String event) {
        super(date, month, year, day, event);
    }
}
