/*
 * Supplies one driver-side trip history record to AbsHistory's abstract getters. Jackson fills the
 * private fields from the JSON keys named in their annotations, and each override returns one
 * field unchanged. StartAddress and DestinationAddress serve as the pickup and dropoff locations,
 * and the Driver* keys give the person's name and image.
 */
package com.misazo.dataservice.dataObjects.history;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsHistory;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class DriverHistory extends AbsHistory {

    @JsonProperty("StartAddress")
    private String startAddress;

    @JsonProperty("DestinationAddress")
    private String destinationAddress;

    @JsonProperty("DriverFirstName")
    private String firstName;

    @JsonProperty("DriverLastName")
    private String lastName;

    @JsonProperty("DriverImage")
    private String imageUrl;

    @JsonProperty("RequestedVehicleType")
    private String requestedVehicleType;

    @JsonProperty("TripId")
    private String tripID;

    /**
     * StartTime and EndTime are bound straight to Date, so their text form is left to Jackson's
     * own Date handling; PassengerHistory instead parses these strings through DateFormatStrings.
     */
    @JsonProperty("StartTime")
    private Date startTime;

    @JsonProperty("EndTime")
    private Date endTime;

    /**
     * The price comes from TotalPassengerCost, the same key PassengerHistory reads.
     */
    @JsonProperty("TotalPassengerCost")
    private Double price;

    @JsonProperty("DistanceMeters")
    private Integer distanceInMeters;

    @JsonProperty("VehicleMake")
    private String vehicleMake;

    @JsonProperty("VehicleModel")
    private String vehicleModel;

    @JsonProperty("VehicleType")
    private String vehicleType;

    @Override
    public String getTripID() {
        return tripID;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getPickupLocation() {
        return startAddress;
    }

    @Override
    public String getDropoffLocation() {
        return destinationAddress;
    }

    @Override
    public String getRequestedVehicleType() {
        return requestedVehicleType;
    }

    @Override
    protected Double getPrice() {
        return price;
    }

    @Override
    protected Date getStartTime() {
        return startTime;
    }

    @Override
    protected Date getEndTime() {
        return endTime;
    }

    @Override
    protected Integer getDistance() {
        return distanceInMeters;
    }

    /**
     * The record's date is the start time, so a missing StartTime makes both getStartTime and
     * getDate return null.
     */
    @Override
    protected Date getDate() {
        return startTime;
    }

    @Override
    protected String getVehicleMake() {
        return vehicleMake;
    }

    @Override
    protected String getVehicleModel() {
        return vehicleModel;
    }

    @Override
    protected String getVehicleType() {
        return vehicleType;
    }
}
