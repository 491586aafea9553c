/*
 * Connects a ScheduleViewHolder to its row views. The constructor finds each annotated view by id,
 * stores it in the holder's field, and installs click listeners that forward to the holder's
 * handlers. The clickable views are also kept here so unbind can remove their listeners and clear
 * every reference. The expected order is to bind once, then unbind once.
 */
package com.misazo.drivefare.screens.schedule.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class ScheduleViewHolder_ViewBinding<T extends ScheduleViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind has already run.
   */
  protected T target;

  /**
   * One field per click handler (go-live, SMS, phone, cancel, map), in the order the constructor
   * wires them.
   */
  private View view2131624205;

  private View view2131624200;

  private View view2131624202;

  private View view2131624196;

  private View view2131624212;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or the view has the
   * wrong type, so the row layout must contain every one of these ids.
   */
  public ScheduleViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtPickUpLabel = Utils.findRequiredViewAsType(source, R.id.txtPickUpLabel, "field 'txtPickUpLabel'", TextView.class);
    target.txtPickUp = Utils.findRequiredViewAsType(source, R.id.txtPickUp, "field 'txtPickUp'", TextView.class);
    target.txtDropOffLabel = Utils.findRequiredViewAsType(source, R.id.txtDropOffLabel, "field 'txtDropOffLabel'", TextView.class);
    target.txtDropOff = Utils.findRequiredViewAsType(source, R.id.txtDropOff, "field 'txtDropOff'", TextView.class);
    target.txtNotesLabel = Utils.findRequiredViewAsType(source, R.id.txtNotesLabel, "field 'txtNotesLabel'", TextView.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
    // The description strings are used only in the error message when a lookup fails.
    view = Utils.findRequiredView(source, R.id.imgGoLive, "field 'imgGoLive' and method 'onImgGoLiveClicked'");
    target.imgGoLive = Utils.castView(view, R.id.imgGoLive, "field 'imgGoLive'", ImageView.class);
    view2131624205 = view;
    // The debouncing listener drops clicks that come before it re-enables itself on the main
    // thread, so a quick double tap reaches the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImgGoLiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSms, "field 'imgSms' and method 'onImgSmsClicked'");
    target.imgSms = Utils.castView(view, R.id.imgSms, "field 'imgSms'", ImageView.class);
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The SMS and phone handlers receive the clicked view so they can disable it during the
        // number lookup.
        target.onImgSmsClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'imgPhone' and method 'onImgPhoneClicked'");
    target.imgPhone = Utils.castView(view, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImgPhoneClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onImgCancelClicked'");
    target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImgCancelClicked();
      }
    });
    // imgMap has no field in the holder, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.imgMap, "method 'onImgMapClicked'");
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImgMapClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.txtUser = null;
    target.txtCarType = null;
    target.txtDate = null;
    target.txtPickUpLabel = null;
    target.txtPickUp = null;
    target.txtDropOffLabel = null;
    target.txtDropOff = null;
    target.txtNotesLabel = null;
    target.txtNotes = null;
    target.imgGoLive = null;
    target.imgSms = null;
    target.imgPhone = null;
    target.imgCancel = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // holder after unbind.
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;

    this.target = null;
  }
}
