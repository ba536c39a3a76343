/*
 * Robolectric tests of the home-screen widget. Each test seeds what the widget reads: rows in the
 * local calendar and notes databases, a saved location in shared preferences, or notes in the
 * Firebase tree under a signed-in user. It then has ShadowAppWidgetManager create a widget and
 * reads the inflated view field by field. The in-memory Firebase tree notifies on the main looper,
 * so tests idle it before checking a change. FirebaseAuth is one shared instance, so signOut runs
 * after every test.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Widget;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataAdapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataHelper_Note;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test, so every expected date in a test is the same day.
     */
    private final LocalDate today = LocalDate.now();

    @After
    public void signOut() {
        // FirebaseAuth is a single shared instance, so a sign-in left here would carry into the
        // next test.
        FirebaseAuth.getInstance().signInForTest(null);
    }

    private View createWidget() {
        // Creating the widget runs the provider's update for the new id; getViewFor gives the view
        // with its RemoteViews applied.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget);
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Turns the library's 24-hour time into the widget's 12-hour form: "18:42" becomes "06:42 PM"
     * in an English default locale.
     */
    private static String sunTime(String time) throws Exception {
        return new SimpleDateFormat("hh:mm aa").format(new SimpleDateFormat("H:mm").parse(time));
    }

    @Test
    public void showsTodaysDateEventSunTimesAndNoteAndOpensTheMainScreen() throws Exception {
        // A calendar row for today; here the year is a four-digit string, unlike the note row,
        // which stores it as a number.
        ContentValues event = new ContentValues();
        event.put("n_date", today.toString("dd"));
        event.put("n_month", today.toString("MM"));
        event.put("n_year", today.toString("yyyy"));
        event.put("n_event", "Sankashti");
        new DataAdapter(app).getWritableDatabase().insert("calendar", null, event);
        new DataHelper_Note(app).insertNote(Screens.localNote("Today's puja", today, today.plusDays(1)));
        // Mode 0 is MODE_PRIVATE. Each coordinate is stored as the raw bits of its double in a
        // long, and the keys must match exactly, "longtitude" spelling included; commit writes at
        // once, before the widget is made.
        app.getSharedPreferences("MyPrefsLoc", 0).edit()
                .putLong("latitude", Double.doubleToRawLongBits(19.076))
                .putLong("longtitude", Double.doubleToRawLongBits(72.8777)).commit();

        View widget = createWidget();

        assertEquals(today.toString("dd-MM-yyyy"), text(widget, R.id.txtdate));
        assertEquals(today.dayOfWeek().getAsText(Locale.ENGLISH), text(widget, R.id.txteng));
        assertEquals("Sankashti", text(widget, R.id.event));
        // The expected times come from the same library with the same place and default time zone,
        // so the check holds on any day.
        SunriseSunsetCalculator sun = new SunriseSunsetCalculator(new Location(19.076, 72.8777), TimeZone.getDefault().getID());
        assertEquals(sunTime(sun.getOfficialSunriseForDate(Calendar.getInstance())), text(widget, R.id.sunrise));
        assertEquals(sunTime(sun.getOfficialSunsetForDate(Calendar.getInstance())), text(widget, R.id.sunset));
        assertEquals("Today's puja", text(widget, R.id.Note));
        assertEquals("Today's puja detail", text(widget, R.id.detail));
        Intent service = shadowOf(app).getNextStartedService(); // the first widget starts the clock
        assertEquals(Widget.UpdateTimeService.class.getName(), service.getComponent().getClassName());
        // getNextStartedService takes started services in order, so the clock service is followed
        // by a second start carrying the UPDATE_TIME action.
        assertEquals("com.hindi.calender.activity.Widget.UPDATE_TIME", shadowOf(app).getNextStartedService().getAction());

        // A click on the widget's top layout starts MainActivity, which the shadow records as the
        // next started activity.
        widget.findViewById(R.id.l1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoteCoveringTodayIsShownUntilItIsGone() {
        // From two days ago to two days ahead, so today lies inside the range.
        new DataHelper_Note(app).insertNote(Screens.localNote("Yatra", today.minusDays(2), today.plusDays(2)));
        assertEquals("Yatra", text(createWidget(), R.id.Note));
        // A null where clause deletes every row, leaving only the next note, which ended yesterday
        // and so does not cover today.
        new DataHelper_Note(app).getWritableDatabase().delete("notes", null, null);
        new DataHelper_Note(app).insertNote(Screens.localNote("Past", today.minusDays(3), today.minusDays(1)));
        assertEquals("Note not found", text(createWidget(), R.id.Note));
    }

    @Test
    public void signedInTheFirebaseNoteCoveringTodayIsShownAndFollowsChanges() {
        // Signed in, the widget takes its note from users/widget-user in the Firebase tree.
        FirebaseAuth.getInstance().signInForTest("widget-user");
        Note_Firebase_Model note = new Note_Firebase_Model();
        note.title = "Ekadashi vrat";
        note.detail = "fast";
        // The note runs from yesterday to tomorrow; day and month are zero-padded strings, years
        // are numbers.
        note.date = today.minusDays(1).toString("dd");
        note.month = today.minusDays(1).toString("MM");
        note.year = today.minusDays(1).getYear();
        note.todate = today.plusDays(1).toString("dd");
        note.tomonth = today.plusDays(1).toString("MM");
        note.toyear = today.plusDays(1).getYear();
        // push adds a fresh key under the user; setValue stores the note's non-null public fields
        // as a map.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("users").child("widget-user").push();
        ref.setValue(note);

        View widget = createWidget();
        assertEquals("Ekadashi vrat", text(widget, R.id.Note));

        ref.removeValue();
        // The removal notifies listeners through posts to the main looper; idling delivers them,
        // and the note text changes to the fallback.
        Screens.idle();
        assertEquals("Note not found", text(widget, R.id.Note));

        FirebaseAuth.getInstance().signInForTest("other-user"); // the next update follows only this user
        widget = createWidget();
        // The note comes back under widget-user, but the widget made while other-user is signed in
        // is expected to keep showing no note.
        ref.setValue(note);
        Screens.idle();
        assertEquals("Note not found", text(widget, R.id.Note));
    }

    @Test
    public void eachClockTickShowsTheTimeAndKeepsTheRest() {
        // As on a device, each update rebuilds the widget from the views it is given.
        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget);
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm a");
        // The time is read both before and after the tick, so either minute passes if the clock
        // turns over in between.
        String before = clock.format(new java.util.Date());

        // The service is created so the time-tick broadcast that follows has a receiver.
        Robolectric.buildService(Widget.UpdateTimeService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling delivers the broadcast and the update it makes.
        Screens.idle();

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        String time = text(widget, R.id.time);
        assertTrue(time, time.equals(before) || time.equals(clock.format(new java.util.Date())));
        // The rebuilt widget must still carry the date and the no-note text, not only the new
        // time.
        assertEquals(today.toString("dd-MM-yyyy"), text(widget, R.id.txtdate));
        assertEquals("Note not found", text(widget, R.id.Note));
    }

    @Test
    public void anImplicitIntentIsMadeExplicitOnlyForExactlyOneService() {
        Intent implicit = new Intent("com.dradafen.rajgopalms.hindicalendar.CLOCK");
        // With nothing resolving the action, no explicit intent is made.
        assertNull(Widget.createExplicitFromImplicitIntent(app, implicit));

        ResolveInfo clock = new ResolveInfo();
        clock.serviceInfo = new ServiceInfo();
        clock.serviceInfo.packageName = app.getPackageName();
        clock.serviceInfo.name = Widget.UpdateTimeService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(implicit, clock);
        // With one matching service, the result names its package and class and keeps the action.
        Intent explicit = Widget.createExplicitFromImplicitIntent(app, implicit);
        assertEquals(new ComponentName(app, Widget.UpdateTimeService.class), explicit.getComponent());
        assertEquals(implicit.getAction(), explicit.getAction());

        // Registering the same service again gives two matches, and the result is null again.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(implicit, clock);
        assertNull(Widget.createExplicitFromImplicitIntent(app, implicit));
    }
}
