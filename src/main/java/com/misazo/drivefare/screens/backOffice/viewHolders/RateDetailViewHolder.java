/*
 * Shows one fare component line. bind casts the item to RateDetailAdapter.RateItem, and
 * showRateChoice writes its price and label into text views and shows or hides the plus marker
 * according to the item's visible flag.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.adapters.RateDetailAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class RateDetailViewHolder extends AbsViewHolder {

    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.txtPlus)
    TextView txtPlus;

    public RateDetailViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(Object obj) {
        RateDetailAdapter.RateItem rate = (RateDetailAdapter.RateItem)obj;
        showRateChoice(rate);
    }

    public void showRateChoice(RateDetailAdapter.RateItem item){
        txtPrice.setText(item.getPrice());
        // RateViewHolder builds each RateItem with an R.string id as its second argument.
        txtType.setText(item.getLabelId());
        if (item.isVisible()) {
            txtPlus.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden plus marker takes up no space in the row.
            txtPlus.setVisibility(View.GONE);
        }
    }

}
