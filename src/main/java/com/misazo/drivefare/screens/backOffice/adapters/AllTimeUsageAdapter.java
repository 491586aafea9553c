/*
 * Expandable list adapter for all-time usage headers: it supplies the header row layout and builds
 * an AllTimeUsageViewHolder for each inflated header view. The ExpandableAdapter base receives the
 * header list and the IScroll listener.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.View;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.model.AllTimeUsageHeader;
import com.misazo.drivefare.screens.backOffice.viewHolders.AllTimeUsageViewHolder;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

public class AllTimeUsageAdapter extends ExpandableAdapter<AllTimeUsageHeader> {
    /**
     * The listener goes straight to the base; AllTimeUsageFragment passes itself here, so scroll
     * requests reach its scrollToPosition.
     */
    public AllTimeUsageAdapter(List<AllTimeUsageHeader> headers, IScroll listener) {
        super(headers, listener);
    }

    @Override
    protected int getHeaderResourceID() {
        return R.layout.all_time_usage_header_row;
    }

    @Override
    protected ExpandableViewHolder<AllTimeUsageHeader> getNewViewHolder(View view) {
        return new AllTimeUsageViewHolder(view);
    }
}
