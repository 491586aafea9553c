/*
 * Adapter showing passenger history entries, one history_row_layout row per item, bound through
 * HistoryViewHolder.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.HistoryViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

import java.util.List;

public class HistoryAdapter extends AbsAdapter<PassengerHistory> {
    /**
     * Raw List; HistoryFragment passes the PassengerHistory list it receives from the service.
     */
    public HistoryAdapter(List objects) {
        super(objects);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row_layout, parent, false);
        return new HistoryViewHolder(root);
    }
}
