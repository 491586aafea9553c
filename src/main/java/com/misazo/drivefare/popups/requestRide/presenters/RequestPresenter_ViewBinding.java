package com.misazo.drivefare.popups.requestRide.presenters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class RequestPresenter_ViewBinding<T extends RequestPresenter> implements Unbinder {
  protected T target;

  private View viewBtnMsg;

  private View viewBtnCall;

  /**
   * Assigns every bound field of the presenter. Its constructor reads btnCall, btnMsg, line and
   * the rest right afterwards, so each id must exist in the dialog's layout.
   */
  public RequestPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    target.txtFareType = b.a(source, R.id.txtFareType, "field 'txtFareType'", TextView.class);
    target.txtFareClass = b.a(source, R.id.txtFareClass, "field 'txtFareClass'", TextView.class);
    target.txtPassengerName = b.a(source, R.id.txtPassengerName, "field 'txtPassengerName'", TextView.class);
    target.txtRating = b.a(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    View view;
    view = b.a(source, R.id.btnMsg, "field 'btnMsg' and method 'onMsgClick'");
    // btnMsg and btnCall are bound both as fields and as click targets for onMsgClick and
    // onCallClick.
    target.btnMsg = b.b(view, R.id.btnMsg, "field 'btnMsg'", Button.class);
    viewBtnMsg = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onMsgClick();
      }
    });
    view = b.a(source, R.id.btnCall, "field 'btnCall' and method 'onCallClick'");
    target.btnCall = b.b(view, R.id.btnCall, "field 'btnCall'", Button.class);
    viewBtnCall = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onCallClick();
      }
    });
    target.imgIcon = b.a(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtPickupTime = b.a(source, R.id.txtPickupTime, "field 'txtPickupTime'", TextView.class);
    // line is bound as a plain View. bindPassenger casts its layout params to
    // RelativeLayout.LayoutParams.
    target.line = b.a(source, R.id.line, "field 'line'");
    target.recyclerTripInfo = b.a(source, R.id.recyclerTripInfo, "field 'recyclerTripInfo'", RecyclerView.class);
  }
}
