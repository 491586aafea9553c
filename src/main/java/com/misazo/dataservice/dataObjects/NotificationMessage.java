package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Notification part of a push message, under the same "Title" and "Body" keys that Gcm names.
 */
public class NotificationMessage {

    @JsonProperty("Title")
    private String title;
    @JsonProperty("Body")
    private String body;

    public NotificationMessage(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
