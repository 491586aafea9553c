/*
 * Binds MapNavigationFragment's imgExpand and txtTimer fields to views in the source view by id.
 * Clicks on imgExpand go through a debouncing listener to onImgExpandClicked. unbind nulls both
 * fields and removes the listener; calling it a second time throws IllegalStateException.
 */
package com.misazo.drivefare.screens.map.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class MapNavigationFragment_ViewBinding<T extends MapNavigationFragment> implements Unbinder {
  protected T target;

  private View imgExpandView;

  public MapNavigationFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.imgExpand, "field 'imgExpand' and method 'onImgExpandClicked'");
    target.imgExpand = Utils.castView(view, R.id.imgExpand, "field 'imgExpand'", ImageView.class);
    imgExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgExpandClicked();
      }
    });
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txtTimer, "field 'txtTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgExpand = null;
    target.txtTimer = null;

    // The view is kept in imgExpandView so its listener can still be removed after the target's
    // field has been nulled.
    imgExpandView.setOnClickListener(null);
    imgExpandView = null;


    this.target = null;
  }
}
