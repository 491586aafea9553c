/*
 * Renders the rate card for one vehicle class: a title with an optional peak icon, the minimum
 * trip cost, the cancellation fee, and a nested list of fare components. The constructor binds the
 * views, gives the nested RecyclerView a vertical linear layout and loads and sizes the peak
 * drawable once. Each bind then replaces the nested adapter with a new one whose items
 * buildRateChoices derives from the same RateDetails.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.adapters.RateDetailAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RateViewHolder extends AbsViewHolder {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recycleRateChoices)
    RecyclerView recycleRateChoices;
    @BindView(R.id.txtMinPrice)
    TextView txtMinPrice;
    @BindView(R.id.txtCancellation)
    TextView txtCancellation;

    /**
     * Loaded once per holder and reused on every bind; its bounds are fixed in the constructor.
     */
    private Drawable peakIcon;

    public RateViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Declares that the nested list's size may change with its content, since the adapter is
        // swapped on every bind.
        recycleRateChoices.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recycleRateChoices.setLayoutManager(layoutManager);

        peakIcon =  ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_peak_lightblue);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is given a 70 by 44 pixel box here.
        peakIcon.setBounds(0,0,70,44);
    }

    @Override
    public void bind(Object obj) {
        RateDetails rateDetails = (RateDetails) obj;
        showRateDetails(rateDetails);
    }

    public void showRateDetails(RateDetails rateDetails){
        AbsVehicleType type = rateDetails.getVehicleType();
        txtTitle.setText(type.getClassID());
        // The icon goes in the right-hand slot; passing null when pricing is standard removes an
        // icon left over from a previous binding of this recycled row.
        txtTitle.setCompoundDrawables(null,null, rateDetails.isNonStandardPricing() ?  peakIcon : null, null);
        txtMinPrice.setText(rateDetails.getMinimumTripCost());
        txtCancellation.setText(rateDetails.getCancellationFee());
        // A fresh adapter on each bind keeps the nested list matched to the current RateDetails
        // instead of the one shown before recycling.
        recycleRateChoices.setAdapter(new RateDetailAdapter(buildRateChoices(rateDetails)));
    }

    /**
     * Returns four items in a fixed order: flag drop fee, fee per minute, fee per mile, then fare
     * fee. Only the fare-fee item is built with the extra false argument.
     */
    private List<RateDetailAdapter.RateItem> buildRateChoices(RateDetails rateDetails){
        List<RateDetailAdapter.RateItem> choices = new ArrayList<>();

        choices.add(new RateDetailAdapter.RateItem(rateDetails.getFlagDropFee(), R.string.base_fare));
        choices.add(new RateDetailAdapter.RateItem(rateDetails.getFeePerMinute(), R.string.fare_minute));
        choices.add(new RateDetailAdapter.RateItem(rateDetails.getFeePerMile(), R.string.fare_mile));
        choices.add(new RateDetailAdapter.RateItem(rateDetails.getFareFee(), R.string.fare_fee, false));

        return choices;
    }

}
