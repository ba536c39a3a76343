/*
 * Reads a location once, in the constructor: it tries the GPS provider, then the network provider,
 * and keeps the first last known fix it finds. Nothing is requested or refreshed afterwards, so
 * callers read canGetLocation and the coordinates right after construction, and can call
 * showSettingsAlert when no provider is on.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known location from the GPS or, failing that, the network provider.
 * The caller holds the location permission.
 */
public class GpsTracker {
    private Context context;
    /**
     * Set as soon as any enabled provider is seen, even when that provider has no stored fix.
     */
    private boolean canGetLocation;
    /**
     * Both stay 0.0 when no enabled provider has a last known location.
     */
    private double latitude, longitude;

    /**
     * The lint check is suppressed because the caller holds the location permission; without it,
     * getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GpsTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The loop breaks only once a fix is found, so an enabled GPS provider with no
                    // stored fix still lets the network provider be tried.
                    break;
                }
            }
        }
    }

    /** True when a location provider is enabled. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers the location settings, where a provider can be turned on. */
    public void showSettingsAlert() {
        // The dialog is built on the constructor's context, so that context has to be one that can
        // show a dialog, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is off. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
