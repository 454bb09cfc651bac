package vn.branovex.etheme.swipe;

/** Dimension resources for your app. */
public final class R$dimen {

	/**
	 * The constructor holds no state. All members are static constants, so read R$dimen fields
	 * directly rather than through an instance.
	 */
	public R$dimen() {
	}

	/**
	 * Each value is a dimension resource id, not a size. Resolve it through Resources:
	 * getDimension returns a float in pixels, getDimensionPixelSize rounds to a whole pixel count,
	 * and getDimensionPixelOffset truncates. For example, 2131558440 is 0x7F0D0028: package byte
	 * 0x7F, type byte 0x0D and entry index 40.
	 */
	public static final int abc_action_bar_content_inset_material = 2131558440;

	/**
	 * Like every field here, this is a compile-time constant copied into any class that reads it.
	 * Code compiled against an earlier value keeps that value until it is rebuilt.
	 */
	public static final int abc_action_bar_default_height_material = 2131558438;

	public static final int abc_action_bar_default_padding_material = 2131558439;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131558443;

	public static final int abc_action_bar_navigation_padding_start_material = 2131558441;

	public static final int abc_action_bar_overflow_padding_end_material = 2131558442;

	public static final int abc_action_bar_overflow_padding_start_material = 2131558447;

	public static final int abc_action_bar_progress_bar_size = 2131558405;

	public static final int abc_action_bar_stacked_max_height = 2131558404;

	public static final int abc_action_bar_stacked_tab_max_width = 2131558403;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131558445;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131558444;

	public static final int abc_action_button_min_height_material = 2131558450;

	public static final int abc_action_button_min_width_material = 2131558449;

	public static final int abc_action_button_min_width_overflow_material = 2131558448;

	public static final int abc_alert_dialog_button_bar_height = 2131558429;

	public static final int abc_button_inset_horizontal_material = 2131558417;

	public static final int abc_button_inset_vertical_material = 2131558416;

	public static final int abc_button_padding_horizontal_material = 2131558419;

	public static final int abc_button_padding_vertical_material = 2131558418;

	public static final int abc_config_prefDialogWidth = 2131558402;

	public static final int abc_control_corner_material = 2131558422;

	public static final int abc_control_inset_material = 2131558420;

	public static final int abc_control_padding_material = 2131558421;

	public static final int abc_dialog_list_padding_vertical_material = 2131558430;

	public static final int abc_dialog_min_width_major = 2131558431;

	public static final int abc_dialog_min_width_minor = 2131558432;

	public static final int abc_dialog_padding_material = 2131558427;

	public static final int abc_dialog_padding_top_material = 2131558428;

	public static final int abc_disabled_alpha_material_dark = 2131558468;

	public static final int abc_disabled_alpha_material_light = 2131558467;

	public static final int abc_dropdownitem_icon_width = 2131558411;

	public static final int abc_dropdownitem_text_padding_left = 2131558409;

	public static final int abc_dropdownitem_text_padding_right = 2131558410;

	public static final int abc_edit_text_inset_bottom_material = 2131558425;

	public static final int abc_edit_text_inset_horizontal_material = 2131558423;

	public static final int abc_edit_text_inset_top_material = 2131558424;

	public static final int abc_floating_window_z = 2131558466;

	public static final int abc_list_item_padding_horizontal_material = 2131558446;

	public static final int abc_panel_menu_list_width = 2131558406;

	public static final int abc_search_view_preferred_width = 2131558408;

	public static final int abc_search_view_text_min_width = 2131558407;

	public static final int abc_switch_padding = 2131558426;

	public static final int abc_text_size_body_1_material = 2131558460;

	public static final int abc_text_size_body_2_material = 2131558459;

	public static final int abc_text_size_button_material = 2131558462;

	public static final int abc_text_size_caption_material = 2131558461;

	public static final int abc_text_size_display_1_material = 2131558454;

	public static final int abc_text_size_display_2_material = 2131558453;

	public static final int abc_text_size_display_3_material = 2131558452;

	public static final int abc_text_size_display_4_material = 2131558451;

	public static final int abc_text_size_headline_material = 2131558455;

	public static final int abc_text_size_large_material = 2131558463;

	public static final int abc_text_size_medium_material = 2131558464;

	public static final int abc_text_size_menu_material = 2131558458;

	public static final int abc_text_size_small_material = 2131558465;

	public static final int abc_text_size_subhead_material = 2131558457;

	public static final int abc_text_size_subtitle_material_toolbar = 2131558437;

	public static final int abc_text_size_title_material = 2131558456;

	public static final int abc_text_size_title_material_toolbar = 2131558436;

	public static final int activity_horizontal_margin = 2131558483;

	public static final int activity_vertical_margin = 2131558484;

	public static final int artile_music = 2131558522;

	public static final int artile_music_player = 2131558518;

	public static final int bg_radius = 2131558489;

	public static final int btn_content_dialog = 2131558488;

	public static final int corner_rectanger = 2131558515;

	public static final int corners_btn_apply = 2131558519;

	public static final int cpb_default_stroke_width = 2131558482;

	public static final int default_circle_indicator_radius = 2131558469;

	public static final int default_circle_indicator_stroke_width = 2131558470;

	public static final int default_line_indicator_gap_width = 2131558472;

	public static final int default_line_indicator_line_width = 2131558471;

	public static final int default_line_indicator_stroke_width = 2131558473;

	public static final int default_title_indicator_clip_padding = 2131558474;

	public static final int default_title_indicator_footer_indicator_height = 2131558476;

	public static final int default_title_indicator_footer_indicator_underline_padding = 2131558477;

	public static final int default_title_indicator_footer_line_height = 2131558475;

	public static final int default_title_indicator_footer_padding = 2131558478;

	public static final int default_title_indicator_text_size = 2131558479;

	public static final int default_title_indicator_title_padding = 2131558480;

	public static final int default_title_indicator_top_padding = 2131558481;

	public static final int dialog_fixed_height_major = 2131558414;

	public static final int dialog_fixed_height_minor = 2131558415;

	public static final int dialog_fixed_width_major = 2131558412;

	public static final int dialog_fixed_width_minor = 2131558413;

	public static final int dialog_min_height = 2131558490;

	public static final int dialog_title_height = 2131558486;

	public static final int disabled_alpha_material_dark = 2131558401;

	/**
	 * This is the lowest id in the class: 2131558400 is 0x7F0D0000, entry 0. The highest is
	 * artile_music, 2131558522 (0x7F0D007A, entry 122). All dimension ids share the 0x7F0D prefix,
	 * and each value is distinct.
	 */
	public static final int disabled_alpha_material_light = 2131558400;

	public static final int divider = 2131558513;

	public static final int header_setting_height = 2131558500;

	public static final int header_setting_padding_top = 2131558499;

	/**
	 * The number in the name is not the value held here. The field carries only the id 2131558512
	 * (0x7F0D0070, entry 112). The actual size, in pixels after density scaling, comes from
	 * Resources when the program runs.
	 */
	public static final int margin_32 = 2131558512;

	/**
	 * This field likewise holds only an id, 2131558516 (entry 116), not a size of 4 of any unit.
	 */
	public static final int margin_4 = 2131558516;

	public static final int margin_between = 2131558510;

	public static final int margin_normal = 2131558511;

	public static final int min_height = 2131558485;

	public static final int notification_large_icon_height = 2131558434;

	public static final int notification_large_icon_width = 2131558433;

	public static final int notification_subtext_size = 2131558435;

	public static final int radio_border_radius = 2131558505;

	public static final int radio_height = 2131558504;

	public static final int radio_ripple_radius = 2131558507;

	public static final int radio_stroke_width = 2131558508;

	public static final int radio_thumb_radius = 2131558506;

	public static final int radio_width = 2131558503;

	public static final int radius_circle = 2131558509;

	public static final int radius_circle_download = 2131558520;

	public static final int radius_rectanger = 2131558514;

	public static final int setting_element_height = 2131558495;

	public static final int spacing = 2131558501;

	public static final int spacing_left_right_setting = 2131558502;

	public static final int text_pading_content_left_dialog = 2131558494;

	public static final int text_pading_content_top_dialog = 2131558493;

	public static final int text_size_buttom_dialog = 2131558491;

	public static final int text_size_content_dialog = 2131558492;

	public static final int text_size_setting_notify = 2131558498;

	public static final int text_size_setting_sub = 2131558497;

	public static final int text_size_setting_title = 2131558496;

	public static final int text_size_title_dialog = 2131558487;

	public static final int title_music = 2131558521;

	public static final int title_music_player = 2131558517;
}
