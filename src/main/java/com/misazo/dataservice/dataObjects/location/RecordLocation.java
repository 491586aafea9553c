/*
 * Carries one GPS fix from the Android location API into local storage and out to the location
 * service as JSON. The Location constructor copies time, bearing, speed, accuracy and position.
 * The caller then fills trip, insurance status and phone id through setters. getLocation goes the
 * other way, rebuilding an android Location from the coordinates alone so distances between fixes
 * can be measured.
 */
package com.misazo.dataservice.dataObjects.location;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A GPS fix as stored in GPSTable and TripGPSTable and uploaded to the location service. The id
 * is the local row id and is not sent.
 */
public class RecordLocation {

    /**
     * Left out of the JSON because it is private, unannotated and has no getter, so Jackson's
     * default visibility skips it; only setId writes it.
     */
    private int id;

    /**
     * Boxed, so it can be null and is then written as JSON null, unlike insuranceStatus, which
     * defaults to 0.
     */
    @JsonProperty("TripId")
    private Integer tripID;

    @JsonProperty("InsuranceStatus")
    private int insuranceStatus;

    @JsonProperty("PhoneId")
    private String phoneID;

    /**
     * The pattern writes milliseconds, then the literal 0000, then the zone offset in Z form such
     * as -0500. The ##default locale and timezone make Jackson use the mapper's own settings.
     */
    @JsonProperty("Date")
    @JsonFormat(locale = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING,
            timezone = "##default")
    private Date date;

    @JsonProperty("Bearing")
    private float bearing;

    @JsonProperty("Speed")
    private float speed;

    @JsonProperty("Accuracy")
    private float accuracy;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    public RecordLocation() {
    }

    /**
     * Copies the fix; the date is the time of the fix. Trip, insurance and phone are set by the
     * caller.
     */
    public RecordLocation(Location location) {
        // Location.getTime is epoch milliseconds in UTC, so the Date marks when the fix was taken,
        // not when this object was created.
        date = new Date(location.getTime());
        bearing = location.getBearing();
        speed = location.getSpeed();
        accuracy = location.getAccuracy();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getTripID() {
        return tripID;
    }

    public void setTripID(Integer tripID) {
        this.tripID = tripID;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getPhoneID() {
        return phoneID;
    }

    public void setPhoneID(String phoneID) {
        this.phoneID = phoneID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The fix's position as an android Location, for distance sums. Not part of the JSON.
     */
    @JsonIgnore
    public Location getLocation() {
        // Bearing, speed, accuracy and time are not copied, so the result is only suited to
        // position work such as distanceTo.
        Location location = new Location("RecordLocation");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
