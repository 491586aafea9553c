/*
 * Finds ChecklistFragment's two required buttons in the inflated view, assigns them to its fields,
 * and routes their clicks to onBtnContinue and onBtnSaveSignOut. unbind undoes this once.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ChecklistFragment_ViewBinding<T extends ChecklistFragment> implements Unbinder {
  protected T target;

  /**
   * The views are kept so that unbind can remove their click listeners.
   */
  private View continueView;

  private View saveSignOutView;

  public ChecklistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    continueView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View cView) {
        target.onBtnContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveSignOut, "field 'btnSaveSignOut' and method 'onBtnSaveSignOut'");
    target.btnSaveSignOut = Utils.castView(view, R.id.btnSaveSignOut, "field 'btnSaveSignOut'", Button.class);
    saveSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View cView) {
        target.onBtnSaveSignOut();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnContinue = null;
    target.btnSaveSignOut = null;

    // Removing the listeners drops the views' references to the fragment.
    continueView.setOnClickListener(null);
    continueView = null;
    saveSignOutView.setOnClickListener(null);
    saveSignOutView = null;

    this.target = null;
  }
}
