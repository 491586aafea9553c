/*
 * Wraps a current location and an optional history into a JSON body with "Current" and
 * "Historical" keys, for Jackson serialization.
 */
package com.misazo.dataservice.dataObjects.location;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Null fields are omitted, so a post built without history carries no "Historical" key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

public class RecordLocationPost{

    public RecordLocationPost(RecordLocation currentLoc, List<RecordLocation> oldData){
        this.currentLocation =currentLoc;
        // An empty history leaves oldLocations null, so the post serializes like one built with
        // the single-argument constructor. A null list throws NullPointerException here.
        if(oldData.size() > 0){
            oldLocations = oldData;
        }
    }
    public RecordLocationPost(RecordLocation currentLoc){
        this.currentLocation = currentLoc;
    }
    @JsonProperty("Current")
    private RecordLocation currentLocation;

    @JsonProperty("Historical")
    private List<RecordLocation> oldLocations;

    public RecordLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(RecordLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    public List<RecordLocation> getOldLocations() {
        return oldLocations;
    }

    public void setOldLocations(List<RecordLocation> oldLocations) {
        this.oldLocations = oldLocations;
    }
}
