/*
 * Shows the app overview as swipeable slides in a ViewPager, with close, previous and next buttons
 * bound through ButterKnife. The host activity is cast in onAttach to both ToolbarController and
 * FabProvider, and onResume uses them to set the title and navigation icon, disable the menu and
 * hide the floating button. The manualRemove flag is read from the arguments in onCreate and
 * decides whether the fragment removes itself from its manager when its view is destroyed.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.fragments.LoadingFragment;
import com.misazo.drivefare.screens.help.adapters.SlidesPagerAdapter;

public class AppOverviewFragment extends LoadingFragment {

    private ToolbarController navigationHost;
    private FabProvider toolbarHost;
    /**
     * Set once in onCreate from the arguments; when true, onDestroyView removes this fragment
     * through its own transaction.
     */
    private boolean manualRemove;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static AppOverviewFragment newInstance() {
        //Default to manually removing the fragment
        return newInstance(true);
    }

    //Tag argument for manually removing the fragment when its view is destroyed
    public static AppOverviewFragment newInstance(boolean manualRemoveTag) {
        Bundle args = new Bundle();
        args.putBoolean("manualRemoveTag", manualRemoveTag);
        AppOverviewFragment fragment = new AppOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances made through newInstance; a missing key
        // reads as false.
        manualRemove = getArguments().getBoolean("manualRemoveTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_overview_layout, container, false);
        ButterKnife.bind(this, root);

        setupPager();

        return root;
    }

    private void setupPager() {
        SlidesPagerAdapter adapter = new SlidesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.btnClose)
    void onBtnClose() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btnLeft)
    void onBtnLeft() {
        int index = viewPager.getCurrentItem();
        // Stops at the first slide, so at index 0 the button does nothing.
        if (index > 0) {
            viewPager.setCurrentItem(index - 1, true);
        }
    }

    @OnClick(R.id.btnRight)
    void onBtnRight() {
        int index = viewPager.getCurrentItem();
        // Moves only while a later page exists: with 4 slides the last index is 3, so 3 < 3 fails
        // and the pager stays put.
        if (index < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(index + 1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.appOverview);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);

        // The host may have no floating button, so it is hidden only when one is returned.
        if (toolbarHost.getFab() != null) {
            toolbarHost.getFab().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // commitAllowingStateLoss lets the removal go through even after the host's state has been
        // saved, where a plain commit would throw; the isDestroyed check skips it once the manager
        // itself is torn down.
        if (manualRemove && !getFragmentManager().isDestroyed()) {
            getFragmentManager().beginTransaction().remove(AppOverviewFragment.this).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }
}
