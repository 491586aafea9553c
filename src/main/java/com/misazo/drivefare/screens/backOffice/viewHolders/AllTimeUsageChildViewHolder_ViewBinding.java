/*
 * Binds and releases the four views of AllTimeUsageChildViewHolder for ButterKnife. The
 * constructor looks up each view by id in the item view and assigns it to the holder's field.
 * unbind sets those fields back to null.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class AllTimeUsageChildViewHolder_ViewBinding<T extends AllTimeUsageChildViewHolder> implements Unbinder {
  protected T target;

  public AllTimeUsageChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name is used in that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtTrips = Utils.findRequiredViewAsType(source, R.id.txtTrips, "field 'txtTrips'", TextView.class);
  }

  /**
   * May run only once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgIcon = null;
    target.txtUser = null;
    target.txtTotal = null;
    target.txtTrips = null;

    this.target = null;
  }

}
