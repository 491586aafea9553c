/*
 * Binds AgreeTermsConditionsFragment's three views by ID from the inflated layout and clears them
 * again on unbind. Each lookup is required and typed, so a missing ID or a view of the wrong class
 * fails at bind time with a message naming the field.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AgreeTermsConditionsFragment_ViewBinding<T extends AgreeTermsConditionsFragment> implements Unbinder {
  protected T target;

  public AgreeTermsConditionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
    target.checkboxTerms = Utils.findRequiredViewAsType(source, R.id.checkboxTerms, "field 'checkboxTerms'", CheckBox.class);
    target.btnSaveContinue = Utils.findRequiredViewAsType(source, R.id.btnSaveContinue, "field 'btnSaveContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtTerms = null;
    target.checkboxTerms = null;
    target.btnSaveContinue = null;

    // Dropping the target reference also marks the bindings as cleared for the check above.
    this.target = null;
  }
}
