/*
 * Stores driver-finish submissions in SubmitDriverFinishTable and rebuilds them as
 * DriverFinishTrip objects through its Builder. Each row holds the trip id, a comment, an optional
 * extra amount, an optional passenger approval flag and a timestamp in epoch milliseconds. Rows
 * are inserted one at a time and removed either by trip id or all at once.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverFinishDao {

    public List<DriverFinishTrip> readFinishes(SQLiteDatabase db) {
        Cursor cursor = db.query("SubmitDriverFinishTable", null, null, null, null, null, null);
        List<DriverFinishTrip> tripList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DriverFinishTrip driverFinishTrip = finishFromCursor(cursor);
                tripList.add(driverFinishTrip);
            }
            cursor.close();
        }
        return tripList;
    }

    public void insertFinish(SQLiteDatabase db, DriverFinishTrip trip) {
        if (trip != null) {
            ContentValues values = finishToValues(trip);
            db.insert("SubmitDriverFinishTable", null, values);
        }
    }

    public void deleteFinish(SQLiteDatabase db, int tripId) {
        db.delete("SubmitDriverFinishTable",
                "TripID=?",
                new String[]{String.valueOf(tripId)});
    }

    public void clearFinishes(SQLiteDatabase db) {
        db.execSQL("delete from SubmitDriverFinishTable");
    }

    private DriverFinishTrip finishFromCursor(Cursor cursor) {
        // The approval flag and the extra amount stay null when their column is NULL, which keeps
        // an absent answer apart from false or zero. A stored 1 reads as true and any other number
        // reads as false.
        Boolean approvePassenger = null;
        if (!cursor.isNull(cursor.getColumnIndex("ApprovePassenger"))) {
            approvePassenger = cursor.getInt(cursor.getColumnIndex("ApprovePassenger")) == 1;
        }
        Double additionalAmount = null;
        if (!cursor.isNull(cursor.getColumnIndex("AdditionalAmount"))) {
            additionalAmount = cursor.getDouble(cursor.getColumnIndex("AdditionalAmount"));
        }
        return new DriverFinishTrip.Builder()
                .tripID(cursor.getInt(cursor.getColumnIndex("TripID")))
                .comment(cursor.getString(cursor.getColumnIndex("Comment")))
                .additionalAmount(additionalAmount)
                .approvePassenger(approvePassenger)
                .date(new Date(cursor.getLong(cursor.getColumnIndex("Timestamp"))))
                .build();
    }

    private ContentValues finishToValues(DriverFinishTrip trip) {
        ContentValues values = new ContentValues();
        values.put("TripID", trip.getTripID());
        values.put("Comment", trip.getComment());
        values.put("AdditionalAmount", trip.getAdditionalAmount());
        // ContentValues keeps the flag as a Boolean, which SQLite binds as 1 or 0, matching the ==
        // 1 test in finishFromCursor.
        values.put("ApprovePassenger", trip.isApprovePassenger());
        // getDate() is dereferenced, so the trip must carry a date.
        values.put("Timestamp", trip.getDate().getTime());
        return values;
    }
}
