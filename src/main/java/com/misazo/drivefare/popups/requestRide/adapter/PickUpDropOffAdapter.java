/*
 * Shows the pickup, drop-off and note rows of a ride request, one row per entry in the list given
 * at construction. Every row uses the same layout, so viewType is ignored, and each row displays
 * its entry through the holder's showInfo.
 */
package com.misazo.drivefare.popups.requestRide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.models.PickUpDropOffInfo;
import com.misazo.drivefare.popups.requestRide.viewHolder.PickUpDropOffViewHolder;

import java.util.List;

public class PickUpDropOffAdapter extends RecyclerView.Adapter<PickUpDropOffViewHolder> {

    private List<PickUpDropOffInfo> infos;

    /**
     * Keeps the caller's list; later changes to it show up only after the RecyclerView is told to
     * refresh.
     */
    public PickUpDropOffAdapter(List<PickUpDropOffInfo> infos) {

        this.infos = infos;
    }

    @Override
    public PickUpDropOffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(PickUpDropOffViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {

        return infos.size();
    }

    public PickUpDropOffViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_address_row, parent, false);
        return new PickUpDropOffViewHolder(view);
    }

    public void bindHolder(PickUpDropOffViewHolder holder, int position) {
        holder.showInfo(infos.get(position));
    }
}
