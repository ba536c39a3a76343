/*
 * Opens the app: it creates the shared utility, the note database helper and the event adapter as
 * static fields, then lists each day of the current month that has an event in the calendar table.
 * Other screens reach dbn and adp through MainActivity, so they rely on this onCreate having run
 * first. One button opens the month's notes and passes the month and year as two-digit and
 * four-digit text; the other opens the muhurat screen.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataAdapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataHelper_Note;
import com.dradafen.rajgopalms.hindicalendar.adapter.MonthFestival_Adapter;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The main screen: this month's events, and the way to the month's notes and the marriage
 * muhurat. It sets the shared util, dbn and adp that the other screens use.
 */
public class MainActivity extends AppCompatActivity {
    public static utility util;
    public static DataHelper_Note dbn;
    public static MonthFestival_Adapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application context keeps the static helpers from holding a reference to this
        // activity.
        util = new utility(getApplicationContext());
        dbn = new DataHelper_Note(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LocalDate today = LocalDate.now();
        final String month = today.toString("MM");
        final String year = today.toString("yyyy");
        TextView currentMonth = findViewById(R.id.currentMonth);
        // Locale.ENGLISH keeps the month name, and the weekday names below, in English whatever
        // the device language.
        currentMonth.setText(today.toString("MMMM yyyy", Locale.ENGLISH));

        // One entry for each day of this month that has an event.
        DataAdapter dba = new DataAdapter(getApplicationContext());
        ArrayList<HashMap<String, String>> events = new ArrayList<>();
        // Starts at day 1 and stops once plusDays crosses into the next month, so a 30-day month
        // makes 30 lookups. getdata never returns null and gives "" for a day without an event,
        // which the isEmpty check skips.
        for (LocalDate day = today.withDayOfMonth(1); day.getMonthOfYear() == today.getMonthOfYear(); day = day.plusDays(1)) {
            String event = dba.getdata(day.toString("dd"), month, year).getN_event();
            if (!event.isEmpty()) {
                HashMap<String, String> entry = new HashMap<>();
                entry.put("date", day.toString("dd"));
                entry.put("utshav", event);
                entry.put("day", day.dayOfWeek().getAsText(Locale.ENGLISH));
                events.add(entry);
            }
        }
        // Releases the helper's database once every day has been read.
        dba.close();
        adp = new MonthFestival_Adapter(this, events);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adp);

        findViewById(R.id.month_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, Month_Note.class);
                i.putExtra("month", month);
                i.putExtra("year", year);
                startActivity(i);
            }
        });
        findViewById(R.id.muhurat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MurActivity.class));
            }
        });
    }
}
