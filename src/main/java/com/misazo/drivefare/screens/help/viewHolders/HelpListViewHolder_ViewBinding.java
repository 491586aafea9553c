/*
 * Wires HelpListViewHolder's txtTitle from the row view. On unbind it nulls that field and the
 * target, so calling unbind twice throws IllegalStateException.
 */
package com.misazo.drivefare.screens.help.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class HelpListViewHolder_ViewBinding<T extends HelpListViewHolder> implements Unbinder {
  protected T target;

  public HelpListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the row layout has no txtTitle.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;

    this.target = null;
  }
}
