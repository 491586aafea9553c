package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body acknowledging one notification; a null id is left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GcmAcknowledgeSubscription {
    /**
     * The notification id that we need to acknowledge
     */
    @JsonProperty("notificationId")
    public String notificationId;
}
