package com.misazo.dataservice.dataObjects.trip;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that cancels a trip by id.
 */
public class CancelTrip {

    @JsonProperty("TripId")
    private int tripID;

    public CancelTrip(int tripID) {
        this.tripID = tripID;
    }
}
