package com.misazo.dataservice.dataObjects.registration.driver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that registers a car by licence plate and model id.
 */
public class CreateCar {

    @JsonProperty("LicensePlateNumber")
    private String licensePlateNumber;

    @JsonProperty("ModelId")
    private int modelID;

    public CreateCar(String licensePlateNumber, int modelID) {
        this.licensePlateNumber = licensePlateNumber;
        this.modelID = modelID;
    }
}
