/*
 * A server error whose message is the logout-session string from the data service's settings,
 * fetched on each getMessage call; it has no title and always requires an update.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.errorHandling.DisplayError;

public class LogoutError extends DisplayError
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
        return DataServiceImpl.getInstance().getSettings().getLogoutSession();
    }
}
