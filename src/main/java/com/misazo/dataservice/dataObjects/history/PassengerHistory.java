/*
 * Supplies one passenger-side trip history record to AbsHistory's abstract getters. Jackson fills
 * most fields from the annotated JSON keys, while StartTime and EndTime pass through setters that
 * convert their strings to Date. Each override returns one field unchanged. The Passenger* keys
 * give the name and image, and StartAddress and DestinationAddress give the pickup and dropoff
 * locations.
 */
package com.misazo.dataservice.dataObjects.history;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsHistory;
import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class PassengerHistory extends AbsHistory {

    @JsonProperty("StartAddress")
    private String startAddress;

    @JsonProperty("DestinationAddress")
    private String destinationAddress;

    @JsonProperty("PassengerFirstName")
    private String firstName;

    @JsonProperty("PassengerLastName")
    private String lastName;

    @JsonProperty("PassengerImage")
    private String imageUrl;

    @JsonProperty("RequestedVehicleType")
    private String requestedVehicleType;

    @JsonProperty("TripId")
    private String tripID;

    /**
     * Neither this field nor endTime carries an annotation, so Jackson sets them only through
     * setStartTime and setEndTime, which receive the raw string.
     */
    private Date startTime;

    private Date endTime;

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
     * Returns the start time as the record's date, so it stays null until a StartTime value has
     * been set.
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

    /**
     * Jackson calls this with the StartTime string, and DateFormatStrings.getDate decides how it
     * is parsed; any format handling or failure behaviour comes from that method.
     */
    @JsonProperty("StartTime")
    public void setStartTime(String startString) {
        startTime = DateFormatStrings.getDate(startString);
    }

    /**
     * Same conversion as setStartTime, applied to the EndTime key.
     */
    @JsonProperty("EndTime")
    public void setEndTime(String endString) {
        endTime = DateFormatStrings.getDate(endString);
    }
}
