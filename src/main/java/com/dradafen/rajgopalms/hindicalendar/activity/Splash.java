/*
 * Shows a full-screen splash, then opens MainActivity. When fine location is not granted, it asks
 * for it, and onRequestPermissionsResult either restarts the splash or moves on. When it is
 * granted, the "tag" value in the "login" preferences picks the path. On a first run ("notok"), a
 * GPS fix is stored, with a geocoded address from getLocationAddress, in "MyPrefsLoc", the tag is
 * set to "ok" and MainActivity opens at once. Later runs wait SPLASH_TIME_OUT milliseconds before
 * opening it.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds before MainActivity starts. It is used only on runs where the tag
     * already reads "ok".
     */
    private static int SPLASH_TIME_OUT = 200;
    Context context;
    double latitude, longitude;
    /**
     * Public and static, and replaced on every onCreate, so it holds the helper built by the
     * latest splash.
     */
    public static utility util;
    /**
     * The only permission requested. Its request code 0 is not checked when the result arrives.
     */
    public static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        util = new utility(getApplicationContext());
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.ColorPrimaryDark));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Without the permission the splash only asks and does nothing more here; the flow
        // continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(Splash.this, LOCATION_PERMS, 0);

        } else {
            final SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
            // "notok" is the default when the key is absent, which covers the first launch and
            // every launch where no GPS fix was stored yet.
            final String data = sharedPreferences.getString("tag", "notok");

            if (data.equals("notok")) {
                GpsTracker gpsTracker = new GpsTracker(Splash.this);
                // When no location can be had, a settings alert is shown and the tag stays
                // "notok", so the next launch tries again.
                if (gpsTracker.canGetLocation()) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("tag", "ok");
                    editor.commit();
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                    SharedPreferences prefsLoc = getSharedPreferences("MyPrefsLoc", MODE_PRIVATE);
                    // SharedPreferences has no double type, so each coordinate is stored as its
                    // raw long bits. Widget reads back these same keys, including the spelling
                    // "longtitude", so a rename must change both places.
                    prefsLoc.edit().putLong("latitude", Double.doubleToRawLongBits(latitude)).commit();
                    prefsLoc.edit().putLong("longtitude", Double.doubleToRawLongBits(longitude)).commit();
                    // The stored "city" may be an error message, because getLocationAddress
                    // returns text in every case.
                    String currentlocation = getLocationAddress(context, latitude, longitude);
                    prefsLoc.edit().putString("city", currentlocation).commit();
                    prefsLoc.edit().apply();
                    Intent i = new Intent(Splash.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    gpsTracker.showSettingsAlert();
                }
            } else if (sharedPreferences.getString("tag", null).equals("ok")) {
                new Handler().postDelayed(new Runnable() {

                    /*
                     * Showing splash screen with a timer. This will be useful when you
                     * want to show case your app logo / company
                     */

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        // Start your app main activity
                        Intent i = new Intent(Splash.this, MainActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // grantResults can be empty when the request is interrupted. On a grant the splash starts
        // again, now holding the permission, and captures the location; otherwise MainActivity
        // opens without it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            Intent i = new Intent(Splash.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Always returns text: the first match formatted as "line, locality, country", or a readable
     * message for an I/O failure, for coordinates the geocoder rejects, or for no match. Callers
     * cannot tell an address from an error by its type.
     */
    public static String getLocationAddress(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result.
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return "IO Exception trying to get address:" + e;
        } catch (IllegalArgumentException e) {
            String errorString = "Illegal arguments " +
                    Double.toString(lat) +
                    " , " +
                    Double.toString(lng) +
                    " passed to address service";
            e.printStackTrace();
            return errorString;
        }
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            // getMaxAddressLineIndex is -1 when there are no lines, which gives an empty first
            // part. A null locality or country is printed by %s as "null".
            String addressText = String.format("%s, %s, %s",
                    address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
                    address.getLocality(),
                    address.getCountryName());

            return addressText;
        } else {
            return "No address found by the service: Note to the developers, If no address is " +
                    "found by google itself, there is nothing you can do about it. :(";
        }
    }
}
