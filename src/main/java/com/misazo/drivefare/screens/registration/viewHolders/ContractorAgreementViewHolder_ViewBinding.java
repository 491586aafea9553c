/*
 * Looks up the contract layout, text view, initials field and Next button in a contract row and
 * assigns them to the holder's fields. unbind nulls those fields and the target.
 */
package com.misazo.drivefare.screens.registration.viewHolders;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ContractorAgreementViewHolder_ViewBinding<T extends ContractorAgreementViewHolder> implements Unbinder {
  protected T target;

  public ContractorAgreementViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so the row layout must
    // contain all four views.
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layoutContract, "field 'layoutContract'", PercentRelativeLayout.class);
    target.txtContract = Utils.findRequiredViewAsType(source, R.id.txtContract, "field 'txtContract'", TextView.class);
    target.editInitials = Utils.findRequiredViewAsType(source, R.id.editInitials, "field 'editInitials'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    // Nulling the fields lets the recycled row's views be collected once the binding is released.
    target.layoutContract = null;
    target.txtContract = null;
    target.editInitials = null;
    target.btnNext = null;
    target = null;
  }
}
