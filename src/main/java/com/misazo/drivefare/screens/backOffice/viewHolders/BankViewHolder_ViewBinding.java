package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.misazo.drivefare.R;

public class BankViewHolder_ViewBinding<T extends BankViewHolder> implements Unbinder {
  protected T target;

  /**
   * Binds imgBank and txtBank by id; both fields must stay non-private in BankViewHolder.
   */
  public BankViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBank = b.a(source, R.id.imgBank, "field 'imgBank'", ImageView.class);
    target.txtBank = b.a(source, R.id.txtBank, "field 'txtBank'", TextView.class);
  }

}
