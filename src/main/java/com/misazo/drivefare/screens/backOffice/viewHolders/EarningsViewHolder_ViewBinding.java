/*
 * Assigns all seven views of EarningsViewHolder, the icon plus six text fields, from the item view
 * by id. unbind sets them back to null.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class EarningsViewHolder_ViewBinding<T extends EarningsViewHolder> implements Unbinder {
  protected T target;

  public EarningsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
    target.txtBase = Utils.findRequiredViewAsType(source, R.id.txtBase, "field 'txtBase'", TextView.class);
    target.txtTipsFees = Utils.findRequiredViewAsType(source, R.id.txtTipsFees, "field 'txtTipsFees'", TextView.class);
    target.txtReferralRev = Utils.findRequiredViewAsType(source, R.id.txtReferralRev, "field 'txtReferralRev'", TextView.class);
    target.txtEarnings = Utils.findRequiredViewAsType(source, R.id.txtEarnings, "field 'txtEarnings'", TextView.class);
  }

  /**
   * Single use. The target reference is cleared at the end, so a second call hits the null check
   * and throws IllegalStateException.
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
    target.txtCarType = null;
    target.txtBase = null;
    target.txtTipsFees = null;
    target.txtReferralRev = null;
    target.txtEarnings = null;

    this.target = null;
  }

}
