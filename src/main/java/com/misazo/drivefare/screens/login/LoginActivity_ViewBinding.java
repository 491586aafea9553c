/*
 * Binds LoginActivity's toolbar and layoutRefresh from the content view. Clicks on
 * btnCreateNewAccount go to onBtnCreateNewAccountClick through a debouncing listener. unbind nulls
 * both fields, detaches that listener and drops the target, after which another unbind throws
 * IllegalStateException.
 */
package com.misazo.drivefare.screens.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener, since the activity has no field for this button.
   */
  private View createAccountButtonView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    
    createAccountButtonView = Utils.findRequiredView(source, R.id.btnCreateNewAccount, "method 'onBtnCreateNewAccountClick'");
    createAccountButtonView
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onBtnCreateNewAccountClick();
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutRefresh = null;
    target.toolbar = null;


    createAccountButtonView.setOnClickListener(null);
    createAccountButtonView = null;

    this.target = null;
  }
}
