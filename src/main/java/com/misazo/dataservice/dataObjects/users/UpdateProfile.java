/*
 * Carries the new first name, last name, email and phone number, written by Jackson under the
 * capitalized JSON keys. The only way to create one is Builder, which gathers values through
 * chained setters and copies them into a new instance on build.
 */
package com.misazo.dataservice.dataObjects.users;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that updates the user's name, email and phone number. Built with Builder.
 */
public class UpdateProfile {

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    /**
     * Private, so any instance comes from Builder.build and copies the builder's current values.
     */
    private UpdateProfile(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
    }

    /**
     * Unset fields stay null. build() does no validation.
     */
    public static final class Builder {
        private String firstName;
        private String lastName;
        private String email;
        private String phoneNumber;

        /**
         * Each setter returns the same builder for chaining; calling one twice keeps the last
         * value.
         */
        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder phoneNumber(String val) {
            phoneNumber = val;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can be changed and built again without
         * altering earlier results.
         */
        public UpdateProfile build() {
            return new UpdateProfile(this);
        }
    }
}
