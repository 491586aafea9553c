/*
 * Issue category for a payment problem, returning its title string resource and the fixed numeric
 * code 5.
 */
package com.misazo.drivefare.screens.help.items.issues;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.items.IssueCategory;

public class PaymentIssue extends IssueCategory {

    @Override
    public int getTitleRes() {
        return R.string.issue_with_payment;
    }

    @Override
    public int getCode() {
        return 5;
    }
}
