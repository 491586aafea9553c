/*
 * Catch-all issue category, returning its title string resource and the fixed numeric code 11.
 */
package com.misazo.drivefare.screens.help.items.issues;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.items.IssueCategory;

public class OtherIssue extends IssueCategory {
    @Override
    public int getTitleRes() {
        return R.string.other;
    }

    @Override
    public int getCode() {
        return 11;
    }
}
