package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

/**
 * Header row in an ExpandableAdapter; it owns its child adapter and its expanded state.
 */
public interface ExpandableHeader {
    //This is a getter for your Child Adapter that extends AbsAdapter
    AbsAdapter getChildAdapter();

    //This determines whether or not the ExpandableHeader is expanded or collapsed
    void setExpanded(boolean expanded);

    //This query's whether or not the ExpandableHeader is expanded or collapsed
    boolean isExpanded();

    //If used, enables swipe functionality
    ItemTouchHelper.SimpleCallback getSwipeCallback();

    /**
     * Color resource ids; null falls back to green and white in the holder.
     */
    Integer getSelectedColor();

    Integer getNonSelectedColor();
}
