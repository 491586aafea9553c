/*
 * Date group header for scheduled trips; its expanded children are shown with a ScheduleAdapter.
 * It carries the trip listener handed down from the fragment, and returns null for both colors and
 * for the swipe callback.
 */
package com.misazo.drivefare.screens.schedule.model;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.screens.schedule.adapters.ScheduleAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;

import java.util.Date;

public class ScheduleHeader extends DateExpandableHeader<TripInfo> {
    private TripActionListener iTripHandler;

    public ScheduleHeader(Date date) {
        super(date);
    }

    /**
     * Must be set before setChildAdapter runs, or the child adapter and every row it creates get a
     * null listener.
     */
    public void setiTripHandler(TripActionListener iTripHandler) {
        this.iTripHandler = iTripHandler;
    }

    @Override
    protected AbsAdapter setChildAdapter() {
        return new ScheduleAdapter(children, iTripHandler);
    }

    @Override
    public Integer getSelectedColor() {
        return null;
    }

    @Override
    public Integer getNonSelectedColor() {
        return null;
    }

    @Override
    public ItemTouchHelper.SimpleCallback getSwipeCallback() {
        return null;
    }
}
