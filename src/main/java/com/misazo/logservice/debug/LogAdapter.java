/*
 * Feeds a list of ClickableRow items to a RecyclerView. onCreateViewHolder inflates one row layout
 * per holder, and onBindViewHolder casts the holder to LogViewHolder and hands it the row at that
 * position. Only the list reference is stored, so the item count and bound rows follow whatever
 * that list holds.
 */
package com.misazo.logservice.debug;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.logservice.LogResources;
import com.misazo.logservice.click.ClickableRow;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter {

	private List<ClickableRow> entries;

	@Override public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createRowHolder is the only place holders are made.
		bindRow((LogViewHolder) viewHolder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		return createRowHolder(parent, viewType);
	}

	public LogAdapter (List<ClickableRow> entries) {
		this.entries = entries;
	}

	public LogViewHolder createRowHolder (ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// Passing false lets the RecyclerView attach the row later, while the parent still
		// supplies its layout params.
		View view = inflater.inflate(LogResources.LayoutIds.fare_debug_row_layout, viewGroup, false);
		return new LogViewHolder(view);
	}

	public void bindRow (LogViewHolder viewHolder, int position) {
		viewHolder.bind(entries.get(position));
	}

	@Override public int getItemCount () {
		return entries.size();
	}
}
