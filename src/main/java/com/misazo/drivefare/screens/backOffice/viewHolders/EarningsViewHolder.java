/*
 * View holder for one earning inside a date group. It shows the user image, fare ID and vehicle
 * type, plus the same four amounts as the summary row.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.customViews.IconView;

public class EarningsViewHolder extends AbsViewHolder {

  @BindView(R.id.imgIcon)
  IconView imgIcon;
  @BindView(R.id.txtUser)
  TextView txtUser;
  @BindView(R.id.txtCarType)
  TextView txtCarType;
  @BindView(R.id.txtBase)
  TextView txtBase;
  @BindView(R.id.txtTipsFees)
  TextView txtTipsFees;
  @BindView(R.id.txtReferralRev)
  TextView txtReferralRev;
  @BindView(R.id.txtEarnings)
  TextView txtEarnings;

  /**
   * The item must be an Earning, or the cast throws ClassCastException.
   */
  @Override
  public void bind(Object o) {
    Earning earning = (Earning) o;
    bindEarning(earning);
  }

  public EarningsViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * The image, fare ID and vehicle type are set straight from the Earning. The amounts pass
   * through getFormattedPrice, as in EarningsSummaryViewHolder, so the rows and the totals use the
   * same format.
   */
  public void bindEarning(Earning earning) {
    imgIcon.setImage(earning.getImageUrl());
    txtCarType.setText(earning.getVehicleType());
    txtUser.setText(earning.getFareID());

    txtBase.setText(earning.getFormattedPrice(earning.getBaseTmf()));
    txtTipsFees.setText(earning.getFormattedPrice(earning.getTipFees()));
    txtReferralRev.setText(earning.getFormattedPrice(earning.getReferralRevenue()));
    txtEarnings.setText(earning.getFormattedPrice(earning.getTotal()));
  }
}
