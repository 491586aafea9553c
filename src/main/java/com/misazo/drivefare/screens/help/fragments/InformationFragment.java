/*
 * Sends the user to the help centre web page: once the activity exists it enables the navigation
 * drawer and starts a browser intent for a result, and when that request code comes back it
 * presses back to leave this screen. The drawer is disabled again in onDestroyView, and onResume
 * sets the toolbar title and icon and hides the floating button.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.sharedcomponents.interfaces.IScroll;

public class InformationFragment extends Fragment implements IScroll {

    private ToolbarController navigationHost;
    private FabProvider toolbarHost;

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The drawer is enabled with each new view and disabled in onDestroyView.
        navigationHost.setDrawerEnabled(true);

        //Start web intent
        String weblink = "https://helpdesk.example/hc/en-us";
        // Request code 218 ties this launch to the check in onActivityResult; results with other
        // codes only reach the superclass.
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(weblink)), 218);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 218) {
            // Returning from the browser pops this screen rather than leaving the user on it.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        navigationHost.setDrawerEnabled(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.information);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);
        toolbarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    public void scrollToPosition(int pos) {
    }
}
