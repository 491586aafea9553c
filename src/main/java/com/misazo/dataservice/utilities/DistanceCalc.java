package com.misazo.dataservice.utilities;

import android.content.Context;

import java.util.Locale;

/**
 * Formats distances for display in imperial units.
 */
public class DistanceCalc {

    private static final double FEET_PER_METER = 3.28084;
    private static final double FEET_PER_MILE = 5280;

    /**
     * Distances under a tenth of a mile are given in whole feet, longer ones in miles with one
     * decimal, e.g. 100 m gives "328 feet" and 5000 m gives "3.1 miles".
     */
    public String getLongFeetOrMilesFromMeters(Context context, Integer meters) {
        double feet = meters * FEET_PER_METER;
        if (feet < FEET_PER_MILE / 10) {
            return String.format(Locale.getDefault(), "%.0f feet", feet);
        }
        return String.format(Locale.getDefault(), "%.1f miles", feet / FEET_PER_MILE);
    }
}
