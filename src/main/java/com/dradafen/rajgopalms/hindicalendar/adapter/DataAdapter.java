package com.dradafen.rajgopalms.hindicalendar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradafen.rajgopalms.hindicalendar.classes.DataBeans;

/**
 * The calendar's day table: the event of a day, keyed by two-digit day and month and the year.
 * It ships empty; its rows are calendar data.
 */
public class DataAdapter extends SQLiteOpenHelper {

    public DataAdapter(Context context) {
        super(context, "calendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calendar (n_date TEXT, n_month TEXT, n_year TEXT, n_event TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Always a DataBeans; its event is "" for a day without one. */
    public DataBeans getdata(String date, String month, String year) {
        DataBeans databeans = new DataBeans();
        Cursor cursor = getReadableDatabase().query("calendar", new String[]{"n_event"},
                "n_date=? AND n_month=? AND n_year=? AND n_event IS NOT NULL", new String[]{date, month, year}, null, null, null);
        if (cursor.moveToFirst()) {
            databeans.setN_event(cursor.getString(0));
        }
        cursor.close();
        return databeans;
    }
}
