/*
 * Fills the four amount text fields of EarningsSummaryViewHolder from the item view by id. unbind
 * clears them so the holder no longer references the views.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class EarningsSummaryViewHolder_ViewBinding<T extends EarningsSummaryViewHolder> implements Unbinder {
  protected T target;

  public EarningsSummaryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and names
    // the field in the message.
    target.txtBase = Utils.findRequiredViewAsType(source, R.id.txtBase, "field 'txtBase'", TextView.class);
    target.txtTipsFees = Utils.findRequiredViewAsType(source, R.id.txtTipsFees, "field 'txtTipsFees'", TextView.class);
    target.txtReferralRev = Utils.findRequiredViewAsType(source, R.id.txtReferralRev, "field 'txtReferralRev'", TextView.class);
    target.txtEarnings = Utils.findRequiredViewAsType(source, R.id.txtEarnings, "field 'txtEarnings'", TextView.class);
  }

  /**
   * Can run only once. On a second call target is null and IllegalStateException is thrown.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtBase = null;
    target.txtTipsFees = null;
    target.txtReferralRev = null;
    target.txtEarnings = null;

    this.target = null;
  }
}
