/*
 * Assigns the header text view of BankHeaderViewHolder from the source view by id, and clears it
 * in unbind.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class BankHeaderViewHolder_ViewBinding<T extends BankHeaderViewHolder> implements Unbinder {
  protected T target;

  public BankHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails immediately if the source view has no TextView with this id.
    target.txtBankHeader = Utils.findRequiredViewAsType(source, R.id.txtBankHeader, "field 'txtBankHeader'", TextView.class);
  }

  /**
   * Single use: a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtBankHeader = null;

    this.target = null;
  }

}
