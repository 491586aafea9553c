/*
 * Replaces the contents of RatesTable with a list of RateDetails, one row per entry, mapping each
 * field to its fee column. replaceRates runs the clear and all the inserts in one transaction.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.RateDetails;

import java.util.List;

public class RateDao {

    public void replaceRates(SQLiteDatabase db, List<RateDetails> rates) {
        // Clearing runs inside the transaction. If an insert throws, the clear and the inserts roll
        // back and the earlier rates stay.
        db.beginTransaction();
        try {
            clearRates(db);
            // An empty list commits an empty table. A null list fails inside the try and is
            // handled like a failed insert.
            for (RateDetails rate : rates) {
                ContentValues values = rateToValues(rate);
                db.insert("RatesTable", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only printed, so the caller cannot tell that the old rates were
            // kept.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    public void clearRates(SQLiteDatabase db) {
        db.execSQL("delete from RatesTable");
    }

    private ContentValues rateToValues(RateDetails details) {
        ContentValues values = new ContentValues();
        // VehicleType stores the number returned by getVehicleType().getType(), and
        // getFlagDropFee() goes to the BaseFee column.
        values.put("VehicleType", details.getVehicleType().getType());
        values.put("BaseFee", details.getFlagDropFee());
        values.put("FeePerMile", details.getFeePerMile());
        values.put("FeePerMinute", details.getFeePerMinute());
        values.put("FareFee", details.getFareFee());
        values.put("CancellationFee", details.getCancellationFee());
        values.put("MinimumTripCost", details.getMinimumTripCost());
        return values;
    }
}
