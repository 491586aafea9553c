/*
 * Binds the tap area and the link text of BankAddViewHolder by id, and clears both in unbind.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class BankAddViewHolder_ViewBinding<T extends BankAddViewHolder> implements Unbinder {
  protected T target;

  public BankAddViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The tap area is found by the ripple id and kept as a plain View, so no type check is made on
    // it.
    target.layoutAdd = Utils.findRequiredView(source, R.id.ripple, "field 'layoutAdd'");
    target.txtLinkNewBank = Utils.findRequiredViewAsType(source, R.id.txtLinkNewBank, "field 'txtLinkNewBank'", TextView.class);
  }

  /**
   * Throws IllegalStateException if called a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.layoutAdd = null;
    target.txtLinkNewBank = null;

    this.target = null;
  }
}
