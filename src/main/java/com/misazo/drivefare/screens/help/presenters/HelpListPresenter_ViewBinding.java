/*
 * Sets and clears HelpListPresenter's recyclerHelpList field for ButterKnife. The constructor
 * looks the view up in source, and unbind nulls the field and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.misazo.drivefare.screens.help.presenters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class HelpListPresenter_ViewBinding<T extends HelpListPresenter> implements Unbinder {
  protected T target;

  public HelpListPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerHelpList = Utils.findRequiredViewAsType(source, R.id.recyclerHelpList, "field 'recyclerHelpList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerHelpList = null;

    this.target = null;
  }
}
