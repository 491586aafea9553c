/*
 * Connects a NavigationPresenter to its views. The constructor looks up each required view by id
 * in the source view and stores it in the presenter's fields. It also wires the sign-out and
 * header clicks to presenter methods. unbind reverses this by nulling the fields and detaching
 * both listeners, and it may run only once.
 */
package com.misazo.drivefare.screens.drawer.presenters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class NavigationPresenter_ViewBinding<T extends NavigationPresenter> implements Unbinder {
  protected T target;

  private View signOutView;

  private View navHeaderView;

  public NavigationPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes these lookups throw, with the field named in
    // the message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgDriverRating = Utils.findRequiredViewAsType(source, R.id.imgDriverRating, "field 'imgDriverRating'", ImageView.class);
    target.txtDriverRating = Utils.findRequiredViewAsType(source, R.id.txtDriverRating, "field 'txtDriverRating'", TextView.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    // One lookup serves both the txtSignOut field and its click handler; the view is kept so
    // unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.txtSignOut, "field 'txtSignOut' and method 'onSignOutClick'");
    target.txtSignOut = Utils.castView(view, R.id.txtSignOut, "field 'txtSignOut'", TextView.class);
    signOutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers one logoff.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutClick();
      }
    });
    // The header has no field, only a click method, so only the listener and the kept reference
    // are set.
    view = Utils.findRequiredView(source, R.id.navHeader, "method 'onNavHeaderClicked'");
    navHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavHeaderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.txtName = null;
    target.imgDriverRating = null;
    target.txtDriverRating = null;
    target.recyclerMenu = null;
    target.txtSignOut = null;

    signOutView.setOnClickListener(null);
    signOutView = null;
    navHeaderView.setOnClickListener(null);
    navHeaderView = null;

    this.target = null;
  }
}
