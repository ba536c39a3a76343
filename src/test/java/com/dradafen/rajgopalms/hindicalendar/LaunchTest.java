/*
 * Drives the launch path through Robolectric. Splash asks for fine location permission, stores the
 * device position and opens MainActivity, offers the location settings when no provider is on, or,
 * on a later launch, opens MainActivity after a short wait. The last test seeds the calendar table
 * through DataAdapter and checks that MainActivity lists only this month's events and starts the
 * notes and muhurat screens. Preference file "login" holds the launch tag, and "MyPrefsLoc" holds
 * the coordinates as raw double bits plus a city.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Month_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.MurActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Splash;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataAdapter;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Splash startSplash() {
        // setup() takes the activity through create, start and resume, so whatever Splash does at
        // launch has run when this returns.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns, so each call reports the next
        // started screen, or null when none is queued.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Enables the network provider with a last known fix at fixed coordinates, which the tests
     * later read back from preferences.
     */
    private void deviceInMumbai() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(19.076);
        location.setLongitude(72.8777);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void withoutPermissionSplashAsksThenOpensMainOnDenialAndCapturesTheLocationOnGrant() {
        deviceInMumbai();
        Splash splash = startSplash();
        // Without the permission granted, starting Splash must first request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        // Even on denial, Splash must still go on to MainActivity.
        splash.onRequestPermissionsResult(0, Splash.LOCATION_PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), nextScreen(splash));

        splash = startSplash();
        shadowOf(splash).getNextStartedActivity();
        // The permission is granted on the application before the callback, so the location
        // capture that follows finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(0, Splash.LOCATION_PERMS, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        // Coordinates are stored as the long bits of each double, so they are read with getLong
        // and converted back; the delta of 0 demands the exact value.
        assertEquals(19.076, Double.longBitsToDouble(app.getSharedPreferences("MyPrefsLoc", 0).getLong("latitude", 0)), 0);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void firstLaunchStoresTheDeviceLocationAndOpensMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceInMumbai();

        Splash splash = startSplash();

        assertEquals("ok", app.getSharedPreferences("login", 0).getString("tag", null));
        SharedPreferences loc = app.getSharedPreferences("MyPrefsLoc", 0);
        assertEquals(19.076, Double.longBitsToDouble(loc.getLong("latitude", 0)), 0);
        // The key is spelled "longtitude"; reading any other spelling would return the default 0
        // and fail.
        assertEquals(72.8777, Double.longBitsToDouble(loc.getLong("longtitude", 0)), 0);
        assertNotNull(loc.getString("city", null));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void withNoLocationProviderSplashOffersTheSettingsAndStays() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // With both providers off, Splash has no way to get a position.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        Splash splash = startSplash();

        // The default "notok" lets this pass whether the tag is absent or was written as "notok",
        // but not if it is "ok".
        assertEquals("notok", app.getSharedPreferences("login", 0).getString("tag", "notok"));
        assertNull(nextScreen(splash));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after the click so that any work the click queued runs before the
        // started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void laterLaunchOpensMainAfterTheSplashTime() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A stored "ok" tag marks a later launch. commit writes it synchronously, before Splash is
        // built.
        app.getSharedPreferences("login", 0).edit().putString("tag", "ok").commit();

        Splash splash = startSplash();
        // Nothing opens at once, yet MainActivity has started after 200 ms of looper time, so the
        // splash delay is at most 200 ms.
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void mainScreenListsThisMonthsEventsAndOpensNotesAndMuhurat() {
        LocalDate today = LocalDate.now();
        DataAdapter calendar = new DataAdapter(app);
        // Two rows fall in the current month and year, and one in the same month of 1999, so an
        // item count of 2 shows the year is part of the filter.
        for (String[] row : new String[][]{{"02", today.toString("MM"), today.toString("yyyy"), "Ekadashi"},
                {"15", today.toString("MM"), today.toString("yyyy"), "Purnima"},
                {"15", today.toString("MM"), "1999", "Other year"}}) {
            ContentValues values = new ContentValues();
            values.put("n_date", row[0]);
            values.put("n_month", row[1]);
            values.put("n_year", row[2]);
            values.put("n_event", row[3]);
            calendar.getWritableDatabase().insert("calendar", null, values);
        }
        // A day with no row yields an object whose event is the empty string rather than null.
        assertEquals("", calendar.getdata("03", today.toString("MM"), today.toString("yyyy")).getN_event());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = main.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView firstEvent = list.getChildAt(0).findViewById(R.id.event);
        TextView firstDay = list.getChildAt(0).findViewById(R.id.day);
        assertEquals("Ekadashi", firstEvent.getText().toString());
        // The day column must show the English weekday name of the 2nd of this month, computed
        // here with Joda-Time.
        assertEquals(today.withDayOfMonth(2).dayOfWeek().getAsText(java.util.Locale.ENGLISH), firstDay.getText().toString());
        // The static adp field must hold the very adapter on the list, compared by identity.
        assertTrue(MainActivity.adp == list.getAdapter());

        main.findViewById(R.id.month_note).performClick();
        Intent notes = shadowOf(main).getNextStartedActivity();
        assertEquals(Month_Note.class.getName(), notes.getComponent().getClassName());
        // The notes screen receives the month as two digits and the year as four, matching the MM
        // and yyyy patterns.
        assertEquals(today.toString("MM"), notes.getStringExtra("month"));
        assertEquals(today.toString("yyyy"), notes.getStringExtra("year"));
        main.findViewById(R.id.muhurat).performClick();
        assertEquals(MurActivity.class.getName(), nextScreen(main));
    }
}
