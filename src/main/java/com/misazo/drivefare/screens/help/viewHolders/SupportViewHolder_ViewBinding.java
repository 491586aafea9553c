/*
 * Looks up SupportViewHolder's txtTitle and checkbox in the row view and assigns them. unbind
 * nulls both fields and the target, so any later unbind throws IllegalStateException.
 */
package com.misazo.drivefare.screens.help.viewHolders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class SupportViewHolder_ViewBinding<T extends SupportViewHolder> implements Unbinder {
  protected T target;

  public SupportViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row layout lacks that id.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.checkbox = null;

    this.target = null;
  }
}
