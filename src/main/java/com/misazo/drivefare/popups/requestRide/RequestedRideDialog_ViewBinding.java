package com.misazo.drivefare.popups.requestRide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.misazo.drivefare.R;

public class RequestedRideDialog_ViewBinding<T extends RequestedRideDialog> implements Unbinder {
  protected T target;

  private View viewBtnAccept;

  private View viewBtnDecline;

  public RequestedRideDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = b.a(source, R.id.btnAccept, "method 'onAcceptClicked'");
    viewBtnAccept = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onAcceptClicked();
      }
    });
    view = b.a(source, R.id.btnDecline, "method 'onDeclineClicked'");
    viewBtnDecline = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onDeclineClicked();
      }
    });
  }
}
