/*
 * Help section for the app overview, supplying its title string resource and a new
 * AppOverviewFragment each time it is asked.
 */
package com.misazo.drivefare.screens.help.items;

import android.support.v4.app.Fragment;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.AppOverviewFragment;
import com.misazo.drivefare.screens.help.sections.HelpSection;

public class AppOverviewSection implements HelpSection {
    @Override
    public int getTitleRes() {
        return R.string.appOverview;
    }

    @Override
    public Fragment getFragment() {
        return AppOverviewFragment.newInstance();
    }
}
