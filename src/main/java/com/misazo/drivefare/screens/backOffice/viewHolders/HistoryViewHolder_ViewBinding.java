/*
 * Connects a HistoryViewHolder's seven view fields to views found by id inside a source view, and
 * releases them again. The constructor looks up each id and casts it to the field's type; unbind
 * nulls every field and drops the holder reference, so each instance can be unbound only once.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class HistoryViewHolder_ViewBinding<T extends HistoryViewHolder> implements Unbinder {
    /**
     * The target whose fields were filled; it becomes null after unbind, and unbind checks it to
     * detect a repeated call.
     */
    protected T holder;

    public HistoryViewHolder_ViewBinding(T target, View source) {
        this.holder = target;
        // The lookup fails if the id is missing from the source view or holds another view type,
        // and the quoted text names the field in that error.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
        target.txtPickUp = Utils.findRequiredViewAsType(source, R.id.txtPickUp, "field 'txtPickUp'", TextView.class);
        target.txtDropOffUp = Utils.findRequiredViewAsType(source, R.id.txtDropOffUp, "field 'txtDropOffUp'", TextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.holder;
        if (target == null) {
            // A second unbind is rejected here rather than nulling fields of a holder that was
            // already released.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.imgIcon = null;
            target.txtDate = null;
            target.txtCarType = null;
            target.txtPrice = null;
            target.txtPickUp = null;
            target.txtDropOffUp = null;
            target.txtDistance = null;
            // Clearing the reference last is what makes any later unbind call hit the check above.
            this.holder = null;
        }
    }
}
