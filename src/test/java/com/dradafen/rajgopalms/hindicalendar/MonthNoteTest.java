/*
 * Exercises Month_Note's per-month notes list, with local notes in MainActivity.dbn and, for a
 * signed-in test user, notes under users/<uid> in Firebase. The tests cover the empty message,
 * grey dates for the past, the saved date format, single deletion with its alarms and widget text,
 * multi-select deletion, date ordering of Firebase notes, and leaving the screen. Each test calls
 * Screens.main() before touching MainActivity.dbn. The @After hook signs the test user out so one
 * test's sign-in does not carry into the next.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.activity.Edit_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.Month_Note;
import com.dradafen.rajgopalms.hindicalendar.activity.Note;
import com.dradafen.rajgopalms.hindicalendar.activity.Widget;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonthNoteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalDate today = LocalDate.now();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signInForTest(null);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Selection shows as the row's foreground. The cast and getColor need a ColorDrawable there
     * even when nothing is selected, since a cleared row must read 0.
     */
    private static int firstRowForeground(RecyclerView list) {
        return ((ColorDrawable) list.getChildAt(0).getForeground()).getColor();
    }

    /**
     * Deletion goes through a confirmation dialog titled "Delete Note", and the positive button
     * confirms it.
     */
    private static void deleteRow(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Note", shadowOf(dialog).getTitle().toString());
        Screens.click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listsTheMonthsLocalNotesAndShowsTheEmptyMessageOnlyWithoutNotes() {
        Screens.main();
        Month_Note empty = Screens.monthNotes(today);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyMsg).getVisibility());

        // A note dated one year back must be the only row in its own month. The note on 5 January
        // next year falls in another year and must not appear.
        LocalDate past = today.minusYears(1);
        MainActivity.dbn.insertNote(Screens.localNote("Past", past, past));
        MainActivity.dbn.insertNote(Screens.localNote("Later", today.plusYears(1).withMonthOfYear(1).withDayOfMonth(5),
                today.plusYears(1).withMonthOfYear(1).withDayOfMonth(5)));
        Month_Note month = Screens.monthNotes(past);

        assertEquals(View.GONE, month.findViewById(R.id.emptyMsg).getVisibility());
        RecyclerView list = month.findViewById(R.id.list);
        assertEquals(List.of("Past"), titles(list));
        TextView date = list.getChildAt(0).findViewById(R.id.date);
        assertEquals(past.toString("dd-MM-yyyy"), date.getText().toString());
        // Past dates are drawn in Grey_Light, and the note next January must be drawn in black.
        assertEquals(app.getResources().getColor(R.color.Grey_Light), date.getCurrentTextColor());
        TextView later = Screens.monthNotes(today.plusYears(1).withMonthOfYear(1)).list.getChildAt(0).findViewById(R.id.date);
        assertEquals(app.getResources().getColor(R.color.black), later.getCurrentTextColor());
    }

    @Test
    public void theChosenDateFormatIsSavedAndShownOnEveryRow() {
        Screens.main();
        MainActivity.dbn.insertNote(Screens.localNote("Holi", new LocalDate(2030, 3, 5), new LocalDate(2030, 3, 5)));
        Month_Note month = Screens.monthNotes(new LocalDate(2030, 3, 1));

        month.findViewById(R.id.date_format).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview1);
        // The dialog offers five formats. Picking index 4 must store 4 under date_formate and
        // redraw rows as yyyy-MM-dd.
        assertEquals(5, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(4);
        Screens.idle();

        assertEquals(4, app.getSharedPreferences(Month_Note.MY_PREFS_NAME, 0).getInt("date_formate", 0));
        TextView date = month.list.getChildAt(0).findViewById(R.id.date);
        assertEquals("2030-03-05", date.getText().toString());
        // FilterChange takes a format index and unpadded day, month and year strings. For 5 March
        // 2030, index 1 gives 05-Mar-2030, index 3 puts the month first, and index 7 gives an
        // empty string.
        assertEquals("05-Mar-2030", month.FilterChange(1, "5", "3", "2030"));
        assertEquals("03-05-2030", month.FilterChange(3, "5", "3", "2030"));
        assertEquals("", month.FilterChange(7, "5", "3", "2030"));
    }

    @Test
    public void deletingANoteRemovesItCancelsItsAlarmsAndRefreshesTheWidget() {
        Screens.main();
        Note note = Robolectric.buildActivity(Note.class).setup().get();
        // Saving a note that runs from today to two days later must schedule at least two alarms.
        Screens.fillNote(note, "Puja", today, today.plusDays(2), 23, 59, true);
        note.findViewById(R.id.save).performClick();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().size() >= 2);
        // The widget is created after the save, and its first view must already show the note's
        // title.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget);
        TextView widgetNote = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.Note);
        assertEquals("Puja", widgetNote.getText().toString());

        Month_Note month = Screens.monthNotes(today);
        // One confirmed delete must clear the row, the database entry, every scheduled alarm and
        // the widget text.
        deleteRow(month.list, 0);

        assertEquals(0, month.list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, month.findViewById(R.id.emptyMsg).getVisibility());
        assertEquals(0, MainActivity.dbn.getNote().getCount());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        widgetNote = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.Note);
        assertEquals("Note not found", widgetNote.getText().toString());
    }

    @Test
    public void multiDeleteDeletesTheSelectedNotesOnly() {
        Screens.main();
        for (int day = 1; day <= 4; day++) {
            MainActivity.dbn.insertNote(Screens.localNote("Note " + day, new LocalDate(2031, 6, day), new LocalDate(2031, 6, day)));
        }
        Month_Note month = Screens.monthNotes(new LocalDate(2031, 6, 1));
        // The first press passes true and the rest false, and row 0 is pressed twice. The result
        // below shows that rows 1 and 2 end up selected and row 0 does not.
        Screens.press(month.list, 1, true);
        Screens.press(month.list, 2, false);
        Screens.press(month.list, 0, false);
        Screens.press(month.list, 0, false);

        // The delete action is sent straight to the action-mode callback with a null mode, then
        // confirmed in its dialog.
        month.onActionItemClicked(null, new RoboMenuItem(R.id.action_delete));
        Screens.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Note 1", "Note 4"), titles(month.list));
        // Counting by month and year shows the two deletions reached the database, not just the
        // list.
        assertEquals(2, MainActivity.dbn.getNote(new LocalDate(2031, 6, 1).toString("MM"), "2031").getCount());

        // Selecting again must paint the selected-state colour as the first row's foreground.
        Screens.press(month.list, 0, true);
        assertEquals(app.getColor(R.color.list_item_selected_state), firstRowForeground(month.list));
        month.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // leaves the selection
        Screens.idle();
        assertEquals(0, firstRowForeground(month.list));
    }

    @Test
    public void signedInTheMonthsFirebaseNotesAreListedByDateAndDeleted() {
        Screens.main();
        FirebaseAuth.getInstance().signInForTest("month-user");
        DatabaseReference notes = FirebaseDatabase.getInstance().getReference().child("users").child("month-user");
        // The August 2032 notes are pushed out of date order, plus one in 2033 and one in
        // September that the screen must leave out.
        String[][] rows = {{"20", "08", "2032", "Late"}, {"03", "08", "2032", "Early"}, {"10", "08", "2033", "Next year"}, {"10", "09", "2032", "Next month"}};
        for (String[] row : rows) {
            Note_Firebase_Model note = new Note_Firebase_Model();
            note.date = note.todate = row[0];
            note.month = note.tomonth = row[1];
            // Year fields are ints while date and month are strings, and each note's from and to
            // values are set equal.
            note.year = note.toyear = Integer.parseInt(row[2]);
            note.title = row[3];
            note.hour = 8;
            notes.push().setValue(note);
        }
        ActivityController<Month_Note> screen = Robolectric.buildActivity(Month_Note.class,
                new Intent(app, Month_Note.class).putExtra("month", "08").putExtra("year", "2032")).setup();
        Month_Note month = screen.get();
        // Only the two August 2032 notes are listed, sorted by day: Early on the 3rd before Late
        // on the 20th.
        assertEquals(List.of("Early", "Late"), titles(month.list));

        deleteRow(month.list, 0);
        Screens.idle();

        assertEquals(List.of("Late"), titles(month.list));
        // Three of the four pushed notes remain, so only the deleted row's child was removed.
        assertEquals(3, Screens.firebaseKeys("month-user").size());

        month.findViewById(R.id.date_format).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview1)).performItemClick(0);
        Screens.idle();
        month.list.getChildAt(0).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Edit_Note.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the remaining note's Firebase key as its ID extra.
        assertEquals(Screens.firebaseKeys("month-user").get(0), edit.getStringExtra("ID"));

        RecyclerView.Adapter<?> shown = month.list.getAdapter();
        screen.destroy(); // a closed screen no longer follows the notes
        notes.child(edit.getStringExtra("ID")).removeValue();
        Screens.idle();
        // assertSame shows that the removal after destroy put no new adapter on the closed screen.
        assertSame(shown, month.list.getAdapter());
    }

    @Test
    public void backAndUpLeaveTheScreen() {
        Screens.main();
        Month_Note month = Screens.monthNotes(today);
        // Up must return true and finish the screen.
        assertTrue(month.onSupportNavigateUp());
        assertTrue(month.isFinishing());
        Month_Note other = Screens.monthNotes(today);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        // instanceof is false for null, so this asserts that back started no other screen.
        assertFalse(shadowOf(other).getNextStartedActivity() instanceof Intent);
    }
}
