/*
 * View holder for one linked bank account row, showing the holder's name and a masked account
 * number.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class BankViewHolder extends AbsViewHolder {

  @BindView(R.id.imgBank)
  ImageView imgBank;
  @BindView(R.id.txtBank)
  TextView txtBank;

  @Override
  public void bind(Object o) {
    BankAccount account = (BankAccount) o;
    bindAccount(account);
  }

  public BankViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindAccount(BankAccount account) {
    // Shows the name, a space, an asterisk and the last four digits. A name with digits 1234 is
    // shown as "<name> *1234".
    txtBank.setText(account.getAccountHolderName() + " *" + account.getLastFourAccountNumber());
  }
}
