/*
 * Binds the message text and cropping view into ConfirmedPhotoFragment's fields and routes clicks
 * on confirm, retry and rotate. Only confirm passes along the clicked view, which the fragment
 * uses to anchor its missing-photo snackbar. unbind clears the fields and listeners, and a second
 * call throws.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ConfirmedPhotoFragment_ViewBinding<T extends ConfirmedPhotoFragment> implements Unbinder {
  protected T target;

  /**
   * The three button views are not fragment fields; they are kept only so unbind can remove their
   * listeners.
   */
  private View confirmView;

  private View retryView;

  private View rotateView;

  public ConfirmedPhotoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the view is missing or has the wrong type.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", CropImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onBtnConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View cView) {
        // Passes the clicked view on for the snackbar.
        target.onBtnConfirmClicked(cView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onBtnRetryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View cView) {
        target.onBtnRetryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRotate, "method 'onBtnRotateClicked'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View cView) {
        target.onBtnRotateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtMessage = null;
    target.imgPicture = null;

    // Removing the listeners drops the buttons' references to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;

    this.target = null;
  }
}
