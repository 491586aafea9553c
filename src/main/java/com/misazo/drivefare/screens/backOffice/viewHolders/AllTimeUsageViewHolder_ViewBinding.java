package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

/**
 * Sets the count, label, total and help views from their layout ids; these fields must stay
 * non-private in the holder.
 */
public class AllTimeUsageViewHolder_ViewBinding<T extends AllTimeUsageViewHolder> implements Unbinder {
  protected T target;

  public AllTimeUsageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.imgHelp, "field 'imgHelp'", ImageView.class);
  }

}
