/*
 * Shows one vehicle type as a row with its name and a checkbox that mirrors whether the type is
 * accepted. A tap on the row flips that VehicleTypeAcceptance's accepted flag and reports the item
 * through iAdapterHandler.
 */
package com.misazo.drivefare.popups.vehicleAcceptanceType;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class VehicleAcceptanceTypeViewHolder extends AbsViewHolder {

    @BindView(R.id.txtCar)
    TextView txtCar;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @Override
    public void bind(Object item) {
        bindAcceptance((VehicleTypeAcceptance) item);
    }

    public VehicleAcceptanceTypeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindAcceptance(final VehicleTypeAcceptance acceptance) {
        // setText with an int treats the name id as a string resource.
        txtCar.setText(acceptance.getAbsVehicleType().getNameID());
        checkbox.setChecked(acceptance.isAccepted());

        // Tapping the row toggles the acceptance and lets the adapter refresh it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is not changed here; only the bound object's flag is flipped, on
                // the object itself rather than a copy.
                acceptance.setAccepted(!acceptance.isAccepted());
                iAdapterHandler.updatedItem(acceptance);
            }
        });
    }
}
