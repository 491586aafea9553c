/*
 * Help section for the insurance accord, supplying its title string resource and a new
 * InsuranceAccordFragment each time it is asked.
 */
package com.misazo.drivefare.screens.help.items;

import android.support.v4.app.Fragment;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.InsuranceAccordFragment;
import com.misazo.drivefare.screens.help.sections.HelpSection;

public class InsuranceSection implements HelpSection {
    @Override
    public int getTitleRes() {
        return R.string.insuranceAccord;
    }

    @Override
    public Fragment getFragment() {
        return InsuranceAccordFragment.newInstance();
    }
}
