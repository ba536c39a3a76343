package com.dradafen.rajgopalms.hindicalendar.activity;

import java.util.TimeZone;

/**
 * The place the sun times are computed for: its coordinates and the device's time zone id.
 */
public class Search_City {
    public static double latitude, longitude;
    public static String timezone = TimeZone.getDefault().getID();
}
