/*
 * Maps a login failure body with "error" and "error_description" fields into a displayable error.
 * fromJson parses it through the shared object mapper. getMessage shows the description, not the
 * code, so a body with only "error" displays a null message. The title is null and an update is
 * always reported as required.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.json.ObjectParser;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginError extends DisplayError
{
    /**
     * Short error code, available to callers through getError but not used by getMessage.
     */
    @JsonProperty("error")
    private String error;

    /**
     * The text shown to the user through getMessage.
     */
    @JsonProperty("error_description")
    private String errorDescription;


    //region PARSER
    //**********************************************************************************************

    public static LoginError fromJson(String json)
    {
        // Same parse path as ErrorLog.fromJson: a new parser over the singleton's mapper, with
        // null params.
        return new ObjectParser<>(
                DataServiceImpl.getInstance().getObjectMapper(),
                LoginError.class)
                .parse(json, null);
    }

    //**********************************************************************************************
    //endregion


    //region OVERRIDDEN METHODS
    //**********************************************************************************************

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public boolean isUpdateRequired()
    {
        return true;
    }

    @Override
    public String getMessage()
    {
        return getErrorDescription();
    }

    //**********************************************************************************************
    // endregion



    //region GETTERS & SETTERS
    //**********************************************************************************************

    public String getError()
    {
        return error;
    }

    public String getErrorDescription()
    {
        return errorDescription;
    }

    //**********************************************************************************************
    // endregion
}
