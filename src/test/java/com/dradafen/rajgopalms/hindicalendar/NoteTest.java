/*
 * Covers adding, editing and listing notes. Note saves a local row in MainActivity.dbn, schedules
 * daily alarms and returns to Month_Note. Edit_Note rewrites the row and replaces its alarms. For
 * a signed-in test user, saves go to Firebase instead, and All_Note lists them. alarmCodes gives
 * the request code of each scheduled alarm's PendingIntent, and exact list comparisons make the
 * shadow's order matter.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.dradafen.rajgopalms.hindicalendar.activity.All_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.Edit_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Month_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.Note;
import com.google.firebase.auth.FirebaseAuth;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signInForTest(null);
    }

    private List<Integer> alarmCodes() {
        List<Integer> codes = new ArrayList<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    /**
     * Bounded by Note so the same helper opens Edit_Note, which therefore must extend Note.
     */
    private static <T extends Note> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void addNoteStartsTodaySavesWithDailyAlarmsAndReturnsToTheMonth() {
        Screens.main();
        Month_Note month = Screens.monthNotes(new LocalDate(2030, 1, 1));
        month.findViewById(R.id.edit_but).performClick();
        // Adding from a month screen starts at today, not the month shown. The date is passed as
        // int extras matching java.util.Calendar, whose MONTH is zero-based.
        Intent add = shadowOf(month).getNextStartedActivity();
        Calendar cal = Calendar.getInstance();
        assertEquals(cal.get(Calendar.DAY_OF_MONTH), add.getIntExtra("day", 0));
        assertEquals(cal.get(Calendar.MONTH), add.getIntExtra("month", 0));
        assertEquals(cal.get(Calendar.YEAR), add.getIntExtra("year", 0));
        Note note = open(Note.class, add);
        assertEquals(LocalDate.now().toString("dd-MM-yyyy"), ((android.widget.Button) note.findViewById(R.id.from_date)).getText().toString());

        Screens.fillNote(note, "Puja", new LocalDate(2030, 1, 10), new LocalDate(2030, 1, 12), 9, 30, true);
        note.findViewById(R.id.save).performClick();

        // The note is found by its start month and year as two- and four-digit strings; n_date and
        // to_date hold two-digit days.
        Cursor row = MainActivity.dbn.getNote("01", "2030");
        assertTrue(row.moveToFirst());
        assertEquals("Puja", row.getString(row.getColumnIndex("note_title")));
        assertEquals("10", row.getString(row.getColumnIndex("n_date")));
        assertEquals("12", row.getString(row.getColumnIndex("to_date")));
        assertEquals(2030, row.getInt(row.getColumnIndex("to_year")));
        assertEquals(9, row.getInt(row.getColumnIndex("note_hour")));
        // The range 10 to 12 January at 9:30 must give three alarms, in day order, each with its
        // own request code.
        assertEquals(List.of(100930, 110930, 120930), alarmCodes());
        // After saving, Note opens Month_Note at the note's month and year and finishes itself.
        Intent back = shadowOf(note).getNextStartedActivity();
        assertEquals(Month_Note.class.getName(), back.getComponent().getClassName());
        assertEquals("01", back.getStringExtra("month"));
        assertEquals("2030", back.getStringExtra("year"));
        assertTrue(note.isFinishing());

        // Firing the first alarm must post a notification whose title is the note's title.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        Screens.idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals("Puja", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void editNoteLoadsTheNoteSavesItBackAndMovesItsAlarms() {
        Screens.main();
        Note note = open(Note.class, new Intent());
        Screens.fillNote(note, "Vrat", new LocalDate(2030, 2, 10), new LocalDate(2030, 2, 11), 9, 30, true);
        note.findViewById(R.id.save).performClick();
        Cursor row = MainActivity.dbn.getNote();
        row.moveToFirst();
        // For local notes, Edit_Note receives n_id as an int extra; for Firebase notes it receives
        // the key as a string.
        int id = row.getInt(row.getColumnIndex("n_id"));

        Edit_Note edit = open(Edit_Note.class, new Intent().putExtra("ID", id));
        assertEquals("Vrat", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("11-02-2030", ((android.widget.Button) edit.findViewById(R.id.to_date)).getText().toString());
        // Narrowing the range to one day at 10:45 must leave exactly one alarm, so the two earlier
        // ones are cancelled.
        Screens.fillNote(edit, "Vrat katha", new LocalDate(2030, 2, 10), new LocalDate(2030, 2, 10), 10, 45, true);
        edit.findViewById(R.id.save).performClick();

        // getdata_note takes the id as a string, hence the concatenation.
        row = MainActivity.dbn.getdata_note("" + id);
        row.moveToFirst();
        assertEquals("Vrat katha", row.getString(row.getColumnIndex("note_title")));
        assertEquals(10, row.getInt(row.getColumnIndex("note_hour")));
        // Still one row, so the edit updated the note in place.
        assertEquals(1, MainActivity.dbn.getNote().getCount());
        assertEquals(List.of(1011045), alarmCodes());
    }

    @Test
    public void signedInNotesAreSavedEditedAndListedUnderTheUser() {
        Screens.main();
        FirebaseAuth.getInstance().signInForTest("note-user");
        Note note = open(Note.class, new Intent());
        Screens.fillNote(note, "Diwali", new LocalDate(2030, 10, 26), new LocalDate(2030, 10, 26), 18, 5, false);
        note.findViewById(R.id.save).performClick();
        // While signed in, the save must write nothing to the local table.
        assertEquals(0, MainActivity.dbn.getNote().getCount());

        All_Note all = Robolectric.buildActivity(All_Note.class).setup().get();
        ListView list = all.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Each All_Note item is the title, two spaces, then the start date as dd-MM-yyyy.
        assertEquals("Diwali  26-10-2030", list.getAdapter().getItem(0));

        String key = Screens.firebaseKeys("note-user").get(0);
        Edit_Note edit = open(Edit_Note.class, new Intent().putExtra("ID", key));
        assertEquals("Diwali", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        ((EditText) edit.findViewById(R.id.title)).setText("Diwali puja");
        edit.findViewById(R.id.save).performClick();
        Screens.idle();

        // The key list is unchanged, so the edit overwrote the same child, and the All_Note list
        // opened earlier shows the new title.
        assertEquals(List.of(key), Screens.firebaseKeys("note-user"));
        assertEquals("Diwali puja  26-10-2030", list.getAdapter().getItem(0));
    }

    @Test
    public void allNotesListsEveryLocalNote() {
        Screens.main();
        MainActivity.dbn.insertNote(Screens.localNote("Holi", new LocalDate(2030, 3, 20), new LocalDate(2030, 3, 20)));
        MainActivity.dbn.insertNote(Screens.localNote("Navratri", new LocalDate(2029, 10, 3), new LocalDate(2029, 10, 11)));

        ListView list = Robolectric.buildActivity(All_Note.class).setup().get().findViewById(R.id.list);

        assertEquals(2, list.getAdapter().getCount());
        // Navratri, inserted second, must be listed first.
        assertEquals("Navratri  03-10-2029", list.getAdapter().getItem(0));
        assertEquals("Holi  20-03-2030", list.getAdapter().getItem(1));
    }
}
