/*
 * Assigns the title, nested list, minimum-price and cancellation views of a RateViewHolder from a
 * source view by id, and unbind clears them. Each view is looked up and cast to its field's type,
 * and unbinding a second time throws.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class RateViewHolder_ViewBinding<T extends RateViewHolder> implements Unbinder {
    /**
     * Null after unbind; unbind tests it to catch a repeated call.
     */
    protected T holder;

    public RateViewHolder_ViewBinding(T target, View source) {
        this.holder = target;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // The nested list is cast to RecyclerView, so a layout that uses another view type under
        // this id fails here.
        target.recycleRateChoices = Utils.findRequiredViewAsType(source, R.id.recycleRateChoices, "field 'recycleRateChoices'", RecyclerView.class);
        target.txtMinPrice = Utils.findRequiredViewAsType(source, R.id.txtMinPrice, "field 'txtMinPrice'", TextView.class);
        target.txtCancellation = Utils.findRequiredViewAsType(source, R.id.txtCancellation, "field 'txtCancellation'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.holder;
        // A second unbind is rejected rather than touching fields that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.txtTitle = null;
            target.recycleRateChoices = null;
            target.txtMinPrice = null;
            target.txtCancellation = null;
            // Nulled last so that any later unbind reaches the check above.
            this.holder = null;
        }
    }
}
