package com.misazo.drivefare.screens.availableRequest.viewHolders;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class AvailableRequestViewHolder_ViewBinding<T extends AvailableRequestViewHolder> implements Unbinder {
  protected T target;

  public AvailableRequestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtPickUpLabel = Utils.findRequiredViewAsType(source, R.id.txtPickUpLabel, "field 'txtPickUpLabel'", TextView.class);
    target.txtPickUp = Utils.findRequiredViewAsType(source, R.id.txtPickUp, "field 'txtPickUp'", TextView.class);
    target.txtDropOffLabel = Utils.findRequiredViewAsType(source, R.id.txtDropOffLabel, "field 'txtDropOffLabel'", TextView.class);
    target.txtDropOff = Utils.findRequiredViewAsType(source, R.id.txtDropOff, "field 'txtDropOff'", TextView.class);
    target.txtNotesLabel = Utils.findRequiredViewAsType(source, R.id.txtNotesLabel, "field 'txtNotesLabel'", TextView.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.imgIcon = null;
    target.txtCarType = null;
    target.txtUser = null;
    target.txtDate = null;
    target.txtPickUpLabel = null;
    target.txtPickUp = null;
    target.txtDropOffLabel = null;
    target.txtDropOff = null;
    target.txtNotesLabel = null;
    target.txtNotes = null;
    target.btnAccept = null;

    this.target = null;
  }
}
