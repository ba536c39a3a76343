/*
 * Backs the add-note form, and is the base class that Edit_Note extends. onCreate sets the
 * starting date and time, and each picker changes from, to, hour or min and redraws the buttons
 * through showDateTime. save() reads the form, then writes through storeLocal when signed out or
 * through noteRef().setValue when signed in; a subclass overrides those two methods to turn the
 * insert into an update. With the reminder checked, save calls the static alarms() for each day of
 * the range, and it returns to Month_Note when cls says the form was opened from there.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.dradafen.rajgopalms.hindicalendar.classes.Reminder_recv;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.util.Calendar;

/**
 * The add-note form. It starts from the extras "day", "month" (zero-based, as Calendar counts)
 * and "year", or today. Save stores the note on the device, or signed in under users/<uid>, and
 * with the reminder on sets an alarm for each day of the note at its time.
 */
public class Note extends AppCompatActivity {
    /** "viewnote" when opened from Month_Note, which Save then shows again. */
    public static String cls;

    /**
     * Form widgets, bound in onCreate; showDateTime writes from, to and the time into the three
     * buttons.
     */
    EditText title, detail;
    Button from_date, to_date, time;
    CheckBox reminder;
    /**
     * The chosen range and time of day. LocalDate counts months from 1 to 12, unlike the pickers
     * and Calendar, which count from 0.
     */
    LocalDate from, to;
    int hour, min;
    /**
     * null when signed out; this one check picks local or Firebase storage in save and in
     * Edit_Note.
     */
    FirebaseUser user;
    /**
     * Set only when signed in, so noteRef can only be called in that case.
     */
    DatabaseReference userNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        title = findViewById(R.id.title);
        detail = findViewById(R.id.detail);
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        time = findViewById(R.id.time);
        reminder = findViewById(R.id.reminder);
        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            userNotes = FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid());
        }

        Calendar cal = Calendar.getInstance();
        // The "month" extra is zero-based, so 1 is added. Each missing extra falls back to today's
        // part, so with no extras at all the form opens on today.
        from = new LocalDate(getIntent().getIntExtra("year", cal.get(Calendar.YEAR)),
                getIntent().getIntExtra("month", cal.get(Calendar.MONTH)) + 1,
                getIntent().getIntExtra("day", cal.get(Calendar.DAY_OF_MONTH)));
        to = from;
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        showDateTime();

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(Note.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        from = new LocalDate(year, month + 1, day);
                        // A start chosen after the end drags the end along with it; the end picker
                        // does no such check.
                        if (to.isBefore(from)) {
                            to = from;
                        }
                        showDateTime();
                    }
                }, from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth()).show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(Note.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        to = new LocalDate(year, month + 1, day);
                        showDateTime();
                    }
                }, to.getYear(), to.getMonthOfYear() - 1, to.getDayOfMonth()).show();
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(Note.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                        hour = hourOfDay;
                        min = minute;
                        showDateTime();
                    }
                }, hour, min, false).show();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    void showDateTime() {
        from_date.setText(from.toString("dd-MM-yyyy"));
        to_date.setText(to.toString("dd-MM-yyyy"));
        // hh:mm a gives a 12-hour label: hour 14 and min 5 show as 02:05 followed by the PM
        // marker.
        time.setText(new LocalTime(hour, min).toString("hh:mm a"));
    }

    void save() {
        String noteTitle = title.getText().toString();
        String noteDetail = detail.getText().toString();
        // Stored as the text "true" or "false"; Edit_Note reads it back with Boolean.parseBoolean.
        String remind = "" + reminder.isChecked();
        if (user == null) {
            ContentValues values = new ContentValues();
            values.put("note_title", noteTitle);
            values.put("note_detail", noteDetail);
            // Day and month go in as two-digit text (for example "03") and years as numbers,
            // matching DataHelper_Note's columns and Note_Firebase_Model's fields.
            values.put("n_date", from.toString("dd"));
            values.put("n_month", from.toString("MM"));
            values.put("n_year", from.getYear());
            values.put("to_date", to.toString("dd"));
            values.put("to_month", to.toString("MM"));
            values.put("to_year", to.getYear());
            values.put("note_hour", hour);
            values.put("note_min", min);
            values.put("reminder", remind);
            storeLocal(values);
        } else {
            Note_Firebase_Model note = new Note_Firebase_Model();
            note.title = noteTitle;
            note.detail = noteDetail;
            note.date = from.toString("dd");
            note.month = from.toString("MM");
            note.year = from.getYear();
            note.todate = to.toString("dd");
            note.tomonth = to.toString("MM");
            note.toyear = to.getYear();
            note.hour = hour;
            note.min = min;
            note.reminder = remind;
            noteRef().setValue(note);
        }
        // The alarms use the range and time that were just stored, with title and detail carried
        // as extras.
        if (reminder.isChecked()) {
            alarms(this, from, to, hour, min, noteTitle, noteDetail, true);
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing Month_Note and every activity above it are
        // cleared and Month_Note is started again, using the month and year held in Month_Note's
        // static mnth and yr.
        if ("viewnote".equals(cls)) {
            Intent i = new Intent(this, Month_Note.class);
            i.putExtra("month", Month_Note.mnth);
            i.putExtra("year", Month_Note.yr);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        // finish runs in every branch, so the form closes after each save.
        finish();
    }

    /**
     * Inserts a new row; Edit_Note overrides this to update its own row instead.
     */
    void storeLocal(ContentValues values) {
        MainActivity.dbn.insertNote(values);
    }

    /**
     * push() creates a child with a generated key, so each save from this class adds a note;
     * Edit_Note returns its existing key instead.
     */
    DatabaseReference noteRef() {
        return userNotes.push();
    }

    /**
     * Sets, or cancels, the reminder alarm of each day from start to end at hour:min. The request
     * code and Intent are those that Month_Note.deleteAlert cancels: day, zero-based month, hour
     * and minute joined as text, and an Intent to Reminder_recv. Times already past are not set.
     */
    static void alarms(Context context, LocalDate start, LocalDate end, int hour, int min, String title, String detail, boolean set) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // Both ends are included; an end before the start runs the loop zero times.
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            // The parts are joined as text and then parsed: day 5, zero-based month 2, hour 9 and
            // minute 7 give "5297", so 5297. Each part has at most two digits, so the number fits
            // in an int.
            int req_code = Integer.parseInt(day.getDayOfMonth() + "" + (day.getMonthOfYear() - 1) + hour + min + "");
            Intent alarmIntent = new Intent(context, Reminder_recv.class);
            // The day at hour:min in the default time zone, as epoch milliseconds.
            long when = day.toDateTime(new LocalTime(hour, min)).getMillis();
            if (!set) {
                // Cancelling needs no extras and no time check, because a PendingIntent matches on
                // request code and Intent target alone.
                alarmManager.cancel(PendingIntent.getBroadcast(context, req_code, alarmIntent, 0));
            } else if (when > System.currentTimeMillis()) {
                alarmIntent.putExtra("title", title).putExtra("detail", detail).putExtra("req_code", req_code);
                // FLAG_UPDATE_CURRENT replaces the extras of a pending alarm with the same code,
                // so saving again with a new title updates that alarm; RTC_WAKEUP wakes the device
                // at that wall-clock time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, when,
                        PendingIntent.getBroadcast(context, req_code, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }
}
