/*
 * Stores and reads GPS fixes for trips in the TripGPSTable table of a database that the caller
 * opens and passes in. Saving maps a RecordLocation column by column into ContentValues, and
 * loading maps each cursor row back the same way, so both mappings must name the same columns.
 * Loading returns only fixes tagged with the in-trip insurance status, while deleting removes
 * every fix of the trip whatever its status.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.location.RecordLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripGpsStore {
    public List<RecordLocation> loadTripLocations(SQLiteDatabase db, int tripId) {
        // Both filter values are bound as strings. No sort order is given, so rows come back in
        // whatever order SQLite returns them.
        Cursor cursor = db.query(
            "TripGPSTable",
            null,
            "TripID=? and InsuranceStatus=?",
            new String[] {
                String.valueOf(tripId),
                String.valueOf(
                    new InTripInsurance().getID()
                )
            },
            null,
            null,
            null
        );

        List<RecordLocation> locations = new ArrayList<>();

        if (cursor != null) {
            while(cursor.moveToNext()) {
                locations.add(
                    readLocation(cursor)
                );
            }

            // Closing after the loop releases the cursor; an empty result gives an empty list.
            cursor.close();
        }

        return locations;
    }

    public void saveLocation(SQLiteDatabase db, RecordLocation location) {
        if (location != null) {
            // A null location is skipped, and the row id or failure value returned by insert is
            // not used.
            db.insert(
                "TripGPSTable",
                null,
                toContentValues(location)
            );
        }
    }

    public void deleteTripLocations(SQLiteDatabase db, int tripId) {
        db.delete(
            "TripGPSTable",
            "TripID=?",
            new String[] {
                String.valueOf(tripId)
            }
        );
    }

    private RecordLocation readLocation(Cursor cursor) {
        RecordLocation location = new RecordLocation();
        location.setTripID(cursor.getInt(cursor.getColumnIndex("TripID")));
        location.setInsuranceStatus(cursor.getInt(cursor.getColumnIndex("InsuranceStatus")));
        location.setPhoneID(cursor.getString(cursor.getColumnIndex("PhoneID")));
        // Date is stored as epoch milliseconds and turned back into a Date here.
        location.setDate(new Date(cursor.getLong(cursor.getColumnIndex("Date"))));
        location.setBearing(cursor.getFloat(cursor.getColumnIndex("Bearing")));
        location.setSpeed(cursor.getFloat(cursor.getColumnIndex("Speed")));
        location.setAccuracy(cursor.getFloat(cursor.getColumnIndex("Accuracy")));
        location.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
        location.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));

        return location;
    }

    private ContentValues toContentValues(RecordLocation location) {
        ContentValues values = new ContentValues();

        values.put(
            "TripID",
            location.getTripID()
        );

        values.put(
            "InsuranceStatus",
            location.getInsuranceStatus()
        );

        values.put(
            "PhoneID",
            location.getPhoneID()
        );

        // getDate() must not be null here, or getTime() throws.
        values.put(
            "Date",
            location.getDate().getTime()
        );

        values.put(
            "Bearing",
            location.getBearing()
        );

        values.put(
            "Speed",
            location.getSpeed()
        );

        values.put(
            "Accuracy",
            location.getAccuracy()
        );

        values.put(
            "Latitude",
            location.getLatitude()
        );

        values.put(
            "Longitude",
            location.getLongitude()
        );

        return values;
    }
}
