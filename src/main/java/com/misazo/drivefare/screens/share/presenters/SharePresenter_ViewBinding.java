/*
 * Connects a SharePresenter to its view. The constructor finds the fare id text view and the three
 * share buttons, assigns the text view to the presenter, and routes each button's clicks to the
 * matching presenter method. The buttons are kept so that unbind can detach their listeners and
 * drop every reference. Unbind can succeed only once.
 */
package com.misazo.drivefare.screens.share.presenters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class SharePresenter_ViewBinding<T extends SharePresenter> implements Unbinder {
  protected T target;

  private View viewFacebook;

  private View viewSms;

  private View viewEmail;

  public SharePresenter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // or method in that error.
    target.txtFareID = Utils.findRequiredViewAsType(source, R.id.txtFareID, "field 'txtFareID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFacebook, "method 'onFacebookClicked'");
    viewFacebook = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one share channel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSms, "method 'onSmsClicked'");
    viewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEmail, "method 'onEmailClicked'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFareID = null;

    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewSms.setOnClickListener(null);
    viewSms = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;

    this.target = null;
  }
}
