package com.misazo.drivefare.popups.inspectionForm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.misazo.drivefare.R;

public class InspectionFormDialog_ViewBinding<T extends InspectionFormDialog> implements Unbinder {
  protected T target;

  private View viewBtnShare;

  private View viewBtnView;

  public InspectionFormDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = b.a(source, R.id.btnShare, "method 'onBtnShare'");
    viewBtnShare = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onBtnShare();
      }
    });
    view = b.a(source, R.id.btnView, "method 'onBtnView'");
    viewBtnView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onBtnView();
      }
    });
  }
}
