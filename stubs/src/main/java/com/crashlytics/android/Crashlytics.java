// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics crash reporting). There is no report
// server here: it keeps the keys and the user id it is given and reports to android.util.Log (tag
// "Crashlytics"); a logged exception is written with the keys and user id, as a report would carry them.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new LinkedHashMap<>();
    private static String userIdentifier;

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
        Log.d(TAG, key + " = " + value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d(TAG, "user = " + identifier);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception; user " + userIdentifier + ", keys " + keys, throwable);
    }
}
