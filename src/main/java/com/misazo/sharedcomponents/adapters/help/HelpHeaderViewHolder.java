/*
 * Binds one header row of the help list: the constructor finds the title view once per holder, and
 * bind first lets the expandable base class handle the header, then writes the header's title into
 * that view.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.view.View;
import android.widget.TextView;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;

/**
 * Header row of the help list: the topic title over its expandable sub-topics.
 */
public class HelpHeaderViewHolder extends ExpandableViewHolder<HelpItemHeader> {

    TextView txtTitle;

    public HelpHeaderViewHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
    }

    @Override
    public void bind(HelpItemHeader header) {
        super.bind(header);
        txtTitle.setText(header.getTitle());
    }
}
