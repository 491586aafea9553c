/*
 * Finds the required RecyclerView and assigns it to ContractorAgreementFragment's field. unbind
 * clears it, and a second unbind throws.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ContractorAgreementFragment_ViewBinding<T extends ContractorAgreementFragment> implements Unbinder {
  protected T target;

  public ContractorAgreementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
