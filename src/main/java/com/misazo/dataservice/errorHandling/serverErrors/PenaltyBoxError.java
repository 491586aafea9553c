/*
 * A server error whose message is the penalty-box string from the data service's settings, read
 * fresh on each getMessage call; it has no title and always reports an update as required.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.errorHandling.DisplayError;

public class PenaltyBoxError extends DisplayError
{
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
        return DataServiceImpl.getInstance().getSettings().getPenaltyBox();
    }
}
