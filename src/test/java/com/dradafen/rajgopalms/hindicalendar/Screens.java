/*
 * Test helpers that drive the app's screens under Robolectric as a user would. They build and
 * resume MainActivity or Month_Note, fill the note form by opening its date and time dialogs and
 * pressing OK, and tap or long-press RecyclerView rows with synthetic touch events. They also
 * build rows for the local notes table and collect a user's note keys from Firebase. The helpers
 * idle the main looper after each click or press, so work the click posted has run before the test
 * checks the screen. pickDate and fillNote rely on ShadowDialog.getLatestDialog returning the
 * dialog the click just opened.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Month_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.Note;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user does on the screens, for the tests. */
final class Screens {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views are laid out before the caller touches them.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Only the month and year of the date reach the screen, as zero-padded strings: 5 March 2024
     * gives month "03" and year "2024", and the day is dropped.
     */
    static Month_Note monthNotes(LocalDate month) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Month_Note.class)
                .putExtra("month", month.toString("MM")).putExtra("year", month.toString("yyyy"));
        return Robolectric.buildActivity(Month_Note.class, intent).setup().get();
    }

    /** Fills the open note form through its dialogs, as a user does. */
    static void fillNote(Note note, String title, LocalDate from, LocalDate to, int hour, int min, boolean reminder) {
        ((EditText) note.findViewById(R.id.title)).setText(title);
        ((EditText) note.findViewById(R.id.detail)).setText(title + " detail");
        // Each date button opens its own dialog and pickDate reads only the latest one, so the
        // dates must be picked one after the other.
        pickDate(note.findViewById(R.id.from_date), from);
        pickDate(note.findViewById(R.id.to_date), to);
        note.findViewById(R.id.time).performClick();
        // The cast holds only if the time button opened a TimePickerDialog; any other latest
        // dialog throws ClassCastException here.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hour is in 24-hour form, 0 to 23.
        time.updateTime(hour, min);
        // Setting the time only changes the dialog; pressing OK is what passes it to the listener
        // set on the dialog.
        click(time, DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) note.findViewById(R.id.reminder)).setChecked(reminder);
    }

    private static void pickDate(View button, LocalDate date) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run 1 to 12 but the dialog counts from 0, so March, month 3, is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Works for any AlertDialog, DatePickerDialog and TimePickerDialog included; button is one of
     * the DialogInterface.BUTTON_ constants, and the idle lets whatever the click posted run
     * before returning.
     */
    static void click(Dialog dialog, int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /**
     * Builds a row with the notes table's column names: day and month as zero-padded strings,
     * years as numbers, a fixed 9:30 time and reminder as the text "false". For from = 5 March
     * 2024 the row holds n_date "05", n_month "03" and n_year 2024.
     */
    static ContentValues localNote(String title, LocalDate from, LocalDate to) {
        ContentValues values = new ContentValues();
        values.put("note_title", title);
        values.put("note_detail", title + " detail");
        values.put("n_date", from.toString("dd"));
        values.put("n_month", from.toString("MM"));
        values.put("n_year", from.getYear());
        values.put("to_date", to.toString("dd"));
        values.put("to_month", to.toString("MM"));
        values.put("to_year", to.getYear());
        values.put("note_hour", 9);
        values.put("note_min", 30);
        values.put("reminder", "false");
        return values;
    }

    /** A tap, or a long press, on the row at this position. */
    static void press(RecyclerView list, int position, boolean longPress) {
        // getChildAt counts attached row views, not adapter items, so position matches the item
        // only while the first item is on screen; past the last laid-out row it gives null.
        View row = list.getChildAt(position);
        // The touch lands at the row's centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the press for a second of looper time passes the long-press timeout, so the
            // long click fires before the up event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event ends the gesture; for a short press the click is posted, and idle delivers
        // it.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The keys of the user's notes in the Firebase stand-in. */
    static java.util.List<String> firebaseKeys(String uid) {
        // The list is returned by reference; keys reach it only when onDataChange runs, so it
        // stays empty until the listener has been called.
        final java.util.List<String> keys = new java.util.ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // One key per direct child of users/uid, in the order the snapshot gives
                        // them; no data gives no children.
                        for (DataSnapshot child : snapshot.getChildren()) {
                            keys.add(child.getKey());
                        }
                    }

                    // An error leaves the list as it is.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        return keys;
    }

    /**
     * Runs every task already due on the main looper without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
