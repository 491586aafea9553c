/*
 * Connects a PickUpDropOffViewHolder to its row layout: the constructor finds the four text views
 * by id and writes them into the holder's fields, and unbind clears those fields and the target.
 * Utils.findRequiredViewAsType throws if the layout lacks an id or the view is not a TextView, so
 * a mismatched layout fails when the holder is created rather than on first use.
 */
package com.misazo.drivefare.popups.requestRide.viewHolder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class PickUpDropOffViewHolder_ViewBinding<T extends PickUpDropOffViewHolder> implements Unbinder {

    protected T target;

    public PickUpDropOffViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.txtPickUpDropOff = Utils.findRequiredViewAsType(view, R.id.txtPickUpDropOff, "field 'txtPickUpDropOff'", TextView.class);
        target.txtAddressName = Utils.findRequiredViewAsType(view, R.id.txtAddressName, "field 'txtAddressName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(view, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.txtEta = Utils.findRequiredViewAsType(view, R.id.txtEta, "field 'txtEta'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txtPickUpDropOff = null;
        target.txtAddressName = null;
        target.txtAddress = null;
        target.txtEta = null;

        this.target = null;
    }

}
