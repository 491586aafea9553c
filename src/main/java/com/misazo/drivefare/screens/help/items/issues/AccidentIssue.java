/*
 * Issue category for an accident, returning its title string resource and the fixed numeric code
 * 9.
 */
package com.misazo.drivefare.screens.help.items.issues;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.items.IssueCategory;

public class AccidentIssue extends IssueCategory {
    @Override
    public int getTitleRes() {
        return R.string.accident;
    }

    @Override
    public int getCode() {
        return 9;
    }
}
