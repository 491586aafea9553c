/*
 * Binds the checkbox and Continue button from the inflated view into the fragment's fields and
 * routes Continue clicks through a debouncing listener to onBtnContinue. unbind undoes every
 * assignment and the listener.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleInformationFragment_ViewBinding<T extends VehicleInformationFragment> implements Unbinder {
  protected T target;

  private View continueView;

  public VehicleInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a bad
    // layout fails here at bind time.
    target.checkboxAcknowledge = Utils.findRequiredViewAsType(source, R.id.checkboxAcknowledge, "field 'checkboxAcknowledge'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    // The button is kept here as well so unbind can detach its listener after the fragment's field
    // has been cleared.
    continueView = view;
    continueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // Dropping these references keeps the binding from holding the fragment and its view tree
    // after unbind.
    target.checkboxAcknowledge = null;
    target.btnContinue = null;
    continueView.setOnClickListener(null);
    continueView = null;
    target = null;
  }
}
