/*
 * Shows rows in a title-less dialog that holds a vertical list with gray dividers. newInstance
 * must run first: it stores the rows in a static field, and onCreateView later hands them to a
 * LogAdapter. Because the rows sit outside any argument Bundle, they are kept across a
 * configuration change and dropped when the fragment goes away for good.
 */
package com.misazo.logservice.debug;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.logservice.LogResources;
import com.misazo.logservice.click.ClickableRow;

import java.util.List;

public class LogDialogFragment extends DialogFragment {
	RecyclerView recyclerView;

	// Rows to show; set by newInstance and cleared in onDestroy.
	private static List<ClickableRow> entries;

	public static LogDialogFragment newInstance (List<ClickableRow> entries) {
		LogDialogFragment.entries = entries;
		return new LogDialogFragment();
	}

	@Override public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override public View onCreateView (
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LogResources.LayoutIds.fare_debug_layout, container, false);
		recyclerView = (RecyclerView) view.findViewById(LogResources.ViewIds.recyclerDebug);
		setupRecyclerView();
		return view;
	}

	private void setupRecyclerView(){
		// False allows the list's bounds to change as its contents change.
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		recyclerView.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(recyclerView.getContext())
			.colorRes(android.R.color.darker_gray) // color resource of the divider
			.withDefaults()
			.build());
		// Uses whatever list newInstance last stored.
		LogAdapter adapter = new LogAdapter(entries);
		recyclerView.setAdapter(adapter);
	}

	@Override public void onDestroy () {
		// Keeps the rows while the activity is recreated for a configuration change, so the new
		// fragment can rebuild its list. A null activity counts as a final destroy.
		if (getActivity() == null || !getActivity().isChangingConfigurations()) {
			entries = null;
		}
		super.onDestroy();
	}
}
