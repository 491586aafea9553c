/*
 * Copies the app's generated resource ids into nested holders grouped by resource type, so the log
 * service code names LogResources instead of the app's R directly. Each constant keeps the exact
 * name of its R entry, and a renamed or deleted resource breaks compilation here.
 */
package com.misazo.logservice;

import com.misazo.drivefare.R;

/**
 * Resource ids the log service reads through Resources, taken from the app's R.
 */
public final class LogResources {

    /**
     * Layout ids; the values are ids, so they are passed to an inflater, not used as layouts
     * themselves.
     */
    public static final class LayoutIds {

        public static final int fare_debug_layout = R.layout.fare_debug_layout;
        public static final int fare_debug_row_layout = R.layout.fare_debug_row_layout;
    }

    /**
     * View ids looked up inside the layouts listed above.
     */
    public static final class ViewIds {

        public static final int recyclerDebug = R.id.recyclerDebug;
        public static final int txtLabel = R.id.txtLabel;
        public static final int txtMessage = R.id.txtMessage;
    }

    /**
     * base_api is a host without scheme and logging_api a path; LogManager joins them as
     * https://base_api/logging_api.
     */
    public static final class LogStrings {

        /**
         * String resource ids; reading the text needs getString on a Resources or Context.
         */
        public static final int app_name_label = R.string.app_name_label;
        public static final int app_package_name = R.string.app_package_name;
        public static final int app_version_label = R.string.app_version_label;
        public static final int base_api = R.string.base_api;
        public static final int build_number_label = R.string.build_number_label;
        public static final int device_manufacturer_label = R.string.device_manufacturer_label;
        public static final int device_model_label = R.string.device_model_label;
        public static final int device_os_label = R.string.device_os_label;
        public static final int device_os_version_label = R.string.device_os_version_label;
        public static final int driver_id_label = R.string.driver_id_label;
        public static final int logging_api = R.string.logging_api;
        public static final int passenger_id_label = R.string.passenger_id_label;
        public static final int trip_id_label = R.string.trip_id_label;
    }

    /**
     * Ids of bool resources; the flag values come from Resources.getBoolean.
     */
    public static final class BooleanIds {

        public static final int enable_logging = R.bool.enable_logging;
        public static final int showLogs = R.bool.showLogs;
        public static final int upload_only_on_wifi = R.bool.upload_only_on_wifi;
    }

    /**
     * Ids of integer resources, not the numbers themselves; Resources.getInteger returns the
     * configured value.
     */
    public static final class IntegerIds {

        public static final int batch_size = R.integer.batch_size;
        public static final int database_limit = R.integer.database_limit;
        public static final int max_retries = R.integer.max_retries;
        public static final int min_log_level_to_send = R.integer.min_log_level_to_send;
        public static final int retry_delay_in_ms = R.integer.retry_delay_in_ms;
        public static final int timer_in_seconds = R.integer.timer_in_seconds;
    }
}
