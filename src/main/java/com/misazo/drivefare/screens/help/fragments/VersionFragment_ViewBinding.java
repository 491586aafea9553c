/*
 * Binds the log list of VersionFragment to its layout and clears it on unbind.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VersionFragment_ViewBinding<T extends VersionFragment> implements Unbinder {
  protected T target;

  public VersionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks a RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
