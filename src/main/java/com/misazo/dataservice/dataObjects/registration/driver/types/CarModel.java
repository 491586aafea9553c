package com.misazo.dataservice.dataObjects.registration.driver.types;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A car model of a make and year. Its vehicle id is the model id sent when a car is created.
 */
public class CarModel {

    @JsonProperty("VehicleId")
    private int vehicleID;

    @JsonProperty("Model")
    private String model;

    public int getVehicleID() {
        return vehicleID;
    }

    public String getModel() {
        return model;
    }
}
