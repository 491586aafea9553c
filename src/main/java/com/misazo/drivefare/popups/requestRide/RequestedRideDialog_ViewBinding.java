/*
 * Connects the Accept and Decline buttons of the ride request layout to the dialog's handlers and
 * removes those listeners on unbind. Each button is looked up once, kept for unbind, and given a
 * click listener that calls the matching method on the target.
 */
package com.misazo.drivefare.popups.requestRide;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class RequestedRideDialog_ViewBinding<T extends RequestedRideDialog> implements Unbinder {
  protected T target;

  private View viewBtnAccept;

  private View viewBtnDecline;

  public RequestedRideDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAcceptClicked'");
    viewBtnAccept = view;
    // DebouncingOnClickListener drops any click that arrives while an earlier one from any such
    // listener is still pending, so a double tap cannot accept or decline twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDecline, "method 'onDeclineClicked'");
    viewBtnDecline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeclineClicked();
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

    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
    viewBtnDecline.setOnClickListener(null);
    viewBtnDecline = null;


    this.target = null;
  }
}
