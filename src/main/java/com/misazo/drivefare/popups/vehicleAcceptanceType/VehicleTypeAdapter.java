/*
 * Lists VehicleTypeAcceptance items for the acceptance dialog and creates one
 * VehicleAcceptanceTypeViewHolder per row from the row layout. At save time it answers the
 * dialog's two questions: whether any type is ticked and which type codes are. Both answers read
 * the item list held by the base adapter, cast to VehicleTypeAcceptance.
 */
package com.misazo.drivefare.popups.vehicleAcceptanceType;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeAdapter extends AbsAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VehicleTypeAdapter(List objects) {
        super(objects);
    }

    public AbsViewHolder<VehicleTypeAcceptance> createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the recycler.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_acceptance_type_row, parent,
                false);
        return new VehicleAcceptanceTypeViewHolder(view);
    }

    public boolean hasAcceptedType() {
        // Stops at the first accepted item; an empty list gives false, which the dialog uses to
        // refuse saving.
        boolean hasAccepted = false;
        for (VehicleTypeAcceptance acceptance : (List<VehicleTypeAcceptance>) objects) {
            if (acceptance.isAccepted()) {
                hasAccepted = true;
                break;
            }
        }

        return hasAccepted;
    }

    public List<Integer> getAcceptedTypes() {
        List<Integer> selectedTypes = new ArrayList<>();

        // Keeps list order and only accepted items: for example, types 1, 2 and 3 with the first
        // and third ticked give [1, 3]. Each call builds a new list.
        for (VehicleTypeAcceptance acceptance : (List<VehicleTypeAcceptance>) objects) {
            if (acceptance.isAccepted()) {
                selectedTypes.add(acceptance.getAbsVehicleType().getType());
            }
        }

        return selectedTypes;
    }
}
