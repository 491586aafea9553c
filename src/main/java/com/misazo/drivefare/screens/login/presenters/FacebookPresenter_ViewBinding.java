/*
 * Assigns FacebookPresenter's Facebook login button and refresh view from the source view. Clicks
 * on txtRecommended go to OnTxtRecommenededClicked through a debouncing listener. unbind nulls
 * both fields, removes that listener and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.misazo.drivefare.screens.login.presenters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class FacebookPresenter_ViewBinding<T extends FacebookPresenter> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the presenter has no field for this
   * view.
   */
  private View recommendedView;

  public FacebookPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    target.facebookLogin = Utils.findRequiredViewAsType(source, R.id.btnFacebookLogin, "field 'facebookLogin'", LoginButton.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", FareRefreshView.class);
    

    recommendedView = Utils.findRequiredView(source, R.id.txtRecommended, "method 'OnTxtRecommenededClicked'");
    recommendedView
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            // Reachable because the handler is package-private and this class shares the
            // presenter's package.
            target.OnTxtRecommenededClicked();
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.facebookLogin = null;
    target.layoutRefresh = null;


    recommendedView.setOnClickListener(null);
    recommendedView = null;

    this.target = null;
  }
}
