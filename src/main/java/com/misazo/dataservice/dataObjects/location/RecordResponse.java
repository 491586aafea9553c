/*
 * Jackson-bound reply carrying a queue zone id and a position as strings under "QueueZoneId" and
 * "Position". Null fields are left out when the object is written back to JSON, and neither value
 * is parsed or checked.
 */
package com.misazo.dataservice.dataObjects.location;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)

public class RecordResponse {

    @JsonProperty("QueueZoneId")
    private String queueZoneId;

    @JsonProperty("Position")
    private String position;



    public String getQueueZoneId() {
        return queueZoneId;
    }

    public void setQueueZoneId(String queueZoneId) {
        this.queueZoneId = queueZoneId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


}
