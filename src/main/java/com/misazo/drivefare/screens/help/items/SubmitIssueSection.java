/*
 * Help section for submitting an issue, supplying its title string resource and a new
 * SubmitIssuesFragment each time it is asked.
 */
package com.misazo.drivefare.screens.help.items;

import android.support.v4.app.Fragment;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.SubmitIssuesFragment;
import com.misazo.drivefare.screens.help.sections.HelpSection;

public class SubmitIssueSection implements HelpSection {
    @Override
    public int getTitleRes() {
        return R.string.submitIssue;
    }

    @Override
    public Fragment getFragment() {
        return SubmitIssuesFragment.newInstance();
    }
}
