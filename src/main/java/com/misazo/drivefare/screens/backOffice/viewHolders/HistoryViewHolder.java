/*
 * Fills one ride-history row from a PassengerHistory object. bind casts the incoming item and
 * hands it to showHistory, which writes the icon, date, vehicle type label, price, pickup,
 * drop-off and distance onto views that ButterKnife bound in the constructor, so those fields must
 * be set before any bind call.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.customViews.IconView;

public class HistoryViewHolder extends AbsViewHolder {

    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtCarType)
    TextView txtCarType;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txtPickUp)
    TextView txtPickUp;
    @BindView(R.id.txtDropOffUp)
    TextView txtDropOffUp;
    @BindView(R.id.txtDistance)
    TextView txtDistance;

    public HistoryViewHolder(View view) {
        super(view);
        // Fills every @BindView field from the inflated row; the fields are null until this runs,
        // so it must stay in the constructor before bind can be called.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(Object obj) {
        // The cast throws ClassCastException if the adapter passes any item other than a
        // PassengerHistory.
        PassengerHistory mHistory = (PassengerHistory) obj;
        showHistory(mHistory);
    }

    public void showHistory(PassengerHistory history){
        imgIcon.setImage(history.getImageUrl());

        txtDate.setText(history.getFormattedDate());

        // Maps the requested vehicle type code to its display name
        String vehicleType = "";
        // parseInt throws NumberFormatException for a null or non-numeric type string. A code
        // outside 1 to 4 falls to the empty default and leaves the label blank, so "3" shows
        // Elite+ while "7" shows nothing.
        Integer cars = Integer.parseInt(history.getRequestedVehicleType());
        switch(cars){
            case 1:
                vehicleType = "Fare";
                break;
            case 2:
                vehicleType = "Elite";
                break;
            case 3:
                vehicleType = "Elite+";
                break;
            case 4:
                vehicleType = "Fare+";
                break;
            default:
        }
        txtCarType.setText(vehicleType);

        txtPrice.setText(history.getFormattedPrice());

        txtPickUp.setText(history.getPickupLocation());

        txtDropOffUp.setText(history.getDropoffLocation());

        // Distance formatting needs a Context, which is taken from the row's own itemView.
        txtDistance.setText(history.getFormattedDistance(itemView.getContext()));
    }
}
