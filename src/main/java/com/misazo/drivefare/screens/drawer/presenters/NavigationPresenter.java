/*
 * Drives the navigation drawer view. It binds the header and menu views, fills the menu
 * RecyclerView with a MenuAdapter, and loads the driver profile to show the name, picture and
 * rating in the header. The host activity supplies the context, the subscription holder, the
 * profile store and toolbar navigation through casts, so it must implement all of those
 * interfaces. Taps on the header and on sign-out reach navigation and logoff through click
 * bindings.
 */
package com.misazo.drivefare.screens.drawer.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.helpers.CurrencyFormatter;
import com.misazo.drivefare.models.MenuItem;
import com.misazo.drivefare.screens.drawer.adapters.MenuAdapter;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.IScroll;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.ArrayList;

public class NavigationPresenter {

    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.imgDriverRating)
    ImageView imgDriverRating;
    @BindView(R.id.txtDriverRating)
    TextView txtDriverRating;
    @BindView(R.id.recyclerMenu)
    RecyclerView recyclerMenu;
    @BindView(R.id.txtSignOut)
    TextView txtSignOut;

    private MenuAdapter menuAdapter;

    ISubscription subscriptions;
    IActivity activity;
    IFragment fragment;
    ToolbarController navigator;
    DriverStateProvider profileHolder;

    public NavigationPresenter(View view, Activity activity, ArrayList<MenuItem> menuItems,
                               IScroll scroll) {
        // Binding must come first, because setupMenu and bindProfile use the bound view fields.
        ButterKnife.bind(this, view);

        // Each cast throws ClassCastException if the activity lacks that interface.
        subscriptions = (ISubscription) activity;
        this.activity = (IActivity) activity;
        this.fragment = (IFragment) activity;
        this.navigator = (ToolbarController) activity;
        this.profileHolder = (DriverStateProvider) activity;

        // Uses the activity-based constructor, so the adapter acts as its own contract and its
        // rows get the fragment's scroll callback.
        menuAdapter = new MenuAdapter(menuItems, activity, scroll);

        setupMenu();

        loadDriverProfile();
    }

    public MenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    private void setupMenu() {
        recyclerMenu.setHasFixedSize(false);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(activity.getCurrentContext()));
        recyclerMenu.addItemDecoration(new DividerItemDecoration.Builder(activity.getCurrentContext())
                .drawable(R.drawable.medium_gray_divider_horiz)
                .withDefaults().build());

        recyclerMenu.setAdapter(menuAdapter);
    }

    private void loadDriverProfile() {
        // Sets a Crashlytics key naming the API call in progress, so a crash report shows it.
        com.crashlytics.android.Crashlytics.setString("Api", "get driver profile");
        // Requests the profile using the last GPS location and registers the subscription with the
        // activity's ISubscription holder.
        subscriptions.add(new DriverProfileService(GPSManager.getInstance().getLastLocation())
                .getProfile()
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleProfile((DriverProfile) o);
                    }

                    public void handleProfile(DriverProfile profile) {
                        // Stores the profile first, then binds what the holder returns, so the
                        // header shows the holder's copy.
                        profileHolder.setDriverProfile(profile);
                        bindProfile(profileHolder.getDriverProfile());
                    }
                }, new rx.functions.Action1() {

                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                    }
                })
        );
    }

    @OnClick(R.id.txtSignOut)
    void onSignOutClick() {
        // Logoff receives the current activity, an intent for LoginActivity and the last known
        // location.
        DataServiceImpl.getInstance().logoff(
                activity.getCurrentActivity(),
                new Intent(activity.getCurrentContext(), LoginActivity.class),
                GPSManager.getInstance().getLastLocation());
    }

    public void bindProfile(DriverProfile profile) {
        txtName.setText(profile.getFirstName());
        imgIcon.setImage(profile.getImagePath());
        // The rating is shown through the formatCents helper; imgDriverRating is bound but not
        // changed here.
        txtDriverRating.setText(new CurrencyFormatter().formatCents(profile.getRating()));
    }

    @OnClick(R.id.navHeader)
    void onNavHeaderClicked() {
        // Asks the navigator to show a new MenuItem titled R.string.profile, as if it had been
        // chosen from the menu.
        navigator.showMenuItem(new MenuItem(R.string.profile));
    }

    /**
     * The cast holds because setupMenu installs a LinearLayoutManager; an offset of 0 puts the
     * item at the top edge of the list.
     */
    public void scrollToMenuPosition(int position) {
        ((LinearLayoutManager)recyclerMenu.getLayoutManager())
                .scrollToPositionWithOffset(position, 0);
    }
}
