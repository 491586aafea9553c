/*
 * Defines the schema of the local SQLite database FareDatabase.db and manages it through
 * SQLiteOpenHelper. onCreate builds all eleven tables on first open. onUpgrade drops every one of
 * them and calls onCreate again, so a version change wipes all stored rows instead of migrating
 * them. The table and column names written here are the same literal strings the DAO classes
 * query, so renaming one side without the other breaks those queries at run time.
 */
package com.misazo.dataservice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FareDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file; raising it
     * makes the next open run onUpgrade, which discards all local data.
     */
    private static final int DATABASE_VERSION = 14;
    private static final String DATABASE_NAME = "FareDatabase.db";

    public FareDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement runs as a separate execSQL call below. SQLite gives the declared type
        // NUMBER numeric affinity, so integers, reals and millisecond timestamps all fit these
        // columns.
        String CREATE_GCM_TOKEN_TABLE = "CREATE TABLE GcmTable (Token TEXT)";
        String CREATE_ACCESS_TOKEN_TABLE = "CREATE TABLE AccessTokenTable (ID TEXT, Type TEXT, Expiration NUMBER)";

        String CREATE_GPS_TABLE = "CREATE TABLE GPSTable (ID INTEGER PRIMARY KEY, TripID TEXT, InsuranceStatus NUMBER, PhoneID TEXT, Date NUMBER, Bearing NUMBER, Speed NUMBER, Accuracy NUMBER, Latitude NUMBER, Longitude NUMBER);";
        String CREATE_CURRENT_USER_TABLE = "CREATE TABLE CurrentUserTable (User TEXT)";

        String CREATE_RATES_TABLE = "CREATE TABLE RatesTable (VehicleType NUMBER, BaseFee NUMBER, FeePerMile NUMBER, FeePerMinute NUMBER, FareFee NUMBER, CancellationFee NUMBER, MinimumTripCost NUMBER)";

        String CREATE_TRIP_GPS_TABLE = "CREATE TABLE TripGPSTable (ID INTEGER PRIMARY KEY, TripID TEXT, InsuranceStatus NUMBER, PhoneID TEXT, Date NUMBER, Bearing NUMBER, Speed NUMBER, Accuracy NUMBER, Latitude NUMBER, Longitude NUMBER);";
        // The unique TripID here and in the next three tables makes the database refuse a second
        // row for the same trip. SQLiteDatabase.insert reports such a conflict by returning -1
        // rather than throwing.
        String CREATE_END_TRIPS_TABLE = "CREATE TABLE EndTripsTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, EndTime NUMBER, Distance NUMBER, Address TEXT, FareLocationAddress TEXT, FareLocationAccuracy NUMBER, FareLocationLatitude NUMBER, FareLocationLongitude NUMBER)";

        String CREATE_SUBMIT_DRIVER_FINISH_TABLE = "CREATE TABLE SubmitDriverFinishTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Comment TEXT, AdditionalAmount NUMBER, ApprovePassenger NUMBER, Timestamp NUMBER);";
        String CREATE_DRIVER_ARRIVED_TABLE = "CREATE TABLE DriverArrivedTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Timestamp NUMBER, AutoTimestamp NUMBER);";
        String CREATE_DRIVER_START_TABLE = "CREATE TABLE DriverStartTable (ID INTEGER PRIMARY KEY, TripID INTEGER unique, Timestamp NUMBER, AutoTimestamp NUMBER, FareLocationAddress TEXT, FareLocationAccuracy NUMBER, FareLocationLatitude NUMBER, FareLocationLongitude NUMBER)";
        String CREATE_AVAILABLE_REQUEST_TABLE = "CREATE TABLE AvailableRequestTable (ID INTEGER PRIMARY KEY, TripID NUMBER, TimeStamp NUMBER);";

        db.execSQL(CREATE_GCM_TOKEN_TABLE);
        db.execSQL(CREATE_ACCESS_TOKEN_TABLE);
        db.execSQL(CREATE_GPS_TABLE);
        db.execSQL(CREATE_CURRENT_USER_TABLE);
        db.execSQL(CREATE_RATES_TABLE);
        db.execSQL(CREATE_TRIP_GPS_TABLE);
        db.execSQL(CREATE_END_TRIPS_TABLE);
        db.execSQL(CREATE_SUBMIT_DRIVER_FINISH_TABLE);
        db.execSQL(CREATE_DRIVER_ARRIVED_TABLE);
        db.execSQL(CREATE_DRIVER_START_TABLE);
        db.execSQL(CREATE_AVAILABLE_REQUEST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops use IF EXISTS so an older file that lacks one of these tables still upgrades. The
        // drop list must cover every table onCreate makes, because onCreate's plain CREATE TABLE
        // fails for any table left standing.
        db.execSQL("DROP TABLE IF EXISTS GcmTable");
        db.execSQL("DROP TABLE IF EXISTS AccessTokenTable");
        db.execSQL("DROP TABLE IF EXISTS GPSTable");
        db.execSQL("DROP TABLE IF EXISTS CurrentUserTable");
        db.execSQL("DROP TABLE IF EXISTS RatesTable");
        db.execSQL("DROP TABLE IF EXISTS TripGPSTable");
        db.execSQL("DROP TABLE IF EXISTS EndTripsTable");
        db.execSQL("DROP TABLE IF EXISTS SubmitDriverFinishTable");
        db.execSQL("DROP TABLE IF EXISTS DriverArrivedTable");
        db.execSQL("DROP TABLE IF EXISTS DriverStartTable");
        db.execSQL("DROP TABLE IF EXISTS AvailableRequestTable");
        onCreate(db);
    }

}
