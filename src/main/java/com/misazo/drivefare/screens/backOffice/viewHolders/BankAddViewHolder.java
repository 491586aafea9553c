/*
 * View holder for the row that adds a new bank. Tapping it uses the IFragment navigator to open
 * the deposit account screen on the back stack.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.registration.fragments.DepositAccountFragment;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

public class BankAddViewHolder extends AbsViewHolder {

  @BindView(R.id.ripple)
  View layoutAdd;
  @BindView(R.id.txtLinkNewBank)
  TextView txtLinkNewBank;

  /**
   * Navigator supplied by whoever builds the holder. The click needs it to open the next screen.
   */
  IFragment fragment;

  @Override
  public void bind(Object o) {
    BankAccount account = (BankAccount) o;
    bindAccount(account);
  }

  public BankAddViewHolder(View itemView, IFragment fragment) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.fragment = fragment;
  }

  /**
   * Binding only installs the click listener, which replaces any listener from an earlier bind of
   * this recycled view.
   */
  public void bindAccount(BankAccount account) {
    layoutAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fragment.loadFragment(
                new DrawerFragmentBuilder(
                        DepositAccountFragment.newInstance())
                        .addToBackStack(true)
                        .build()
        );
      }
    });
  }
}
