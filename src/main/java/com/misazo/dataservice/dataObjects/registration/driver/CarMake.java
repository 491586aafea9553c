package com.misazo.dataservice.dataObjects.registration.driver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A car make offered for a model year.
 */
public class CarMake {

    @JsonProperty("MakeId")
    private int makeID;

    @JsonProperty("Make")
    private String make;

    public int getMakeID() {
        return makeID;
    }

    public String getMake() {
        return make;
    }
}
