/*
 * Issue category for a problem with a client, returning its title string resource and the fixed
 * numeric code 6.
 */
package com.misazo.drivefare.screens.help.items.issues;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.items.IssueCategory;

public class ClientIssue extends IssueCategory {
    @Override
    public int getTitleRes() {
        return R.string.issue_with_client;
    }

    @Override
    public int getCode() {
        return 6;
    }
}
