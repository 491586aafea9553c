/*
 * Shows the share screen. The fragment takes its toolbar controller, floating button and driver id
 * from the host activity. It inflates the share layout and hands the view to a SharePresenter,
 * which fills in the id and handles the share buttons. Each resume resets the toolbar for this
 * screen and hides the floating button.
 */
package com.misazo.drivefare.screens.share.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.share.presenters.SharePresenter;

public class ShareFragment extends Fragment {
    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    private SharePresenter presenter;
    private ToolbarController toolbarController;
    private FabProvider fabProvider;
    private DriverStateProvider driverStateProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException unless the host activity implements all three
        // interfaces. onAttach runs before onCreateView, so driverStateProvider is set by the time
        // the driver id is read.
        toolbarController = (ToolbarController) context;
        fabProvider = (FabProvider) context;
        driverStateProvider = (DriverStateProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_layout, container, false);
        // A new presenter is built each time the view is created, so a view recreated from the
        // back stack is bound again.
        presenter = new SharePresenter(getActivity(), view, driverStateProvider.getDriverId());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so settings changed by another screen are restored here. The
        // menu is disabled and the navigation click is cleared.
        toolbarController.setTitle(R.string.share);
        toolbarController.setNavigationIconRes(R.string.share);
        toolbarController.setMenuEnabled(false);
        toolbarController.setNavigationClickListener(null);
        fabProvider.getFab().setVisibility(View.GONE);
    }
}
