/*
 * Help section for general information, supplying its title string resource and a new
 * InformationFragment each time it is asked.
 */
package com.misazo.drivefare.screens.help.items;

import android.support.v4.app.Fragment;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.InformationFragment;
import com.misazo.drivefare.screens.help.sections.HelpSection;

public class InformationSection implements HelpSection {
    @Override
    public int getTitleRes() {
        return R.string.information;
    }

    @Override
    public Fragment getFragment() {
        return InformationFragment.newInstance();
    }
}
