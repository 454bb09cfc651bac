package vn.branovex.etheme.swipe;

/** Color definitions, references, and selectors for your app. */
public final class R$color {

	/**
	 * The constructor holds no state. Every member is a static constant, so an instance adds
	 * nothing over reading R$color fields directly.
	 */
	public R$color() {
	}

	/**
	 * Each value in this class is an Android resource id, not a color. Resolve it through
	 * Resources (getColor, or getColorStateList where the resource is a selector) before drawing.
	 * Passing the raw int to a setter that expects an ARGB value paints some unrelated color. For
	 * example, 2131361947 is 0x7F0A009B: package byte 0x7F, type byte 0x0A and entry index 0x009B
	 * (155).
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131361947;

	/**
	 * These fields are static final int constants, so a class that reads them copies the number
	 * into itself when it is compiled. If a value here changes, code built against the old value
	 * keeps the old id until that code is rebuilt as well.
	 */
	public static final int abc_background_cache_hint_selector_material_light = 2131361948;

	public static final int abc_input_method_navigation_guard = 2131361818;

	public static final int abc_primary_text_disable_only_material_dark = 2131361949;

	public static final int abc_primary_text_disable_only_material_light = 2131361950;

	public static final int abc_primary_text_material_dark = 2131361951;

	public static final int abc_primary_text_material_light = 2131361952;

	public static final int abc_search_url_text = 2131361953;

	public static final int abc_search_url_text_normal = 2131361815;

	/**
	 * Fields are listed by name, not by id, so position says nothing about the value.
	 * abc_search_url_text_pressed (2131361817) comes before abc_search_url_text_selected
	 * (2131361816) by name but after it by id.
	 */
	public static final int abc_search_url_text_pressed = 2131361817;

	public static final int abc_search_url_text_selected = 2131361816;

	public static final int abc_secondary_text_material_dark = 2131361954;

	public static final int abc_secondary_text_material_light = 2131361955;

	public static final int accent_material_dark = 2131361830;

	public static final int accent_material_light = 2131361829;

	public static final int apply_theme_normal = 2131361937;

	public static final int apply_theme_press = 2131361936;

	public static final int background_floating_material_dark = 2131361821;

	public static final int background_floating_material_light = 2131361822;

	public static final int background_material_dark = 2131361819;

	public static final int background_material_light = 2131361820;

	public static final int background_theme = 2131361926;

	public static final int background_theme_default = 2131361925;

	public static final int bg_banner = 2131361943;

	public static final int bg_black_alpha = 2131361929;

	public static final int bg_buttom_dialog_color = 2131361901;

	public static final int bg_buttom_dialog_focused = 2131361903;

	public static final int bg_buttom_dialog_normal = 2131361902;

	public static final int bg_choose_app = 2131361887;

	public static final int bg_content_dialog = 2131361909;

	public static final int bg_dialog_color = 2131361900;

	public static final int bg_icon_utinities_off = 2131361927;

	public static final int bg_icon_utinities_on = 2131361928;

	public static final int bg_main_layout = 2131361930;

	public static final int bg_utinities_icon = 2131361934;

	public static final int black = 2131361884;

	public static final int blue_text_color = 2131361897;

	public static final int bright_foreground_disabled_material_dark = 2131361839;

	public static final int bright_foreground_disabled_material_light = 2131361840;

	public static final int bright_foreground_inverse_material_dark = 2131361841;

	public static final int bright_foreground_inverse_material_light = 2131361842;

	public static final int bright_foreground_material_dark = 2131361837;

	public static final int bright_foreground_material_light = 2131361838;

	public static final int btn_bg_dialog_green = 2131361905;

	public static final int btn_bg_dialog_grey = 2131361904;

	public static final int button_material_dark = 2131361831;

	public static final int button_material_light = 2131361832;

	public static final int button_press = 2131361888;

	public static final int category_text_color_setting = 2131361895;

	public static final int circle_swipe = 2131361885;

	public static final int circle_text_unselect = 2131361886;

	public static final int click_view = 2131361910;

	public static final int color_search_btn_cancel = 2131361911;

	public static final int color_text_hint = 2131361913;

	public static final int color_text_search = 2131361912;

	public static final int common_action_bar_splitter = 2131361801;

	/**
	 * This is the lowest id in the class: 2131361792 is 0x7F0A0000, entry 0. The highest is
	 * wallet_secondary_text_holo_dark, 2131361966 (0x7F0A00AE, entry 174). Every color id here
	 * shares the 0x7F0A prefix, and no two fields share a value. Two names with one id would
	 * resolve to the same resource.
	 */
	public static final int common_signin_btn_dark_text_default = 2131361792;

	public static final int common_signin_btn_dark_text_disabled = 2131361794;

	public static final int common_signin_btn_dark_text_focused = 2131361795;

	public static final int common_signin_btn_dark_text_pressed = 2131361793;

	public static final int common_signin_btn_default_background = 2131361800;

	public static final int common_signin_btn_light_text_default = 2131361796;

	public static final int common_signin_btn_light_text_disabled = 2131361798;

	public static final int common_signin_btn_light_text_focused = 2131361799;

	public static final int common_signin_btn_light_text_pressed = 2131361797;

	public static final int common_signin_btn_text_dark = 2131361956;

	public static final int common_signin_btn_text_light = 2131361957;

	public static final int cpb_default_color = 2131361944;

	public static final int cyan = 2131361899;

	public static final int default_circle_indicator_fill_color = 2131361874;

	public static final int default_circle_indicator_page_color = 2131361875;

	public static final int default_circle_indicator_stroke_color = 2131361876;

	public static final int default_line_indicator_selected_color = 2131361877;

	public static final int default_line_indicator_unselected_color = 2131361878;

	public static final int default_title_indicator_footer_color = 2131361879;

	public static final int default_title_indicator_selected_color = 2131361880;

	public static final int default_title_indicator_text_color = 2131361881;

	public static final int default_underline_indicator_selected_color = 2131361882;

	public static final int dim_foreground_disabled_material_dark = 2131361845;

	public static final int dim_foreground_disabled_material_light = 2131361846;

	public static final int dim_foreground_material_dark = 2131361843;

	public static final int dim_foreground_material_light = 2131361844;

	public static final int download_theme_normal = 2131361939;

	public static final int download_theme_press = 2131361938;

	public static final int downloaded_theme_normal = 2131361941;

	public static final int downloaded_theme_press = 2131361940;

	public static final int gplus_color_1 = 2131361921;

	public static final int gplus_color_2 = 2131361922;

	public static final int gplus_color_3 = 2131361923;

	public static final int gplus_color_4 = 2131361924;

	public static final int gray = 2131361894;

	public static final int gray_text_color = 2131361898;

	public static final int highlighted_text_material_dark = 2131361849;

	public static final int highlighted_text_material_light = 2131361850;

	public static final int hint_foreground_material_dark = 2131361847;

	public static final int hint_foreground_material_light = 2131361848;

	public static final int line_setting = 2131361891;

	public static final int link_text_material_dark = 2131361851;

	public static final int link_text_material_light = 2131361852;

	public static final int material_blue_grey_800 = 2131361863;

	public static final int material_blue_grey_900 = 2131361864;

	public static final int material_blue_grey_950 = 2131361865;

	public static final int material_deep_teal_200 = 2131361861;

	public static final int material_deep_teal_500 = 2131361862;

	public static final int orange_light = 2131361933;

	public static final int primary_dark_material_dark = 2131361825;

	public static final int primary_dark_material_light = 2131361826;

	public static final int primary_material_dark = 2131361823;

	public static final int primary_material_light = 2131361824;

	public static final int primary_text_default_material_dark = 2131361855;

	public static final int primary_text_default_material_light = 2131361853;

	public static final int primary_text_disabled_material_dark = 2131361859;

	public static final int primary_text_disabled_material_light = 2131361857;

	public static final int radio_checked_color = 2131361946;

	public static final int radio_color = 2131361945;

	public static final int ripple_material_dark = 2131361827;

	public static final int ripple_material_light = 2131361828;

	public static final int secondary_text_default_material_dark = 2131361856;

	public static final int secondary_text_default_material_light = 2131361854;

	public static final int secondary_text_disabled_material_dark = 2131361860;

	public static final int secondary_text_disabled_material_light = 2131361858;

	public static final int setting_item_focused = 2131361890;

	public static final int setting_item_normal = 2131361889;

	public static final int setting_title_color = 2131361896;

	public static final int switch_thumb_disabled_material_dark = 2131361835;

	public static final int switch_thumb_disabled_material_light = 2131361836;

	public static final int switch_thumb_material_dark = 2131361958;

	public static final int switch_thumb_material_light = 2131361959;

	public static final int switch_thumb_normal_material_dark = 2131361833;

	public static final int switch_thumb_normal_material_light = 2131361834;

	public static final int text_black = 2131361931;

	/**
	 * This id (2131361960, entry 168) sits apart from the text_btn_dialog_* ids, which run from
	 * 2131361914 to 2131361919. Its value cannot be derived from its siblings' values.
	 */
	public static final int text_btn_dialog = 2131361960;

	public static final int text_btn_dialog_activated = 2131361918;

	public static final int text_btn_dialog_disabled = 2131361914;

	public static final int text_btn_dialog_focused = 2131361915;

	public static final int text_btn_dialog_normal = 2131361919;

	public static final int text_btn_dialog_pressed = 2131361916;

	public static final int text_btn_dialog_selected = 2131361917;

	public static final int text_btn_etheme_normal = 2131361920;

	public static final int text_dilog_content = 2131361906;

	public static final int text_dilog_even = 2131361907;

	public static final int text_dilog_title = 2131361908;

	public static final int text_download = 2131361961;

	public static final int text_shadow = 2131361942;

	public static final int text_sub_item_listview = 2131361892;

	public static final int text_try_etheme = 2131361962;

	public static final int text_value_item_listview = 2131361893;

	public static final int text_violet = 2131361932;

	public static final int utinities_icon_on = 2131361935;

	public static final int vpi__background_holo_dark = 2131361866;

	public static final int vpi__background_holo_light = 2131361867;

	public static final int vpi__bright_foreground_disabled_holo_dark = 2131361870;

	public static final int vpi__bright_foreground_disabled_holo_light = 2131361871;

	public static final int vpi__bright_foreground_holo_dark = 2131361868;

	public static final int vpi__bright_foreground_holo_light = 2131361869;

	public static final int vpi__bright_foreground_inverse_holo_dark = 2131361872;

	public static final int vpi__bright_foreground_inverse_holo_light = 2131361873;

	public static final int vpi__dark_theme = 2131361963;

	public static final int vpi__light_theme = 2131361964;

	public static final int wallet_bright_foreground_disabled_holo_light = 2131361807;

	public static final int wallet_bright_foreground_holo_dark = 2131361802;

	public static final int wallet_bright_foreground_holo_light = 2131361808;

	public static final int wallet_dim_foreground_disabled_holo_dark = 2131361804;

	public static final int wallet_dim_foreground_holo_dark = 2131361803;

	public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131361806;

	public static final int wallet_dim_foreground_inverse_holo_dark = 2131361805;

	public static final int wallet_highlighted_text_holo_dark = 2131361812;

	public static final int wallet_highlighted_text_holo_light = 2131361811;

	public static final int wallet_hint_foreground_holo_dark = 2131361810;

	public static final int wallet_hint_foreground_holo_light = 2131361809;

	public static final int wallet_holo_blue_light = 2131361813;

	public static final int wallet_link_text_light = 2131361814;

	public static final int wallet_primary_text_holo_light = 2131361965;

	public static final int wallet_secondary_text_holo_dark = 2131361966;

	/**
	 * Resource ids are plain ints with no type at compile time. A color id passed to a dimension
	 * or drawable lookup still compiles, and only fails or returns the wrong kind of resource when
	 * it runs.
	 */
	public static final int white = 2131361883;
}
