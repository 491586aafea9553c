/*
 * Reports whether the given FragmentManager holds any MapNavigationFragment. It scans the
 * manager's current fragment list, stops at the first match and returns false when none is found.
 */
package com.misazo.drivefare.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;

import java.util.List;

public class NavigationFragmentChecker {
	
	public boolean hasMapNavigationFragment(FragmentManager fragmentManager) {
		boolean hasFragment = false;
		
		List<Fragment> fragmentList = fragmentManager.getFragments();
		
		for (Fragment fragment : fragmentList) {
			if (fragment instanceof MapNavigationFragment) {
				hasFragment = true;
				break;
			}
		}
		
		return hasFragment;
	}
}
