/*
 * Holds integer ids of Android resources, grouped into integer values and strings, that code
 * passes to a Resources lookup instead of naming the resource directly. GPSManager.startTracking
 * is the one place here that reads any of them: it fetches the two location interval entries with
 * Resources.getInteger to get the default tracking rates. Each value is a plain int constant, so
 * editing one changes which resource is fetched, not the resource's content.
 */
package com.misazo.gpsservice;

public final class AppResources {

    /**
     * Ids of integer resources; a caller passes one to Resources.getInteger to get the configured
     * number.
     */
    public static final class IntegerIds {

        public static final int abc_config_activityDefaultDur = 2131492865;
        public static final int abc_config_activityShortDur = 2131492866;
        public static final int cancel_button_image_alpha = 2131492869;
        /**
         * Read by GPSManager.startTracking and passed on as the fastest interval, which GPSService
         * puts into LocationRequest.setFastestInterval.
         */
        public static final int default_fastest_location_interval_in_ms = 2131492871;
        /**
         * Read by GPSManager.startTracking and passed on as the regular interval, which ends up in
         * LocationRequest.setInterval; the 30000 fallback in GPSService applies only when the
         * start intent lacks the extra, not to this resource.
         */
        public static final int default_location_interval_in_ms = 2131492872;
        public static final int google_play_services_version = 2131492874;
        public static final int status_bar_notification_info_maxnum = 2131492882;
    }

    /**
     * Ids of string resources, each resolved to text with Context.getString or
     * Resources.getString.
     */
    public static final class StringIds {

        public static final int abc_action_bar_home_description = 2131230720;
        public static final int abc_action_bar_home_description_format = 2131230721;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
        public static final int abc_action_bar_up_description = 2131230723;
        public static final int abc_action_menu_overflow_description = 2131230724;
        public static final int abc_action_mode_done = 2131230725;
        public static final int abc_activity_chooser_view_see_all = 2131230726;
        public static final int abc_activitychooserview_choose_application = 2131230727;
        public static final int abc_capital_off = 2131230728;
        public static final int abc_capital_on = 2131230729;
        /**
         * The listing is alphabetical but the values do not follow it: these font entries run from
         * 2131230780 while abc_search_hint below is 2131230730, so an id cannot be inferred from
         * its neighbours.
         */
        public static final int abc_font_family_body_1_material = 2131230780;
        public static final int abc_font_family_body_2_material = 2131230781;
        public static final int abc_font_family_button_material = 2131230782;
        public static final int abc_font_family_caption_material = 2131230783;
        public static final int abc_font_family_display_1_material = 2131230784;
        public static final int abc_font_family_display_2_material = 2131230785;
        public static final int abc_font_family_display_3_material = 2131230786;
        public static final int abc_font_family_display_4_material = 2131230787;
        public static final int abc_font_family_headline_material = 2131230788;
        public static final int abc_font_family_menu_material = 2131230789;
        public static final int abc_font_family_subhead_material = 2131230790;
        public static final int abc_font_family_title_material = 2131230791;
        public static final int abc_search_hint = 2131230730;
        public static final int abc_searchview_description_clear = 2131230731;
        public static final int abc_searchview_description_query = 2131230732;
        public static final int abc_searchview_description_search = 2131230733;
        public static final int abc_searchview_description_submit = 2131230734;
        public static final int abc_searchview_description_voice = 2131230735;
        public static final int abc_shareactionprovider_share_with = 2131230736;
        public static final int abc_shareactionprovider_share_with_application = 2131230737;
        public static final int abc_toolbar_collapse_description = 2131230738;
        /**
         * Values in this group are not contiguous, for example 2131230809 here and 2131230852 for
         * close, so each constant must be looked up by name.
         */
        public static final int app_name = 2131230809;
        public static final int close = 2131230852;
        public static final int common_google_play_services_enable_button = 2131230756;
        public static final int common_google_play_services_enable_text = 2131230757;
        public static final int common_google_play_services_enable_title = 2131230758;
        public static final int common_google_play_services_install_button = 2131230759;
        public static final int common_google_play_services_install_text_phone = 2131230760;
        public static final int common_google_play_services_install_text_tablet = 2131230761;
        public static final int common_google_play_services_install_title = 2131230762;
        public static final int common_google_play_services_notification_ticker = 2131230763;
        public static final int common_google_play_services_unknown_issue = 2131230764;
        public static final int common_google_play_services_unsupported_text = 2131230765;
        public static final int common_google_play_services_unsupported_title = 2131230766;
        public static final int common_google_play_services_update_button = 2131230767;
        public static final int common_google_play_services_update_text = 2131230768;
        public static final int common_google_play_services_update_title = 2131230769;
        public static final int common_google_play_services_updating_text = 2131230770;
        public static final int common_google_play_services_updating_title = 2131230771;
        public static final int common_google_play_services_wear_update_text = 2131230772;
        public static final int common_open_on_phone = 2131230773;
        public static final int common_signin_button_text = 2131230774;
        public static final int common_signin_button_text_long = 2131230775;
        public static final int error_location_unavailable = 2131230906;
        public static final int error_location_unavailable_message = 2131230907;
        public static final int okay = 2131231022;
        public static final int place_autocomplete_clear_button = 2131230777;
        public static final int place_autocomplete_search_hint = 2131230778;
        public static final int status_bar_notification_info_overflow = 2131230779;
    }
}
