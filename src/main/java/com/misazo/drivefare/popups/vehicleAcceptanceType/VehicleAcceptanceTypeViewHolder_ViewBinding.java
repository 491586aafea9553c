/*
 * Connects a VehicleAcceptanceTypeViewHolder to its row layout by finding the name text view and
 * the checkbox by id and storing them in the holder. findRequiredViewAsType throws if either is
 * missing or of the wrong type. unbind nulls both fields and the target, and throws if called
 * again.
 */
package com.misazo.drivefare.popups.vehicleAcceptanceType;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleAcceptanceTypeViewHolder_ViewBinding<T extends VehicleAcceptanceTypeViewHolder> implements Unbinder {

    protected T target;

    public VehicleAcceptanceTypeViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.txtCar = Utils.findRequiredViewAsType(view, R.id.txtCar, "field 'txtCar'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txtCar = null;
        target.checkbox = null;

        this.target = null;
    }

}
