/*
 * Fills the txtAddressChange field of an AddressChangeHolder from its row view and releases it on
 * unbind. The constructor fails if the row has no TextView with that id. unbind clears both the
 * field and its own target, so calling it twice throws IllegalStateException.
 */
package com.misazo.drivefare.popups.addressPreview.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AddressPreviewAdapter$AddressChangeHolder_ViewBinding<T extends AddressPreviewAdapter.AddressChangeHolder> implements Unbinder {
  protected T target;

  public AddressPreviewAdapter$AddressChangeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtAddressChange = Utils.findRequiredViewAsType(source, R.id.txtAddressChange, "field 'txtAddressChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.txtAddressChange = null;

    this.target = null;
  }
}
