package vn.branovex.etheme.swipe;

/**
 * Layout resource ids, with prefix 0x7F03 (type 0x03), passed to inflate or setContentView.
 */
public final class R$layout {
    /**
     * 2130903040 = 0x7F030000, entry 0. Each later layout adds 1, so 2130903112 is entry 0x48
     * (72).
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int activity_notification_setting = 2130903065;
    public static final int activity_theme = 2130903066;
    public static final int app_adapter_element = 2130903067;
    public static final int app_fragment = 2130903068;
    public static final int bg_btn_circle_on = 2130903069;
    public static final int choose_layout = 2130903070;
    public static final int close_ads_view = 2130903071;
    public static final int drop_down_list_item = 2130903072;
    public static final int element_setting_layout = 2130903073;
    public static final int element_setting_radio = 2130903074;
    public static final int element_theme_fragment = 2130903075;
    public static final int guide_layout = 2130903076;
    public static final int header_layout = 2130903077;
    public static final int header_setting_layout = 2130903078;
    public static final int layout_banner = 2130903079;
    public static final int layout_control_music = 2130903080;
    public static final int lazy_activity = 2130903081;
    public static final int lazy_layout = 2130903082;
    public static final int noti_update_layout = 2130903083;
    public static final int notification_media_action = 2130903084;
    public static final int notification_media_cancel_action = 2130903085;
    public static final int notification_template_big_media = 2130903086;
    public static final int notification_template_big_media_narrow = 2130903087;
    public static final int notification_template_lines = 2130903088;
    public static final int notification_template_media = 2130903089;
    public static final int notification_template_part_chronometer = 2130903090;
    public static final int notification_template_part_time = 2130903091;
    public static final int notification_view = 2130903092;
    public static final int number_indicator_spinner = 2130903093;
    public static final int page_indicator_marker = 2130903094;
    public static final int popup_alert_layout = 2130903095;
    public static final int popup_default_layout = 2130903096;
    public static final int popup_music = 2130903097;
    public static final int popup_share_layout = 2130903098;
    public static final int quick_apps_layout = 2130903099;
    public static final int select_app_fragment_layout = 2130903100;
    public static final int select_app_item = 2130903101;
    public static final int select_dialog_item_material = 2130903102;
    public static final int select_dialog_multichoice_material = 2130903103;
    public static final int select_dialog_singlechoice_material = 2130903104;
    public static final int setting_layout = 2130903105;
    public static final int setting_main_activity = 2130903106;
    public static final int support_simple_spinner_dropdown_item = 2130903107;
    public static final int swipe_activity = 2130903108;
    public static final int swipe_bottom_activity = 2130903109;
    public static final int system_window_decorators = 2130903110;
    /**
     * A layout named test sits in the same namespace as R$id.test. The two numbers differ only by
     * type byte, so they must not be swapped.
     */
    public static final int test = 2130903111;
    public static final int utinities_layout = 2130903112;

    /**
     * Holder class with no state; the constructor does nothing.
     */
    public R$layout() {
    }
}
