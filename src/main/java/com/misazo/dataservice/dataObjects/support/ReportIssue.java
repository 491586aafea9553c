/*
 * Carries an issue report sent as JSON: an optional trip id, a numeric issue type, free text and a
 * creation time. The public constructor stamps the current time. Builder leaves the time null
 * unless date() is called. Null fields are left out of the JSON, so a report with no trip id has
 * no TripId key and a built report without date() has no CreatedDate key.
 */
package com.misazo.dataservice.dataObjects.support;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportIssue {

    @JsonProperty("TripId")
    private Integer tripID;

    /**
     * Because this is a primitive, it is always written. Left unset it is 0, which SupportType
     * names NONE.
     */
    @JsonProperty("IssueType")
    private int supportType;

    @JsonProperty("Description")
    private String description;

    /**
     * Formats seconds, then three millisecond digits, then the literal characters 0000, then a
     * zone offset such as +0000. The ##default values make Jackson use the mapper's own locale and
     * time zone.
     */
    @JsonFormat(locale = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING,
            timezone = "##default")
    @JsonProperty("CreatedDate")
    private Date date;

    public ReportIssue() {
        this.date = new Date();
    }

    private ReportIssue(Builder builder) {
        setTripID(builder.tripID);
        setSupportType(builder.supportType);
        setDescription(builder.description);
        setDate(builder.date);
    }

    public Integer getTripID() {
        return tripID;
    }

    public void setTripID(Integer tripID) {
        this.tripID = tripID;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public static final class Builder {
        private Integer tripID;
        private int supportType;
        private String description;
        private Date date;

        public Builder() {
            this.tripID = null;
        }

        public Builder tripID(Integer tripID) {
            this.tripID = tripID;
            return this;
        }

        public Builder supportType(int supportType) {
            this.supportType = supportType;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        public ReportIssue build() {
            return new ReportIssue(this);
        }
    }
}
