/*
 * One row of the schedule list, showing a scheduled trip's passenger, vehicle type, pickup time,
 * addresses and notes, with call, text, map, start and cancel actions. Start and cancel each open
 * a yes/no dialog with this holder as listener. The cancelMode flag records which one was opened,
 * so onScreenShown either cancels the trip and removes the row, or marks it en route and starts
 * it. Phone actions fetch the passenger's number first. The cancellation fee text comes from a
 * rates request made when the holder is built.
 */
package com.misazo.drivefare.screens.schedule.viewHolders;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.dataObjects.users.Phone;
import com.misazo.dataservice.services.PhoneService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ScreenCallbacks;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.helpers.TripAnalytics;
import com.misazo.drivefare.popups.MapPreviewDialog;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.utilities.CommunicationUtility;

import java.util.List;

import rx.Subscription;
import rx.Observer;
import rx.functions.Action1;

public class ScheduleViewHolder extends AbsViewHolder<TripInfo> implements ScreenCallbacks {
    /**
     * ButterKnife.bind in the constructor fills in these views; they are null before that call.
     */
    @BindView(R.id.imgCancel)
    ImageView imgCancel;

    @BindView(R.id.imgPhone)
    ImageView imgPhone;

    @BindView(R.id.imgSms)
    ImageView imgSms;

    @BindView(R.id.imgGoLive)
    ImageView imgGoLive;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtCarType)
    TextView txtCarType;

    @BindView(R.id.txtUser)
    TextView txtUser;

    @BindView(R.id.txtNotes)
    TextView txtNotes;

    @BindView(R.id.imgIcon)
    IconView imgIcon;

    @BindView(R.id.txtPickUp)
    TextView txtPickUp;

    @BindView(R.id.txtPickUpLabel)
    TextView txtPickUpLabel;

    @BindView(R.id.txtNotesLabel)
    TextView txtNotesLabel;

    @BindView(R.id.txtDropOff)
    TextView txtDropOff;

    @BindView(R.id.txtDropOffLabel)
    TextView txtDropOffLabel;

    /**
     * The trip currently bound. Every click handler reads it, so clicks only make sense after
     * bind.
     */
    private TripInfo tripInfo;
    private TripActionListener tripHandler;
    /**
     * Selects what onScreenShown does: true means cancel, false means start. Each dialog-opening
     * click sets it just before showing its dialog.
     */
    private boolean cancelMode = true;

    /**
     * Stays empty until the rates request succeeds, so a cancel tapped before then shows the
     * message without a fee amount.
     */
    private String convenienceFee = "";

    @Override
    public void bind(TripInfo tripInfo) {
        bindTrip(tripInfo);
    }

    /**
     * ButterKnife.bind must run before anything touches the view fields. The rates request starts
     * here, once per created holder rather than once per bind, so a recycled row keeps the fee it
     * already loaded.
     */
    public ScheduleViewHolder(View itemView, TripActionListener tripHandler) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.tripHandler = tripHandler;
        //Load rates for cancellation
        loadRates();
    }

    /**
     * Passenger, vehicle type and pickup location are used without a null check, so the trip must
     * have them; drop-off and notes may be null. showNotes runs after showDropOff, so when notes
     * exist its placement of the go-live icon wins.
     */
    public void bindTrip(TripInfo trip) {
        tripInfo = trip;
        imgIcon.setImage(trip.getPassenger().getImagePath());
        showPassenger(trip.getPassenger());
        txtCarType.setText(trip.getVehicleType().getNameID());
        txtDate.setText(trip.getPickupTime());
        showPickUp(trip.getPickupLocation());
        showDropOff(trip.getDestinationLocation());
        showNotes(trip.getAdditionRequestInformation());
    }

    private void showPassenger(Passenger passenger) {
        // The "%s" format turns a null first name into the text "null" instead of throwing.
        txtUser.setText(String.format("%s", passenger.getFirstName()));
    }

    private void showPickUp(FareLocation pickUpLocation) {
        //Set the pick up address
        txtPickUp.setText(pickUpLocation.getAddress());
    }

    /**
     * With no drop-off and no notes, the go-live icon sits below the pickup address. With a
     * drop-off but no notes, it sits below the drop-off address.
     */
    private void showDropOff(FareLocation dropOffLocation) {
        //Capture the layout params of the go live image to place it below the last shown text
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgGoLive.getLayoutParams();

        if (dropOffLocation == null) {
            //Hide the drop off label and text when there is no drop off location
            txtDropOffLabel.setVisibility(View.GONE);
            txtDropOff.setVisibility(View.GONE);

            //Place the go live image below the pick up address
            layoutParams.addRule(RelativeLayout.BELOW, txtPickUp.getId());
        } else {
            //Otherwise show the drop off info and text
            txtDropOffLabel.setVisibility(View.VISIBLE);
            txtDropOff.setVisibility(View.VISIBLE);
            txtDropOff.setText(dropOffLocation.getAddress());
            //Place the go live image below the drop off address
            layoutParams.addRule(RelativeLayout.BELOW, txtDropOff.getId());
        }
    }

    /**
     * If there are notes for this trip display them and use them for the layout placement of go live image
     *
     * @param notes The optional notes
     */
    private void showNotes(String notes) {
        // addRule for BELOW replaces the anchor set in showDropOff, so the notes become the icon's
        // anchor. When notes are null, the anchor from showDropOff is left as is.
        if (notes != null) {
            //Capture the layout params of the go live image
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgGoLive.getLayoutParams();

            //Show the notes label and text
            txtNotesLabel.setVisibility(View.VISIBLE);
            txtNotes.setVisibility(View.VISIBLE);
            txtNotes.setText(notes);

            //Place the go live image below the notes
            layoutParams.addRule(RelativeLayout.BELOW, txtNotes.getId());
        } else {
            //Hide the notes label and text when there are no notes
            txtNotesLabel.setVisibility(View.GONE);
            txtNotes.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imgGoLive)
    void onImgGoLiveClicked() {
        // Only one trip can run at a time. If the listener reports an active trip, a snackbar
        // appears instead of the dialog and cancelMode is left unchanged.
        if (!tripHandler.isTripActive()) {
            cancelMode = false;
            // The listener is cast to IFragment to reach a fragment manager, so whatever is passed
            // as TripActionListener must also implement IFragment.
            new YesNoDialog.Builder()
                    .setMessageText(itemView.getContext().getString(R.string.would_you_like_to_start_fare_with_time, tripInfo.getPassenger().getFirstName(), tripInfo.getPickupTime()))
                    .buildWithListener(this)
                    .show(((IFragment) tripHandler).getCurrentSupportFragmentManager(), YesNoDialog.class.getName());
        } else {
            Snackbar.make(imgGoLive, R.string.currently_in_trip, Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.imgSms)
    void onImgSmsClicked(final View view) {
        // The tapped icon stays disabled during the lookup, blocking repeat requests until onError
        // or onNext enables it again.
        view.setEnabled(false);
        PhoneService phoneService = new PhoneService(GPSManager.getInstance().getLastLocation());
        phoneService.getPassengerPhoneNumber(tripInfo.getPassenger().getId())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setEnabled(true);
                        showPhoneError();
                    }

                    @Override
                    public void onNext(Object phone) {
                        textPhone((Phone) phone);
                    }

                    public void textPhone(Phone phone) {
                        view.setEnabled(true);
                        new CommunicationUtility().textPhoneNumber(itemView.getContext(), phone.getPhoneNumber());
                    }
                });
    }


    /**
     * Same lookup flow as the SMS action, except the number goes to callPhoneNumber instead of
     * textPhoneNumber.
     */
    @OnClick(R.id.imgPhone)
    void onImgPhoneClicked(final View view) {
        view.setEnabled(false);
        PhoneService phoneService = new PhoneService(GPSManager.getInstance().getLastLocation());
        phoneService.getPassengerPhoneNumber(tripInfo.getPassenger().getId())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setEnabled(true);
                        showPhoneError();
                    }

                    @Override
                    public void onNext(Object phone) {
                        callPhone((Phone) phone);
                    }

                    public void callPhone(Phone phone) {
                        view.setEnabled(true);
                        new CommunicationUtility().callPhoneNumber(itemView.getContext(), phone.getPhoneNumber());
                    }
                });

    }

    private void showPhoneError() {
        Snackbar.make(imgPhone, R.string.unable_to_get_number, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.imgCancel)
    void onImgCancelClicked() {
        cancelMode = true;
        IFragment fragment = (IFragment) tripHandler;
        // With a fee of "5.00", the message is the confirmation text, then "5.00", a space and the
        // convenience_fee text. Before the rates load, the fee part is empty.
        String msg = itemView.getContext().getString(R.string.cancel_confirmation_scheduled_trip) + convenienceFee + " " + itemView.getContext().getString(R.string.convenience_fee);

        new YesNoDialog.Builder().
                setMessageText(msg)
        .buildWithListener(this)
        .show(fragment.getCurrentSupportFragmentManager(), YesNoDialog.class.getName());
    }

    @Override
    public void onScreenShown() {
        // The cancel branch logs analytics under "Schedule", tells the listener the trip ended,
        // then removes the row through the inherited adapter handler. The start branch sets the
        // status to EN_ROUTE before notifying the listener, so it receives a trip already marked
        // en route.
        if (cancelMode) {
            new TripAnalytics().trackCancelledTrip("Schedule");
            tripHandler.onTripEnded(tripInfo);
            iAdapterHandler.removeItem(tripInfo);
        } else {
            tripInfo.setTripStatus(TripStatus.EN_ROUTE);
            tripHandler.onTripStarted(tripInfo);
        }
    }

    @Override
    public void onScreenHidden() {

    }

    @OnClick(R.id.imgMap)
    void onImgMapClicked() {
        IFragment fragment = (IFragment) tripHandler;
        MapPreviewDialog.newInstance(tripInfo).show(fragment.getCurrentSupportFragmentManager(), ScheduleViewHolder.class.getName());
    }

    /**
     * Loads the info on the current rates for the trip information
     * Will trigger #onRatesLoaded if successful
     */
    protected Subscription loadRates() {
        // Both the service and the rates query use the last known GPS location. Only the first
        // entry of the returned list sets the fee; an error leaves convenienceFee unchanged.
        TripInfoService tripInfoService = new TripInfoService(GPSManager.getInstance().getLastLocation());
        return tripInfoService.getRates(GPSManager.getInstance().getLastLocation())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object ratingDetails) {
                        onRatesLoaded((List<RateDetails>) ratingDetails);
                    }

                    public void onRatesLoaded(List<RateDetails> ratingDetails) {
                        convenienceFee = ratingDetails.get(0).getCancellationFee();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onRatesError((Throwable) throwable);
                    }

                    public void onRatesError(Throwable e) {

                    }
                });
    }

}
