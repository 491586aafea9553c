package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.misazo.drivefare.R;

public class EarningsSummaryViewHolder_ViewBinding<T extends EarningsSummaryViewHolder> implements Unbinder {
  protected T target;

  /**
   * All four amount views must exist in the layout under these ids. Fields are assigned directly,
   * so they stay non-private.
   */
  public EarningsSummaryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtBase = b.a(source, R.id.txtBase, "field 'txtBase'", TextView.class);
    target.txtTipsFees = b.a(source, R.id.txtTipsFees, "field 'txtTipsFees'", TextView.class);
    target.txtReferralRev = b.a(source, R.id.txtReferralRev, "field 'txtReferralRev'", TextView.class);
    target.txtEarnings = b.a(source, R.id.txtEarnings, "field 'txtEarnings'", TextView.class);
  }
}
