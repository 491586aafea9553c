/*
 * Persists trip-end records in EndTripsTable and rebuilds them as EndTrip objects with a nested
 * FareLocation. insertEndTrip first checks the trip id through existsEndTrip and only then writes
 * inside a transaction, so repeated calls for one trip leave a single row. Reads return every
 * stored row, and deletes take an EndTrip and match on its trip id.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.FareLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EndTripDao {

    public List<EndTrip> readEndTrips(SQLiteDatabase db) {
        Cursor cursor = db.query("EndTripsTable", null, null, null, null, null, null);
        List<EndTrip> endTripArray = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                EndTrip endTrip = endTripFromCursor(cursor);
                endTripArray.add(endTrip);
            }
            cursor.close();
        }
        return endTripArray;
    }

    public void insertEndTrip(SQLiteDatabase db, EndTrip endTrip) {
        // Skipping known trip ids keeps the first stored end record in place; later end records
        // for the same trip are dropped without notice.
        if (!existsEndTrip(db, endTrip)) {
            db.beginTransaction();
            try {
                ContentValues values = endTripToValues(endTrip);
                db.insert("EndTripsTable", null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    private boolean existsEndTrip(SQLiteDatabase db, EndTrip endTrip) {
        Cursor cursor = db.query("EndTripsTable", null, "TripID=?", new String[]{String.valueOf(endTrip.getTripID())}, null, null, null);

        boolean exists = false;

        // Any row with the trip id counts, so exists is true for one or more matches and false for
        // zero matches or a null cursor.
        if (cursor != null && cursor.getCount() > 0) {
            exists = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    public void deleteEndTrip(SQLiteDatabase db, EndTrip endTrip) {
        // A null end trip does nothing.
        if (endTrip != null) {
            db.delete("EndTripsTable",
                    "TripID=?",
                    new String[]{String.valueOf(endTrip.getTripID())});
        }
    }

    private EndTrip endTripFromCursor(Cursor cursor) {
        EndTrip endTrip = new EndTrip();
        endTrip.setTripID(cursor.getInt(cursor.getColumnIndex("TripID")));
        endTrip.setFareLocation(fareLocationFromCursor(cursor));
        endTrip.setDistanceMeters(cursor.getDouble(cursor.getColumnIndex("Distance")));
        endTrip.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
        // EndTime is stored as epoch milliseconds and is rebuilt into a Date here.
        Date date = new Date();
        date.setTime(cursor.getLong(cursor.getColumnIndex("EndTime")));
        endTrip.setEndTime(date);
        return endTrip;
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
     * getEndTime() and getFareLocation() are dereferenced, so both must be set. The fare location
     * is flattened into the four FareLocation* columns that fareLocationFromCursor reads back.
     */
    private ContentValues endTripToValues(EndTrip endTrip) {
        ContentValues values = new ContentValues();
        values.put("TripID", endTrip.getTripID());
        values.put("EndTime", endTrip.getEndTime().getTime());
        values.put("Distance", endTrip.getDistanceMeters());
        values.put("Address", endTrip.getAddress());
        FareLocation fareLocation = endTrip.getFareLocation();
        values.put("FareLocationAddress", fareLocation.getAddress());
        values.put("FareLocationAccuracy", fareLocation.getAccuracy());
        values.put("FareLocationLatitude", fareLocation.getLatitude());
        values.put("FareLocationLongitude", fareLocation.getLongitude());
        return values;
    }
}
