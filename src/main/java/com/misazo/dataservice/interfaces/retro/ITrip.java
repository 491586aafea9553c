/*
 * Declares the Retrofit calls for the trip lifecycle: cost and estimate lookups, on-demand and
 * scheduled requests, and driver actions such as accept, decline, en route, arrival, start and
 * end. It also covers cancellation, no-show and the finish submissions from each side. Each method
 * returns an RxJava Observable of a Retrofit Response, so non-success status codes arrive as a
 * Response to inspect, while transport failures go to onError. Calls typed Void report their
 * outcome only through the status code.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTrip;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.PassengerFinishTrip;
import com.misazo.dataservice.dataObjects.trip.RequestPostBody;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.dataObjects.trip.SetDestination;
import com.misazo.dataservice.dataObjects.trip.StartTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimateInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimatePost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.NoShowPost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Trip controller within the API
 */
public interface ITrip{

    /**
     * Holds the trailing slash that every constant below depends on; annotation values must be
     * compile-time constants, which these concatenations of final strings are.
     */
    public final static String BASE = "api/v1/Trip/";

    public final static String ACCEPT = BASE + "Accept";
    public final static String CANCEL = BASE + "Cancel";
    public final static String CANCEL_BY_CLIENT = BASE + "CancelByClient";
    public final static String CANCEL_BY_DRIVER = BASE + "CancelByDriver";

    public final static String CURRENT_FOR_DRIVER = BASE + "CurrentForDriver";
    public final static String CURRENT_FOR_PASSENGER = BASE + "CurrentForPassenger";
    public final static String SCHEDULED_FOR_DRIVER = BASE + "ScheduledForDriver";
    public final static String SCHEDULED_FOR_PASSENGER = BASE + "ScheduledForPassenger";
    public final static String DECLINE = BASE + "Decline";
    public final static String DRIVER_ARRIVED_AT_START = BASE + "DriverArrivedAtStart";
    public final static String DRIVER_EN_ROUTE = BASE + "DriverEnRoute";
    public final static String END = BASE + "End";
    public final static String ESTIMATE = BASE + "Estimate";
    public final static String GET_TRIP_INFO = BASE + "GetTripInfo/{tripID}";
    public final static String GET_COST_INFO = BASE + "GetCostInformation";
    public final static String NO_SHOW = BASE + "NoShow";
    public final static String REQUEST_ON_DEMAND = BASE + "RequestOnDemand";
    public final static String REQUEST_SCHEDULED = BASE + "RequestScheduled";
    /**
     * Maps to FindTripRequests, which findDriveRequests calls with a FareLocation body to get a
     * list of TripInfo.
     */
    public final static String FIND_DRIVE_REQUESTS = BASE + "FindTripRequests";
    public final static String SET_DESTINATION = BASE + "SetDestination";
    public final static String START = BASE + "Start";
    public final static String SUBMIT_DRIVER_FINISH = BASE + "SubmitDriverFinish";
    public final static String SUBMIT_PASSENGER_FINISH = BASE + "SubmitPassengerFinish";
    public final static String PUSH_RIDE_REQUEST_TO_NETWORK = BASE + "PushOnDemandToNetwork";
    public final static String GET_UNRATED_TRIPS = BASE + "GetUnratedTrips";

    /**
     * Retrofit URL-encodes the path value and rejects a null one, so callers must pass a non-null
     * id.
     */
    @GET(GET_TRIP_INFO)
    Observable<Response<TripInfo>> getTripInfo(@Path("tripID") String tripID);

    /**
     * Unrated trips come back as a list of TripInfo, the same type getTripInfo returns for one
     * trip.
     */
    @GET(GET_UNRATED_TRIPS)
    Observable<Response<List<TripInfo>>> getUnratedTrips();

    /**
     * Both overloads hit the same cost endpoint; this one sends no coordinates.
     */
    @GET(GET_COST_INFO)
    Observable<Response<List<RateDetails>>> getRateDetails();

    /**
     * Coordinates go out as lat and lon query parameters, so latitude 40.7 and longitude -74.0
     * append lat=40.7&lon=-74.0 to GetCostInformation.
     */
    @GET(GET_COST_INFO)
    Observable<Response<List<RateDetails>>> getRateDetails(@Query("lat") double latitude, @Query("lon") double longitude);

    @GET(CURRENT_FOR_PASSENGER)
    Observable<Response<TripInfo>> currentForPassenger();

    @GET(CURRENT_FOR_DRIVER)
    Observable<Response<TripInfo>> currentForDriver();

    /**
     * Scheduled lookups return lists, unlike the current-trip calls above, which return one
     * TripInfo.
     */
    @GET(SCHEDULED_FOR_PASSENGER)
    Observable<Response<List<TripInfo>>> scheduledForPassenger();

    @GET(SCHEDULED_FOR_DRIVER)
    Observable<Response<List<TripInfo>>> scheduledForDriver();
    // On demand requests
    @POST(REQUEST_ON_DEMAND)
    Observable<Response<RequestedTrip>> requestOnDemand(@Body RequestPostBody requestPostBody);
    // Scheduled requests
    @POST(REQUEST_SCHEDULED)
    Observable<Response<RequestedTrip>> requestScheduled(@Body RequestPostBody requestPostBody);
    // Estimate, before request posted so use Estimate post
    @POST(ESTIMATE)
    Observable<Response<List<EstimateInfo>>> estimate(@Body EstimatePost estimatePost);

    /**
     * Posts to the same endpoint as estimate but sends a list of EstimatePost bodies; both answer
     * with a list of EstimateInfo.
     */
    @POST(ESTIMATE)
    Observable<Response<List<EstimateInfo>>> estimateOld(@Body List<EstimatePost> estimatePost);

    /**
     * Driver and passenger each submit their own finish object to a separate endpoint.
     */
    @POST(SUBMIT_DRIVER_FINISH)
    Observable<Response<Void>> submitDriverFinish(@Body DriverFinishTrip driverFinishTrip);

    @POST(SUBMIT_PASSENGER_FINISH)
    Observable<Response<Void>> submitPassengerFinish(@Body PassengerFinishTrip passengerFinishTrip);

    // Passenger has changed destination
    @POST(SET_DESTINATION)
    Observable<Response<Void>> setDestination(@Body SetDestination setDestination);
    // Start trip from driver
    @POST(START)
    Observable<Response<Void>> start(@Body StartTrip tripID);
    // This ends trip
    @POST(END)
    Observable<Response<EndTripInfo>> end(@Body EndTrip tripID);

    /**
     * Cancellation posts a CancelTrip body to the generic Cancel path.
     */
    @POST(CANCEL)
    Observable<Response<Void>> cancel(@Body CancelTrip cancel);
    // This request ping api for requests
    @POST(FIND_DRIVE_REQUESTS)
    Observable<Response<List<TripInfo>>> findDriveRequests(@Body FareLocation fareLocation);
    // set no show passenger
    @POST(NO_SHOW)
    Observable<Response<Void>> noShow(@Body NoShowPost noShowPost);

    /**
     * Decline, arrival, accept and en route all post a RequestedTrip, the type returned by
     * requestOnDemand and requestScheduled, so a caller can pass that result straight back.
     */
    @POST(DECLINE)
    Observable<Response<Void>> decline(@Body RequestedTrip requestedTrip);

    /**
     * Of those four RequestedTrip calls, only this one returns a body, an ArrivedTrip.
     */
    @POST(DRIVER_ARRIVED_AT_START)
    Observable<Response<ArrivedTrip>> driverArriveAtStart(@Body RequestedTrip requestedTrip);

    @POST(ACCEPT)
    Observable<Response<Void>> accept(@Body RequestedTrip requestedTrip);

    @POST(DRIVER_EN_ROUTE)
    Observable<Response<Void>> driverEnRoute(@Body RequestedTrip requestedTrip);

    /**
     * Unlike the body-based calls, this one sends the trip id as the tripId query parameter.
     */
    @POST(PUSH_RIDE_REQUEST_TO_NETWORK)
    Observable<Response<Void>> pushRideRequestToNetwork(@Query("tripId") String tripID);
}
