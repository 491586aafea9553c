package com.misazo.drivefare.screens.registration.fragments;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.CustomView.PostalEditText;
import com.misazo.drivefare.CustomView.SocialSecurityEditText;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class BackgroundCheckFragment_ViewBinding<T extends BackgroundCheckFragment> implements Unbinder {
  protected T target;

  private View btnContinueView;

  private View btnCancelView;

  /**
   * target is final because the anonymous click listeners below refer to it.
   */
  public BackgroundCheckFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.layoutRefresh = b.a(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);
    target.editFirstName = b.a(source, R.id.editFirstName, "field 'editFirstName'", LengthEditText.class);
    target.editMiddleName = b.a(source, R.id.editMiddleName, "field 'editMiddleName'", LengthEditText.class);
    target.editLastName = b.a(source, R.id.editLastName, "field 'editLastName'", LengthEditText.class);
    target.editSocialSecurity = b.a(source, R.id.editSocialSecurity, "field 'editSocialSecurity'", SocialSecurityEditText.class);
    target.editPostal = b.a(source, R.id.editPostal, "field 'editPostal'", PostalEditText.class);
    target.editLicense = b.a(source, R.id.editLicense, "field 'editLicense'", LengthEditText.class);
    target.spinnerStates = b.a(source, R.id.spinnerStates, "field 'spinnerStates'", AppCompatSpinner.class);
    target.dateDayOfBirth = b.a(source, R.id.dateDayOfBirth, "field 'dateDayOfBirth'", DatePicker.class);
    target.checkboxAcknowledge = b.a(source, R.id.checkboxAcknowledge, "field 'checkboxAcknowledge'", CheckBox.class);
    // The continue button is bound both as a field and as a click target. onBtnContinueClicked
    // must stay non-private, and this class must stay in the fragment's package, to call it.
    View view = b.a(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClicked'");
    target.btnContinue = b.b(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // A disabled view gets no clicks, so the fragment's enabled state still decides whether this
    // handler runs.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onBtnContinueClicked();
      }
    });
    // The same local is reused for the cancel button, bound the same way.
    view = b.a(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = b.b(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onBtnCancelClicked();
      }
    });
  }
}
