/*
 * View holder for one per-user line under an all-time usage row. It shows the image, the fare ID,
 * the trip count and the amount.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.UserStats;
import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.customViews.IconView;

import java.text.NumberFormat;

public class AllTimeUsageChildViewHolder extends AbsViewHolder {

    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.txtUser)
    TextView txtUser;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtTrips)
    TextView txtTrips;

    /**
     * Entry point from the shared adapter. The item must be a UserStats, or the cast throws
     * ClassCastException.
     */
    @Override
    public void bind(Object o) {
        UserStats stats = (UserStats) o;
        bindStats(stats);
    }

    public AllTimeUsageChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindStats(UserStats stats) {
        imgIcon.setImage(stats.getImageURL());
        txtUser.setText(stats.getFareID());
        // Shows the count, a space, then the trips string. A count of 12 appears as "12" followed
        // by that string.
        txtTrips.setText(stats.getTripCount() + " " + itemView.getContext().getString(R.string.trips));
        // Shows the amount in the currency format of the default locale.
        txtTotal.setText(NumberFormat.getCurrencyInstance().format(stats.getAmount()));
    }

}
