/*
 * Handles the row that adds a vehicle. bind casts the item to Vehicle, but the click handler
 * ignores it: any tap on the row calls openChecklist with null on the callbacks passed to the
 * constructor.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.callbacks.VehicleCallbacks;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class VehicleAddViewHolder extends AbsViewHolder {

    @BindView(R.id.txtAddVehicle)
    TextView txtAddVehicle;

    /**
     * Supplied at construction and used only from the click handler, so it must be non-null by the
     * time the row is tapped.
     */
    private VehicleCallbacks listener;

    public VehicleAddViewHolder(View view, VehicleCallbacks iVehicle) {
        super(view);
        ButterKnife.bind(this, view);
        listener = iVehicle;
    }

    @Override
    public void bind(Object obj) {
        // A non-Vehicle item throws ClassCastException here even though the value is never used.
        Vehicle mVehicle = (Vehicle) obj;
        setupClick(mVehicle);
    }

    public void setupClick(Vehicle vehicle) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null instead of a vehicle id; VehicleViewHolder passes an unapproved
                // vehicle's id to the same callback.
                listener.openChecklist(null);
            }
        });
    }
}
