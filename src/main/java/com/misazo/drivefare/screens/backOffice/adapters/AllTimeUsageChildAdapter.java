/*
 * Flat adapter that inflates one all_time_usage_child_row per item and binds each row through an
 * AllTimeUsageChildViewHolder.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.UserStats;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.AllTimeUsageChildViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class AllTimeUsageChildAdapter extends AbsAdapter<UserStats> {
    /**
     * Takes a raw List, so element types are not checked at compile time; the holders expect
     * UserStats elements.
     */
    public AllTimeUsageChildAdapter(List objects) {
        super(objects);
    }

    @Override
    public AbsViewHolder<UserStats> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while the
        // RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_time_usage_child_row, parent, false);
        return new AllTimeUsageChildViewHolder(root);
    }
}
