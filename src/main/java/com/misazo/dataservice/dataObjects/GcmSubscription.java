/*
 * Request body that registers this device's push key, sent with IsAndroid and IsDriver flags that
 * both start as true.
 */
package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL leaves PushNotificationKey out of the JSON while gcmKey is null; the two booleans are
 * primitives, so they are always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GcmSubscription {
    /**
     * The push notification key of this device
     */
    @JsonProperty("PushNotificationKey")
    private String gcmKey;

    @JsonProperty("IsAndroid")
    private boolean android = true;

    @JsonProperty("IsDriver")
    private boolean driver = true;

    public String getGcmKey() {
        return gcmKey;
    }

    public void setGcmKey(String gcmKey) {
        this.gcmKey = gcmKey;
    }

    public boolean isAndroid() {
        return android;
    }

    public void setAndroid(boolean android) {
        this.android = android;
    }

    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }
}
