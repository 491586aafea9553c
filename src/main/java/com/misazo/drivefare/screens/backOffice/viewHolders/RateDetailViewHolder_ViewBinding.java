/*
 * Looks up the price, type and plus views of a RateDetailViewHolder by id and assigns them to its
 * fields; unbind nulls those fields and the holder reference, and it may run only once per
 * instance.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class RateDetailViewHolder_ViewBinding<T extends RateDetailViewHolder> implements Unbinder {
    /**
     * Null once unbound; unbind relies on this to reject a repeat call.
     */
    protected T holder;

    public RateDetailViewHolder_ViewBinding(T target, View source) {
        this.holder = target;
        // Each lookup fails with a message naming the field if the id is absent or the view has a
        // different type.
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtPlus = Utils.findRequiredViewAsType(source, R.id.txtPlus, "field 'txtPlus'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.txtPrice = null;
            target.txtType = null;
            target.txtPlus = null;
            // Clearing the holder last makes a later unbind throw instead of running again.
            this.holder = null;
        }
    }
}
