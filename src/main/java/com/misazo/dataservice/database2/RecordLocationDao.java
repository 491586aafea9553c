/*
 * Stores GPS fixes as RecordLocation rows in GPSTable and reads back the most recent ones. Each
 * insert adds one row with a database-assigned ID. readRecentLocations sorts by the Date column
 * newest first and stops after maxRecords rows, and clearLocations empties the table.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.location.RecordLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordLocationDao {
    /**
     * Upper bound on how many fixes readRecentLocations returns. It is static and not final, so a
     * change applies to every instance.
     */
    private static int maxRecords = 100;

    public List<RecordLocation> readRecentLocations(SQLiteDatabase db) {
        Cursor cursor = db.query("GPSTable", null, null, null, null, null, "Date DESC");
        List<RecordLocation> locations = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RecordLocation location = locationFromCursor(cursor);
                locations.add(location);
                // With 250 stored rows the loop stops at the 100th and returns the 100 newest.
                // With 40 rows it returns all 40, still newest first.
                if (locations.size() == maxRecords) {
                    break;
                }
            }
            cursor.close();
        }
        return locations;
    }

    public void insertLocation(SQLiteDatabase db, RecordLocation location) {
        if (location != null) {
            ContentValues values = locationToValues(location);
            db.insert("GPSTable", null, values);
        }
    }

    public void clearLocations(SQLiteDatabase db) {
        db.execSQL("delete from GPSTable");
    }

    private RecordLocation locationFromCursor(Cursor cursor) {
        RecordLocation recordLocation = new RecordLocation();
        // ID comes from the database row and is not written by locationToValues, so fixes read
        // back carry the database-assigned key.
        recordLocation.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        // TripID is set only when the column is not NULL, so a row without a trip id leaves the
        // RecordLocation's trip id at its default.
        if (!cursor.isNull(cursor.getColumnIndex("TripID"))) {
            recordLocation.setTripID(cursor.getInt(cursor.getColumnIndex("TripID")));
        }
        recordLocation.setInsuranceStatus(cursor.getInt(cursor.getColumnIndex("InsuranceStatus")));
        recordLocation.setPhoneID(cursor.getString(cursor.getColumnIndex("PhoneID")));
        recordLocation.setDate(new Date(cursor.getLong(cursor.getColumnIndex("Date"))));
        recordLocation.setBearing(cursor.getFloat(cursor.getColumnIndex("Bearing")));
        recordLocation.setSpeed(cursor.getFloat(cursor.getColumnIndex("Speed")));
        recordLocation.setAccuracy(cursor.getFloat(cursor.getColumnIndex("Accuracy")));
        recordLocation.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
        recordLocation.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
        return recordLocation;
    }

    private ContentValues locationToValues(RecordLocation location) {
        ContentValues values = new ContentValues();
        values.put("TripID", location.getTripID());
        values.put("InsuranceStatus", location.getInsuranceStatus());
        values.put("PhoneID", location.getPhoneID());
        // getDate() is dereferenced, so it must be set. The time is stored as epoch milliseconds,
        // the same unit the DESC sort orders by.
        values.put("Date", location.getDate().getTime());
        values.put("Bearing", location.getBearing());
        values.put("Speed", location.getSpeed());
        values.put("Accuracy", location.getAccuracy());
        values.put("Latitude", location.getLatitude());
        values.put("Longitude", location.getLongitude());
        return values;
    }
}
