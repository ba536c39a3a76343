/*
 * Edits an existing note in the form that Note builds. onCreate loads the note named by the "ID"
 * extra, from the local table when signed out or from users/<uid>/<id> when signed in, and fills
 * the form through show(), which also remembers the loaded dates and time. On save those
 * remembered values cancel the note's old alarms before Note.save writes the note and sets new
 * ones. storeLocal and noteRef are overridden so that the write replaces this note instead of
 * adding one.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.LocalDate;

/**
 * The note form over the note of the extra "ID" (the local row id as an int, or signed in the
 * Firebase key). Save writes it back and moves its reminder alarms.
 */
public class Edit_Note extends Note {
    /**
     * Row id as text when signed out, Firebase key when signed in; storeLocal and noteRef both use
     * it.
     */
    String id;
    /**
     * The values as loaded, kept apart from from, to, hour and min, which the pickers change; save
     * needs the old ones to find the alarms to cancel.
     */
    LocalDate oldFrom, oldTo;
    int oldHour, oldMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (user == null) {
            // A missing extra yields "0".
            id = "" + getIntent().getIntExtra("ID", 0);
            Cursor cs = MainActivity.dbn.getdata_note(id);
            cs.moveToFirst();
            // Day and month are stored as two-digit text, so parseInt turns, for example, "03"
            // into 3 for LocalDate.
            show(cs.getString(cs.getColumnIndex("note_title")), cs.getString(cs.getColumnIndex("note_detail")),
                    new LocalDate(cs.getInt(cs.getColumnIndex("n_year")), Integer.parseInt(cs.getString(cs.getColumnIndex("n_month"))),
                            Integer.parseInt(cs.getString(cs.getColumnIndex("n_date")))),
                    new LocalDate(cs.getInt(cs.getColumnIndex("to_year")), Integer.parseInt(cs.getString(cs.getColumnIndex("to_month"))),
                            Integer.parseInt(cs.getString(cs.getColumnIndex("to_date")))),
                    cs.getInt(cs.getColumnIndex("note_hour")), cs.getInt(cs.getColumnIndex("note_min")),
                    cs.getString(cs.getColumnIndex("reminder")));
            cs.close();
        } else {
            id = getIntent().getStringExtra("ID");
            noteRef().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Note_Firebase_Model note = dataSnapshot.getValue(Note_Firebase_Model.class);
                    show(note.title, note.detail,
                            new LocalDate(note.year, Integer.parseInt(note.month), Integer.parseInt(note.date)),
                            new LocalDate(note.toyear, Integer.parseInt(note.tomonth), Integer.parseInt(note.todate)),
                            note.hour, note.min, note.reminder);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    private void show(String noteTitle, String noteDetail, LocalDate noteFrom, LocalDate noteTo, int noteHour, int noteMin, String remind) {
        title.setText(noteTitle);
        detail.setText(noteDetail);
        from = oldFrom = noteFrom;
        to = oldTo = noteTo;
        hour = oldHour = noteHour;
        min = oldMin = noteMin;
        reminder.setChecked(Boolean.parseBoolean(remind));
        showDateTime();
    }

    @Override
    void save() {
        // A PendingIntent matches on request code and Intent target, not extras, so null title and
        // detail still find the alarms set earlier. Cancelling before saving means a note moved to
        // other days or another time keeps no alarm at its old ones.
        alarms(this, oldFrom, oldTo, oldHour, oldMin, null, null, false);
        super.save();
    }

    @Override
    void storeLocal(ContentValues values) {
        MainActivity.dbn.updateNote(id, values);
    }

    @Override
    DatabaseReference noteRef() {
        // child(id) points at the existing key, so setValue in Note.save overwrites this note
        // instead of pushing a new one.
        return userNotes.child(id);
    }
}
