/*
 * Contract for a help screen entry: its title string resource and the fragment it opens.
 */
package com.misazo.drivefare.screens.help.sections;

import android.support.v4.app.Fragment;

public interface HelpSection {

    int getTitleRes();

    Fragment getFragment();
}
