/*
 * Expandable adapter for day-grouped headers: it inflates date_row_layout for each header, binds
 * it through DateExpandableViewHolder, and returns false from removeOnZero.
 */
package com.misazo.sharedcomponents.adapters.date;

import android.view.View;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

public class DateExpandableAdapter<H extends DateExpandableHeader> extends ExpandableAdapter<H> {

    public DateExpandableAdapter(List<H> firstList, IScroll iScroll) {
        super(firstList, iScroll);
    }

    @Override
    protected boolean removeOnZero() {
        return false;
    }

    @Override
    protected ExpandableViewHolder<H> getNewViewHolder(View view) {
        // Each header row gets a DateExpandableViewHolder, which shows the day label and the child
        // count.
        return new DateExpandableViewHolder<>(view);
    }

    @Override
    protected int getHeaderResourceID() {
        return R.layout.date_row_layout;
    }
}
