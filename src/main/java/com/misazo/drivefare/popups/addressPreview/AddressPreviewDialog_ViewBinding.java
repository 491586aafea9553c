/*
 * Connects AddressPreviewDialog's recyclerAddress field to the view with the same id in the
 * inflated layout, and clears the field on unbind. The lookup fails if that view is missing or is
 * not a RecyclerView. A second unbind finds target null and throws IllegalStateException.
 */
package com.misazo.drivefare.popups.addressPreview;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AddressPreviewDialog_ViewBinding<T extends AddressPreviewDialog> implements Unbinder {
  protected T target;

  public AddressPreviewDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerAddress = Utils.findRequiredViewAsType(source, R.id.recyclerAddress, "field 'recyclerAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.recyclerAddress = null;

    this.target = null;
  }
}
