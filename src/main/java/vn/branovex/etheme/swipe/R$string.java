package vn.branovex.etheme.swipe;

/**
 * String resource ids, prefix 0x7F08 (type 0x08). The text itself comes from Resources.getString
 * and can vary by locale, while the id stays the same within one build.
 */
public final class R$string {
    /**
     * Worked example: 2131230770 = 0x7F080032, entry 0x32 (50).
     */
    public static final int abc_action_bar_home_description = 2131230770;
    public static final int abc_action_bar_home_description_format = 2131230774;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230775;
    public static final int abc_action_bar_up_description = 2131230771;
    public static final int abc_action_menu_overflow_description = 2131230772;
    public static final int abc_action_mode_done = 2131230769;
    public static final int abc_activity_chooser_view_see_all = 2131230783;
    public static final int abc_activitychooserview_choose_application = 2131230782;
    public static final int abc_search_hint = 2131230777;
    public static final int abc_searchview_description_clear = 2131230779;
    public static final int abc_searchview_description_query = 2131230778;
    public static final int abc_searchview_description_search = 2131230776;
    public static final int abc_searchview_description_submit = 2131230780;
    public static final int abc_searchview_description_voice = 2131230781;
    public static final int abc_shareactionprovider_share_with = 2131230785;
    public static final int abc_shareactionprovider_share_with_application = 2131230784;
    public static final int abc_toolbar_collapse_description = 2131230773;
    public static final int accept = 2131230722;
    public static final int action_settings = 2131230791;
    public static final int app_name = 2131230789;
    public static final int auth_google_play_services_client_facebook_display_name = 2131230727;
    public static final int auth_google_play_services_client_google_display_name = 2131230726;
    public static final int brightness_auto = 2131230833;
    public static final int brightness_high = 2131230832;
    public static final int brightness_low = 2131230830;
    public static final int brightness_medium = 2131230831;
    public static final int btn_download_gold = 2131230868;
    public static final int cast_notification_connected_message = 2131230729;
    public static final int cast_notification_connecting_message = 2131230728;
    public static final int cast_notification_disconnect = 2131230730;
    /**
     * Shares its name with R$id.close but has a different number, because the type byte is 0x08
     * here and 0x09 for ids.
     */
    public static final int close = 2131230766;
    public static final int common_android_wear_notification_needs_update_text = 2131230733;
    public static final int common_android_wear_update_text = 2131230746;
    public static final int common_android_wear_update_title = 2131230744;
    public static final int common_google_play_services_api_unavailable_text = 2131230760;
    public static final int common_google_play_services_enable_button = 2131230742;
    public static final int common_google_play_services_enable_text = 2131230741;
    public static final int common_google_play_services_enable_title = 2131230740;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230735;
    public static final int common_google_play_services_install_button = 2131230739;
    public static final int common_google_play_services_install_text_phone = 2131230737;
    public static final int common_google_play_services_install_text_tablet = 2131230738;
    public static final int common_google_play_services_install_title = 2131230736;
    public static final int common_google_play_services_invalid_account_text = 2131230752;
    public static final int common_google_play_services_invalid_account_title = 2131230751;
    public static final int common_google_play_services_needs_enabling_title = 2131230734;
    public static final int common_google_play_services_network_error_text = 2131230750;
    public static final int common_google_play_services_network_error_title = 2131230749;
    public static final int common_google_play_services_notification_needs_update_title = 2131230732;
    public static final int common_google_play_services_notification_ticker = 2131230731;
    public static final int common_google_play_services_sign_in_failed_text = 2131230762;
    public static final int common_google_play_services_sign_in_failed_title = 2131230761;
    public static final int common_google_play_services_unknown_issue = 2131230753;
    public static final int common_google_play_services_unsupported_text = 2131230755;
    public static final int common_google_play_services_unsupported_title = 2131230754;
    public static final int common_google_play_services_update_button = 2131230756;
    public static final int common_google_play_services_update_text = 2131230745;
    public static final int common_google_play_services_update_title = 2131230743;
    public static final int common_google_play_services_updating_text = 2131230748;
    public static final int common_google_play_services_updating_title = 2131230747;
    public static final int common_open_on_phone = 2131230759;
    public static final int common_signin_button_text = 2131230757;
    public static final int common_signin_button_text_long = 2131230758;
    public static final int content_access = 2131230838;
    public static final int content_etheme = 2131230842;
    public static final int content_share = 2131230839;
    public static final int corner = 2131230767;
    public static final int cpb_default_rotation_speed = 2131230788;
    public static final int cpb_default_sweep_speed = 2131230787;
    public static final int create_calendar_message = 2131230725;
    public static final int create_calendar_title = 2131230724;
    public static final int decline = 2131230723;
    public static final int dialog_cancel_action = 2131230816;
    public static final int dialog_okie_action = 2131230815;
    public static final int download = 2131230823;
    public static final int eswipe_active = 2131230794;
    public static final int eswipe_advanced = 2131230796;
    public static final int eswipe_advert = 2131230862;
    public static final int eswipe_like = 2131230798;
    public static final int eswipe_like_recommended = 2131230800;
    public static final int eswipe_like_shared = 2131230841;
    public static final int eswipe_like_sub = 2131230799;
    public static final int eswipe_more = 2131230801;
    public static final int eswipe_more_feedback = 2131230804;
    public static final int eswipe_more_policy = 2131230803;
    public static final int eswipe_more_terms = 2131230802;
    public static final int eswipe_msg_active_notifi_access = 2131230827;
    public static final int eswipe_notification = 2131230795;
    public static final int eswipe_pro = 2131230865;
    public static final int eswipe_seting = 2131230793;
    public static final int eswipe_style = 2131230797;
    public static final int eswipe_theme = 2131230854;
    public static final int eswipe_version = 2131230805;
    public static final int eswipe_version_v = 2131230806;
    public static final int farovite_app = 2131230812;
    public static final int hello_world = 2131230790;
    public static final int hide = 2131230765;
    public static final int invite_gold = 2131230867;
    public static final int maximize = 2131230768;
    public static final int no_internet = 2131230860;
    public static final int not_found_sdcard = 2131230851;
    public static final int not_read_sdcard = 2131230852;
    public static final int notice_apply = 2131230849;
    public static final int notice_wait = 2131230850;
    public static final int notifi_new = 2131230861;
    public static final int notification = 2131230807;
    public static final int notification_miss_call = 2131230810;
    public static final int notification_sms = 2131230809;
    public static final int notification_theme_content = 2131230859;
    public static final int notification_theme_title = 2131230858;
    public static final int notification_update_content = 2131230856;
    public static final int notification_update_content_short = 2131230857;
    public static final int notification_update_title = 2131230855;
    public static final int off = 2131230829;
    public static final int on = 2131230828;
    public static final int package_like = 2131230866;
    public static final int pos_both = 2131230820;
    public static final int pos_left = 2131230818;
    public static final int pos_right = 2131230819;
    public static final int recent_app = 2131230811;
    public static final int ring_silent = 2131230836;
    public static final int ring_sound = 2131230834;
    public static final int ring_vibrate = 2131230835;
    public static final int select_app = 2131230792;
    public static final int share_with = 2131230840;
    public static final int social = 2131230822;
    public static final int state_apply = 2131230845;
    public static final int state_apply_fail = 2131230863;
    public static final int state_apply_success = 2131230853;
    public static final int state_download = 2131230846;
    public static final int state_downloaded = 2131230847;
    public static final int state_loading = 2131230848;
    public static final int status_bar_notification_info_overflow = 2131230786;
    public static final int store_picture_message = 2131230721;
    /**
     * 2131230720 = 0x7F080000, entry 0, the lowest string id.
     */
    public static final int store_picture_title = 2131230720;
    public static final int style_cricle = 2131230813;
    public static final int style_setting = 2131230808;
    public static final int style_square = 2131230814;
    public static final int theme_settings = 2131230844;
    public static final int title_access = 2131230837;
    public static final int title_dialog_trigger = 2131230817;
    public static final int try_etheme = 2131230843;
    public static final int turnoff_ads = 2131230864;
    public static final int unknown = 2131230821;
    public static final int util_data_connection = 2131230826;
    public static final int util_rotation = 2131230825;
    public static final int util_wifi = 2131230824;
    public static final int wallet_buy_button_place_holder = 2131230763;
    public static final int window_icon = 2131230764;

    /**
     * Holder class with no state; the constructor does nothing.
     */
    public R$string() {
    }
}
