/*
 * Holds a row's label and message TextViews, which are looked up once when the holder is built.
 * bind fills them and the click action from a ClickableRow.
 */
package com.misazo.logservice.debug;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misazo.logservice.LogResources;
import com.misazo.logservice.click.ClickableRow;

public class LogViewHolder extends RecyclerView.ViewHolder {

	TextView labelView;
	TextView messageView;

	public LogViewHolder (View itemView) {
		super(itemView);
		labelView = (TextView) itemView.findViewById(LogResources.ViewIds.txtLabel);
		messageView = (TextView) itemView.findViewById(LogResources.ViewIds.txtMessage);
	}

	public void bind (ClickableRow row) {
		// The listener is replaced on each bind, so a recycled view never keeps the previous row's
		// click action.
		itemView.setOnClickListener(row.getClickListener());
		labelView.setText(row.getLayoutId());
		messageView.setText(row.getTitle());
	}
}
