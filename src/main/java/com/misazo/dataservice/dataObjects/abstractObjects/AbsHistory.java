/*
 * Holds the shared display logic for a trip history entry. Subclasses supply raw trip fields
 * through the abstract getters, and the concrete methods here turn them into strings for price,
 * travel time, distance, dates and vehicle. Each instance creates one date formatter and one
 * DistanceCalc and reuses them in those methods. Entries sort newest first by start time through
 * compareTo. Each entry also carries an in-memory expanded flag that no trip data sets.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.content.Context;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.utilities.DistanceCalc;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AbsHistory implements Comparable
{
    /**
     * Starts false on every new entry, and only setIsExpanded changes it.
     */
    private boolean isExpanded = false;
    /**
     * The pattern gives the abbreviated month, the day and the year, then two spaces and a 12-hour
     * time with an AM/PM marker, in the device's default locale; all three date formatters share
     * it.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, y  h:mm a",
                                                                           Locale.getDefault());
    private DistanceCalc distanceCalc = new DistanceCalc();

    public boolean isExpanded()
    {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded)
    {
        this.isExpanded = isExpanded;
    }

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getImageUrl();

    protected abstract String getVehicleType();

    public abstract String getTripID();

    public abstract String getPickupLocation();

    public abstract String getDropoffLocation();

    public abstract String getRequestedVehicleType();

    protected abstract Date getStartTime();

    protected abstract Date getEndTime();

    protected abstract Date getDate();

    protected abstract String getVehicleMake();

    protected abstract String getVehicleModel();

    protected abstract Double getPrice();

    protected abstract Integer getDistance();

    public String getFormattedPrice()
    {
        // A missing price is formatted as zero in the default locale's currency instead of
        // failing.
        double price = getPrice() != null ? getPrice() : 0.00;
        NumberFormat formatter = NumberFormat.getCurrencyInstance();

        return formatter.format(price);
    }

    public String getTravelTime(Context c)
    {
        Date startTime = getStartTime();
        Date endTime = getEndTime();

        String travelTime = null;

        if (startTime != null && endTime != null)
        {
            // Converts the elapsed milliseconds to minutes shown with one decimal, so 90,000 ms
            // becomes 1.5 before it goes into the format string; the method returns null when
            // either time is missing.
            double milliSeconds = (endTime.getTime() - startTime.getTime());
            double minutes = milliSeconds/60000;

            travelTime = c.getString(AppResources.StringResources.history_minute_format, String.format("%.1f", minutes));
        }

        return travelTime;
    }

    public String getFormattedDistance(Context c)
    {
        String formattedDistance = "--";
        // A missing, zero or negative distance is shown as two dashes and is not converted.
        if (getDistance() != null && getDistance() > 0)
        {
            formattedDistance = distanceCalc.getLongFeetOrMilesFromMeters(c, getDistance());
        }

        return formattedDistance;
    }

    public String getFormattedDate()
    {
        return getDate() == null ? null : simpleDateFormat.format(getDate());
    }

    public String getFormattedStartDate()
    {
        return getStartTime() == null ? null : simpleDateFormat.format(getStartTime());
    }

    public String getFormattedEndDate()
    {
        return getEndTime() == null ? null : simpleDateFormat.format(getEndTime());
    }

    public String getVehicle()
    {
        return getVehicleMake() + " " + getVehicleModel();
    }

    @Override
    public int compareTo(Object another)
    {
        // The entry is reported as greater than any object that isn't an AbsHistory.
        int comparison = 1;

        if (another instanceof AbsHistory)
        {
            AbsHistory history = (AbsHistory)another;

            //Intentional reverse order
            comparison = history.getStartTime().compareTo(getStartTime());
        }

        return comparison;
    }
}
