/*
 * Asks the driver to confirm the end of a trip and submits the answer. The dialog shows the fare,
 * the passenger's picture, and a prompt built from the passenger's first name, along with an
 * optional extra fee, comments and a Yes/No choice. newInstance packs the trip and optional
 * end-of-trip data into arguments, onCreate reads them back, and onCreateView fills the views and
 * starts watching the fee field. The host activity must implement ISubscription, because onAttach
 * casts it and submit hands the request to it. Submitting finishes the current activity, opens
 * DrawerActivity and dismisses the dialog.
 */
package com.misazo.drivefare.popups.arrivalConfirmation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.helpers.FeatureToggle;
import com.misazo.drivefare.popups.BaseDialog;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.text.NumberFormat;

public class ArrivalConfirmationDialog extends BaseDialog {
    @BindView(R.id.txtTripID)
    TextView txtTripID;
    @BindView(R.id.txtTripCost)
    TextView txtTripCost;
    @BindView(R.id.editAdditionalFee)
    EditText editAdditionalFee;

    @BindView(R.id.imgPassenger)
    IconView imgPassenger;
    @BindView(R.id.txtWouldYouDrive)
    TextView txtWouldYouDrive;
    @BindView(R.id.btnYes)
    Button btnYes;
    @BindView(R.id.btnNo)
    Button btnNo;
    @BindView(R.id.editComments)
    EditText editComments;

    private TripInfo tripInfo;
    /**
     * Null when the dialog was created without end-of-trip data; in that case the cost reads as
     * pending and typing a fee leaves it unchanged.
     */
    private EndTripInfo endTripInfo;
    /**
     * The host activity, cast in onAttach; a host that does not implement ISubscription fails
     * there with ClassCastException.
     */
    private ISubscription subscription;

    public static ArrivalConfirmationDialog newInstance(TripInfo tripInfo, EndTripInfo endTripInfo) {

        Bundle args = new Bundle();
        args.putParcelable("tripInfoTag", tripInfo);
        // A null value is left out of the bundle entirely, so onCreate detects its absence through
        // the missing key rather than a null value.
        if (endTripInfo != null) {
            args.putParcelable("endTripInfoTag", endTripInfo);
        }

        ArrivalConfirmationDialog dialog = new ArrivalConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        subscription = (ISubscription) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        tripInfo = args.getParcelable("tripInfoTag");
        if (getArguments().containsKey("endTripInfoTag")) {
            endTripInfo = args.getParcelable("endTripInfoTag");
        }
        setStyle(STYLE_NO_TITLE, R.style.FareDialog);
        // Back presses and outside taps do not close the dialog; within this class only submit
        // dismisses it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arrival_confirmation_layout, container, false);
        ButterKnife.bind(this, view);
        if (endTripInfo != null) {
            txtTripCost.setText(endTripInfo.getFormattedCost());
        } else {
            txtTripCost.setText(R.string.pending);
        }
        Passenger p = tripInfo.getPassenger();
        imgPassenger.setImage(p.getImagePath());
        txtWouldYouDrive.setText(getString(R.string.would_you_drive, p.getFirstName()));

        // The trip id line is shown only when the feature toggle is on; otherwise it is GONE and
        // takes no space.
        if (new FeatureToggle().isEnabled()) {
            txtTripID.setVisibility(View.VISIBLE);
            txtTripID.setText(getString(R.string.trip_id, tripInfo.getTripID()));
        } else {
            txtTripID.setVisibility(View.GONE);
        }
        addFeeWatcher();
        return view;
    }

    private void addFeeWatcher() {
        editAdditionalFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no end-of-trip data there is no base cost to add to, so the pending text
                // stays.
                if (endTripInfo != null) {
                    if (s.length() > 0) {
                        try {
                            // The fee is added to the base cost and shown in the default locale's
                            // currency; for example, a base cost of 12.5 and input "3" give 15.5.
                            // Input that does not parse, such as ".", and an emptied field both
                            // restore the base formatted cost.
                            double additionalFee = Double.valueOf(s.toString());
                            double tripCost = additionalFee + endTripInfo.getCost();
                            txtTripCost.setText(NumberFormat.getCurrencyInstance().format(tripCost));
                        } catch (NumberFormatException e) {
                            txtTripCost.setText(endTripInfo.getFormattedCost());
                        }
                    } else {
                        txtTripCost.setText(endTripInfo.getFormattedCost());
                    }
                }
            }
        });
    }

    @OnClick(R.id.btnYes)
    void onBtnYesClicked() {
        // Yes and No work as a pair: a tap flips the tapped button and clears the other, so at
        // most one is selected and both may be off.
        btnYes.setSelected(!btnYes.isSelected());
        btnNo.setSelected(false);
    }

    @OnClick(R.id.btnNo)
    void onBtnNoClicked() {
        btnYes.setSelected(false);
        btnNo.setSelected(!btnNo.isSelected());
    }

    @OnClick(R.id.btnSubmit)
    void onBtnSubmitClicked() {
        DriverFinishTrip.Builder builder = new DriverFinishTrip.Builder()
                .tripID(tripInfo.getTripID());

        // If neither button is selected, approvePassenger is not set on the builder at all.
        if (btnYes.isSelected()) {
            builder.approvePassenger(true);
        } else if (btnNo.isSelected()) {
            builder.approvePassenger(false);
        }
        // The raw entered fee is sent, not the total shown in txtTripCost.
        if (editAdditionalFee.getText().length() > 0) {
            try {
                builder.additionalAmount(Double.valueOf(editAdditionalFee.getText().toString()));
            } catch (NumberFormatException e) {
                // An unreadable fee is left out like an empty one.
            }
        }
        if (editComments.getText().length() > 0) {
            builder.comment(editComments.getText().toString());
        }

        Crashlytics.setString("Api", "submit driver finish");
        // The route service is built from the trip and the last known GPS location, and the submit
        // call's result is handed to the host through ISubscription.add.
        RouteService routeService = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
        subscription.add(routeService.submitDriverFinish(builder.build()));

        // The request is only started here; the screen moves on to DrawerActivity without waiting
        // for its result. dismissAllowingStateLoss lets the dismissal go through even if the
        // finishing activity has already saved its state.
        getActivity().finish();
        startActivity(new Intent(getContext(), DrawerActivity.class));
        dismissAllowingStateLoss();
    }
}
