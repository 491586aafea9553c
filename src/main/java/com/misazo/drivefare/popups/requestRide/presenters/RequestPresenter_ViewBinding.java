/*
 * Binds RequestPresenter's view fields and its two click handlers to views found in the given
 * root, and clears them again on unbind. The constructor writes straight into the target's
 * package-private fields, so those fields must stay non-private and in this package. unbind nulls
 * every field, detaches both listeners, and fails if called a second time.
 */
package com.misazo.drivefare.popups.requestRide.presenters;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class RequestPresenter_ViewBinding<T extends RequestPresenter> implements Unbinder {
  protected T target;

  private View viewBtnMsg;

  private View viewBtnCall;

  public RequestPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class, so a layout mismatch shows up here rather than later as a null.
    target.txtFareType = Utils.findRequiredViewAsType(source, R.id.txtFareType, "field 'txtFareType'", TextView.class);
    target.txtFareClass = Utils.findRequiredViewAsType(source, R.id.txtFareClass, "field 'txtFareClass'", TextView.class);
    target.txtPassengerName = Utils.findRequiredViewAsType(source, R.id.txtPassengerName, "field 'txtPassengerName'", TextView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    View view;
    // The message and call buttons are each looked up once and used for both the field and the
    // click listener; the view is also kept so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btnMsg, "field 'btnMsg' and method 'onMsgClick'");
    target.btnMsg = Utils.castView(view, R.id.btnMsg, "field 'btnMsg'", Button.class);
    viewBtnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMsgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'onCallClick'");
    target.btnCall = Utils.castView(view, R.id.btnCall, "field 'btnCall'", Button.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCallClick();
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtPickupTime = Utils.findRequiredViewAsType(source, R.id.txtPickupTime, "field 'txtPickupTime'", TextView.class);
    // line is kept as a plain View, so no type check is done.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.recyclerTripInfo = Utils.findRequiredViewAsType(source, R.id.recyclerTripInfo, "field 'recyclerTripInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the fields drops the presenter's references to the view tree.
    target.txtFareType = null;
    target.txtFareClass = null;
    target.txtPassengerName = null;
    target.txtRating = null;
    target.btnMsg = null;
    target.btnCall = null;
    target.imgIcon = null;
    target.txtPickupTime = null;
    target.line = null;
    target.recyclerTripInfo = null;

    viewBtnMsg.setOnClickListener(null);
    viewBtnMsg = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;


    this.target = null;
  }
}
