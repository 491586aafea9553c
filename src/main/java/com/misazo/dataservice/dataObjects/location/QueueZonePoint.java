/*
 * One outline vertex, filled by Jackson from the Latitude and Longitude keys; with no setters,
 * only deserialization sets it.
 */
package com.misazo.dataservice.dataObjects.location;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One vertex of a queue zone polygon.
 */
public class QueueZonePoint {

    @JsonProperty("Latitude")
    private double latitude;
    @JsonProperty("Longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
