/*
 * Assigns the ripple, title, plate, active marker and car image views of a VehicleViewHolder from
 * a source view by id, and unbind sets them back to null. Unbinding is allowed only once per
 * instance.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleViewHolder_ViewBinding<T extends VehicleViewHolder> implements Unbinder {
    /**
     * Null once unbound; unbind checks it to reject a repeat call.
     */
    protected T holder;

    public VehicleViewHolder_ViewBinding(T target, View source) {
        this.holder = target;
        // The ripple field is a plain View, so it is looked up without a type cast; any view type
        // under this id is accepted.
        target.ripple = Utils.findRequiredView(source, R.id.ripple, "field 'ripple'");
        // The typed lookups fail with the quoted field name if the id is missing or the view has
        // another type.
        target.txtVehicle = Utils.findRequiredViewAsType(source, R.id.txtVehicle, "field 'txtVehicle'", TextView.class);
        target.txtLicensePlate = Utils.findRequiredViewAsType(source, R.id.txtLicensePlate, "field 'txtLicensePlate'", TextView.class);
        target.imgActive = Utils.findRequiredViewAsType(source, R.id.imgActive, "field 'imgActive'", ImageView.class);
        target.imgCar = Utils.findRequiredViewAsType(source, R.id.imgCar, "field 'imgCar'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.holder;
        if (target == null) {
            // A second unbind throws instead of touching fields that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ripple = null;
            target.txtVehicle = null;
            target.txtLicensePlate = null;
            target.imgActive = null;
            target.imgCar = null;
            // Cleared last so that any later unbind hits the check above.
            this.holder = null;
        }
    }
}
