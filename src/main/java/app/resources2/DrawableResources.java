/*
 * Holds 568 named int constants and nothing else: no methods, no instance state, and no value that
 * changes at run time. The constants are declared in strictly ascending value order, from
 * 2131230727 to 2131231383. No value appears twice, so any one number matches at most one name
 * here. Each field is a compile-time constant, so javac copies its number into every class that
 * reads it instead of reading it from this class when the program runs. The fields can also serve
 * as case labels in a switch or as annotation element values.
 */
package app.resources2;

/**
 * The class is final and declares no constructor, so it cannot be subclassed and only gets the
 * implicit no-argument constructor. An instance would carry nothing, because every field is
 * static. A changed value here reaches other classes only when they are compiled again, because
 * each constant is inlined where it is used. Values must stay distinct: two case labels with the
 * same constant value in one switch fail to compile, and an == test could not tell the two names
 * apart.
 */
public final class DrawableResources {
  /**
   * This is the lowest value in the class; every later declaration holds a larger one. From here
   * to the last constant the values span 2131231383 - 2131230727 = 656, which covers 657 integers.
   * With 568 constants, 89 integers in that range belong to no name in this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  /**
   * This value is exactly one more than the previous constant's. Most neighbouring declarations
   * follow this step of one, so a constant's position in the list mostly tracks its value.
   */
  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  /**
   * This differs from the plain name above only by a suffix, yet it holds its own value,
   * 2131230731 against 2131230730. The two are separate constants and never compare equal.
   */
  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  public static final int abc_vector_test = 2131230812;

  /**
   * The step-of-one run continues unbroken across this change of name prefix: 2131230812 just
   * above, 2131230813 here.
   */
  public static final int apptentive_actionbar_compat_shadow = 2131230813;

  public static final int apptentive_add_circle_outline = 2131230814;

  public static final int apptentive_arrow_back = 2131230815;

  public static final int apptentive_attach_icon = 2131230816;

  public static final int apptentive_check_icon = 2131230817;

  public static final int apptentive_close_x_dark = 2131230818;

  public static final int apptentive_close_x_light = 2131230819;

  public static final int apptentive_dialog_background_dark = 2131230820;

  public static final int apptentive_dialog_background_light = 2131230821;

  public static final int apptentive_empty_image_background_dark = 2131230822;

  public static final int apptentive_empty_image_background_light = 2131230823;

  public static final int apptentive_file_download = 2131230824;

  public static final int apptentive_file_icon = 2131230825;

  public static final int apptentive_generic_file_thumbnail = 2131230826;

  public static final int apptentive_generic_file_thumbnail_download = 2131230827;

  public static final int apptentive_ic_about = 2131230828;

  public static final int apptentive_ic_error = 2131230829;

  public static final int apptentive_ic_info = 2131230830;

  public static final int apptentive_ic_message_center_badge = 2131230831;

  public static final int apptentive_ic_no_connection = 2131230832;

  public static final int apptentive_ic_stat_chat_bubble = 2131230833;

  public static final int apptentive_ic_stat_notify_a = 2131230834;

  public static final int apptentive_image_placeholder = 2131230835;

  public static final int apptentive_logo_black = 2131230836;

  public static final int apptentive_pencil_icon = 2131230837;

  public static final int apptentive_person_icon_dark = 2131230838;

  public static final int apptentive_person_icon_light = 2131230839;

  public static final int apptentive_preview_gradient = 2131230840;

  public static final int apptentive_remove_button = 2131230841;

  public static final int apptentive_remove_icon = 2131230842;

  public static final int apptentive_rounded_corner_shape_composing_bar_dark = 2131230843;

  public static final int apptentive_rounded_corner_shape_composing_bar_light = 2131230844;

  public static final int apptentive_rounded_corner_shape_composing_dark = 2131230845;

  public static final int apptentive_rounded_corner_shape_composing_light = 2131230846;

  public static final int apptentive_send_icon = 2131230847;

  public static final int apptentive_status_gear = 2131230848;

  public static final int apptentive_survey_question_invalid_border = 2131230849;

  public static final int apptentive_toast_bg_dark = 2131230850;

  public static final int apptentive_toast_bg_dark_pressed = 2131230851;

  public static final int avatar = 2131230852;

  public static final int avd_hide_password = 2131230853;

  public static final int avd_show_password = 2131230854;

  public static final int btn_checkbox_checked_mtrl = 2131230855;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;

  public static final int btn_checkbox_unchecked_mtrl = 2131230857;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;

  public static final int btn_clear = 2131230859;

  public static final int btn_radio_off_mtrl = 2131230860;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230861;

  public static final int btn_radio_on_mtrl = 2131230862;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230863;

  public static final int clip_button_circle_family_alert_send_now = 2131230864;

  public static final int clip_button_circle_invite_profile_picture = 2131230865;

  /**
   * This constant ends the first unbroken run. The 140 constants from the first declaration down
   * to here hold every integer from 2131230727 through 2131230866.
   */
  public static final int collapse = 2131230866;

  /**
   * Values jump here from 2131230866 to 2131230890. The 23 integers 2131230867 through 2131230889
   * belong to no constant in this class, so code mapping a number back to a name here finds no
   * match for them.
   */
  public static final int common_full_open_on_phone = 2131230890;

  public static final int common_google_signin_btn_icon_dark = 2131230891;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230892;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230893;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230894;

  public static final int common_google_signin_btn_icon_disabled = 2131230895;

  public static final int common_google_signin_btn_icon_light = 2131230896;

  public static final int common_google_signin_btn_icon_light_focused = 2131230897;

  public static final int common_google_signin_btn_icon_light_normal = 2131230898;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230899;

  public static final int common_google_signin_btn_text_dark = 2131230900;

  public static final int common_google_signin_btn_text_dark_focused = 2131230901;

  public static final int common_google_signin_btn_text_dark_normal = 2131230902;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230903;

  public static final int common_google_signin_btn_text_disabled = 2131230904;

  public static final int common_google_signin_btn_text_light = 2131230905;

  public static final int common_google_signin_btn_text_light_focused = 2131230906;

  public static final int common_google_signin_btn_text_light_normal = 2131230907;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230908;

  /**
   * The step of one resumes after the jump: the previous constant holds 2131230908 and this one
   * 2131230909.
   */
  public static final int day_selector_circle = 2131230909;

  public static final int dd_ic_battery_charging_full_black_24dp = 2131230910;

  public static final int dd_ic_delete_black_24dp = 2131230911;

  public static final int dd_ic_developer_mode_black_24dp = 2131230912;

  public static final int dd_ic_info_outline_black_24dp = 2131230913;

  public static final int dd_ic_location_on_black_24dp = 2131230914;

  public static final int dd_ic_settings_black_24dp = 2131230915;

  public static final int design_bottom_navigation_item_background = 2131230916;

  public static final int design_fab_background = 2131230917;

  public static final int design_ic_visibility = 2131230918;

  public static final int design_ic_visibility_off = 2131230919;

  public static final int design_password_eye = 2131230920;

  public static final int design_snackbar_background = 2131230921;

  public static final int fab_add = 2131230922;

  public static final int flag_us = 2131230923;

  public static final int googleg_disabled_color_18 = 2131230924;

  public static final int googleg_standard_color_18 = 2131230925;

  public static final int gray_circle = 2131230926;

  public static final int ic_about_logo = 2131230927;

  public static final int ic_accessibility = 2131230928;

  public static final int ic_accessibility_grey_600_48dp = 2131230929;

  public static final int ic_add_first_area_avatars = 2131230930;

  public static final int ic_alert_apps = 2131230931;

  public static final int ic_alert_checkin = 2131230932;

  public static final int ic_alert_not_responding = 2131230933;

  public static final int ic_alert_pending = 2131230934;

  public static final int ic_alert_sos = 2131230935;

  public static final int ic_all_members = 2131230936;

  public static final int ic_apps = 2131230937;

  public static final int ic_areas_empty = 2131230938;

  public static final int ic_arrow_back = 2131230939;

  public static final int ic_arrow_back_black_24dp = 2131230940;

  public static final int ic_arrow_drop_down_grey_600_48dp = 2131230941;

  public static final int ic_arrow_drop_down_white_48dp = 2131230942;

  public static final int ic_arrow_next = 2131230943;

  public static final int ic_avatar_nophoto = 2131230944;

  public static final int ic_battery00 = 2131230945;

  public static final int ic_battery01 = 2131230946;

  public static final int ic_battery02 = 2131230947;

  public static final int ic_battery03 = 2131230948;

  public static final int ic_battery04 = 2131230949;

  public static final int ic_battery05 = 2131230950;

  public static final int ic_battery06 = 2131230951;

  public static final int ic_battery07 = 2131230952;

  public static final int ic_battery_map = 2131230953;

  public static final int ic_block = 2131230954;

  public static final int ic_breadcrumbs = 2131230955;

  public static final int ic_check_in = 2131230956;

  public static final int ic_check_white_18dp = 2131230957;

  public static final int ic_child_profile = 2131230958;

  public static final int ic_clear_grey = 2131230959;

  public static final int ic_clear_white = 2131230960;

  public static final int ic_code_scanner_auto_focus_off = 2131230961;

  public static final int ic_code_scanner_auto_focus_on = 2131230962;

  public static final int ic_code_scanner_flash_off = 2131230963;

  public static final int ic_code_scanner_flash_on = 2131230964;

  public static final int ic_contact_delete = 2131230965;

  public static final int ic_date_range_grey_600_48dp = 2131230966;

  public static final int ic_delete = 2131230967;

  public static final int ic_delete_alarm = 2131230968;

  public static final int ic_detail_alarm = 2131230969;

  public static final int ic_detail_apps_allowed = 2131230970;

  public static final int ic_detail_apps_blocked = 2131230971;

  public static final int ic_detail_apps_install = 2131230972;

  public static final int ic_detail_apps_no_install = 2131230973;

  /**
   * 2131230974 sits between the previous constant, 2131230973, and this one. No name here holds
   * it.
   */
  public static final int ic_detail_apps_purchases = 2131230975;

  public static final int ic_detail_apps_purchases_blocked = 2131230976;

  public static final int ic_detail_apps_time = 2131230977;

  public static final int ic_detail_blocked = 2131230978;

  public static final int ic_detail_breadcrumbs_area_location = 2131230979;

  public static final int ic_detail_breadcrumbs_arrived = 2131230980;

  public static final int ic_detail_breadcrumbs_checkin = 2131230981;

  public static final int ic_detail_breadcrumbs_left = 2131230982;

  public static final int ic_detail_call = 2131230983;

  public static final int ic_detail_center = 2131230984;

  public static final int ic_detail_close = 2131230985;

  public static final int ic_detail_close_light = 2131230986;

  public static final int ic_detail_contact_list = 2131230987;

  public static final int ic_detail_delete = 2131230988;

  public static final int ic_detail_edit_profile = 2131230989;

  public static final int ic_detail_events_ambient_light = 2131230990;

  /**
   * The step is two here, 2131230990 to 2131230992, so 2131230991 has no name in this class.
   */
  public static final int ic_detail_events_area_location = 2131230992;

  public static final int ic_detail_events_arrived = 2131230993;

  public static final int ic_detail_events_battery = 2131230994;

  public static final int ic_detail_events_checkin = 2131230995;

  public static final int ic_detail_events_left = 2131230996;

  public static final int ic_detail_events_sos = 2131230997;

  public static final int ic_detail_featurephone = 2131230998;

  public static final int ic_detail_info = 2131230999;

  public static final int ic_detail_message = 2131231000;

  public static final int ic_detail_power_off = 2131231001;

  public static final int ic_detail_remove_member = 2131231002;

  public static final int ic_detail_smartphone = 2131231003;

  public static final int ic_detail_tracker = 2131231004;

  public static final int ic_detail_wipe = 2131231005;

  public static final int ic_detect_running_apps = 2131231006;

  public static final int ic_detect_running_apps_bottom = 2131231007;

  public static final int ic_detect_running_apps_hand = 2131231008;

  public static final int ic_detect_running_apps_toggle = 2131231009;

  public static final int ic_detect_running_apps_toggle_off = 2131231010;

  public static final int ic_detect_running_apps_top = 2131231011;

  public static final int ic_dialog_battery_optimization = 2131231012;

  public static final int ic_dialog_rate_app = 2131231013;

  public static final int ic_dialog_real_time_tracking = 2131231014;

  public static final int ic_done = 2131231015;

  public static final int ic_done_white = 2131231016;

  public static final int ic_drive_end = 2131231017;

  public static final int ic_drive_end_detail_dark = 2131231018;

  public static final int ic_drive_start = 2131231019;

  public static final int ic_drive_start_detail_dark = 2131231020;

  public static final int ic_edit = 2131231021;

  /**
   * 2131231022 falls between the previous value, 2131231021, and this one, and no constant holds
   * it.
   */
  public static final int ic_expired_account = 2131231023;

  public static final int ic_external_link = 2131231024;

  public static final int ic_family_add_member = 2131231025;

  public static final int ic_family_add_member_set = 2131231026;

  public static final int ic_family_check_in = 2131231027;

  public static final int ic_family_detail_no_info = 2131231028;

  public static final int ic_family_detail_no_location = 2131231029;

  public static final int ic_family_invite = 2131231030;

  public static final int ic_family_invite_button = 2131231031;

  public static final int ic_family_map_no_events = 2131231032;

  public static final int ic_family_sos = 2131231033;

  public static final int ic_feature_phone = 2131231034;

  /**
   * This jump is from 2131231034 to 2131231038, so the three integers 2131231035 through
   * 2131231037 belong to no constant here.
   */
  public static final int ic_info_invite = 2131231038;

  public static final int ic_info_permissions = 2131231039;

  public static final int ic_inside = 2131231040;

  public static final int ic_install_app = 2131231041;

  public static final int ic_install_app_full = 2131231042;

  /**
   * The two integers between 2131231042 and this value, 2131231045, are not held by any name in
   * the class.
   */
  public static final int ic_list_add_tracker_detail = 2131231045;

  public static final int ic_live_tracking_battery_life = 2131231046;

  public static final int ic_locate_now = 2131231047;

  public static final int ic_lock_device = 2131231048;

  public static final int ic_lock_grey_600_48dp = 2131231049;

  public static final int ic_lock_outline_grey_600_24dp = 2131231050;

  public static final int ic_lock_outline_grey_600_48dp = 2131231051;

  public static final int ic_lock_outline_white_18dp = 2131231052;

  public static final int ic_lock_outline_white_24dp = 2131231053;

  public static final int ic_lock_outline_white_48dp = 2131231054;

  public static final int ic_lock_pass = 2131231055;

  public static final int ic_logo_splash = 2131231056;

  public static final int ic_logo_toolbar = 2131231057;

  public static final int ic_map_default = 2131231058;

  public static final int ic_map_satellite = 2131231059;

  public static final int ic_mtrl_chip_checked_black = 2131231060;

  public static final int ic_mtrl_chip_checked_circle = 2131231061;

  public static final int ic_mtrl_chip_close_circle = 2131231062;

  public static final int ic_my_location = 2131231063;

  public static final int ic_new_account = 2131231064;

  public static final int ic_new_area = 2131231065;

  public static final int ic_no_location = 2131231066;

  public static final int ic_no_parental_controls = 2131231067;

  public static final int ic_notification_action_call = 2131231068;

  public static final int ic_notification_action_chat = 2131231069;

  public static final int ic_notification_action_never = 2131231070;

  public static final int ic_notification_action_place = 2131231071;

  public static final int ic_notification_action_setup = 2131231072;

  public static final int ic_notification_area_in = 2131231073;

  public static final int ic_notification_area_out = 2131231074;

  public static final int ic_notification_battery = 2131231075;

  public static final int ic_notification_light = 2131231076;

  public static final int ic_notification_service_alert = 2131231077;

  public static final int ic_notification_service_on = 2131231078;

  public static final int ic_open = 2131231079;

  public static final int ic_outside = 2131231080;

  public static final int ic_permissions_activate_location = 2131231081;

  public static final int ic_permissions_background_location_steps = 2131231082;

  public static final int ic_permissions_location = 2131231083;

  public static final int ic_permissions_location_set = 2131231084;

  public static final int ic_permissions_location_steps = 2131231085;

  public static final int ic_permissions_lock = 2131231086;

  public static final int ic_permissions_lock_small = 2131231087;

  public static final int ic_permissions_set = 2131231088;

  public static final int ic_permissions_settings = 2131231089;

  public static final int ic_permissions_uninstall = 2131231090;

  public static final int ic_permissions_wipe = 2131231091;

  public static final int ic_permissions_wipe_small = 2131231092;

  public static final int ic_person_grey_600_48dp = 2131231093;

  public static final int ic_profile_adult_edit = 2131231094;

  public static final int ic_profile_child_edit = 2131231095;

  /**
   * 2131231096 lies between the neighbouring constants and has no name here.
   */
  public static final int ic_protect_app_degraded = 2131231097;

  public static final int ic_protect_app_degraded_blocked = 2131231098;

  public static final int ic_protect_apps_block_install = 2131231099;

  public static final int ic_protect_apps_empty_allowed = 2131231100;

  public static final int ic_protect_apps_empty_block = 2131231101;

  public static final int ic_protect_apps_empty_limit = 2131231102;

  public static final int ic_protect_apps_no_internet = 2131231103;

  public static final int ic_protect_apps_off = 2131231104;

  public static final int ic_protect_apps_on = 2131231105;

  public static final int ic_protect_apps_sync = 2131231106;

  public static final int ic_protect_block_purchases = 2131231107;

  /**
   * Values step from 2131231107 to 2131231110, so 2131231108 and 2131231109 match no constant.
   */
  public static final int ic_protect_kid_device_android_notification = 2131231110;

  public static final int ic_protect_kid_device_android_right = 2131231111;

  public static final int ic_protect_kid_device_left = 2131231112;

  public static final int ic_protect_kid_device_notification_arrow = 2131231113;

  public static final int ic_protect_kid_device_notification_device = 2131231114;

  public static final int ic_protect_kid_device_right = 2131231115;

  public static final int ic_protect_websites = 2131231116;

  public static final int ic_protect_websites_blocked_categories = 2131231117;

  public static final int ic_protect_websites_blocked_keywords = 2131231118;

  /**
   * This step is also three, from 2131231118 to 2131231121, and the two values in between have no
   * name here.
   */
  public static final int ic_protect_websites_exceptions = 2131231121;

  public static final int ic_protect_websites_exceptions_empty = 2131231122;

  public static final int ic_protect_websites_install_alert = 2131231123;

  public static final int ic_protect_websites_manual_blacklist = 2131231124;

  public static final int ic_protect_websites_manual_blacklist_empty = 2131231125;

  public static final int ic_protect_websites_off = 2131231126;

  public static final int ic_protect_websites_on = 2131231127;

  public static final int ic_rate_us = 2131231128;

  public static final int ic_ring = 2131231129;

  /**
   * 2131231130 falls between the previous constant and this one without a name.
   */
  public static final int ic_scan = 2131231131;

  public static final int ic_scrubber_control_disabled_holo = 2131231132;

  public static final int ic_scrubber_control_focused_holo = 2131231133;

  public static final int ic_scrubber_control_normal_holo = 2131231134;

  public static final int ic_scrubber_control_pressed_holo = 2131231135;

  public static final int ic_search_white = 2131231136;

  public static final int ic_selector_arrow = 2131231137;

  public static final int ic_settings = 2131231138;

  public static final int ic_settings_grey_600_48dp = 2131231139;

  public static final int ic_slider_logo = 2131231140;

  public static final int ic_smartphone = 2131231141;

  public static final int ic_star_grey_600_48dp = 2131231142;

  /**
   * From 2131231142 the next value is 2131231145, so two integers in between belong to no
   * constant.
   */
  public static final int ic_system_update_grey_600_48dp = 2131231145;

  public static final int ic_time = 2131231146;

  public static final int ic_timer_grey_600_24dp = 2131231147;

  public static final int ic_timer_grey_600_48dp = 2131231148;

  public static final int ic_timer_white_18dp = 2131231149;

  public static final int ic_timer_white_48dp = 2131231150;

  public static final int ic_top_selector = 2131231151;

  public static final int ic_tracker_coolpad = 2131231152;

  /**
   * Values go from 2131231152 to 2131231155, and the two integers in between have no name here.
   */
  public static final int ic_tracker_default = 2131231155;

  public static final int ic_tracker_detail_trax = 2131231156;

  /**
   * This jump is four, from 2131231156 to 2131231160, so the three values 2131231157 through
   * 2131231159 match no name in the class.
   */
  public static final int ic_try_again = 2131231160;

  public static final int ic_uninstall = 2131231161;

  public static final int ic_update_app = 2131231162;

  public static final int ic_user_mail = 2131231163;

  public static final int ic_user_name = 2131231164;

  public static final int ic_user_phone = 2131231165;

  public static final int ic_watch_later_grey_600_24dp = 2131231166;

  public static final int ic_wearable_default = 2131231167;

  public static final int ic_websites = 2131231168;

  public static final int image_placeholder = 2131231169;

  public static final int img_introducing_drive_detecting_phone = 2131231170;

  public static final int img_introducing_drive_trips = 2131231171;

  public static final int img_slide01 = 2131231172;

  public static final int img_slide02 = 2131231173;

  public static final int img_slide03 = 2131231174;

  public static final int img_slide04 = 2131231175;

  public static final int info_window_background = 2131231176;

  public static final int isb_indicator_rounded_corners = 2131231177;

  public static final int isb_indicator_square_corners = 2131231178;

  public static final int listview_contact_circle = 2131231179;

  /**
   * This is the second-largest jump: 2131231179 to 2131231199. The 19 integers 2131231180 through
   * 2131231198 have no constant here.
   */
  public static final int mask_circle_transparent = 2131231199;

  public static final int mask_round_transparent = 2131231200;

  public static final int md_btn_selected = 2131231201;

  public static final int md_btn_selected_dark = 2131231202;

  public static final int md_btn_selector = 2131231203;

  public static final int md_btn_selector_dark = 2131231204;

  public static final int md_btn_selector_ripple = 2131231205;

  public static final int md_btn_selector_ripple_dark = 2131231206;

  public static final int md_btn_shape = 2131231207;

  public static final int md_item_selected = 2131231208;

  public static final int md_item_selected_dark = 2131231209;

  public static final int md_nav_back = 2131231210;

  public static final int md_selector = 2131231211;

  public static final int md_selector_dark = 2131231212;

  public static final int md_transparent = 2131231213;

  /**
   * Values jump by ten here, from 2131231213 to 2131231223, so the nine integers in between match
   * no name.
   */
  public static final int mtrl_snackbar_background = 2131231223;

  public static final int mtrl_tabs_default_indicator = 2131231224;

  public static final int navigation_empty_icon = 2131231225;

  public static final int notification_action_background = 2131231226;

  public static final int notification_bg = 2131231227;

  public static final int notification_bg_low = 2131231228;

  public static final int notification_bg_low_normal = 2131231229;

  public static final int notification_bg_low_pressed = 2131231230;

  public static final int notification_bg_normal = 2131231231;

  public static final int notification_bg_normal_pressed = 2131231232;

  public static final int notification_icon_background = 2131231233;

  public static final int notification_template_icon_bg = 2131231234;

  public static final int notification_template_icon_low_bg = 2131231235;

  public static final int notification_tile_bg = 2131231236;

  public static final int notify_panel_notification_icon_bg = 2131231237;

  /**
   * Only the name is unusual; the value follows the same ascending sequence as the rest, one above
   * 2131231237.
   */
  public static final int null_ = 2131231238;

  public static final int progress_bar_custom = 2131231239;

  public static final int progress_bar_h_i = 2131231240;

  /**
   * 2131231241 sits between the previous constant and this one and has no name here.
   */
  public static final int rounded_layout = 2131231242;

  public static final int scrubber_primary_holo = 2131231243;

  public static final int scrubber_secondary_holo = 2131231244;

  public static final int seekbar_control = 2131231245;

  public static final int seekbar_progress = 2131231246;

  public static final int selector_button_background_bottom_a = 2131231247;

  public static final int selector_button_background_bottom_f = 2131231248;

  public static final int selector_button_background_default = 2131231249;

  public static final int selector_button_background_family_alert_send_now = 2131231250;

  public static final int selector_button_background_red = 2131231251;

  public static final int selector_button_background_solid_a = 2131231252;

  public static final int selector_button_background_solid_black_40 = 2131231253;

  public static final int selector_button_background_stroke_a = 2131231254;

  public static final int selector_button_background_stroke_h = 2131231255;

  public static final int selector_button_flat_gray_text = 2131231256;

  public static final int selector_button_flat_text = 2131231257;

  /**
   * 2131231258 falls between the neighbours 2131231257 and 2131231259 without a constant.
   */
  public static final int selector_button_profile_picture = 2131231259;

  public static final int selector_button_round_background_ios_rating_disabled = 2131231260;

  public static final int selector_button_round_background_ios_rating_enabled = 2131231261;

  public static final int selector_button_round_text = 2131231262;

  public static final int selector_button_text = 2131231263;

  public static final int selector_button_text_c_h = 2131231264;

  public static final int selector_button_text_e_f = 2131231265;

  public static final int selector_button_text_h_a = 2131231266;

  public static final int selector_button_text_h_f = 2131231267;

  public static final int selector_button_text_h_h = 2131231268;

  public static final int selector_caption_text_a_a_50 = 2131231269;

  public static final int selector_circular_button_background = 2131231270;

  public static final int selector_dot = 2131231271;

  public static final int selector_ic_check_in = 2131231272;

  public static final int selector_ic_family_invite_button = 2131231273;

  /**
   * 2131231274 is not held by any name here; the previous value is 2131231273.
   */
  public static final int selector_protect_websites = 2131231275;

  public static final int selector_seekbar_custom_ticket = 2131231276;

  /**
   * Values step by four, from 2131231276 to 2131231280, so the three integers in between belong to
   * no constant.
   */
  public static final int selector_tab_activity = 2131231280;

  public static final int selector_tab_family = 2131231281;

  public static final int selector_tab_map = 2131231282;

  public static final int selector_tab_protect = 2131231283;

  public static final int shape_arrow_info_window_background = 2131231284;

  public static final int shape_background_round_corners = 2131231285;

  public static final int shape_button_circle_family_alert_send_now = 2131231286;

  public static final int shape_button_circle_family_alert_send_now_pressed = 2131231287;

  public static final int shape_button_circle_profile_picture = 2131231288;

  public static final int shape_circle_family_alert_counter_background = 2131231289;

  public static final int shape_circle_solid_a = 2131231290;

  public static final int shape_circle_solid_c = 2131231291;

  public static final int shape_circle_solid_d = 2131231292;

  public static final int shape_circle_solid_e = 2131231293;

  public static final int shape_circle_solid_f = 2131231294;

  public static final int shape_circle_solid_f_stroke_h = 2131231295;

  public static final int shape_circle_solid_h = 2131231296;

  public static final int shape_circle_solid_h_stroke_a = 2131231297;

  public static final int shape_circle_solid_h_stroke_e = 2131231298;

  public static final int shape_circle_solid_h_stroke_f = 2131231299;

  public static final int shape_circle_solid_h_stroke_h = 2131231300;

  public static final int shape_circle_solid_k = 2131231301;

  public static final int shape_circle_solid_k_stroke_h = 2131231302;

  public static final int shape_circle_solid_l = 2131231303;

  public static final int shape_circle_solid_p = 2131231304;

  public static final int shape_circle_solid_p_stroke_h = 2131231305;

  public static final int shape_circle_solid_q = 2131231306;

  public static final int shape_circle_solid_r = 2131231307;

  public static final int shape_circle_solid_r_stroke_h = 2131231308;

  public static final int shape_circle_solid_s = 2131231309;

  public static final int shape_circle_solid_s_stroke_h = 2131231310;

  /**
   * 2131231311 lies between the previous value and this one and has no name here.
   */
  public static final int shape_circle_solid_t = 2131231312;

  public static final int shape_circle_solid_t_stroke_h = 2131231313;

  public static final int shape_circle_stroke_d = 2131231314;

  public static final int shape_circle_stroke_h = 2131231315;

  public static final int shape_dot_selected = 2131231316;

  public static final int shape_dot_unselected = 2131231317;

  public static final int shape_edit_text_box_white = 2131231318;

  public static final int shape_rate_app_feedback_background = 2131231319;

  public static final int shape_rectange_solid_g_stroke_f = 2131231320;

  public static final int shape_rectangle_centered_logo = 2131231321;

  public static final int shape_rectangle_gradient_a = 2131231322;

  public static final int shape_rectangle_gradient_h = 2131231323;

  public static final int shape_rectangle_solid_h_stroke_f = 2131231324;

  /**
   * Values jump from 2131231324 to 2131231327, so the two integers in between match no constant.
   */
  public static final int shape_round_button_iap = 2131231327;

  public static final int shape_round_button_iap_selected = 2131231328;

  /**
   * 2131231329 is skipped between this constant and the previous one.
   */
  public static final int shape_round_button_red = 2131231330;

  public static final int shape_round_button_white = 2131231331;

  /**
   * 2131231332 falls between the neighbouring constants without a name.
   */
  public static final int shape_round_solid_a = 2131231333;

  public static final int shape_round_solid_a_90_stroke_h = 2131231334;

  public static final int shape_round_solid_a_stroke_h = 2131231335;

  public static final int shape_round_solid_b_stroke_h = 2131231336;

  public static final int shape_round_solid_black_20 = 2131231337;

  public static final int shape_round_solid_black_40 = 2131231338;

  public static final int shape_round_solid_e = 2131231339;

  public static final int shape_round_solid_h = 2131231340;

  public static final int shape_round_stroke_a = 2131231341;

  public static final int shape_round_stroke_a_50 = 2131231342;

  public static final int shape_round_stroke_h = 2131231343;

  public static final int shape_round_stroke_h_50 = 2131231344;

  public static final int shape_seekbar_custom_tick_c = 2131231345;

  public static final int shape_seekbar_custom_tick_d = 2131231346;

  /**
   * This step is five, from 2131231346 to 2131231351, so the four integers 2131231347 through
   * 2131231350 have no name here.
   */
  public static final int shape_text_cursor = 2131231351;

  /**
   * Right after the previous jump the step is two again, so 2131231352 also has no constant.
   */
  public static final int tab_activity_normal = 2131231353;

  public static final int tab_activity_pressed = 2131231354;

  public static final int tab_family_normal = 2131231355;

  public static final int tab_family_pressed = 2131231356;

  public static final int tab_map_normal = 2131231357;

  public static final int tab_map_pressed = 2131231358;

  public static final int tab_protect_normal = 2131231359;

  public static final int tab_protect_pressed = 2131231360;

  public static final int tooltip_frame_dark = 2131231361;

  public static final int tooltip_frame_light = 2131231362;

  public static final int trip_divider = 2131231363;

  /**
   * This is the last skip in the sequence: 2131231364 lies between the previous value and this
   * one. Every constant from here to the end of the class follows the step of one.
   */
  public static final int ucrop_crop = 2131231365;

  public static final int ucrop_ic_angle = 2131231366;

  public static final int ucrop_ic_crop = 2131231367;

  public static final int ucrop_ic_crop_unselected = 2131231368;

  public static final int ucrop_ic_cross = 2131231369;

  public static final int ucrop_ic_done = 2131231370;

  public static final int ucrop_ic_next = 2131231371;

  public static final int ucrop_ic_reset = 2131231372;

  public static final int ucrop_ic_rotate = 2131231373;

  public static final int ucrop_ic_rotate_unselected = 2131231374;

  public static final int ucrop_ic_scale = 2131231375;

  public static final int ucrop_ic_scale_unselected = 2131231376;

  public static final int ucrop_rotate = 2131231377;

  public static final int ucrop_scale = 2131231378;

  public static final int ucrop_shadow_upside = 2131231379;

  public static final int ucrop_vector_ic_crop = 2131231380;

  public static final int ucrop_vector_loader = 2131231381;

  public static final int ucrop_vector_loader_animated = 2131231382;

  /**
   * This is the highest value in the class, 2131231383. It closes the final unbroken run, which
   * starts at 2131231365 and holds 19 consecutive integers.
   */
  public static final int ucrop_wrapper_controls_shape = 2131231383;
}
