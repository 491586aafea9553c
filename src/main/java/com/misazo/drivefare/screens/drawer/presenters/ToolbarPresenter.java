/*
 * Runs the app toolbar: it installs the toolbar as the action bar with a custom title, ties it to
 * the drawer toggle, and shows the go-live and peak-pricing icons. Tapping go-live, or the title
 * once enabled, flips the live state locally and sets the matching insurance on the data service.
 * It then sends the new status to the server and undoes the local change if that call fails.
 * setLiveMode applies a given live state without calling the server. The host activity must
 * implement IActivity, ISubscription and ToolbarController.
 */
package com.misazo.drivefare.screens.drawer.presenters;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.EnRouteInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import rx.Observer;

public class ToolbarPresenter {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgGoLive)
    ImageView imgGoLive;
    @BindView(R.id.imgPeakPricing)
    ImageView imgPeakPricing;

    ActionBarDrawerToggle drawerToggle;
    ActionBar actionBar;
    Toolbar toolbar;

    IActivity activity;
    ISubscription subscriptions;
    DriverProfileService profileService;

    ToolbarController navigator;

    public ToolbarPresenter(AppCompatActivity activity, Toolbar toolbar, DrawerLayout drawer) {
        this.activity = (IActivity) activity;
        this.subscriptions = (ISubscription) activity;
        this.navigator = (ToolbarController) activity;

        this.toolbar = toolbar;

        // Built once with the location known at construction; every later status call reuses this
        // service.
        profileService = new DriverProfileService(GPSManager.getInstance().getLastLocation());

        activity.setSupportActionBar(toolbar);
        actionBar = activity.getSupportActionBar();
        // Views are bound only when an action bar exists; the bound fields stay null when
        // getSupportActionBar returns null.
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ButterKnife.bind(this, toolbar.getRootView());
        }

        drawerToggle = new ActionBarDrawerToggle(
                activity,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Registering and syncing the toggle makes its icon match the drawer's current open state.
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the back arrow replaces the drawer indicator (see
                // setNavigationIndicator); a tap then behaves like the system back button.
                if(!drawerToggle.isDrawerIndicatorEnabled()) {
                    ToolbarPresenter.this.activity.getCurrentActivity().onBackPressed();
                }
            }
        });
    }

    public void showTitle(final int title) {
        txtTitle.setText(title);
    }

    public void setPeakPricingVisible(final boolean isVisible) {
        // Posting runs the change on the view's UI thread, so callers on other threads can use it.
        imgPeakPricing.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    imgPeakPricing.setVisibility(View.VISIBLE);
                } else {
                    imgPeakPricing.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setGoLiveVisible(final boolean isVisible) {
        imgGoLive.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    imgGoLive.setVisibility(View.VISIBLE);
                } else {
                    imgGoLive.setVisibility(View.GONE);
                }
            }
        });
        // Peak pricing follows go-live visibility, so hiding go-live also hides it.
        setPeakPricingVisible(isVisible);
    }

    public void setGoLiveSelected(final boolean isSelected) {
        imgGoLive.post(new Runnable() {
            @Override
            public void run() {
                imgGoLive.setSelected(isSelected);
            }
        });
    }

    public void setLiveState(final boolean isLive, final boolean sendsLocation) {
        // Both flags are set in one posted task, so they change together.
        imgGoLive.post(new Runnable() {
            @Override
            public void run() {
                imgGoLive.setSelected(isLive);
                imgPeakPricing.setSelected(sendsLocation);
            }
        });
    }

    @OnClick(R.id.imgGoLive)
    void onGoLiveClick() {
        // Reads the current selection, so each tap toggles it; e.g. a selected (live) icon yields
        // live = false.
        boolean live = !imgGoLive.isSelected();
        goLive(live);
        // goLive updates the UI and insurance before the server call, and updateLiveStatus undoes
        // it on error.
        updateLiveStatus(live);
    }

    public void goLive(boolean live) {
        setGoLiveSelected(live);
        if(live) {
            // Going live here always replaces the insurance with TrollingInsurance, unlike
            // setLiveMode.
            DataServiceImpl.getInstance().setCurrentInsurance(new TrollingInsurance());
        } else {
            DataServiceImpl.getInstance().setCurrentInsurance(new OffDutyInsurance());
        }
        navigator.showToolbar();
    }

    public void setLiveMode(boolean live, boolean sendsLocation) {
        setLiveState(live, sendsLocation);
        if(live) {
            // Keep an en-route or in-trip insurance while live.
            IInsurance insurance = DataServiceImpl.getInstance().getCurrentInsurance();
            // For example, a current EnRouteInsurance stays in place, while an OffDutyInsurance or
            // null becomes TrollingInsurance.
            if( !(insurance instanceof EnRouteInsurance) &&
                !(insurance instanceof InTripInsurance)) {
                DataServiceImpl.getInstance().setCurrentInsurance(new TrollingInsurance());
            }
        } else {
            DataServiceImpl.getInstance().setCurrentInsurance(new OffDutyInsurance());
        }
        navigator.showToolbar();
    }

    public void setGoLiveEnabled(boolean enabled) {
        // Disabling also removes any title listener, including one set by setTitleClickListener.
        imgGoLive.setClickable(enabled);
        if (enabled) {
            enableGoLiveOnClick();
        } else {
            txtTitle.setOnClickListener(null);
        }
    }

    private void updateLiveStatus(final boolean live) {
        // The Crashlytics key names the call in progress for crash reports.
        com.crashlytics.android.Crashlytics.setString("Api", "set isLive");
        subscriptions.add(profileService.setLiveStatus(live)
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    // Revert the local state when the server call fails.
                    @Override
                    public void onError(Throwable e) {
                        // goLive(!live) restores the selection and insurance but does not call the
                        // server again.
                        goLive(!live);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Success needs no UI change, because the state was already applied before
                        // the call.
                        onLiveStatusSaved((Void) o);
                    }

                    public void onLiveStatusSaved(Void aVoid) {
                    }
                }));
    }

    public void setTitleClickListener(View.OnClickListener onClickListener) {
        txtTitle.setOnClickListener(onClickListener);
    }

    public void enableGoLiveOnClick() {
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoLiveClick();
            }
        });
    }

    public void setNavigationIndicator(boolean isBack) {
        // The back arrow drawable is always set, but it appears only when isBack disables the
        // drawer indicator.
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        drawerToggle.setDrawerIndicatorEnabled(!isBack);
    }
}
