/*
 * Adapter for a list of RateItem values, each a price string paired with a label id and a
 * visibility flag, shown in rate_price_layout rows through RateDetailViewHolder.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.RateDetailViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

import java.util.List;

public class RateDetailAdapter extends AbsAdapter<RateDetailAdapter.RateItem> {
    /**
     * Fields are set only in the constructors and have no setters, so an item cannot change after
     * it is built.
     */
    public static class RateItem {
        private String price;
        private int labelId;
        private boolean visible;

        /**
         * The two-argument form always sets visible to true; use the three-argument form to pass
         * false.
         */
        public RateItem(String price, int labelId) {
            visible = true;

            this.price = price;
            this.labelId = labelId;
        }

        public RateItem(String price, int labelId, boolean visible) {
            this.price = price;
            this.labelId = labelId;
            this.visible = visible;
        }

        public String getPrice() {
            return price;
        }

        public int getLabelId() {
            return labelId;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /**
     * Raw List; its elements are expected to be RateItem instances.
     */
    public RateDetailAdapter(List objects) {
        super(objects);
    }

    @Override
    public RateDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_price_layout, parent, false);
        return new RateDetailViewHolder(root);
    }
}
