/*
 * Connects SubmitIssuesFragment to its layout: it fills the list, text field and button fields,
 * routes clicks on the button to onBtnSubmitClicked, and clears all of it in unbind.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class SubmitIssuesFragment_ViewBinding<T extends SubmitIssuesFragment> implements Unbinder {
  protected T target;

  private View submitButtonView;

  public SubmitIssuesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editTellUsMore = Utils.findRequiredViewAsType(source, R.id.editTellUsMore, "field 'editTellUsMore'", EditText.class);
    // The submit button is looked up once and used twice, as the bound field and as the click
    // source kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmitIssue' and method 'onBtnSubmitClicked'");
    target.btnSubmitIssue = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmitIssue'", Button.class);
    submitButtonView = view;
    // Debouncing drops rapid repeat clicks, which together with the handler disabling the button
    // limits duplicate reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.editTellUsMore = null;
    // From here on the fragment's btnSubmitIssue is null, which its completion callback checks
    // for.
    target.btnSubmitIssue = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
