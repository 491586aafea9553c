/*
 * Connects each of the fragment's nine annotated view fields to its view in the inflated layout
 * when the binding is constructed, and sets them back to null on unbind. Each lookup throws if the
 * id is missing from the layout or the view is of another type. The string passed with each lookup
 * names the field in that error. boundTarget marks whether the binding is still live.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class DepositAccountFragment_ViewBinding<T extends DepositAccountFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  protected T boundTarget;

  public DepositAccountFragment_ViewBinding(T target, View source) {
    this.boundTarget = target;

    // Direct assignment works because the fragment's bound fields have no access modifier and this
    // class is in the same package.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", com.misazo.sharedcomponents.customViews.FareRefreshView.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.editBankName, "field 'editBankName'", com.misazo.drivefare.CustomView.LengthEditText.class);
    target.editRoutingNumber = Utils.findRequiredViewAsType(source, R.id.editRoutingNumber, "field 'editRoutingNumber'", com.misazo.drivefare.CustomView.LengthEditText.class);
    target.editAccountNumber = Utils.findRequiredViewAsType(source, R.id.editAccountNumber, "field 'editAccountNumber'", com.misazo.drivefare.CustomView.LengthEditText.class);
    target.editAccountHolderName = Utils.findRequiredViewAsType(source, R.id.editAccountHolderName, "field 'editAccountHolderName'", com.misazo.drivefare.CustomView.LengthEditText.class);
    target.editSocialSecurity = Utils.findRequiredViewAsType(source, R.id.editSocialSecurity, "field 'editSocialSecurity'", com.misazo.drivefare.CustomView.SocialSecurityEditText.class);
    target.editEmployerIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.editEmployerIdentificationNumber, "field 'editEmployerIdentificationNumber'", com.misazo.drivefare.CustomView.EmployerIdNumberEditText.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", android.widget.Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", android.widget.Button.class);
  }

  @Override
  public void unbind() {
    T target = boundTarget;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views of the destroyed
    // layout.
    target.layoutRefresh = null;
    target.editBankName = null;
    target.editRoutingNumber = null;
    target.editAccountNumber = null;
    target.editAccountHolderName = null;
    target.editSocialSecurity = null;
    target.editEmployerIdentificationNumber = null;
    target.btnContinue = null;
    target.btnCancel = null;

    this.boundTarget = null;
  }
}
