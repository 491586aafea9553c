package com.misazo.sharedcomponents.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that FragmentHandler reuses when one with the same tag is already loaded. The reused
 * fragment receives the new fragment's arguments here; a new one receives its own in onCreate.
 */
public abstract class AbsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            updateArguments(getArguments());
        }
    }

    public abstract void updateArguments(Bundle args);
}
