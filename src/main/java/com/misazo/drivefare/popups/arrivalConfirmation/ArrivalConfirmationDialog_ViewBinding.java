/*
 * Binds ArrivalConfirmationDialog's view fields by id and routes taps on Yes, No and Submit to
 * onBtnYesClicked, onBtnNoClicked and onBtnSubmitClicked. The button views are also kept in this
 * class's own fields, so unbind can remove their listeners after clearing the dialog's fields.
 * Submit has a click handler but no field in the dialog, so it is looked up with findRequiredView
 * and never cast.
 */
package com.misazo.drivefare.popups.arrivalConfirmation;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class ArrivalConfirmationDialog_ViewBinding<T extends ArrivalConfirmationDialog> implements Unbinder {
  protected T target;

  private View yesButtonView;
  private View noButtonView;
  private View submitButtonView;

  public ArrivalConfirmationDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.txtTripID = Utils.findRequiredViewAsType(source, R.id.txtTripID, "field 'txtTripID'", TextView.class);
    target.txtTripCost = Utils.findRequiredViewAsType(source, R.id.txtTripCost, "field 'txtTripCost'", TextView.class);
    target.editAdditionalFee = Utils.findRequiredViewAsType(source, R.id.editAdditionalFee, "field 'editAdditionalFee'", EditText.class);
    target.imgPassenger = Utils.findRequiredViewAsType(source, R.id.imgPassenger, "field 'imgPassenger'", IconView.class);
    target.txtWouldYouDrive = Utils.findRequiredViewAsType(source, R.id.txtWouldYouDrive, "field 'txtWouldYouDrive'", TextView.class);
    // Each button view is looked up once and used for two things: the dialog field, after a
    // checked cast to Button, and the click listener.
    View view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onBtnYesClicked'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", Button.class);
    yesButtonView = view;
    yesButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onBtnNoClicked'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", Button.class);
    noButtonView = view;
    noButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnNoClicked();
      }
    });
    target.editComments = Utils.findRequiredViewAsType(source, R.id.editComments, "field 'editComments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onBtnSubmitClicked'");
    submitButtonView = view;
    // ButterKnife's debouncing listener ignores a click that comes before its previous click has
    // cleared through the main thread, so a quick double tap on Submit calls onBtnSubmitClicked
    // only once.
    submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtTripID = null;
    target.txtTripCost = null;
    target.editAdditionalFee = null;
    target.imgPassenger = null;
    target.txtWouldYouDrive = null;
    target.btnYes = null;
    target.btnNo = null;
    target.editComments = null;

    // Removing the listeners stops the views from calling into the dialog. unbind must run only
    // once: after it, the button fields are null, and a second call throws at the target check.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;


    this.target = null;
  }
}
