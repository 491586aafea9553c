/*
 * Single-choice list of issue categories whose state drives the submit button. Each
 * SupportViewHolder receives this adapter as its ValueCallback, and accept() is where a choice
 * arrives. The adapter keeps the last category it received in selected, unchecks the previous one
 * when another arrives, and enables the button only while the current one is checked.
 */
package com.misazo.drivefare.screens.help.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ValueCallback;
import com.misazo.drivefare.screens.help.items.IssueCategory;
import com.misazo.drivefare.screens.help.viewHolders.SupportViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class SubmitIssueAdapter extends AbsAdapter<IssueCategory> implements ValueCallback<IssueCategory> {

  Button submitButton;
  private IssueCategory selected;

  @Override
  public AbsViewHolder<IssueCategory> onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }


  public SubmitIssueAdapter(List<IssueCategory> items, Button button) {
    super(items);
    this.submitButton = button;
  }


  public AbsViewHolder<IssueCategory> inflateHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.submit_issue_row_layout, parent, false);
    return new SupportViewHolder(view, this);
  }

  @Override
  public void accept(IssueCategory item) {
    // Example: A is checked and B arrives checked, so A is unchecked and redrawn, B is redrawn and
    // stored, and the button is enabled. If B then arrives unchecked, equals() skips the uncheck
    // step and the button is disabled.
    if (selected != null && !selected.equals(item)) {
      selected.setChecked(false);
      updatedItem(selected);
    }
    updatedItem(item);
    selected = item;
    submitButton.setEnabled(item.isChecked());

  }

  public IssueCategory getSelected() {
    // Returns null when nothing was chosen or the last choice was unchecked, so callers get a
    // category only while it is checked.
    if (selected != null && selected.isChecked()) {
      return selected;
    } else {
      return null;
    }
  }
}
