/*
 * Holds the bearer token from the login response and carries it between Android components as a
 * Parcelable. Jackson fills id, type and expiration from the login keys. writeToParcel and the
 * Parcel constructor must handle the same three values in the same order: id, type, then the
 * expiry in epoch milliseconds.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Bearer token returned by api/Login. Like LoginError it uses the login endpoint's snake_case
 * keys; the id is the access token sent after "Bearer ".
 */
public class Token implements Parcelable {

    @JsonProperty("access_token")
    private String id;
    @JsonProperty("token_type")
    private String type;
    @JsonProperty(".expires")
    private Date expiration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    /**
     * No-argument constructor that Jackson needs before it sets the annotated fields.
     */
    public Token() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        // -1 marks a null date; the reader maps -1 back to null.
        dest.writeLong(this.expiration != null ? this.expiration.getTime() : -1);
    }

    /**
     * Reads in the exact order that writeToParcel writes. A real expiry of exactly -1 ms before
     * the epoch collides with the null marker and comes back as null.
     */
    protected Token(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        long tmpExpiration = in.readLong();
        this.expiration = tmpExpiration == -1 ? null : new Date(tmpExpiration);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
