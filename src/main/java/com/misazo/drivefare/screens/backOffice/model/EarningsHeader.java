/*
 * Expandable date header for a group of Earning items. Its children are shown through an
 * EarningsAdapter, and it uses no selection colours and no swipe action.
 */
package com.misazo.drivefare.screens.backOffice.model;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.drivefare.screens.backOffice.adapters.EarningsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;

import java.util.Date;

public class EarningsHeader extends DateExpandableHeader<Earning> {

    public EarningsHeader(Date date) {
        super(date);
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

    /**
     * Builds the child adapter from the children list held by DateExpandableHeader.
     */
    @Override
    protected AbsAdapter setChildAdapter() {
        return new EarningsAdapter(children);
    }
}
