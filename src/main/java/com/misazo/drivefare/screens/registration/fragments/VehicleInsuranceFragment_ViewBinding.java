/*
 * Connects the insurance screen's btnTakePhoto view to onBtnTakePhoto through a debouncing
 * listener and detaches it in unbind. The target gets no view fields.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleInsuranceFragment_ViewBinding<T extends VehicleInsuranceFragment> implements Unbinder {
  protected T target;

  private View takePhotoView;

  public VehicleInsuranceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks btnTakePhoto.
    view = Utils.findRequiredView(source, R.id.btnTakePhoto, "method 'onBtnTakePhoto'");
    takePhotoView = view;
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener drops the captured target so the fragment can be collected after
    // unbind.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    target = null;
  }
}
