/*
 * Help section for the version screen, supplying its title string resource and a new
 * VersionFragment each time it is asked.
 */
package com.misazo.drivefare.screens.help.items;

import android.support.v4.app.Fragment;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.VersionFragment;
import com.misazo.drivefare.screens.help.sections.HelpSection;

public class VersionSection implements HelpSection {
    @Override
    public int getTitleRes() {
        return R.string.version;
    }

    @Override
    public Fragment getFragment() {
        return VersionFragment.newInstance();
    }
}
