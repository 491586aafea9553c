/*
 * Binds the single image view of AppPreviewFragment to its layout and clears it again on unbind.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AppPreviewFragment_ViewBinding<T extends AppPreviewFragment> implements Unbinder {
  protected T target;

  public AppPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no imgView or it is not an ImageView.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgView = null;

    this.target = null;
  }
}
