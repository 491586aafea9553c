/*
 * Finds the title TextView and the checkbox in a checklist row and assigns them to the holder's
 * fields, and unbind clears them. There is no click wiring here because the holder sets its own
 * listener.
 */
package com.misazo.drivefare.screens.registration.viewHolders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ChecklistViewHolder_ViewBinding<T extends ChecklistViewHolder> implements Unbinder {
  protected T target;

  public ChecklistViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so the row layout must
    // contain both.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    target.txtTitle = null;
    target.checkbox = null;
    target = null;
  }
}
