/*
 * Holds one "Messages" string array from a server error body; ErrorLog reads only its first entry.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorMessages
{
    @JsonProperty("Messages")
    private String[] messages;

    public String[] getMessages()
    {
        return messages;
    }
}
