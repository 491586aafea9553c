/*
 * Binds BackgroundAuthorization's signature field, button and scroll view by ID, and clears them
 * on unbind. Each lookup is required and typed, so a missing or mistyped view fails at bind time
 * with a message naming the field.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class BackgroundAuthorization_ViewBinding<T extends BackgroundAuthorization> implements Unbinder {
  protected T target;

  public BackgroundAuthorization_ViewBinding(T target, View source) {
    this.target = target;

    target.editSignature = Utils.findRequiredViewAsType(source, R.id.editSignature, "field 'editSignature'", EditText.class);
    target.btnSaveContinue = Utils.findRequiredViewAsType(source, R.id.btnSaveContinue, "field 'btnSaveContinue'", Button.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollingView, "field 'scrollingView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.editSignature = null;
    target.btnSaveContinue = null;
    target.scrollingView = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}
