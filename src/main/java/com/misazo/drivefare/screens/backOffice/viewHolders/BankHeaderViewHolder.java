/*
 * Holder type for a bank list header with a single header text view. Its protected constructor
 * passes a null item view to AbsViewHolder.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.widget.TextView;

import butterknife.BindView;

import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class BankHeaderViewHolder extends AbsViewHolder {

  @BindView(R.id.txtBankHeader)
  TextView txtBankHeader;

  @Override
  public void bind(Object o) {
    BankAccount account = (BankAccount) o;
    bindAccount(account);
  }

  protected BankHeaderViewHolder() {
    super(null);
  }

  public void bindAccount(BankAccount account) {

  }
}
