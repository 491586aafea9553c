/*
 * A driver-side panel that moves a trip through its statuses. It shows the passenger, a status
 * button whose label follows the trip status, a cancel/no-show button and a contact button. The
 * trip screen (TripSession) is found by the fragment tag stored in the arguments, and all trip
 * data is read from it. Actions that need confirmation record their kind in actionType, then open
 * a YesNoDialog, and onScreenShown later carries out whichever action actionType holds. The host
 * context must implement IBottomSheet, TripActionListener and ISubscription, and the noShow mode
 * survives recreation through saved state.
 */
package com.misazo.drivefare.popups;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ScreenCallbacks;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.drivefare.helpers.TripNotificationManager;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screens.map.contract.TripSession;
import com.misazo.drivefare.screenhandling.DrawerFragmentHandler;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.IBottomSheet;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class NavigationBottomSheet extends Fragment implements ScreenCallbacks {
    /**
     * tripKey names the argument holding the trip screen's fragment tag; noShowKey names the
     * saved-state entry for noShow.
     */
    private static String tripKey = "iTripTag";
    private static String noShowKey = "noShowTag";

    @BindView(R.id.imgPassenger)
    IconView imgPassenger;
    @BindView(R.id.txtPassengerName)
    TextView txtPassengerName;
    @BindView(R.id.txtPassengerFareID)
    TextView txtPassengerFareID;
    @BindView(R.id.btnDriverStates)
    Button btnDriverStates;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    private IBottomSheet bottomSheet;
    private TripActionListener tripListener;
    private ISubscription subscription;

    /**
     * This is filled lazily by getTripFragment and stays null until the tagged fragment is found.
     */
    private TripSession mapScreen = null;
    /**
     * 0 means cancel/no-show, 1 means start fare and 2 means end fare; the field is set just
     * before a YesNoDialog is shown and read in onScreenShown.
     */
    private int actionType;
    /**
     * When true, the cancel button reads "no show" and cancelTrip calls the no-show API instead of
     * cancel.
     */
    private boolean noShow = false;

    public static NavigationBottomSheet newInstance(Class<? extends TripSession> tripScreen) {
        // This tag must match the one the trip screen was added with, because getTripFragment
        // looks the fragment up by it.
        String interfaceName = DrawerFragmentHandler.getFragmentName(tripScreen);
        Bundle args = new Bundle();
        args.putString(tripKey, interfaceName);

        NavigationBottomSheet fragment = new NavigationBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast throws ClassCastException if the host does not implement that interface.
        bottomSheet = (IBottomSheet)context;
        tripListener = (TripActionListener)context;
        subscription = (ISubscription)context;
    }

    /**
     * The lookup is repeated on every call until it succeeds, so an early call that returns null
     * does not stop a later one from finding the screen.
     */
    private TripSession getTripFragment() {
        if (mapScreen == null) {
            String name = getArguments().getString(tripKey);
            Fragment frag = getFragmentManager().findFragmentByTag(name);
            if (frag != null) {
                mapScreen = (TripSession)frag;
            }
        }

        return mapScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_bottom_sheet_layout, container, false);
        ButterKnife.bind(this, view);

        // On recreation the saved flag restores the button label; on first creation the label
        // comes from the layout.
        if (savedInstanceState != null) {
            noShow = savedInstanceState.getBoolean(noShowKey);
            btnCancel.setText(noShow ? R.string.no_show : R.string.btn_cancel);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a trip screen or trip info the panel is not filled and the sheet is collapsed
        // instead.
        if (getTripFragment() != null && getTripFragment().getTripInfo() != null) {
            bindPassenger();
            updateStatusButton();
        } else if (bottomSheet != null) {
            onImgExpandClicked();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);

        outBundle.putBoolean(noShowKey, noShow);
    }

    private void bindPassenger() {
        Passenger passenger = getTripFragment().getTripInfo().getPassenger();
        // A trip without a passenger leaves the views as inflated.
        if (passenger == null) {
            return;
        }

        // Update passenger data
        imgPassenger.setImage(passenger.getImagePath());
        txtPassengerName.setText(String.format("%s", passenger.getFirstName()));
        txtPassengerFareID.setText(passenger.getFareID());
    }

    //Set correct states for driver
    public void updateStatusButton() {
        // isAdded() guards the view access, because this public method can be called while the
        // fragment has no view. Statuses other than the three listed leave the buttons unchanged.
        if (isAdded()) {
            switch (getTripFragment().getTripInfo().getTripStatus()) {
                case TripStatus.EN_ROUTE:
                    btnDriverStates.setText(R.string.arrived);
                    break;
                case TripStatus.DRIVER_ARRIVED:
                    btnDriverStates.setText(R.string.start_fare);
                    break;
                case TripStatus.IN_PROGRESS:
                    btnCancel.setVisibility(View.GONE);
                    // Once the trip is in progress, the cancel button is hidden and the sheet is
                    // collapsed before the label switches to end fare.
                    onImgExpandClicked();

                    btnDriverStates.setText(R.string.end_fare);
            }
        }
    }

    /**
     * This is also called from code, not just from the arrow, to collapse the sheet.
     */
    @OnClick(R.id.imgDownArrow) void onImgExpandClicked() {
        bottomSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        // Cancel and no-show share action 0; noShow only picks the confirmation text here and the
        // API call later in cancelTrip.
        actionType = 0;
        new YesNoDialog.Builder()
            .setMessageId(noShow ? R.string.no_show_confirmation : R.string.cancel_confirmation)
            .buildForClass(NavigationBottomSheet.class)
            .show(getFragmentManager(), YesNoDialog.class.getName());
    }

    @OnClick(R.id.btnDriverStates)
    void onBtnDriverStatesClicked() {
        switch (getTripFragment().getTripInfo().getTripStatus()) {
            case TripStatus.EN_ROUTE:
                // Marking arrival needs no confirmation: the route is cleared and the label
                // changes at once.
                getTripFragment().clearRoute();
                btnDriverStates.setText(R.string.start_fare);
                break;
            case TripStatus.DRIVER_ARRIVED:
                // Starting the fare is confirmed first, and onScreenShown then performs action 1.
                actionType = 1;
                new YesNoDialog.Builder()
                    .setMessageText(getString(R.string.would_you_like_to_start_fare, getTripFragment().getTripInfo().getPassenger().getFirstName()))
                    .buildForClass(NavigationBottomSheet.class)
                    .show(getFragmentManager(), YesNoDialog.class.getName());
                break;
            case TripStatus.IN_PROGRESS:
                confirmEndFare(getContext());
                break;
        }
    }

    /**
     * This is public so that other code can ask for end-of-fare confirmation. The context argument
     * is used only to resolve the message string, and getFragmentManager() must be non-null, so
     * the fragment has to be added.
     */
    public void confirmEndFare(Context context) {
        actionType = 2;
        new YesNoDialog.Builder()
            .setMessageText(context.getString(R.string.would_you_like_to_end_fare, getTripFragment().getTripInfo().getPassenger().getFirstName()))
            .buildForClass(NavigationBottomSheet.class)
            .show(getFragmentManager(), YesNoDialog.class.getName());
    }

    @OnClick(R.id.btnContact)
    public void onBtnContactClicked() {
        // The passenger is passed to PhoneSmsDialog, which fetches the number itself.
        PhoneSmsDialog
            .newInstance(getTripFragment().getTripInfo().getPassenger())
            .show(getFragmentManager(), PhoneSmsDialog.class.getName());
    }

    @Override
    public void onScreenShown() {
        // The action runs from whatever actionType was set last; its default of 0 means
        // cancel/no-show when no button has set it.
        switch (actionType) {
            case 0://cancel/no show
                cancelTrip();
                break;
            case 1: //Start Fare
                getTripFragment().clearTripState();
                btnDriverStates.setText(R.string.end_fare);
                break;
            case 2://End Fare
                // After finishing, the insurance type is reset and the status button is disabled,
                // so the fare cannot be ended a second time from this panel.
                getTripFragment().finishTrip();
                DataServiceImpl.getService().setCurrentInsurance(new TrollingInsurance());
                btnDriverStates.setEnabled(false);
                break;
        }
    }

    @Override
    public void onScreenHidden() {

    }

    /**
     * The flag is set even when the fragment is not added, but the label changes only while it is
     * added.
     */
    public void markNoShow() {
        noShow = true;

        if (isAdded()) {
            btnCancel.setText(R.string.no_show);
        }
    }

    private void cancelTrip() {
        // btnCancel is null once ButterKnife has unbound the views, so it is checked before use.
        if (btnCancel != null) {
            btnCancel.setEnabled(false);
        }

        Observable<Void> observable;
        if (noShow) {
            // This records which API was called, as a key on later Crashlytics reports.
            Crashlytics.setString("Api", "no show");
            // Both calls build RouteService from the trip and the last GPS location; the no-show
            // call also sends that location again as its argument.
            observable = new RouteService(getTripFragment().getTripInfo(), GPSManager.getInstance().getLastLocation())
                .noShow(GPSManager.getInstance().getLastLocation());
        } else {
            Crashlytics.setString("Api", "cancel trip");
            observable = new RouteService(getTripFragment().getTripInfo(), GPSManager.getInstance().getLastLocation())
                .cancel();
        }

        // The subscription is handed to the host's ISubscription container instead of being kept
        // by this fragment.
        subscription.add(observable.subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // getContext() is null after detach, so the notification is cancelled only while
                // attached.
                if (getContext() != null) {
                    new TripNotificationManager(getContext(), getTripFragment().getTripInfo().getTripID()).cancel();
                }

                // The stored arrival time is cleared, loading stops, and the host is told the trip
                // ended via onTripArrived.
                AppPreferences.getInstance().setArrivedTime((Date) null);
                tripListener.setLoading(false);
                tripListener.onTripArrived(getTripFragment().getTripInfo());
            }

            @Override
            public void onError(Throwable e) {
                //Set to normal button so it can be cancelled or no show can be tried again
                noShow = false;
                btnCancel.setText(R.string.btn_cancel);
                btnCancel.setEnabled(true);
            }

            @Override
            public void onNext(Void aVoid) {
                handleResult(aVoid);
            }

            public void handleResult(Void result) {
                //No point in handling
            }
        }));

    }
}
