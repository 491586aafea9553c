/*
 * Binds BackgroundConsentFragment's two checkboxes and button by ID and clears them on unbind.
 * Each lookup is required and typed, so a missing or mistyped view fails at bind time with a
 * message naming the field.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class BackgroundConsentFragment_ViewBinding<T extends BackgroundConsentFragment> implements Unbinder {
  protected T target;

  public BackgroundConsentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.checkboxAcknowledge = Utils.findRequiredViewAsType(source, R.id.checkboxAcknowledge, "field 'checkboxAcknowledge'", CheckBox.class);
    target.checkboxCopy = Utils.findRequiredViewAsType(source, R.id.checkboxCopy, "field 'checkboxCopy'", CheckBox.class);
    target.btnSaveContinue = Utils.findRequiredViewAsType(source, R.id.btnSaveContinue, "field 'btnSaveContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.checkboxAcknowledge = null;
    target.checkboxCopy = null;
    target.btnSaveContinue = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}
