/*
 * Lists vehicles followed by an add-vehicle row. A blank Vehicle is appended after the list is
 * set, both in the constructor and in setObjects. getItemViewType gives the last position type 1,
 * so that row gets the add layout. The VehicleCallbacks listener is handed to both kinds of
 * holder.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.callbacks.VehicleCallbacks;
import com.misazo.drivefare.screens.backOffice.viewHolders.VehicleAddViewHolder;
import com.misazo.drivefare.screens.backOffice.viewHolders.VehicleViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class VehicleAdapter extends AbsAdapter<Vehicle> {
    private VehicleCallbacks listener;

    public VehicleAdapter(List<Vehicle> objects, VehicleCallbacks listener) {
        super(objects);

        // placeholder item backing the trailing "add vehicle" row
        this.objects.add(new Vehicle());

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: two vehicles plus the placeholder give three rows; position 2 is the add row.
        return (position == getItemCount() - 1) ? 1 : 0;
    }

    @Override
    public void setObjects(List objects) {
        // The base replaces the list first and the placeholder is appended afterwards, so the add
        // row survives every reset. Callers should pass only real vehicles, or an extra blank row
        // appears.
        super.setObjects(objects);
        this.objects.add(new Vehicle());
    }

    @Override
    public AbsViewHolder<Vehicle> onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder<Vehicle> vh = null;

        switch (viewType) {
            // default shares case 0's block, so an unknown type becomes a normal vehicle row.
            default:
            case 0: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicles_row_layout, parent, false);

                vh = new VehicleViewHolder(root, listener);
                break;
            }
            case 1: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicles_add_row_layout, parent, false);

                vh = new VehicleAddViewHolder(root, listener);
                break;
            }
        }

        return vh;
    }
}
