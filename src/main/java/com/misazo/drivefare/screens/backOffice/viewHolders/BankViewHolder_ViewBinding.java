/*
 * Assigns the bank image and name text of BankViewHolder from the item view by id, and nulls both
 * in unbind.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class BankViewHolder_ViewBinding<T extends BankViewHolder> implements Unbinder {
  protected T target;

  public BankViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the right type, so a mismatch fails at bind
    // time rather than at first use.
    target.imgBank = Utils.findRequiredViewAsType(source, R.id.imgBank, "field 'imgBank'", ImageView.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txtBank, "field 'txtBank'", TextView.class);
  }

  /**
   * May be called only once. After that target is null, and another call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgBank = null;
    target.txtBank = null;

    this.target = null;
  }

}
