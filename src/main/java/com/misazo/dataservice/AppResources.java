/*
 * Collects the app's generated resource ids into nested constant classes, grouped by the Resources
 * call that reads them: strings, drawables, integers and booleans. Each field only copies an R id,
 * so renaming or removing a resource breaks compilation here. Every value is an int id, not the
 * resource itself, and must be resolved through a Resources or Context before use.
 */
package com.misazo.dataservice;

import com.misazo.drivefare.R;

/**
 * Resource ids the data service reads through Resources. They are the app's R ids, so each one
 * is present in the packaged resources.
 */
public final class AppResources {

    /**
     * Holds R.string ids only, so each one is passed to a string lookup such as
     * Resources.getString to obtain the text.
     */
    public static final class StringResources {

        public static final int app_type = R.string.app_type;
        public static final int base_api = R.string.base_api;
        public static final int close = R.string.close;
        public static final int error_blank = R.string.error_blank;
        /**
         * The four error_* ids sit together: blank, email, password and phone.
         */
        public static final int error_email = R.string.error_email;
        public static final int error_password = R.string.error_password;
        public static final int error_phone = R.string.error_phone;
        /**
         * The three google_* ids are two keys and one base entry; base_api beside them is a
         * separate string.
         */
        public static final int google_direction_key = R.string.google_direction_key;
        public static final int google_api_base = R.string.google_api_base;
        public static final int google_distance_matrix_key = R.string.google_distance_matrix_key;
        public static final int history_minute_format = R.string.history_minute_format;
        public static final int hours_of_service = R.string.hours_of_service;
        public static final int logout_session = R.string.logout_session;
        public static final int out_of_date_app = R.string.out_of_date_app;
        public static final int penalty_box = R.string.penalty_box;
        /**
         * Each of four vehicle classes has a _class, _name and _short_name id: premium,
         * premium_suv, standard and suv. A new class needs all three to stay consistent with the
         * others.
         */
        public static final int premium_class = R.string.premium_class;
        public static final int premium_name = R.string.premium_name;
        public static final int premium_short_name = R.string.premium_short_name;
        public static final int premium_suv_class = R.string.premium_suv_class;
        public static final int premium_suv_name = R.string.premium_suv_name;
        public static final int premium_suv_short_name = R.string.premium_suv_short_name;
        public static final int standard_class = R.string.standard_class;
        public static final int standard_name = R.string.standard_name;
        public static final int standard_short_name = R.string.standard_short_name;
        public static final int suv_class = R.string.suv_class;
        public static final int suv_name = R.string.suv_name;
        public static final int suv_short_name = R.string.suv_short_name;
        public static final int update_app = R.string.update_app;
    }

    /**
     * The *_top images are decoded with BitmapFactory, so they are bitmaps.
     */
    public static final class DrawableResources {

        /**
         * Each ic_cartype_* id comes in a _gray and a _white variant, four pairs in all: elite,
         * eliteplus, fare and fareplus.
         */
        public static final int ic_cartype_elite_gray = R.drawable.ic_cartype_elite_gray;
        public static final int ic_cartype_elite_white = R.drawable.ic_cartype_elite_white;
        public static final int ic_cartype_eliteplus_gray = R.drawable.ic_cartype_eliteplus_gray;
        public static final int ic_cartype_eliteplus_white = R.drawable.ic_cartype_eliteplus_white;
        public static final int ic_cartype_fare_gray = R.drawable.ic_cartype_fare_gray;
        public static final int ic_cartype_fare_white = R.drawable.ic_cartype_fare_white;
        public static final int ic_cartype_fareplus_gray = R.drawable.ic_cartype_fareplus_gray;
        public static final int ic_cartype_fareplus_white = R.drawable.ic_cartype_fareplus_white;
        /**
         * The _selected ids cover premium, premium_suv, standard and standard_suv. The standard
         * SUV is named standard_suv here, while the string ids call it suv.
         */
        public static final int premium_selected = R.drawable.premium_selected;
        public static final int premium_suv_selected = R.drawable.premium_suv_selected;
        /**
         * Each *_top id has a *_top_preferred twin, for premium, standard_suv and standard. These
         * must stay bitmap files, because BitmapFactory returns null for vector or other XML
         * drawables.
         */
        public static final int premium_top = R.drawable.premium_top;
        public static final int premium_top_preferred = R.drawable.premium_top_preferred;
        public static final int standard_selected = R.drawable.standard_selected;
        public static final int standard_suv_selected = R.drawable.standard_suv_selected;
        public static final int standard_suv_top = R.drawable.standard_suv_top;
        public static final int standard_suv_top_preferred = R.drawable.standard_suv_top_preferred;
        public static final int standard_top = R.drawable.standard_top;
        public static final int standard_top_preferred = R.drawable.standard_top_preferred;
    }

    /**
     * Read with Resources.getInteger.
     */
    public static final class CapacityResources {

        /**
         * Each id must name an <integer> resource, because getInteger throws
         * Resources.NotFoundException for a missing id or a different type. The standard and suv
         * capacity pair matches the standard and suv vehicle strings.
         */
        public static final int delay_in_ms = R.integer.delay_in_ms;
        public static final int max_image_size = R.integer.max_image_size;
        public static final int max_profile_upload_size = R.integer.max_profile_upload_size;
        public static final int number_of_retries = R.integer.number_of_retries;
        public static final int standard_capacity = R.integer.standard_capacity;
        public static final int suv_capacity = R.integer.suv_capacity;
    }

    /**
     * Read with Resources.getBoolean.
     */
    public static final class BooleanResources {

        /**
         * Both ids must name <bool> resources, because getBoolean throws
         * Resources.NotFoundException for a missing id or any other type.
         */
        public static final int enable_debug = R.bool.enable_debug;
        public static final int isDriverApp = R.bool.isDriverApp;
    }
}
