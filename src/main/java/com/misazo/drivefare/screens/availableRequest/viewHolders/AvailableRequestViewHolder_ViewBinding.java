package com.misazo.drivefare.screens.availableRequest.viewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class AvailableRequestViewHolder_ViewBinding<T extends AvailableRequestViewHolder> implements Unbinder {
  protected T target;

  public AvailableRequestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = b.a(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
    target.txtCarType = b.a(source, R.id.txtCarType, "field 'txtCarType'", TextView.class);
    target.txtUser = b.a(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtDate = b.a(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtPickUpLabel = b.a(source, R.id.txtPickUpLabel, "field 'txtPickUpLabel'", TextView.class);
    target.txtPickUp = b.a(source, R.id.txtPickUp, "field 'txtPickUp'", TextView.class);
    target.txtDropOffLabel = b.a(source, R.id.txtDropOffLabel, "field 'txtDropOffLabel'", TextView.class);
    target.txtDropOff = b.a(source, R.id.txtDropOff, "field 'txtDropOff'", TextView.class);
    target.txtNotesLabel = b.a(source, R.id.txtNotesLabel, "field 'txtNotesLabel'", TextView.class);
    target.txtNotes = b.a(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
    target.btnAccept = b.a(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
  }
}
