package com.misazo.drivefare.screens.availableRequest.viewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.callbacks.TripStatusListener;
import com.misazo.drivefare.helpers.TripAnalytics;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.IRefresh;

public class AvailableRequestViewHolder extends AbsViewHolder implements TripStatusListener {
    private TripActionListener tripHandler;
    private IRefresh refresher;

    @BindView(R.id.imgIcon)
    IconView imgIcon;

    @BindView(R.id.txtCarType)
    TextView txtCarType;

    @BindView(R.id.txtUser)
    TextView txtUser;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtPickUpLabel)
    TextView txtPickUpLabel;

    @BindView(R.id.txtPickUp)
    TextView txtPickUp;

    @BindView(R.id.txtDropOffLabel)
    TextView txtDropOffLabel;

    @BindView(R.id.txtDropOff)
    TextView txtDropOff;

    @BindView(R.id.txtNotesLabel)
    TextView txtNotesLabel;

    @BindView(R.id.txtNotes)
    TextView txtNotes;

    @BindView(R.id.btnAccept)
    Button btnAccept;

    public AvailableRequestViewHolder(View rowView, TripActionListener tripHandler, IRefresh refresher) {
        super(rowView);
        this.tripHandler = tripHandler;
        this.refresher = refresher;
        ButterKnife.bind(this, rowView);
    }

    public void bindTripInfo(final TripInfo trip) {
        imgIcon.setImage(trip.getPassenger().getImagePath());

        txtCarType.setText(trip.getVehicleType().getNameID());

        setPassenger(trip.getPassenger());

        txtDate.setText(trip.getPickupTime());

        setPickUpLocation(trip.getPickupLocation());

        setDropOffLocation(trip.getDestinationLocation());

        setNotes(trip.getAdditionRequestInformation());

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TripAnalytics().trackAcceptedTrip("Available request");
                view.setEnabled(false);
                tripHandler.attachTripListener(trip, AvailableRequestViewHolder.this);
            }
        });
    }

    private void setPassenger(Passenger passenger) {
        txtUser.setText(String.format("%s", passenger.getFirstName()));
    }

    private void setPickUpLocation(FareLocation pickUpLocation) {
        txtPickUp.setText(pickUpLocation.getAddress());
    }

    private void setDropOffLocation(FareLocation dropOffLocation) {
        if (dropOffLocation == null) {
            txtDropOffLabel.setVisibility(View.GONE);
            txtDropOff.setVisibility(View.GONE);
        } else {
            txtDropOffLabel.setVisibility(View.VISIBLE);
            txtDropOff.setVisibility(View.VISIBLE);
            txtDropOff.setText(dropOffLocation.getAddress());
        }
    }

    private void setNotes(String note) {
        if (note == null || note.isEmpty()) {
            txtNotesLabel.setVisibility(View.GONE);
            txtNotes.setVisibility(View.GONE);
        } else {
            txtNotesLabel.setVisibility(View.VISIBLE);
            txtNotes.setVisibility(View.VISIBLE);
            txtNotes.setText(note);
        }
    }

    @Override
    public void bind(Object item) {
        bindTripInfo(((TripInfo) item));
    }

    @Override
    public void onTripRequested(TripInfo trip) {
        iAdapterHandler.removeItem(trip);
    }

    @Override
    public void onTripUpdated(TripInfo trip) {
        refresher.refresh();
        btnAccept.setEnabled(true);
    }
}
