// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (Play services Places API). The
// autocomplete is another app: IntentBuilder makes an Intent for ACTION (mode and bounds bias as extras), and
// the picker answers RESULT_OK with a Place under EXTRA_PLACE, or RESULT_ERROR with a
// com.google.android.gms.common.api.Status under EXTRA_STATUS; getPlace/getStatus read them back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = 2;
    public static final String ACTION = "com.google.android.gms.location.places.ui.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "mode";
    /** double[] {south, west, north, east} */
    public static final String EXTRA_BOUNDS = "bounds";
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_STATUS = "status";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION);

        public IntentBuilder(int mode) {
            intent.putExtra(EXTRA_MODE, mode);
        }

        public IntentBuilder setBoundsBias(LatLngBounds bounds) {
            if (bounds == null) {
                intent.removeExtra(EXTRA_BOUNDS);
            } else {
                intent.putExtra(EXTRA_BOUNDS, new double[] {bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude});
            }
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(intent);
        }
    }
}
