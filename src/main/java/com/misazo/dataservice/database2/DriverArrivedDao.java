/*
 * Persists driver-arrival records in DriverArrivedTable and maps them to and from RequestedTrip
 * objects. Each record carries the trip id, the arrival timestamp and an automatic timestamp, both
 * timestamps as epoch milliseconds. Callers insert one arrival, read them all back, and delete by
 * trip id.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.RequestedTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverArrivedDao {

    public List<RequestedTrip> readArrivals(SQLiteDatabase db) {
        Cursor cursor = null;
        // A null database yields an empty list instead of a query.
        if(db !=null){
            cursor = db.query("DriverArrivedTable", null, null, null, null, null, null);
        }
        List<RequestedTrip> arrivedList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RequestedTrip trip = arrivalFromCursor(cursor);
                arrivedList.add(trip);
            }
            cursor.close();
        }
        return arrivedList;
    }

    public void insertArrival(SQLiteDatabase db, RequestedTrip trip) {
        if (trip != null) {
            ContentValues values = arrivalToValues(trip);
            // TripID is unique in the schema, so a second arrival for the same trip is not stored
            // and insert returns -1.
            db.insert("DriverArrivedTable", null, values);
        }
    }

    public void deleteArrival(SQLiteDatabase db, int tripId) {
        db.delete("DriverArrivedTable",
                "TripID=?",
                new String[]{String.valueOf(tripId)});
    }

    private RequestedTrip arrivalFromCursor(Cursor cursor) {
        RequestedTrip trip = new RequestedTrip();
        trip.setTripID(cursor.getInt(cursor.getColumnIndex("TripID")));
        trip.setTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("Timestamp"))));
        trip.setAutoTripStartTime(new Date(cursor.getLong(cursor.getColumnIndex("AutoTimestamp"))));
        return trip;
    }

    /**
     * Both getTimestamp() and getAutoTripStartTime() are dereferenced, so each must be set before
     * insertArrival is called.
     */
    private ContentValues arrivalToValues(RequestedTrip trip) {
        ContentValues values = new ContentValues();
        values.put("TripID", trip.getTripID());
        values.put("Timestamp", trip.getTimestamp().getTime());
        values.put("AutoTimestamp", trip.getAutoTripStartTime().getTime());
        return values;
    }
}
