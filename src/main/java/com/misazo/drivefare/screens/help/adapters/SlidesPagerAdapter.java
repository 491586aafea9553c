/*
 * Pages through six fixed slide images, building one AppPreviewFragment per page from the drawable
 * id at that index. Page i shows slides.get(i), so getCount() returns 6 and the pager asks only
 * for indices 0 to 5.
 */
package com.misazo.drivefare.screens.help.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.fragments.AppPreviewFragment;
import com.misazo.sharedcomponents.utilities.SmartFragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class SlidesPagerAdapter extends SmartFragmentStatePagerAdapter {

    List<Integer> slides = Arrays.asList(R.drawable.slide1,
            R.drawable.slide2, R.drawable.slide3,
            R.drawable.slide4, R.drawable.slide5,
            R.drawable.slide6);

    public SlidesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return AppPreviewFragment.newInstance(slides.get(i));
    }

    @Override
    public int getCount() {
        return slides.size();
    }
}
