/*
 * Binds BackgroundCheckFragment's views by ID, wires the Continue and Cancel buttons to its
 * onBtnContinueClicked and onBtnCancelClicked methods, and undoes both on unbind. Each lookup is
 * required and typed, so a missing ID or a view of the wrong class fails at bind time with a
 * message naming the field. The two button views are also kept in this class's own fields, so
 * unbind can still reach them to remove their listeners after the fragment's fields are set to
 * null.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.CustomView.PostalEditText;
import com.misazo.drivefare.CustomView.SocialSecurityEditText;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class BackgroundCheckFragment_ViewBinding<T extends BackgroundCheckFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately from target.btnContinue because that field is nulled before the listener is
   * removed.
   */
  private View btnContinueView;

  private View btnCancelView;

  public BackgroundCheckFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", LengthEditText.class);
    target.editMiddleName = Utils.findRequiredViewAsType(source, R.id.editMiddleName, "field 'editMiddleName'", LengthEditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", LengthEditText.class);
    target.editSocialSecurity = Utils.findRequiredViewAsType(source, R.id.editSocialSecurity, "field 'editSocialSecurity'", SocialSecurityEditText.class);
    target.editPostal = Utils.findRequiredViewAsType(source, R.id.editPostal, "field 'editPostal'", PostalEditText.class);
    target.editLicense = Utils.findRequiredViewAsType(source, R.id.editLicense, "field 'editLicense'", LengthEditText.class);
    target.spinnerStates = Utils.findRequiredViewAsType(source, R.id.spinnerStates, "field 'spinnerStates'", AppCompatSpinner.class);
    target.dateDayOfBirth = Utils.findRequiredViewAsType(source, R.id.dateDayOfBirth, "field 'dateDayOfBirth'", DatePicker.class);
    target.checkboxAcknowledge = Utils.findRequiredViewAsType(source, R.id.checkboxAcknowledge, "field 'checkboxAcknowledge'", CheckBox.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view,
    // castView checks its type for the field.
    View view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so a fast double tap calls onBtnContinueClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnContinueClicked();
      }
    });
    // The view variable is reused for the Cancel button, which gets the same lookup, cast and
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.layoutRefresh = null;
    target.editFirstName = null;
    target.editMiddleName = null;
    target.editLastName = null;
    target.editSocialSecurity = null;
    target.editPostal = null;
    target.editLicense = null;
    target.spinnerStates = null;
    target.dateDayOfBirth = null;
    target.checkboxAcknowledge = null;
    target.btnContinue = null;
    target.btnCancel = null;

    // Removing the listeners means the buttons no longer refer to the fragment through their click
    // handlers.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;


    // Clearing target last marks the bindings as released.
    this.target = null;
  }
}
