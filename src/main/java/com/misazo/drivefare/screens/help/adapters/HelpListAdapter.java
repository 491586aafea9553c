/*
 * Lists the help sections in a RecyclerView, one help_row per HelpSection. Each holder is built
 * with the same IFragment, and binding hands the section at that position to the holder's
 * bindItem. The list is stored by reference, so changes made to it elsewhere show up after the
 * adapter is notified.
 */
package com.misazo.drivefare.screens.help.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.sections.HelpSection;
import com.misazo.drivefare.screens.help.viewHolders.HelpListViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListViewHolder> {
    private IFragment fragment;
    private List<HelpSection> items;

    @Override
    public HelpListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HelpListViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public HelpListAdapter(IFragment fragment, List<HelpSection> items) {
        this.fragment = fragment;
        this.items = items;
    }

    public HelpListViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still gives the row its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_row, parent, false);
        return new HelpListViewHolder(view, fragment);
    }

    public void bindHolder(HelpListViewHolder helpListViewHolder, int position) {
        helpListViewHolder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and no holder is ever bound.
        return items.size();
    }
}
