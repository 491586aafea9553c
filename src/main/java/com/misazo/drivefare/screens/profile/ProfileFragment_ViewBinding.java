/*
 * Assigns ProfileFragment's ten @BindView fields from the source view by id, checking each view's
 * type. It wires btnSave and btnCancel clicks through debouncing listeners to onBtnSaveClicked and
 * onBtnCancelClicked. unbind sets every one of those fields to null and removes both click
 * listeners. Calling unbind a second time throws IllegalStateException, because target is already
 * null.
 */
package com.misazo.drivefare.screens.profile;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.customViews.IconView;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  private View btnSaveView;

  private View btnCancelView;

  public ProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in source or the view is not of the given class, with
    // the quoted field description in the message.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
    target.txtFareID = Utils.findRequiredViewAsType(source, R.id.txtFareID, "field 'txtFareID'", TextView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    // Buttons are looked up as plain Views first, so that one reference serves as the cast field
    // and as the view that receives the listener; it is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener makes a rapid double tap call onBtnSaveClicked once rather than
    // twice, so the update request is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.layoutRefresh = null;
    target.imgIcon = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.txtFareID = null;
    target.txtRating = null;
    target.editEmail = null;
    target.editPhone = null;
    target.btnSave = null;
    target.btnCancel = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // were nulled above.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;


    // Cleared last, which marks these bindings as released for any later unbind call.
    this.target = null;
  }
}
