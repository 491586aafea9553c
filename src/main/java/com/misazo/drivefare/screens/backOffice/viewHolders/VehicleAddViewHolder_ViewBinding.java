/*
 * Binds the single add-vehicle text view of a VehicleAddViewHolder by id and clears it on unbind.
 * A repeated unbind throws because the holder reference is already null.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleAddViewHolder_ViewBinding<T extends VehicleAddViewHolder> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T holder;

    public VehicleAddViewHolder_ViewBinding(T target, View source) {
        this.holder = target;
        // Fails with a message naming the field if the id is missing or the view is not a
        // TextView.
        target.txtAddVehicle = Utils.findRequiredViewAsType(source, R.id.txtAddVehicle, "field 'txtAddVehicle'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.txtAddVehicle = null;
            // Clearing the reference makes the next unbind throw.
            this.holder = null;
        }
    }
}
