/*
 * Connects the two buttons in the inspection-form layout to the dialog's share and view handlers,
 * and removes that link on unbind. The constructor looks up each button in the given root view and
 * keeps it so unbind can detach its listener; after unbind this object cannot be used again.
 */
package com.misazo.drivefare.popups.inspectionForm;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class InspectionFormDialog_ViewBinding<T extends InspectionFormDialog> implements Unbinder {
  protected T target;

  private View viewBtnShare;

  private View viewBtnView;

  public InspectionFormDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the handler in its message, when the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onBtnShare'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnView, "method 'onBtnView'");
    viewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnView.setOnClickListener(null);
    viewBtnView = null;


    this.target = null;
  }
}
