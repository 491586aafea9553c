/*
 * Connects AppOverviewFragment to its inflated layout: the constructor looks up the pager and the
 * three buttons and routes each button's clicks to the matching fragment handler, and unbind
 * undoes all of it.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AppOverviewFragment_ViewBinding<T extends AppOverviewFragment> implements Unbinder {
  protected T target;

  private View btnCloseView;

  private View btnLeftView;

  private View btnRightView;

  public AppOverviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or
    // the view has the wrong type, naming the quoted field or method in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onBtnClose'");
    btnCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onBtnLeft'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onBtnRight'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRight();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;

    this.target = null;
  }
}
