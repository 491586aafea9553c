/*
 * Shows a list of earnings with a computed summary row on top. The constructor totals the items
 * into a separate Earning, and getItemCount adds one row for it. getItemViewType gives position 0
 * type 0 and every other position type 1. onBindViewHolder shifts positions by one, so row p shows
 * item p-1.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.EarningsSummaryViewHolder;
import com.misazo.drivefare.screens.backOffice.viewHolders.EarningsViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class EarningsAdapter extends AbsAdapter<Earning> {
    /**
     * Totals kept outside objects, so the row count is one more than the list size whenever the
     * list is non-empty.
     */
    private Earning summary;

    public EarningsAdapter(List objects) {
        super(objects);

        computeSummary();
    }

    private void computeSummary() {
        summary = new Earning();

        // Each item's fields are added onto a fresh Earning; the totals reflect the list as it
        // stood when the constructor ran.
        for (Earning item : objects) {
            summary.setBaseTmf(summary.getBaseTmf() + item.getBaseTmf());
            summary.setTipFees(summary.getTipFees() + item.getTipFees());
            summary.setReferralRevenue(summary.getReferralRevenue() + item.getReferralRevenue());
            summary.setVehicleType(summary.getVehicleType() + item.getVehicleType());
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                return 1;
            case 0:
                return 0;
        }
    }

    // one extra row for the summary at position 0
    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so a summary never shows on its own; three earnings
        // yield four rows.
        return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public AbsViewHolder<Earning> onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder<Earning> vh = null;

        switch (viewType) {
            // default falls into case 1, so any type other than 0 inflates a regular earnings row.
            default:
            case 1: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.earnings_row_layout, parent, false);
                vh = new EarningsViewHolder(root);
                break;
            }
            case 0: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.earnings_summary_row_layout, parent, false);
                vh = new EarningsSummaryViewHolder(root);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        if (position == 0) {
            holder.bind(summary);
        }
        else {
            // Example: with three earnings, position 3 binds objects.get(2); without the shift,
            // position 3 would index past the end of the list.
            holder.bind(objects.get(position - 1));
        }
    }
}
