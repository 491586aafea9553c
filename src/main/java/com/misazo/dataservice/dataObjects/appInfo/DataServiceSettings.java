/*
 * Loads the data service's configuration from Android resources into fields, once, when the object
 * is built. The getters then return those fields unchanged. The constructor copies each string,
 * integer and boolean resource directly. The base API address instead goes through setBaseApi, so
 * no getter ever sees it unnormalised. Nothing is re-read later, so an instance reflects the
 * resources of the Context it was built with.
 */
package com.misazo.dataservice.dataObjects.appInfo;

import android.content.Context;
import android.content.res.Resources;

import com.misazo.dataservice.AppResources;

public class DataServiceSettings {

    /**
     * Scheme added to the front of the base API value when the resource does not already start
     * with it.
     */
    private final static String AUTHORITY = "https://";

    private String baseApi;
    private String appType;
    private int numberOfRetires, delayInMS, maxProfileUploadSize, maxImageUploadSize;
    private String logoutSession, hoursOfService, penaltyBox;
    private boolean enableDebug;
    private String googleDistanceMatrixKey, googleDirectionKey, googleApiBase;
    private boolean isDriverApp;

    /**
     * The Context is used only for its Resources; a lookup that fails throws out of the
     * constructor, and no partly built instance is returned.
     */
    public DataServiceSettings(Context context) {
        final Resources resources = context.getResources();
        setBaseApi(resources);
        appType = resources.getString(AppResources.StringResources.app_type);
        numberOfRetires = resources.getInteger(AppResources.CapacityResources.number_of_retries);
        delayInMS = resources.getInteger(AppResources.CapacityResources.delay_in_ms);
        maxProfileUploadSize = resources.getInteger(AppResources.CapacityResources.max_profile_upload_size);
        maxImageUploadSize = resources.getInteger(AppResources.CapacityResources.max_image_size);
        logoutSession = resources.getString(AppResources.StringResources.logout_session);
        hoursOfService = resources.getString(AppResources.StringResources.hours_of_service);
        penaltyBox = resources.getString(AppResources.StringResources.penalty_box);
        enableDebug = resources.getBoolean(AppResources.BooleanResources.enable_debug);
        googleDistanceMatrixKey = resources.getString(AppResources.StringResources.google_distance_matrix_key);
        googleDirectionKey = resources.getString(AppResources.StringResources.google_direction_key);
        googleApiBase = resources.getString(AppResources.StringResources.google_api_base);
        isDriverApp = resources.getBoolean(AppResources.BooleanResources.isDriverApp);
    }

    private void setBaseApi(Resources resources) {
        baseApi = resources.getString(AppResources.StringResources.base_api);
        if(!baseApi.startsWith(AUTHORITY)) {
            baseApi = AUTHORITY + baseApi;
        }
        if(!baseApi.endsWith("/")) {
            baseApi = baseApi + "/";
        }
    }

    public String getBaseApi() {
        return baseApi;
    }

    public String getAppType() {
        return appType;
    }

    public int getNumberOfRetires() {
        return numberOfRetires;
    }

    public int getDelayInMS() {
        return delayInMS;
    }

    public int getMaxProfileUploadSize() {
        return maxProfileUploadSize;
    }

    public int getMaxImageUploadSize() {
        return maxImageUploadSize;
    }

    public String getLogoutSession() {
        return logoutSession;
    }

    public String getHoursOfService() {
        return hoursOfService;
    }

    public String getPenaltyBox() {
        return penaltyBox;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public String getGoogleDistanceMatrixKey() {
        return googleDistanceMatrixKey;
    }

    public String getGoogleDirectionKey() {
        return googleDirectionKey;
    }

    public String getGoogleApiBase() {
        return googleApiBase;
    }

    public boolean isDriverApp() {
        return isDriverApp;
    }
}
