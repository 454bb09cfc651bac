package vn.branovex.etheme.swipe;

/**
 * Integer resource ids. The prefix 0x7F0B gives type 0x0B; the values themselves are read at
 * runtime through Resources.getInteger.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427330;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int abc_max_action_buttons = 2131427333;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int cpb_default_max_sweep_angle = 2131427340;
    public static final int cpb_default_min_sweep_angle = 2131427339;
    public static final int default_circle_indicator_orientation = 2131427334;
    public static final int default_title_indicator_footer_indicator_style = 2131427335;
    public static final int default_title_indicator_line_position = 2131427336;
    public static final int default_underline_indicator_fade_delay = 2131427337;
    public static final int default_underline_indicator_fade_length = 2131427338;
    /**
     * 2131427328 = 0x7F0B0000, entry 0 of this type.
     */
    public static final int google_play_services_version = 2131427328;
    public static final int status_bar_notification_info_maxnum = 2131427331;

    /**
     * Holder class with no state; the constructor does nothing.
     */
    public R$integer() {
    }
}
