/*
 * Shows help topics as expandable headers by giving ExpandableAdapter the help header layout and a
 * HelpHeaderViewHolder. Each HelpItemHeader supplies its own child adapter for its sub-topics.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.view.View;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

public class HelpAdapter extends ExpandableAdapter<HelpItemHeader> {

    /**
     * The scroll callback goes to ExpandableAdapter unchanged.
     */
    public HelpAdapter(List<HelpItemHeader>  objects, IScroll iScroll){
        super(objects, iScroll);
    }

    @Override
    protected int getHeaderResourceID() {
        return R.layout.help_header_layout;
    }

    @Override
    protected ExpandableViewHolder<HelpItemHeader> getNewViewHolder(View view) {
        return new HelpHeaderViewHolder(view);
    }
}
