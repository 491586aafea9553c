/*
 * Wires the inspection screen's two buttons to onBtnTakePhoto and onBtnGetForm through debouncing
 * click listeners. It assigns no fields on the fragment and keeps each button so unbind can clear
 * its listener.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleInspectionFragment_ViewBinding<T extends VehicleInspectionFragment> implements Unbinder {
  protected T target;

  private View takePhotoView;

  private View getFormView;

  public VehicleInspectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so both buttons must exist in the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.btnTakePhoto, "method 'onBtnTakePhoto'");
    takePhotoView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a double tap starts the camera once.
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGetForm, "method 'onBtnGetForm'");
    getFormView = view;
    getFormView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnGetForm();
      }
    });
  }

  @Override
  public void unbind() {
    // Removing the listeners releases the anonymous classes that capture the target.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    getFormView.setOnClickListener(null);
    getFormView = null;
    target = null;
  }
}
