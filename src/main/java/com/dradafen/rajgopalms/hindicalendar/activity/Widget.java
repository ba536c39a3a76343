/*
 * Drives a home-screen widget that shows today's date, English weekday, the day's event, sunrise
 * and sunset for the stored location, today's note and the clock. onUpdate fills one shared static
 * RemoteViews. It then pushes it to each widget id and starts UpdateTimeService, which writes the
 * current time into the same views on each minute tick. For a signed-in user, a Firebase listener
 * later rewrites the note through setNote or setNotFound. Otherwise the note comes from the local
 * note database. Static fields carry the date, context and views between onUpdate, the listener
 * and the service, so onUpdate has to run before the listener uses them.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataAdapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataHelper_Note;
import com.dradafen.rajgopalms.hindicalendar.classes.DataBeans;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Widget extends AppWidgetProvider {
    public static DataAdapter dba;
    AppWidgetManager appWidgetUpdate;

    //for Note
    public static Context con;
    public static DataHelper_Note dbn;
    public static utility util;
    /**
     * date and month hold zero-padded strings and year an int. onUpdate sets them, and the
     * listener and the local note scan compare against them.
     */
    private static int year;
    private static String date;
    private static String month;
    private static String dateInStr;
    public static DataBeans databeans;
    /**
     * One instance shared by onUpdate, setNote, setNotFound and UpdateTimeService. Whichever
     * writes last decides what every widget shows.
     */
    public static RemoteViews views;
    private static Calendar _calendar;
    public DatabaseReference mDatabase;
    public String mUserId;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    static String officialSunrise, officialSunset;
    /**
     * notesRef and notesListener are static because the platform may use a new provider instance
     * per update, and the next onUpdate still has to remove the old listener.
     */
    static DatabaseReference notesRef;
    static ValueEventListener notesListener;


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first widget is placed and starts the clock service, which registers its
        // time receiver.
        context.startService(new Intent(context, UpdateTimeService.class));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last widget is removed. Stopping the service unregisters the receiver in
        // its onDestroy.
        context.stopService(new Intent(context, UpdateTimeService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] widgetIds) {
        final int N = widgetIds.length;
        dba = new DataAdapter(context);
        dbn = new DataHelper_Note(context);
        util = new utility(context);
        con = context;
        appWidgetUpdate = appWidgetManager;
        _calendar = Calendar.getInstance(Locale.getDefault());
        // Padding gives two digits. Day 5 becomes "05", and since Calendar.MONTH counts from 0,
        // month index 2 becomes "03". Event and note lookups depend on this form.
        date = String.format("%02d", _calendar.get(Calendar.DAY_OF_MONTH));
        month = String.format("%02d", _calendar.get(Calendar.MONTH) + 1);
        year = _calendar.get(Calendar.YEAR);

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        for (int i = 0; i < N; i++) {
            int appWidgetId = widgetIds[i];
            // A fresh RemoteViews replaces the static one for each id, so after the loop it
            // belongs to the last widget.
            views = new RemoteViews(context.getPackageName(), R.layout.widget);
            Intent intent = new Intent(context, MainActivity.class); //change for opening other activity
            // Every widget shares this PendingIntent, with request code 0, and a tap opens
            // MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            views.setOnClickPendingIntent(R.id.l1, pendingIntent);
            //___________EventSet________________

            databeans = dba.getdata("" + date, "" + month, "" + year);
            dateInStr = date + "-" + month + "-" + year;
            String dateStr1 = "" + date + "-" + month + "-" + year;
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-MM-yyyy");
            // Parsing the date back with Joda-Time gives a LocalDate, whose weekday is named in
            // English whatever the device locale.
            LocalDate event_date = formatter.parseLocalDate(dateStr1);
            String englishDayOfWeek = event_date.dayOfWeek().getAsText(Locale.ENGLISH);
            views.setTextViewText(R.id.txtdate, date + "-" + month + "-" + year);
            views.setTextViewText(R.id.txteng, englishDayOfWeek);
            views.setTextViewText(R.id.event, databeans.getN_event());


            //________________SunRise_SunSet________________
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // If the parse fails, cal keeps the current time, which falls on the same day.
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(dateFormat.parse(date + "-" + month + "-" + year));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SharedPreferences prefs = context.getSharedPreferences("MyPrefsLoc", Context.MODE_PRIVATE);
            // Reads the raw long bits that Splash stored. The fixed defaults apply when no
            // location was ever saved.
            double latitude = Double.longBitsToDouble(prefs.getLong("latitude", Double.doubleToRawLongBits(23.2420)));
            double longtitude = Double.longBitsToDouble(prefs.getLong("longtitude", Double.doubleToRawLongBits(69.6669)));

            // Overwrites static coordinates in Search_City, which other code reads too. The
            // timezone comes from Search_City as well.
            Search_City.latitude = latitude;
            Search_City.longitude = longtitude;

            final Location location = new Location(Search_City.latitude, Search_City.longitude);
            final SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, Search_City.timezone);
            // The calculator returns 24-hour text, which is parsed below with the pattern "H:mm".
            officialSunrise = calculator.getOfficialSunriseForDate(cal);
            officialSunset = calculator.getOfficialSunsetForDate(cal);

            SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");

            Date sunriseTime = null, sunsetTime = null;

            try {
                sunsetTime = displayFormat.parse(officialSunset);
                sunriseTime = displayFormat.parse(officialSunrise);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Converts to 12-hour form with AM/PM: "18:42" becomes "06:42 PM".
            SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm aa");

            views.setTextViewText(R.id.sunrise, "" + formatter1.format(sunriseTime));
            views.setTextViewText(R.id.sunset, "" + formatter1.format(sunsetTime));

            //*_**************Note*********************      ___________________________________
            mFirebaseAuth = FirebaseAuth.getInstance();
            mFirebaseUser = mFirebaseAuth.getCurrentUser();
            // The Firebase listener of the previous update goes, signed in or not.
            if (notesListener != null) {
                notesRef.removeEventListener(notesListener);
                notesListener = null;
            }

            if (mFirebaseUser != null) {
                // Notes live under users/<uid>. Each child of that node is read as one note.
                mUserId = mFirebaseUser.getUid();
                mDatabase = FirebaseDatabase.getInstance().getReference();
                // addValueEventListener fires on every later change to this user's data, not just
                // once. Each firing rescans all notes and pushes the shared views to every widget
                // of this provider, not only appWidgetId, so one listener serves them all.
                notesRef = mDatabase.child("users").child(mUserId);
                notesListener = notesRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(final DataSnapshot dataSnapshot) {
                        boolean noteFound = false;
                        for (DataSnapshot notes : dataSnapshot.getChildren()) {
                            Note_Firebase_Model notegetset = notes.getValue(Note_Firebase_Model.class);

                            String datefrom = notegetset.date + "/" + notegetset.month + "/" + notegetset.year;
                            String todate = notegetset.todate + "/" + notegetset.tomonth + "/" + notegetset.toyear;

                            final DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                            LocalDate start = formatter.parseLocalDate(datefrom);
                            LocalDate end = formatter.parseLocalDate(todate);
                            // Walks every day from start to end inclusive and runs zero times when
                            // end is before start. A note from day 30 of one month to day 2 of the
                            // next matches today when today is any of those four days.
                            for (LocalDate current = start; current.isBefore(end) || current.isEqual(end); current = current.plusDays(1)) {

                                String formatdate = current.toString("dd/MM/yyyy");
                                String[] select_date = formatdate.split("/");
                                String rec_date = "" + select_date[0];
                                String rec_month = "" + select_date[1];
                                String rec_year = "" + select_date[2];

                                String dateus = date + "-" + month + "-" + year;
                                String datepc = rec_date + "-" + rec_month + "-" + rec_year;
                                if (dateus.equals(datepc)) {
                                    // setNote pushes at once to all widgets. When several notes
                                    // span today, the last one matched stays shown.
                                    setNote(notegetset.title, notegetset.detail);
                                    noteFound = true;
                                }
                            }
                        }
                        // Only when no note spans today does the text fall back to the
                        // placeholder.
                        if (!noteFound) {
                            setNotFound();
                        }

                    }

                    // Errors are ignored, and the views keep whatever text they had.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            } else {
                // The lookup uses the zero-padded date and month. The text shown for a local note
                // comes from the scan of all local notes below.
                Cursor cr1 = dbn.get_note(date, month, "" + year);
                if (cr1.getCount() != 0) {
                    String title = cr1.getString(cr1.getColumnIndex("note_title"));
                    String detail = cr1.getString(cr1.getColumnIndex("note_detail"));
                    String date = cr1.getString(cr1.getColumnIndex("n_date"));
                    String month = cr1.getString(cr1.getColumnIndex("n_month"));
                    int year = cr1.getInt(cr1.getColumnIndex("n_year"));
                    String todate = cr1.getString(cr1.getColumnIndex("to_date"));
                    String tomonth = cr1.getString(cr1.getColumnIndex("to_month"));
                    int toyear = cr1.getInt(cr1.getColumnIndex("to_year"));
                    int tohour = cr1.getInt(cr1.getColumnIndex("note_hour"));
                    int tomint = cr1.getInt(cr1.getColumnIndex("note_min"));
                    String reminder = cr1.getString(cr1.getColumnIndex("reminder"));

                    int id = dbn.getid(date, month, year, todate, tomonth, toyear, tohour, tomint, reminder, title, detail);

                    //for id
                    final Cursor cursor = dbn.getdata_note(id + "");
                    cursor.moveToPosition(0);
                    cursor.close();

                } else {
                    // No local note for today, so the placeholder is shown.
                    views.setTextViewText(R.id.Note, "Note not found");
                    views.setTextViewText(R.id.detail, "");
                }
                cr1.close();
            }

            // This scan runs for signed-in users too, so a matching local note sets the text now.
            // A later Firebase callback can still replace it.
            Cursor c1 = dbn.getNote();
            c1.moveToFirst();
            while (!c1.isAfterLast()) {
                String date = c1.getString(c1.getColumnIndex("n_date"));
                String month = c1.getString(c1.getColumnIndex("n_month"));
                int year = c1.getInt(c1.getColumnIndex("n_year"));

                String todate = c1.getString(c1.getColumnIndex("to_date"));
                String tomonth = c1.getString(c1.getColumnIndex("to_month"));
                int toyear = c1.getInt(c1.getColumnIndex("to_year"));

                String datefrom = date + "/" + month + "/" + year;
                String todata = todate + "/" + tomonth + "/" + toyear;

                final DateTimeFormatter noteFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate start = noteFormatter.parseLocalDate(datefrom);
                LocalDate end = noteFormatter.parseLocalDate(todata);
                for (LocalDate current = start; current.isBefore(end) || current.isEqual(end); current = current.plusDays(1)) {
                    //set data in textviews
                    String formatdate = current.toString("dd/MM/yyyy");
                    String[] select_date = formatdate.split("/");
                    String rec_date = "" + select_date[0];
                    String rec_month = "" + select_date[1];
                    String rec_year = "" + select_date[2];
                    // Qualified with Widget because the loop's locals date, month and year shadow
                    // the static fields.
                    String dateus = Widget.date + "-" + Widget.month + "-" + Widget.year;
                    String datepc = rec_date + "-" + rec_month + "-" + rec_year;
                    if (dateus.equals(datepc)) {
                        views.setTextViewText(R.id.Note, c1.getString(c1.getColumnIndex("note_title")));
                        views.setTextViewText(R.id.detail, c1.getString(c1.getColumnIndex("note_detail")));
                    }
                }
                c1.moveToNext();
            }
            c1.close();

            // Tell the widget manager

            context.startService(new Intent(context, UpdateTimeService.class).setAction(UpdateTimeService.UPDATE_TIME));
            // Pushes the views for this id. A Firebase note arrives later through setNote.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

    }

    /**
     * Writes the title and detail into the shared views and pushes them to every widget id of this
     * provider class. It relies on con, which onUpdate sets, and does nothing when no update has
     * built views yet.
     */
    public void setNote(String title, String detail) {
        if (views != null) {
            views.setTextViewText(R.id.Note, title);
            views.setTextViewText(R.id.detail, detail);
            // Push update for this widget to the home screen
            AppWidgetManager manager = AppWidgetManager.getInstance(con);
            manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(con.getPackageName(), getClass().getName())), views);
        }
    }

    /**
     * Same push as setNote, with the placeholder title and an empty detail.
     */
    private void setNotFound() {
        if (views != null) {
            views.setTextViewText(R.id.Note, "Note not found");
            views.setTextViewText(R.id.detail, "");
            // Push update for this widget to the home screen
            AppWidgetManager manager = AppWidgetManager.getInstance(con);
            manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(con.getPackageName(), getClass().getName())), views);
        }
    }

    /**
     * Keeps a receiver registered for as long as it runs. The platform delivers ACTION_TIME_TICK
     * only to receivers registered in code, so the widget cannot receive it alone.
     */
    public static final class UpdateTimeService extends Service {
        private static final IntentFilter mIntentFilter;

        static {
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
            mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        }

        /**
         * Action that asks for an immediate time refresh; onStartCommand checks only this one.
         */
        static final String UPDATE_TIME = "com.hindi.calender.activity.Widget.UPDATE_TIME";
        /**
         * 12-hour clock with AM/PM, such as "06:42 PM".
         */
        static final String mTimeFormat = "hh:mm a";
        private Calendar mCalendar;

        private final BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTime();
            }
        };

        @Override
        public void onCreate() {
            super.onCreate();
            mCalendar = Calendar.getInstance();
            // Registered here and unregistered in onDestroy, so the receiver lives exactly as long
            // as the service.
            registerReceiver(mTimeChangedReceiver, mIntentFilter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(mTimeChangedReceiver);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            super.onStartCommand(intent, flags, startId);

            if (intent != null && UPDATE_TIME.equals(intent.getAction())) {
                updateTime();
            }

            // If the process is killed, the service is restarted with its last intent, which
            // registers the receiver again.
            return Service.START_REDELIVER_INTENT;
        }

        private void updateTime() {
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            // The time goes into the views that onUpdate filled, so the date, event, sun times and
            // note stay.
            if (views == null) {
                views = new RemoteViews(getPackageName(), R.layout.widget);
            }
            views.setTextViewText(R.id.time, DateFormat.format(mTimeFormat, mCalendar));
            final ComponentName name = new ComponentName(this, Widget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            // Pushes to all widgets of this provider at once.
            manager.updateAppWidget(manager.getAppWidgetIds(name), views);
        }
    }


    /**
     * Returns an explicit copy of the intent when exactly one service matches it, and null when
     * none or several match.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

}
