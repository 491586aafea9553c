/*
 * Issue category for a found item, returning its title string resource and the fixed numeric code
 * 4.
 */
package com.misazo.drivefare.screens.help.items.issues;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.items.IssueCategory;

public class FoundItemIssue extends IssueCategory {
    @Override
    public int getTitleRes() {
        return R.string.found_an_item;
    }

    @Override
    public int getCode() {
        return 4;
    }
}
