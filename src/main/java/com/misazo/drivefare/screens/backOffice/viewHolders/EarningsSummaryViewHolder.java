/*
 * View holder for the totals line of an earnings list. It shows base, tips and fees, referral
 * revenue and the overall total, each formatted by the Earning itself.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class EarningsSummaryViewHolder extends AbsViewHolder {

  @BindView(R.id.txtBase)
  TextView txtBase;
  @BindView(R.id.txtTipsFees)
  TextView txtTipsFees;
  @BindView(R.id.txtReferralRev)
  TextView txtReferralRev;
  @BindView(R.id.txtEarnings)
  TextView txtEarnings;

  /**
   * The item must be an Earning; any other type makes the cast throw ClassCastException.
   */
  @Override
  public void bind(Object o) {
    Earning earning = (Earning) o;
    bindEarning(earning);
  }

  public EarningsSummaryViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * All four amounts go through earning.getFormattedPrice, so every column uses the same money
   * format.
   */
  public void bindEarning(Earning earning) {
    txtBase.setText(earning.getFormattedPrice(earning.getBaseTmf()));
    txtTipsFees.setText(earning.getFormattedPrice(earning.getTipFees()));
    txtReferralRev.setText(earning.getFormattedPrice(earning.getReferralRevenue()));
    txtEarnings.setText(earning.getFormattedPrice(earning.getTotal()));
  }
}
