package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

/**
 * Fills seven fields of EarningsViewHolder from the view ids of the same names; the quoted text
 * names each field.
 */
public class EarningsViewHolder_ViewBinding<T extends EarningsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Fields are assigned directly, so renaming a field in the holder or an id in the layout must be
   * matched here.
   */
  public EarningsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = b.a(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtUser = b.a(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtCarType = b.a(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
    target.txtBase = b.a(source, R.id.txtBase, "field 'txtBase'", TextView.class);
    target.txtTipsFees = b.a(source, R.id.txtTipsFees, "field 'txtTipsFees'", TextView.class);
    target.txtReferralRev = b.a(source, R.id.txtReferralRev, "field 'txtReferralRev'", TextView.class);
    target.txtEarnings = b.a(source, R.id.txtEarnings, "field 'txtEarnings'", TextView.class);
  }

}
