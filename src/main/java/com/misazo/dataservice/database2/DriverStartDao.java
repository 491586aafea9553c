/*
 * Stores trip-start records in DriverStartTable and rebuilds them as StartTrip objects. Each row
 * flattens the trip's FareLocation into four FareLocation* columns beside the trip id and start
 * time, and fareLocationFromCursor reassembles that nested object on read. Rows are written one
 * per insert and removed by trip id.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.StartTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverStartDao {

    public List<StartTrip> readStarts(SQLiteDatabase db) {
        Cursor cursor = db.query("DriverStartTable", null, null, null, null, null, null);
        List<StartTrip> startTripList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StartTrip startTrip = startFromCursor(cursor);
                startTripList.add(startTrip);
            }
            cursor.close();
        }
        return startTripList;
    }

    public void insertStart(SQLiteDatabase db, StartTrip startTrip) {
        // A null start is ignored. A second start for a trip already present breaks the unique
        // TripID rule, so insert returns -1 and the first row is kept.
        if (startTrip != null) {
            ContentValues values = startToValues(startTrip);
            db.insert("DriverStartTable", null, values);
        }
    }

    public void deleteStart(SQLiteDatabase db, int tripId) {
        db.delete("DriverStartTable",
                "TripID=?",
                new String[]{String.valueOf(tripId)});
    }

    private StartTrip startFromCursor(Cursor cursor) {
        StartTrip startTrip = new StartTrip();
        startTrip.setTripID(cursor.getInt(cursor.getColumnIndex("TripID")));
        // The start time is stored in the Timestamp column as epoch milliseconds and is turned
        // back into a Date here.
        startTrip.setStartTime(new Date(cursor.getLong(cursor.getColumnIndex("Timestamp"))));
        startTrip.setFareLocation(fareLocationFromCursor(cursor));
        return startTrip;
    }

    private FareLocation fareLocationFromCursor(Cursor cursor) {
        FareLocation location = new FareLocation();
        location.setAddress(cursor.getString(cursor.getColumnIndex("FareLocationAddress")));
        location.setAccuracy(cursor.getDouble(cursor.getColumnIndex("FareLocationAccuracy")));
        location.setLatitude(cursor.getDouble(cursor.getColumnIndex("FareLocationLatitude")));
        location.setLongitude(cursor.getDouble(cursor.getColumnIndex("FareLocationLongitude")));
        return location;
    }

    /**
     * Both getStartTime() and getFareLocation() are dereferenced, so a StartTrip missing either
     * throws a NullPointerException here.
     */
    private ContentValues startToValues(StartTrip startTrip) {
        ContentValues values = new ContentValues();
        values.put("TripID", startTrip.getTripID());
        values.put("Timestamp", startTrip.getStartTime().getTime());
        FareLocation fareLocation = startTrip.getFareLocation();
        values.put("FareLocationAddress", fareLocation.getAddress());
        values.put("FareLocationAccuracy", fareLocation.getAccuracy());
        values.put("FareLocationLatitude", fareLocation.getLatitude());
        values.put("FareLocationLongitude", fareLocation.getLongitude());
        return values;
    }
}
