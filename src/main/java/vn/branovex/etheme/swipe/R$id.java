package vn.branovex.etheme.swipe;

/**
 * Generated Android resource ids for view ids, in the form 0xPPTTEEEE: package byte, type byte,
 * then entry index. Every value here shares the prefix 0x7F09, so the id type is 0x09 and only the
 * low 16 bits differ.
 */
public final class R$id {
    /**
     * Worked example: 2131296415 = 0x7F09009F, which is package 0x7F, type 0x09, entry 0x9F (159).
     */
    public static final int action0 = 2131296415;
    public static final int action_bar = 2131296347;
    public static final int action_bar_activity_content = 2131296260;
    public static final int action_bar_container = 2131296346;
    public static final int action_bar_root = 2131296342;
    public static final int action_bar_spinner = 2131296259;
    public static final int action_bar_subtitle = 2131296319;
    public static final int action_bar_title = 2131296318;
    public static final int action_context_bar = 2131296348;
    public static final int action_divider = 2131296419;
    public static final int action_menu_divider = 2131296262;
    public static final int action_menu_presenter = 2131296263;
    public static final int action_mode_bar = 2131296344;
    public static final int action_mode_bar_stub = 2131296343;
    public static final int action_mode_close_button = 2131296320;
    public static final int action_settings = 2131296491;
    public static final int active = 2131296430;
    public static final int activity_chooser_view_content = 2131296321;
    public static final int ad_view = 2131296467;
    public static final int adjust_height = 2131296266;
    public static final int adjust_width = 2131296267;
    public static final int alertTitle = 2131296331;
    public static final int always = 2131296304;
    public static final int beginning = 2131296311;
    public static final int blur_layout = 2131296456;
    public static final int body = 2131296473;
    public static final int book_now = 2131296283;
    public static final int bottom = 2131296316;
    public static final int bound_swipe = 2131296460;
    public static final int btn_brightness = 2131296480;
    public static final int btn_caculator = 2131296487;
    public static final int btn_camera = 2131296486;
    public static final int btn_cancel = 2131296374;
    public static final int btn_center = 2131296438;
    public static final int btn_close_ads = 2131296411;
    public static final int btn_close_popup_ads = 2131296377;
    public static final int btn_download_gold = 2131296379;
    public static final int btn_hide = 2131296462;
    public static final int btn_lazy_next = 2131296406;
    public static final int btn_lazy_play_pause = 2131296405;
    public static final int btn_lazy_pre = 2131296404;
    public static final int btn_lazy_setting = 2131296489;
    public static final int btn_left = 2131296439;
    public static final int btn_lock = 2131296481;
    public static final int btn_mobile_data = 2131296479;
    public static final int btn_ok = 2131296375;
    public static final int btn_right = 2131296440;
    public static final int btn_ringer = 2131296477;
    public static final int btn_social = 2131296482;
    public static final int btn_store_setting = 2131296488;
    public static final int btn_theme_state = 2131296364;
    public static final int btn_update = 2131296414;
    public static final int btn_wifi = 2131296478;
    public static final int but_flash = 2131296485;
    public static final int buttonPanel = 2131296337;
    public static final int buyButton = 2131296279;
    public static final int buy_now = 2131296284;
    public static final int buy_with_google = 2131296285;
    public static final int cancel_action = 2131296416;
    /**
     * 2131296256 = 0x7F090000, entry 0, the lowest id in this type. Every other entry is an offset
     * from it.
     */
    public static final int cast_notification_id = 2131296256;
    public static final int check_settting = 2131296390;
    public static final int checkbox = 2131296339;
    public static final int chronometer = 2131296422;
    public static final int classic = 2131296287;
    /**
     * The same name can appear in several R classes, such as R$id.close and R$string.close. Their
     * numbers differ because the type byte differs, so passing one where the other is expected
     * fails at runtime, not at compile time.
     */
    public static final int close = 2131296472;
    public static final int collapseActionView = 2131296305;
    public static final int container_btn = 2131296437;
    public static final int content = 2131296436;
    public static final int contentPanel = 2131296332;
    public static final int content_update = 2131296413;
    public static final int corner = 2131296474;
    public static final int custom = 2131296336;
    public static final int customPanel = 2131296335;
    public static final int decor_content_parent = 2131296345;
    public static final int default_activity_button = 2131296324;
    public static final int demo_menulayout = 2131296409;
    public static final int description = 2131296380;
    public static final int dialog = 2131296309;
    public static final int disableHome = 2131296293;
    public static final int donate_with_google = 2131296286;
    public static final int dropdown = 2131296310;
    public static final int editText1 = 2131296475;
    public static final int editText2 = 2131296476;
    public static final int edit_query = 2131296349;
    public static final int end = 2131296312;
    public static final int end_padder = 2131296427;
    public static final int expand_activities_button = 2131296322;
    public static final int expanded_menu = 2131296338;
    public static final int facebook = 2131296443;
    public static final int google_plus = 2131296444;
    public static final int grayscale = 2131296288;
    public static final int gridView = 2131296448;
    public static final int guide_view = 2131296396;
    public static final int gv_app = 2131296370;
    public static final int hide = 2131296470;
    public static final int holo_dark = 2131296273;
    public static final int holo_light = 2131296274;
    public static final int home = 2131296257;
    public static final int homeAsUp = 2131296294;
    public static final int hybrid = 2131296269;
    public static final int icon = 2131296326;
    public static final int ifRoom = 2131296306;
    public static final int image = 2131296323;
    public static final int imageView2 = 2131296483;
    public static final int img_banner = 2131296399;
    public static final int img_element_theme = 2131296395;
    public static final int img_icon = 2131296366;
    public static final int img_icon_ads = 2131296453;
    public static final int img_icon_alpha = 2131296450;
    public static final int img_icon_app = 2131296434;
    public static final int img_icon_item = 2131296449;
    public static final int img_notifi = 2131296447;
    public static final int img_state = 2131296451;
    public static final int inactive = 2131296429;
    public static final int indicator = 2131296373;
    public static final int indicator_swipe = 2131296459;
    public static final int info = 2131296426;
    public static final int iv_notifi = 2131296452;
    public static final int layout_father = 2131296369;
    public static final int layout_hide = 2131296461;
    public static final int layout_indicator = 2131296464;
    public static final int layout_main = 2131296408;
    public static final int layout_popup_ads = 2131296376;
    public static final int layout_title = 2131296432;
    public static final int layout_title_image = 2131296433;
    public static final int line1 = 2131296420;
    public static final int line3 = 2131296424;
    public static final int listMode = 2131296291;
    public static final int list_header_title = 2131296398;
    public static final int list_item = 2131296325;
    public static final int list_layout = 2131296455;
    public static final int llControlMusic = 2131296401;
    public static final int lv_popup_radio = 2131296431;
    public static final int main_swipe = 2131296457;
    public static final int match_parent = 2131296281;
    public static final int maximize = 2131296471;
    public static final int media_actions = 2131296418;
    public static final int middle = 2131296313;
    public static final int monochrome = 2131296289;
    public static final int msg_content = 2131296442;
    public static final int multiply = 2131296299;
    public static final int never = 2131296307;
    public static final int next_activity = 2131296389;
    public static final int none = 2131296268;
    public static final int normal = 2131296270;
    public static final int notifi = 2131296387;
    public static final int number_indicator_spinner_content = 2131296428;
    public static final int page_indicator = 2131296465;
    public static final int pager = 2131296372;
    public static final int pager_swipe = 2131296458;
    public static final int pager_theme = 2131296362;
    public static final int parentPanel = 2131296328;
    public static final int production = 2131296275;
    public static final int progress_circular = 2131296264;
    public static final int progress_horizontal = 2131296265;
    public static final int progressbar = 2131296363;
    public static final int quick_layout = 2131296446;
    public static final int radio = 2131296341;
    public static final int rb_checked_radio = 2131296394;
    public static final int root_noti_update = 2131296412;
    public static final int sandbox = 2131296276;
    public static final int satellite = 2131296271;
    public static final int scale_layout = 2131296466;
    public static final int screen = 2131296300;
    public static final int scrollView = 2131296333;
    public static final int search_badge = 2131296351;
    public static final int search_bar = 2131296350;
    public static final int search_button = 2131296352;
    public static final int search_close_btn = 2131296357;
    public static final int search_edit_frame = 2131296353;
    public static final int search_go_btn = 2131296359;
    public static final int search_mag_icon = 2131296354;
    public static final int search_plate = 2131296355;
    public static final int search_src_text = 2131296356;
    public static final int search_voice_btn = 2131296360;
    public static final int select_dialog_listview = 2131296361;
    public static final int selectionDetails = 2131296280;
    public static final int setting_content = 2131296383;
    public static final int setting_divider = 2131296392;
    public static final int setting_icon = 2131296382;
    public static final int setting_notify = 2131296385;
    public static final int setting_parent = 2131296381;
    public static final int setting_sub = 2131296386;
    public static final int setting_title = 2131296384;
    public static final int setting_value = 2131296391;
    public static final int shape_bacground = 2131296490;
    public static final int shortcut = 2131296340;
    public static final int showCustom = 2131296295;
    public static final int showHome = 2131296296;
    public static final int showTitle = 2131296297;
    public static final int slide = 2131296290;
    public static final int slider_volume = 2131296407;
    public static final int split_action_bar = 2131296261;
    public static final int src_atop = 2131296301;
    public static final int src_in = 2131296302;
    public static final int src_over = 2131296303;
    public static final int status_bar_latest_event_content = 2131296417;
    public static final int strict_sandbox = 2131296277;
    public static final int submit_area = 2131296358;
    public static final int switchbutton = 2131296388;
    public static final int tabMode = 2131296292;
    public static final int terrain = 2131296272;
    /**
     * Each value must be unique within this class. Because they are constants, a switch over view
     * ids depends on no two entries sharing a number.
     */
    public static final int test = 2131296278;
    public static final int text = 2131296425;
    public static final int text2 = 2131296423;
    public static final int textSpacerNoButtons = 2131296334;
    public static final int textView1 = 2131296397;
    public static final int text_view = 2131296441;
    public static final int time = 2131296421;
    public static final int title = 2131296327;
    public static final int title_template = 2131296330;
    public static final int titlebar = 2131296468;
    public static final int top = 2131296317;
    public static final int topPanel = 2131296329;
    public static final int triangle = 2131296314;
    public static final int tv_ads = 2131296410;
    public static final int tv_aritist_music = 2131296403;
    public static final int tv_guide_music = 2131296484;
    public static final int tv_icon = 2131296367;
    public static final int tv_msg_download_gold = 2131296378;
    public static final int tv_name_app = 2131296435;
    public static final int tv_name_item = 2131296454;
    public static final int tv_name_select = 2131296371;
    public static final int tv_theme_state = 2131296365;
    public static final int tv_title = 2131296368;
    public static final int tv_title_music = 2131296402;
    public static final int tv_title_radio = 2131296393;
    public static final int tv_turnoff_ads = 2131296400;
    public static final int tv_utinities = 2131296463;
    public static final int twitter = 2131296445;
    public static final int underline = 2131296315;
    public static final int up = 2131296258;
    public static final int useLogo = 2131296298;
    public static final int window_icon = 2131296469;
    public static final int withText = 2131296308;
    public static final int wrap_content = 2131296282;

    /**
     * R classes are only holders for static constants and are never meant to carry state. The
     * public constructor has no effect on the values.
     */
    public R$id() {
    }
}
