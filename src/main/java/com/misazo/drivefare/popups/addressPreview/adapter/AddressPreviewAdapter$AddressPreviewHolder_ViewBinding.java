/*
 * Fills the three view fields of an AddressPreviewHolder (icon, type text and address text) from
 * one row view, and clears them on unbind. Each lookup is required and type-checked, so
 * construction fails if the row layout lacks any of the ids or holds a view of another class
 * there. After unbind the target is null, and a second call throws IllegalStateException.
 */
package com.misazo.drivefare.popups.addressPreview.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class AddressPreviewAdapter$AddressPreviewHolder_ViewBinding<T extends AddressPreviewAdapter.AddressPreviewHolder> implements Unbinder {
  protected T target;

  public AddressPreviewAdapter$AddressPreviewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgIcon = null;
    target.txtType = null;
    target.txtAddress = null;

    this.target = null;
  }
}
