/*
 * Keeps a list of trip ids in AvailableRequestTable, each stamped with the time it was inserted.
 * Rows are added and removed one trip at a time, read in bulk as a lookup map, and pruned once
 * they are more than seven days old.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AvailableRequestDao {

    public ArrayMap<Integer, Integer> readTripIds(SQLiteDatabase db) {
        Cursor cursor = db.query("AvailableRequestTable", null, null, null, null, null, null);
        // Maps each trip id to itself so callers can test membership by key; a trip inserted twice
        // appears once.
        ArrayMap<Integer, Integer> activeIds = new ArrayMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("TripID"));
                activeIds.put(id, id);
            }
            cursor.close();
        }
        return activeIds;
    }

    public void insertTripId(SQLiteDatabase db, int tripId) {
        ContentValues values = tripIdToValues(tripId);
        db.insert("AvailableRequestTable", null, values);
    }

    public void deleteExpired(SQLiteDatabase db) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // The cutoff is now minus seven days, in epoch milliseconds. With now at noon on day 10, a
        // row stamped on day 2 is deleted and one stamped on day 4 stays. Calendar carries the
        // subtraction across month boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        db.delete("AvailableRequestTable",
                "TimeStamp<?",
                new String[]{String.valueOf(calendar.getTimeInMillis())});
    }

    public void deleteTripId(SQLiteDatabase db, int tripId) {
        db.delete("AvailableRequestTable",
                "TripID=?",
                new String[]{String.valueOf(tripId)});
    }

    private ContentValues tripIdToValues(int tripId) {
        ContentValues values = new ContentValues();
        values.put("TripID", tripId);
        values.put("TimeStamp", new Date().getTime());
        return values;
    }
}
