/*
 * Adapter listing RateDetails entries in rates_row_layout rows via RateViewHolder; RatesFragment
 * builds a new one for each fetched list.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.RateDetails;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.RateViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

import java.util.List;

public class RatesAdapter extends AbsAdapter<RateDetails> {
    /**
     * Accepts a raw List; RatesFragment passes the List<RateDetails> it receives.
     */
    public RatesAdapter(List objects) {
        super(objects);
    }

    @Override
    public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rates_row_layout, parent, false);
        return new RateViewHolder(root);
    }
}
