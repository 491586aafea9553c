package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Phone number returned by a phone lookup.
 */
public class Phone {

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
