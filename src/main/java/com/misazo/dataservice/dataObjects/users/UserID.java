/*
 * Holds a user's two JSON-mapped identifiers, FareId and StripeCustomerId, through plain getters
 * and setters. The no-argument constructor lets Jackson create an instance before it fills the
 * fields.
 */
package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserID {
    @JsonProperty("FareId")
    private String fareID;
    @JsonProperty("StripeCustomerId")
    private String stripeCustomerID;

    public UserID() {
    }

    public String getFareID() {
        return fareID;
    }

    public void setFareID(String fareID) {
        this.fareID = fareID;
    }

    public String getStripeCustomerID() {
        return stripeCustomerID;
    }

    public void setStripeCustomerID(String stripeCustomerID) {
        this.stripeCustomerID = stripeCustomerID;
    }

}
