/*
 * Connects a ToolbarPresenter to its title, go-live and peak-pricing views, looked up by id. It
 * sends go-live clicks to onGoLiveClick through a debouncing listener that drops rapid repeats.
 * unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.misazo.drivefare.screens.drawer.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ToolbarPresenter_ViewBinding<T extends ToolbarPresenter> implements Unbinder {
  protected T target;

  private View goLiveView;

  public ToolbarPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // This view backs both the field and the click handler; goLiveView keeps it so unbind can
    // remove the listener.
    View view = Utils.findRequiredView(source, R.id.imgGoLive, "field 'imgGoLive' and method 'onGoLiveClick'");
    target.imgGoLive = Utils.castView(view, R.id.imgGoLive, "field 'imgGoLive'", ImageView.class);
    goLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoLiveClick();
      }
    });
    target.imgPeakPricing = Utils.findRequiredViewAsType(source, R.id.imgPeakPricing, "field 'imgPeakPricing'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.imgGoLive = null;
    target.imgPeakPricing = null;

    goLiveView.setOnClickListener(null);
    goLiveView = null;

    this.target = null;
  }
}
