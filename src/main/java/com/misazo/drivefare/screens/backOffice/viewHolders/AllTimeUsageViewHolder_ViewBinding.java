/*
 * Binds and releases the count, label, total and help views of AllTimeUsageViewHolder. The
 * constructor assigns each field from the item view by id. unbind sets all of them back to null.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AllTimeUsageViewHolder_ViewBinding<T extends AllTimeUsageViewHolder> implements Unbinder {
  protected T target;

  public AllTimeUsageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has the wrong type.
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.imgHelp, "field 'imgHelp'", ImageView.class);
  }

  /**
   * One use only. Calling it again throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtCount = null;
    target.txtLabel = null;
    target.txtTotal = null;
    target.imgHelp = null;

    this.target = null;
  }

}
