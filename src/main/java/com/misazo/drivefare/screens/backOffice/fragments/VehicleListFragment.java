/*
 * Shows the driver's vehicles in a refreshable list and carries out the row actions that arrive
 * through VehicleCallbacks. getDataSubscription supplies the list load for RefreshFragment. Each
 * action shows the spinner, calls VehicleService and, once the call completes, calls refresh() to
 * reload the list. Deletion takes two steps: confirmDelete stores the vehicle in selectedVehicle
 * and shows a YesNoDialog, and onScreenShown then sends the delete for that stored vehicle. The
 * host activity provides the toolbar, the FAB, navigation, subscription tracking and the driver's
 * vehicle state.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.view.View;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ScreenCallbacks;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.backOffice.adapters.VehicleAdapter;
import com.misazo.drivefare.screens.backOffice.callbacks.VehicleCallbacks;
import com.misazo.drivefare.screens.registration.fragments.ChecklistFragment;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.List;

import rx.functions.Action1;
import rx.Observer;
import rx.Subscription;

public class VehicleListFragment extends RefreshFragment implements ScreenCallbacks, VehicleCallbacks {

    /**
     * Vehicle waiting for delete confirmation. confirmDelete sets it and onScreenShown reads it.
     * It is cleared when the delete completes, when it fails, or when the screen is hidden.
     */
    Vehicle selectedVehicle;

    /**
     * Host-owned holder that receives the subscriptions of the activate and delete API calls, so
     * the fragment keeps no reference to them.
     */
    private ISubscription subscriptions;
    private ToolbarController toolbarHost;
    private FabProvider contentHost;
    private IFragment navigator;
    private DriverStateProvider vehicleSelectionHost;

    public static VehicleListFragment newInstance() {
        return new VehicleListFragment();
    }

    /**
     * Every host role is taken from the attaching Context by casting. The activity must implement
     * all five interfaces, or this throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscriptions = (ISubscription) context;
        toolbarHost = (ToolbarController) context;
        contentHost = (FabProvider) context;
        navigator = (IFragment) context;
        vehicleSelectionHost = (DriverStateProvider) context;
    }

    /**
     * On every resume this reapplies the screen's toolbar state: no drawer, no menu and no
     * navigation click handler. It also hides the shared FAB.
     */
    @Override
    public void onResume() {
        super.onResume();

        toolbarHost.setDrawerEnabled(false);
        toolbarHost.setTitle(R.string.vehicles);
        toolbarHost.setNavigationIconRes(R.string.vehicles);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);
        contentHost.getFab().setVisibility(View.GONE);
    }

    /**
     * Loads the vehicles through a VehicleService built with the last GPS location. On success it
     * installs a new VehicleAdapter that uses this fragment as its callbacks. On error it only
     * hides the spinner, so the previous list stays on screen.
     */
    @Override
    protected Subscription getDataSubscription() {
        return new VehicleService(GPSManager.getInstance().getLastLocation())
                .getVehicles()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 delivers an Object, so this cast assumes getVehicles
                        // emits a List<Vehicle>.
                        showVehicles((List<Vehicle>) o);
                    }

                    public void showVehicles(List<Vehicle> vehicles) {
                        recyclerView.setAdapter(new VehicleAdapter(vehicles, VehicleListFragment.this));
                        hideRefresh();
                    }
                }, new Action1() {

                    @Override
                    public void call(Object o) {
                        showError((Throwable) o);
                    }

                    public void showError(Throwable throwable) {
                        hideRefresh();
                    }
                });
    }

    /**
     * Sends the activation request. The result is handled only in onCompleted, which clears the
     * host's current vehicle and reloads the list so the new active state shows.
     */
    @Override
    public void setActiveVehicle(int id) {
        showRefresh();
        // Tags the Crashlytics report with the API call in progress.
        com.crashlytics.android.Crashlytics.setString("Api", "set active vehicle");

        subscriptions.add(
                new VehicleService(GPSManager.getInstance()
                        .getLastLocation())
                        .setActiveVehicle(id)
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((Void) o);
                            }

                            public void handleResult(Void avoid) {
                            }

                            @Override
                            public void onCompleted() {
                                vehicleSelectionHost.setVehicle(null);
                                refresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideRefresh();
                            }
                        })
        );
    }

    /**
     * Opens the checklist for the given car above this screen. The screen is added to the back
     * stack, so Back returns here.
     */
    @Override
    public void openChecklist(Integer carID) {
        navigator.loadFragment(new DrawerFragmentBuilder(ChecklistFragment.newVehicleInstance(carID))
                .addToBackStack(true)
                .build());
    }

    /**
     * Deletion is offered only while the adapter holds more than two items. A list of 3 items
     * shows the dialog. A list of 2 ignores the tap and leaves selectedVehicle untouched.
     */
    @Override
    public void confirmDelete(Vehicle vehicle) {
        if (recyclerView.getAdapter().getItemCount() > 2) {
            selectedVehicle = vehicle;
            // The dialog text names the vehicle as year, make and model joined by single spaces.
            String titleString = String.format("%s %s %s", vehicle.getYear(), vehicle.getMake(), vehicle.getModel());
            new YesNoDialog.Builder()
                    .setMessageText(getString(R.string.delete_car, titleString))
                    .buildForClass(VehicleListFragment.class)
                    .show(getFragmentManager(), YesNoDialog.class.getName());
        }
    }

    /**
     * Sends the confirmed delete for selectedVehicle. That field must already have been set by
     * confirmDelete, because getId() is called on it directly.
     */
    @Override
    public void onScreenShown() {
        showRefresh();
        com.crashlytics.android.Crashlytics.setString("Api", "delete vehicle");

        subscriptions.add(
                new VehicleService(GPSManager.getInstance()
                        .getLastLocation())
                        .deleteCar(selectedVehicle.getId())
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((Void) o);
                            }

                            public void handleResult(Void avoid) {
                            }

                            @Override
                            public void onCompleted() {
                                // The active flag is read from the stored vehicle before the field
                                // is cleared. The host's vehicle is reset only when the deleted
                                // one was the active vehicle.
                                if (selectedVehicle.isActive()) {
                                    vehicleSelectionHost.setVehicle(null);
                                }
                                selectedVehicle = null;

                                refresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure also drops the selection, so confirmDelete must run
                                // again before another delete.
                                hideRefresh();
                                selectedVehicle = null;
                            }
                        })
        );
    }

    @Override
    public void onScreenHidden() {
        // Hiding the screen forgets any pending deletion.
        selectedVehicle = null;
    }
}
