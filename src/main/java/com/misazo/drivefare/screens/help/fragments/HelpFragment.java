/*
 * Shows the main help screen: it inflates the help layout and hands the root view and the activity
 * to a HelpListPresenter, which is kept in a field. The host activity serves as both toolbar
 * controller and floating-button provider, and onResume uses it to configure the toolbar and hide
 * the button.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.help.presenters.HelpListPresenter;

public class HelpFragment extends Fragment {

    private ToolbarController navigationHost;
    private FabProvider toolbarHost;
    private HelpListPresenter presenter;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.help_layout, container, false);

        // A new presenter is made on each view creation, replacing the one from any previous view.
        presenter = new HelpListPresenter(root, getActivity());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.help);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);
        toolbarHost.getFab().setVisibility(View.GONE);
    }
}
