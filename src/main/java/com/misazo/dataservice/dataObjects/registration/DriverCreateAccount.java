/*
 * Assembles the sign-up request through a Builder and serializes it with Jackson. The Builder
 * collects each field through chained setters, and build() passes the Builder to the private
 * constructor, which copies every value once. The account object has no setters, so its fields are
 * fixed after build(). Under NON_NULL, null strings drop out of the JSON, while isCommercial,
 * being a primitive, is always written.
 */
package com.misazo.dataservice.dataObjects.registration;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sign-up request body, built with Builder. Fields left unset (invite code, password or the
 * Facebook pair) are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DriverCreateAccount {

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("PhoneNumber")
    private String phone;

    /**
     * Being a primitive boolean, it is never omitted by NON_NULL; an unset builder value is sent
     * as false.
     */
    @JsonProperty("IsCommercial")
    private boolean isCommercial;

    @JsonProperty("InviteCode")
    private String inviteCode;

    @JsonProperty("Password")
    private String password;

    @JsonProperty("FacebookUserToken")
    private String facebookUserToken;

    @JsonProperty("FacebookId")
    private String facebookID;

    /**
     * Private, so Builder.build is the only way to create an instance; it copies all nine fields.
     */
    private DriverCreateAccount(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        phone = builder.phone;
        isCommercial = builder.isCommercial;
        inviteCode = builder.inviteCode;
        password = builder.password;
        facebookUserToken = builder.facebookUserToken;
        facebookID = builder.facebookID;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Only email, password and the Facebook token have getters; the other fields are reachable
     * only through the JSON.
     */
    public String getPassword() {
        return password;
    }

    public String getFacebookUserToken() {
        return facebookUserToken;
    }

    /**
     * Unset String fields stay null and isCommercial stays false. build() does no validation.
     */
    public static final class Builder {
        private String firstName;
        private String lastName;
        private String email;
        private String phone;
        private boolean isCommercial;
        private String inviteCode;
        private String password;
        private String facebookUserToken;
        private String facebookID;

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

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder isCommercial(boolean val) {
            isCommercial = val;
            return this;
        }

        public Builder inviteCode(String val) {
            inviteCode = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder facebookUserToken(String val) {
            facebookUserToken = val;
            return this;
        }

        public Builder facebookID(String val) {
            facebookID = val;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several requests. For example, build(), then password("x"), then build() again
         * gives two objects that differ only in password.
         */
        public DriverCreateAccount build() {
            return new DriverCreateAccount(this);
        }
    }
}
