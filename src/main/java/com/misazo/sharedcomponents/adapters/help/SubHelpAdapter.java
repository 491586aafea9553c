/*
 * Lists a help topic's sub-items, each inflated from help_sub_layout. Tapping a row flips that
 * item's expanded flag.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class SubHelpAdapter extends AbsAdapter<HelpItem> {

    public SubHelpAdapter(List<HelpItem> objects) {
        super(objects);
    }

    @Override
    public void onBindViewHolder(final AbsViewHolder<HelpItem> holder, int position) {
        // The listener reads the holder's adapter position at click time rather than the position
        // bound here, so the right item is toggled even after rows move. The flipped item is then
        // passed to updatedItem.
        super.onBindViewHolder(holder, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpItem helpItem = objects.get(holder.getAdapterPosition());
                helpItem.setExpanded(!helpItem.isExpanded());
                updatedItem(helpItem);
            }
        });
    }

    @Override
    public AbsViewHolder<HelpItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.help_sub_layout, parent, false);
        return new SubHelpViewHolder(view);
    }
}
