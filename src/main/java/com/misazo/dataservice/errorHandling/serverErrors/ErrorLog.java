/*
 * Models a server error body with a top-level "Messages" array and a "Properties" list of nested
 * message holders, parsed from JSON through the shared object mapper. getMessage shows the result
 * of getFirstMessage. That method prefers the first top-level message and otherwise uses the first
 * message of the first property entry. Like the other server errors here, it gives no title and
 * reports that an update is required.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.json.ObjectParser;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ErrorLog extends DisplayError
{
    /**
     * Checked first by getFirstMessage; when it is null or empty, the properties fallback is used.
     */
    @JsonProperty("Messages")
    private String[] messages;

    @JsonProperty("Properties")
    private ArrayList<ErrorMessages> properties;

    //region PARSER
    //**********************************************************************************************

    public static ErrorLog fromJson(String json)
    {
        // A new parser is built on each call from the singleton's mapper, and the params argument
        // is passed as null.
        return new ObjectParser<>(
                DataServiceImpl.getInstance().getObjectMapper(),
                ErrorLog.class)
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
        return getFirstMessage();
    }

    public String getFirstMessage()
    {
        // Stays null when both sources are empty; for example, Messages [] with Properties
        // [{Messages: []}] returns null.
        String firstErrorMessage = null;
        
        if( messages != null && messages.length > 0 )
        {
            firstErrorMessage = messages[0];
        }
        else
        {
            if( properties != null && properties.size() > 0 )
            {
                // Only the first property is read; if it has no messages, later entries are not
                // tried and the result stays null.
                ErrorMessages debugMessage = properties.get(0);

                if( debugMessage.getMessages() != null && debugMessage.getMessages().length > 0 )
                {
                    firstErrorMessage = debugMessage.getMessages()[0];
                }
            }
        }

        return firstErrorMessage;
    }

    //**********************************************************************************************
    //endregion
}
