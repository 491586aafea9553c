/*
 * Connects LoginPresenter to its views. The two text fields and the refresh view are assigned
 * directly. btnLogin is assigned and also given a debouncing click listener that calls
 * onBtnLoginClick, and txtForgotPassword gets one that calls onTxtForgotPasswordClick. unbind
 * nulls the four fields, removes both listeners and clears the target, so it can run only once.
 */
package com.misazo.drivefare.screens.login.presenters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class LoginPresenter_ViewBinding<T extends LoginPresenter> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach both listeners after the presenter's own fields have been nulled.
   */
  private View loginButtonView;
  private View forgotPasswordView;

  public LoginPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);

    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button and fails with the quoted field name if it is not.
    View view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onBtnLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLoginClick();
      }
    });

    forgotPasswordView = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onTxtForgotPasswordClick'");
    forgotPasswordView
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onTxtForgotPasswordClick();
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUserName = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.layoutRefresh = null;


    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    this.target = null;
  }
}
