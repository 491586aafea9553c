/*
 * Shows one IssueCategory as a checkable row, taking the title and checkbox state from the item. A
 * tap anywhere on the row flips the item's checked flag and reports the item to the callback given
 * at construction. bind casts its argument, so it accepts only IssueCategory items.
 */
package com.misazo.drivefare.screens.help.viewHolders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ValueCallback;
import com.misazo.drivefare.screens.help.items.IssueCategory;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class SupportViewHolder extends AbsViewHolder {
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    private ValueCallback<IssueCategory> checkListener;

    @Override
    public void bind(Object item) {
        bindItem((IssueCategory)item);
    }

    public SupportViewHolder(View itemView, ValueCallback<IssueCategory> callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        checkListener = callback;
    }

    public void bindItem(final IssueCategory item) {
        txtTitle.setText(item.getTitleRes());
        checkbox.setChecked(item.isChecked());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is flipped before the callback runs, so the receiver sees the new
                // value; the CheckBox itself only changes on the next bindItem.
                item.setChecked(!item.isChecked());
                checkListener.accept(item);
            }
        });
    }
}
