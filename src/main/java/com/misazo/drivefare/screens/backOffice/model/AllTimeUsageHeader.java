/*
 * Model for one expandable row of the all-time usage summary. Each row holds a label, an optional
 * definition, a count, a money total, and per-user stats that are shown as children. fromStats
 * turns one AllTimeDriverStats into four rows in a fixed order: clients, passenger referrals,
 * fares, tips. Only tips has no definition. The expanded flag is the only state that changes after
 * construction, and it is set through setExpanded.
 */
package com.misazo.drivefare.screens.backOffice.model;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;
import com.misazo.dataservice.dataObjects.allTimeDriverStats.UserStats;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.adapters.AllTimeUsageChildAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableHeader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AllTimeUsageHeader implements ExpandableHeader {

    private int labelRes;
    /**
     * Nullable string resource for the help text. Null means the row has no definition.
     */
    private Integer definitionRes;
    private int count;
    private double total;
    private List<UserStats> userStats;

    private boolean expanded = false;

    /**
     * Constructor for rows without a definition, so definitionRes stays null.
     */
    public AllTimeUsageHeader(int labelRes, int count, double total, List<UserStats> userStats) {
        this.labelRes = labelRes;
        definitionRes = null;
        this.count = count;
        this.total = total;
        this.userStats = userStats;
    }

    public AllTimeUsageHeader(int labelRes, Integer definitionRes, int count, double total, List<UserStats> userStats) {
        this.labelRes = labelRes;
        this.definitionRes = definitionRes;
        this.count = count;
        this.total = total;
        this.userStats = userStats;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * This header supplies no selection colours and no swipe callback, so these three methods
     * return null.
     */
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
     * Each call creates a new child adapter over the same userStats list.
     */
    @Override
    public AbsAdapter getChildAdapter() {
        return new AllTimeUsageChildAdapter(userStats);
    }

    public int getLabelRes() {
        return labelRes;
    }

    public Integer getDefinitionRes() {
        return definitionRes;
    }

    public int getCount() {
        return count;
    }

    /**
     * Formats with the currency of the device's default locale. For example, 1234.5 becomes
     * $1,234.50 in a US English locale.
     */
    public String getFormattedTotal() {
        return NumberFormat.getCurrencyInstance().format(total);
    }

    /**
     * Builds the four summary rows in display order. Tips uses the shorter constructor, so that
     * row gets no definition and AllTimeUsageViewHolder hides its help icon.
     */
    public static List<AllTimeUsageHeader> fromStats(AllTimeDriverStats stats) {
        List<AllTimeUsageHeader> headers = new ArrayList<>();
        headers.add(new AllTimeUsageHeader(
                R.string.clients,
                R.string.client_definition,
                stats.getClientCount(),
                stats.getClientTotal(),
                stats.getClientUserStats()));

        headers.add(new AllTimeUsageHeader(
                R.string.passenger_referrals,
                R.string.referrals_definition,
                stats.getPassengerReferralCount(),
                stats.getPassengerReferralTotal(),
                stats.getPassengerReferralUserStats()));

        headers.add(new AllTimeUsageHeader(
                R.string.fares,
                R.string.fares_definition,
                stats.getFareCount(),
                stats.getFareTotal(),
                stats.getFareUserStats()));

        headers.add(new AllTimeUsageHeader(
                R.string.tips,
                stats.getTipCount(),
                stats.getTipTotal(),
                stats.getTipUserStats()));

        return headers;
    }

}
