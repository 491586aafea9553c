/*
 * Loads fragments through a FragmentHandler and exposes both the framework and support fragment
 * managers.
 */
package com.misazo.sharedcomponents.interfaces;

import com.misazo.sharedcomponents.handler.FragmentHandler;

public interface IFragment {
    void loadFragment(FragmentHandler fragmentHandler);
    android.app.FragmentManager getCurrentFragmentManager();
    android.support.v4.app.FragmentManager getCurrentSupportFragmentManager();
}
