package com.misazo.dataservice.services;

import android.location.Location;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.Token;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds Retrofit services that share one cached OkHttpClient while the API flag and location
 * string stay the same.
 */
public class RetroService{

    // Header Strings
    private static final String DRIVER_VERSION_HEADER = "If-Version-Supported-Android-Driver";
    private static final String PASSENGER_VERSION_HEADER = "If-Version-Supported-Android-Passenger";
    private static final String X_COORDINATES = "X-Coordinates";
    private static final String X_CURRENT_TIME = "X-CurrentTime";
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";

    private static OkHttpClient okHttpClient;
    // Parameters the cached client was built with
    private static boolean cachedIsFareApi;
    private static String cachedCustomerLocation;
    //Retrofit Readtimeout
    private static int READ_TIMEOUT_IN_SECONDS = 120;

    // Using this create an api object for the app's own api. This api object will automatically generate the base url and get the object mapper
    // for it and pre-build the CallAdapter and ConverterFactory so you just need to define your interface and how the result should be parsed to
    // avoid communicating with the api directly
    public static <T> T createRetrofitService(final Class<T> clazz, Location location) {
        // For the app's own API, so a stored token is sent as a bearer header.
        return createRetrofitService(clazz, DataServiceImpl.getInstance().getSettings().getBaseApi(), true, location);
    }

    // Using this create an api object for the app's own api. This api object will automatically generate the base url and get the object mapper
    // for it and pre-build the CallAdapter and ConverterFactory so you just need to define your interface and how the result should be parsed to
    // avoid communicating with the api directly
    public static <T> T createRetrofitService(final Class<T> clazz, String location) {
        // The location string is used as-is for the X-Coordinates header.
        return createRetrofitService(clazz, DataServiceImpl.getInstance().getSettings().getBaseApi(), true, location);
    }

    //Build a retrofit service to send a request to the provided endpoint with the specified data
    public static <T> T createRetrofitService(final Class<T> clazz, String baseUrl, boolean isFareApi, String location) {

        // A new Retrofit instance is built on every call; only the OkHttpClient may be shared.
        final T service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(DataServiceImpl.getInstance().getObjectMapper()))
                .client(getOkHttpClient(isFareApi, location))
                .build()
                .create(clazz);
        return service;
    }

    //Build a retrofit service to send a request to the provided endpoint with the specified data
    public static <T> T createRetrofitService(final Class<T> clazz, String baseUrl, boolean isFareApi, Location location) {
        // A null location gives a null string, which skips the X-Coordinates header.
        String customerLocation = null;
        if(location != null){
          // e.g. latitude 40.5 and longitude -73.25 give "40.5,-73.25".
          customerLocation = Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());
        }

        final T service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(DataServiceImpl.getInstance().getObjectMapper()))
                .client(getOkHttpClient(isFareApi, customerLocation))
                .build()
                .create(clazz);
        return service;
    }

    private static synchronized OkHttpClient getOkHttpClient(final boolean isFareApi, final String customerLocation) {
        // The interceptor captures the parameters, so the cached client is only reused for the same ones
        if (okHttpClient != null && cachedIsFareApi == isFareApi
                && (customerLocation == null ? cachedCustomerLocation == null : customerLocation.equals(cachedCustomerLocation))) {
            // Reached only when both the flag and the location match, with null matching only a
            // cached null.
            return okHttpClient;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Checked when the client is built, so a later settings change takes effect only once the
        // client is rebuilt.
        if(DataServiceImpl.getInstance().getSettings().isEnableDebug()) {
            builder.addNetworkInterceptor(new StethoInterceptor());

        }

        // The headers are set per request, so values read inside are current at send time, not at
        // build time.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .method(original.method(), original.body());

                // Read on every request, so a login after the client was built still adds the
                // bearer header.
                Token token = DataServiceImpl.getInstance().getToken();

                if (token != null) {
                    // Only the app's own API gets the token; clients built with isFareApi false
                    // never send it.
                    if (isFareApi) {
                        requestBuilder.header(AUTHORIZATION, BEARER + token.getId());
                    }
                }

                // e.g. app version "2.1" and build "45" give "2.1.45".
                String versionString = DataServiceImpl.getInstance().getDeviceInfo().getAppVersion() + "." +
                        DataServiceImpl.getInstance().getDeviceInfo().getBuildVersion();

                String appType = DataServiceImpl.getInstance().getSettings().getAppType();
                // Any app type other than "Driver", compared ignoring case, gets the passenger
                // header.
                if (appType.equalsIgnoreCase("Driver")) {
                    requestBuilder.header(DRIVER_VERSION_HEADER, versionString);
                } else {
                    requestBuilder.header(PASSENGER_VERSION_HEADER, versionString);
                }

                // Formatted with the device's default locale and time zone.
                requestBuilder.header(X_CURRENT_TIME, DateFormat.getDateTimeInstance().format(new Date()));
                // Null or empty locations send no coordinate header.
                if(customerLocation != null && !customerLocation.equals("")){
                    requestBuilder.header(X_COORDINATES, customerLocation);
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Replaces the shared client; Retrofit services built earlier keep the client they were
        // given.
        okHttpClient = builder.build();
        cachedIsFareApi = isFareApi;
        cachedCustomerLocation = customerLocation;


        return okHttpClient;
    }
}
