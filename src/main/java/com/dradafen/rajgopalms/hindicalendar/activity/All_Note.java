/*
 * Lists every note as one text line of title and start date. Signed out, it reads every row of the
 * local notes table through MainActivity.dbn, which MainActivity must have set first; signed in,
 * it listens on users/<uid> and rebuilds the whole list on each change. Both paths turn a note
 * into a line with row() and hand the finished lines to show().
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every note, each as its title and start date: from the device, or signed in from users/<uid>.
 */
public class All_Note extends AppCompatActivity {
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_note);
        list = findViewById(R.id.list);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            List<String> rows = new ArrayList<>();
            // getNote() orders rows by start year, month and day, so the list comes out in date
            // order; n_year is an INTEGER column, and getString returns it as text.
            Cursor cs = MainActivity.dbn.getNote();
            while (cs.moveToNext()) {
                rows.add(row(cs.getString(cs.getColumnIndex("note_title")), cs.getString(cs.getColumnIndex("n_date")),
                        cs.getString(cs.getColumnIndex("n_month")), cs.getString(cs.getColumnIndex("n_year"))));
            }
            cs.close();
            show(rows);
        } else {
            // addValueEventListener stays attached, so onDataChange runs once with the current
            // data and again after each later change, each time replacing the adapter with a fresh
            // list.
            FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> rows = new ArrayList<>();
                    for (DataSnapshot noteSnap : dataSnapshot.getChildren()) {
                        Note_Firebase_Model note = noteSnap.getValue(Note_Firebase_Model.class);
                        // The model keeps year as an int, so it is turned into text to match the
                        // local path.
                        rows.add(row(note.title, note.date, note.month, "" + note.year));
                    }
                    show(rows);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    private String row(String title, String date, String month, String year) {
        // Two spaces separate the title from the date, whose parts are joined by hyphens in
        // day-month-year order.
        return title + "  " + date + "-" + month + "-" + year;
    }

    private void show(List<String> rows) {
        list.setAdapter(new ArrayAdapter<>(this, R.layout.textview, rows));
    }
}
