/*
 * Hooks the take-photo button to the fragment's onBtnTakePhoto through a debouncing click
 * listener, so rapid repeat taps collapse into one call. Unbind detaches the listener and forgets
 * the button.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class DriverLicenseFragment_ViewBinding<T extends DriverLicenseFragment> implements Unbinder {
  protected T boundTarget;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View takePhotoView;

  public DriverLicenseFragment_ViewBinding(final T target, View source) {
    this.boundTarget = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTakePhoto, "method 'onBtnTakePhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    T target = boundTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener stops the button from holding the fragment through the anonymous
    // listener.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;

    this.boundTarget = null;
  }
}
