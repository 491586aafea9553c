/*
 * Shows one vehicle row. The title reads year, make and model and is coloured green when the
 * vehicle is approved and red otherwise. The row also shows the licence plate, an active marker,
 * and a car image loaded with Picasso. Click and long-click listeners on the ripple view are
 * reattached on each bind so they capture the current vehicle: a tap sets an approved vehicle
 * active or opens the checklist for an unapproved one, and a long press asks to confirm deletion.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.callbacks.VehicleCallbacks;
import com.misazo.logservice.LogService;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.utilities.SquareTransform;
import com.squareup.picasso.Picasso;

public class VehicleViewHolder extends AbsViewHolder {

    @BindView(R.id.ripple)
    View ripple;
    @BindView(R.id.txtVehicle)
    TextView txtVehicle;
    @BindView(R.id.txtLicensePlate)
    TextView txtLicensePlate;
    @BindView(R.id.imgActive)
    ImageView imgActive;
    @BindView(R.id.imgCar)
    ImageView imgCar;

    /**
     * Supplied at construction; both ripple listeners call it, so it must be non-null before the
     * row is touched.
     */
    private VehicleCallbacks listener;

    public VehicleViewHolder(View view, VehicleCallbacks iVehicle) {
        super(view);
        ButterKnife.bind(this, view);
        listener = iVehicle;
    }

    @Override
    public void bind(Object obj) {
        Vehicle mVehicle = (Vehicle) obj;
        showVehicle(mVehicle);
    }

    public void showVehicle( final Vehicle vehicle){
        txtVehicle.setText(formatVehicleTitle(vehicle));
        txtLicensePlate.setText(vehicle.getLicensePlate());

        if (vehicle.isApproved()) {
            // The colour is resolved through the static LogService.appContext rather than the
            // row's own context.
            txtVehicle.setTextColor(ContextCompat.getColor(LogService.appContext, R.color.green));
        } else {
            txtVehicle.setTextColor(ContextCompat.getColor(LogService.appContext, R.color.red));
        }
        if (vehicle.isActive()) {
            imgActive.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the layout does not shift between active and
            // inactive rows.
            imgActive.setVisibility(View.INVISIBLE);
        }

        ripple.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.confirmDelete(vehicle);
                // Returning true consumes the long press, so it does not also trigger the click
                // listener.
                return true;
            }
        });

        ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approval is read when the row is tapped, from the Vehicle captured at bind time.
                if (vehicle.isApproved()) {
                    listener.setActiveVehicle(vehicle.getId());
                } else {
                    listener.openChecklist(vehicle.getId());
                }
            }
        });

        // RGB_565 stores two bytes per pixel and no alpha, which halves memory compared with
        // ARGB_8888, and SquareTransform is applied before display.
        if (vehicle.getImgUrl() != null){
            Picasso.with(imgCar.getContext())
                    .load(vehicle.getImgUrl())
                    .config(Bitmap.Config.RGB_565)
                    .transform(new SquareTransform())
                    .into(imgCar);
        } else {
            // Cancelling first stops an earlier load started for this recycled row from finishing
            // later and overwriting the placeholder.
            Picasso.with(imgCar.getContext()).cancelRequest(imgCar);
            imgCar.setImageResource(R.drawable.standard_top);
        }
    }

    private String formatVehicleTitle(Vehicle vehicle) {
        // A year of 2015 with a make and a model gives "2015 <make> <model>", with single spaces;
        // a null part prints as "null".
        return String.format("%s %s %s",
                vehicle.getYear(),
                vehicle.getMake(),
                vehicle.getModel());
    }
}
