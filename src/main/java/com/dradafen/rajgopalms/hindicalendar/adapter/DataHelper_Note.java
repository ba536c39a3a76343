package com.dradafen.rajgopalms.hindicalendar.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes kept on the device while no user is signed in. Day and month are two-digit strings,
 * years are numbers, and a note runs from its n_ date to its to_ date.
 */
public class DataHelper_Note extends SQLiteOpenHelper {
    private static final String TABLE = "notes";
    private static final String ORDER = "n_year, n_month, n_date";

    public DataHelper_Note(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (n_id INTEGER PRIMARY KEY AUTOINCREMENT, note_title TEXT, note_detail TEXT,"
                + " n_date TEXT, n_month TEXT, n_year INTEGER, to_date TEXT, to_month TEXT, to_year INTEGER,"
                + " note_hour INTEGER, note_min INTEGER, reminder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getNote() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, ORDER);
    }

    public Cursor getNote(String month, String year) {
        return getReadableDatabase().query(TABLE, null, "n_month=? AND n_year=?", new String[]{month, year}, null, null, ORDER);
    }

    public Cursor getdata_note(String id) {
        return getReadableDatabase().query(TABLE, null, "n_id=?", new String[]{id}, null, null, null);
    }

    /** The notes that start on this day, with the cursor on the first of them. */
    public Cursor get_note(String date, String month, String year) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "n_date=? AND n_month=? AND n_year=?",
                new String[]{date, month, year}, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /** The id of the note with all these values, or -1. */
    public int getid(String date, String month, int year, String todate, String tomonth, int toyear, int hour, int min, String reminder, String title, String detail) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"n_id"},
                "n_date=? AND n_month=? AND n_year=? AND to_date=? AND to_month=? AND to_year=? AND note_hour=? AND note_min=?"
                        + " AND reminder=? AND note_title=? AND note_detail=?",
                new String[]{date, month, "" + year, todate, tomonth, "" + toyear, "" + hour, "" + min, reminder, title, detail},
                null, null, null);
        int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return id;
    }

    public long insertNote(ContentValues values) {
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public void updateNote(String id, ContentValues values) {
        getWritableDatabase().update(TABLE, values, "n_id=?", new String[]{id});
    }

    public void delNote(String id) {
        getWritableDatabase().delete(TABLE, "n_id=?", new String[]{id});
    }
}
