/*
 * Carries the trip id, new address and coordinates that Jackson writes under the capitalized JSON
 * keys; the class has setters only, so the annotated private fields are what gets serialized.
 */
package com.misazo.dataservice.dataObjects.trip;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that changes the destination of a trip.
 */
public class SetDestination {

    /**
     * Primitive fields cannot be null, so any setter left uncalled sends 0 or 0.0.
     */
    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Address")
    private String address;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
