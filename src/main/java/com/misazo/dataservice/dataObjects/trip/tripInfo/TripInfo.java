/*
 * Holds one trip as it arrives in JSON and as it is passed between Android components. Jackson
 * fills the annotated fields and the date setters that take strings, while the Parcel constructor
 * and writeToParcel copy every field in one fixed order. The vehicle type is kept twice: as the
 * raw code from JSON, and as an object built from that code on first request and then cached. The
 * status is an integer from TripStatus that goToNextStep moves forward along the accepted-to-ended
 * path. The start time is also the date the object reports through IDate.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.users.Driver;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.misazo.dataservice.interfaces.IDate;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class TripInfo implements Parcelable, IDate {

    //Variables
    //region
    @JsonProperty("TripId")
    private int tripID;
    @JsonProperty("TripStatus")
    private int tripStatus;
    @JsonProperty("RequestType")
    private int requestType;
    /**
     * Raw vehicle type code from JSON, which getVehicleType turns into an object on demand.
     */
    @JsonProperty("RequestedVehicleType")
    private int vehicleTypeInt;
    /**
     * Not mapped from JSON; it is null until getVehicleType builds it or a Parcel supplies it.
     */
    private AbsVehicleType vehicleType;
    /**
     * The four dates below are set through setters that take strings, so the JSON supplies text
     * that DateFormatStrings.getDate converts.
     */
    private Date startTime;
    private Date autoTripStartTime;
    private Date endTime;
    private Date expireTime;

    @JsonProperty("Driver")
    private Driver driver;
    @JsonProperty("Passenger")
    private Passenger passenger;
    @JsonProperty("PickupLocation")
    private FareLocation pickupLocation;
    @JsonProperty("DestinationLocation")
    private FareLocation destinationLocation;
    @JsonProperty("VehicleTripInfo")
    private VehicleTripInfo vehicleTripInfo;
    @JsonProperty("DriverIsPreferred")
    private boolean driverIsPreferred;
    /**
     * Boxed so it can be null, which writeValue and readValue carry across a Parcel.
     */
    @JsonProperty("RequestedDriverId")
    private Integer requestedDriverID;
    @JsonProperty("Transaction")
    private Transaction transaction;
    @JsonProperty("IsExpired")
    private boolean expiredTrip;
    @JsonProperty("AdditionalRequestInformation")
    private String additionRequestInformation;
    //endregion

    //Getters && Setters
    //region
    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Builds the vehicle type from vehicleTypeInt only when none is cached; once it is built, a
     * later setVehicleTypeInt does not change the object this returns.
     */
    public AbsVehicleType getVehicleType() {
        if (vehicleType == null) {
            vehicleType = new VehicleTypeFactory().createVehicleType(vehicleTypeInt);
        }

        return vehicleType;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    /**
     * Formats the start time with the shared time-and-date pattern, for display.
     */
    public String getPickupTime() {
        return DateFormatStrings.timeDateFormat.format(startTime);
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Takes the raw JSON string rather than a Date and leaves the parsing to
     * DateFormatStrings.getDate.
     */
    @JsonProperty("StartTime")
    public void setStartTime(String startTime) {
        this.startTime = DateFormatStrings.getDate(startTime);
    }

    public Date getAutoTripStartTime() {
        return autoTripStartTime;
    }

    @JsonProperty("AutoTripStartTime")
    public void setAutoTripStartTime(String autoTripStartTime) {
        this.autoTripStartTime = DateFormatStrings.getDate(autoTripStartTime);
    }

    public Date getEndTime() {
        return endTime;
    }

    @JsonProperty("EndTime")
    public void setEndTime(String endTime) {
        this.endTime = DateFormatStrings.getDate(endTime);
    }

    public Date getExpireTime() {
        return expireTime;
    }

    @JsonProperty("ExpireTime")
    public void setExpireTime(String expireTime) {
        this.expireTime = DateFormatStrings.getDate(expireTime);
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public FareLocation getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(FareLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public FareLocation getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(FareLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public VehicleTripInfo getVehicleTripInfo() {
        return vehicleTripInfo;
    }

    public void setVehicleTripInfo(VehicleTripInfo vehicleTripInfo) {
        this.vehicleTripInfo = vehicleTripInfo;
    }

    public boolean isDriverIsPreferred() {
        return driverIsPreferred;
    }

    public void setDriverIsPreferred(boolean driverIsPreferred) {
        this.driverIsPreferred = driverIsPreferred;
    }

    public Integer getRequestedDriverID() {
        return requestedDriverID;
    }

    public void setRequestedDriverID(Integer requestedDriverID) {
        this.requestedDriverID = requestedDriverID;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

        public boolean isExpiredTrip() {
        return expiredTrip;
    }

    public void setExpiredTrip(boolean expiredTrip) {
        this.expiredTrip = expiredTrip;
    }

    public String getAdditionRequestInformation() {
        return additionRequestInformation;
    }

    public void setAdditionRequestInformation(String additionRequestInformation) {
        this.additionRequestInformation = additionRequestInformation;
    }

    /**
     * Advances the status by one stage: ACCEPTED 2 becomes EN_ROUTE 3, then DRIVER_ARRIVED 4,
     * IN_PROGRESS 5 and ENDED 6, so a trip at 4 moves to 5. Any other value, such as REQUESTED,
     * ENDED, CANCELLED, EXPIRED or an unknown code, is left unchanged, so the method never moves a
     * trip past ENDED.
     */
    public void goToNextStep() {
        switch(tripStatus){
            case TripStatus.ACCEPTED:
                tripStatus = TripStatus.EN_ROUTE;
                break;
            case TripStatus.EN_ROUTE:
                tripStatus = TripStatus.DRIVER_ARRIVED;
                break;
            case TripStatus.DRIVER_ARRIVED:
                tripStatus = TripStatus.IN_PROGRESS;
                break;
            case TripStatus.IN_PROGRESS:
                tripStatus = TripStatus.ENDED;
                break;
        }
    }
    //endregion

    public TripInfo(){}

    //IDate
    //region
    @Override
    public Date getDate() {
        // The start time serves as the trip's date for IDate consumers.
        return startTime;
    }
    //endregion

    //region implementation
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes every field in an order that the Parcel constructor must read back exactly, because
     * adding, removing or reordering a field on one side only shifts every later read. Null dates
     * are written as -1, and nested objects go through writeParcelable, which also records a null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeInt(this.tripStatus);
        dest.writeInt(this.requestType);
        dest.writeInt(this.vehicleTypeInt);
        dest.writeParcelable(this.vehicleType, flags);
        // -1 marks a missing date, which the reader turns back into null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.autoTripStartTime != null ? this.autoTripStartTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeLong(this.expireTime != null ? this.expireTime.getTime() : -1);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.passenger, flags);
        dest.writeParcelable(this.pickupLocation, flags);
        dest.writeParcelable(this.destinationLocation, flags);
        dest.writeParcelable(this.vehicleTripInfo, flags);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.driverIsPreferred ? (byte) 1 : (byte) 0);
        // writeValue adds a type tag, so a null ID survives the round trip.
        dest.writeValue(this.requestedDriverID);
        dest.writeParcelable(this.transaction, flags);
        dest.writeByte(this.expiredTrip ? (byte) 1 : (byte) 0);
        dest.writeString(this.additionRequestInformation);
    }

    /**
     * Rebuilds a trip by reading the fields in exactly the order writeToParcel wrote them, each
     * nested object with its own class loader.
     */
    protected TripInfo(Parcel in) {
        this.tripID = in.readInt();
        this.tripStatus = in.readInt();
        this.requestType = in.readInt();
        this.vehicleTypeInt = in.readInt();
        // Restores whatever vehicle type object was cached when the trip was written, possibly
        // null; getVehicleType rebuilds it lazily only in the null case.
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        long tmpStartTime = in.readLong();
        // A stored -1 means the date was null when it was written.
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpAutoTripStartTime = in.readLong();
        this.autoTripStartTime = tmpAutoTripStartTime == -1 ? null : new Date(tmpAutoTripStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        long tmpExpireTime = in.readLong();
        this.expireTime = tmpExpireTime == -1 ? null : new Date(tmpExpireTime);
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.passenger = in.readParcelable(Passenger.class.getClassLoader());
        this.pickupLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.destinationLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.vehicleTripInfo = in.readParcelable(VehicleTripInfo.class.getClassLoader());
        this.driverIsPreferred = in.readByte() != 0;
        this.requestedDriverID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transaction = in.readParcelable(Transaction.class.getClassLoader());
        this.expiredTrip = in.readByte() != 0;
        this.additionRequestInformation = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate TripInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel source) {
            return new TripInfo(source);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };
    //endregion
}
