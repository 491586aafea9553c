package com.misazo.drivefare.screens.availableRequest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.screens.availableRequest.viewHolders.AvailableRequestViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IRefresh;

import java.util.List;

/**
 * Adapter for available trip requests
 */

@SuppressWarnings("WeakerAccess")
public class AvailableRequestAdapter extends AbsAdapter {
    private TripActionListener tripHandler;
    private IRefresh refresher;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    public AvailableRequestAdapter(
            List<TripInfo> objects,
            TripActionListener tripHandler,
            IRefresh refresher) {
        super(objects);
        this.tripHandler = tripHandler;
        this.refresher = refresher;
    }

    public AbsViewHolder<TripInfo> createRowViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.available_requests_row_layout, parent, false);
        return new AvailableRequestViewHolder(view, tripHandler, refresher);
    }
}
