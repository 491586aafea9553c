/*
 * Contract for a log manager that is initialized with an Android Context, holds a tag and a day
 * limit, supplies DeviceInfo, and builds LogDialogFragment dialogs from ClickableRow entries.
 */
package com.misazo.logservice.interfaces;

import android.content.Context;

import com.misazo.logservice.models.DeviceInfo;
import com.misazo.logservice.debug.LogDialogFragment;
import com.misazo.logservice.click.ClickableRow;

import java.util.List;

public interface ILogManager {

    List<ClickableRow> getEntries();

    void init(Context context);

    void setTag(String tag);

    void setLimit(Long numberOfDays);

    DeviceInfo getJsonBuilder();

    LogDialogFragment createLog(ClickableRow... entries);

    /**
     * The limit here is a String, while setLimit takes a Long count of days.
     */
    LogDialogFragment createLogWithTags(String tag, String limit, ClickableRow... entries);

    LogDialogFragment getDebugDialog();

    LogDialogFragment getLogDialog();

}
