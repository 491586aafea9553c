/*
 * Builds the rows for one date group of scheduled trips. Each row is a schedule_row_layout view
 * wrapped in a ScheduleViewHolder, which gets the trip action listener passed to the constructor;
 * item storage and binding stay with the base adapter.
 */
package com.misazo.drivefare.screens.schedule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.screens.schedule.viewHolders.ScheduleViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class ScheduleAdapter extends AbsAdapter {
    private TripActionListener tripHandler;

    public ScheduleAdapter(List<TripInfo> items, TripActionListener tripHandler) {
        super(items);
        this.tripHandler = tripHandler;
    }

    @Override
    public AbsViewHolder<TripInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout. attachToRoot is false because
        // the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_row_layout, parent, false);
        return new ScheduleViewHolder(v, tripHandler);
    }
}
