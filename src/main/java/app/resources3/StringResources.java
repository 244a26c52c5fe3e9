/*
 * Maps string-resource names to the int ids the Android resource system uses to find localized
 * text. Each field is one public static final int, and the values rise in the ASCII order of the
 * field names: "empty" (2131886534) falls between edit_tracker_profile_usage_title (2131886532)
 * and error_authentication (2131886535). Callers pass a field to an API such as Context.getString,
 * and the platform resolves it against the packaged resource table. Most fields are compile-time
 * constants that javac copies into calling code. Eight are blank finals that the static
 * initializer at the end fills in, so callers read those at run time.
 */
package app.resources3;

import androidx.annotation.StringRes;

/**
 * Final, with only static fields and no methods, so code uses it only as a namespace
 * (StringResources.x) and never needs an instance. A field holds an id, not text. An id that isn't
 * in the packaged resource table makes Resources.getString throw Resources.NotFoundException
 * rather than return null or a blank string, so each value here has to match the id the build
 * assigned to that name.
 */
public final class StringResources {
  public static final int AccessibilityService = 2131886081;
  /**
   * Despite the name, the field is an int id like the others. The literal 2131886096 must go
   * through Resources before any text exists. Printing or concatenating the field itself gives
   * only those digits.
   */
  public static final int DOWNLOAD_PATH = 2131886096;
  /**
   * Declared out of name order but valued in it. 2131886534 falls between the edit_tracker_ block,
   * which ends at 2131886532, and error_authentication at 2131886535. Declaration order has no
   * effect on a field's value. The class doesn't show what text this id resolves to, so the name
   * alone doesn't promise a zero-length string.
   */
  public static final int empty = 2131886534;

  @StringRes
  public static final int abc_action_bar_home_description = 2131886146;

  @StringRes
  public static final int abc_action_bar_up_description = 2131886147;

  @StringRes
  public static final int abc_action_menu_overflow_description = 2131886148;

  @StringRes
  public static final int abc_action_mode_done = 2131886149;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 2131886150;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 2131886151;

  @StringRes
  public static final int abc_capital_off = 2131886152;

  @StringRes
  public static final int abc_capital_on = 2131886153;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 2131886154;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 2131886155;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 2131886156;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 2131886157;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 2131886158;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 2131886159;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 2131886160;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 2131886161;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 2131886162;

  /**
   * abc_prepend_shortcut_label (2131886163) comes after every abc_menu_ field (2131886154 to
   * 2131886162) because 'm' sorts before 'p'. Position in this list follows spelling, not which
   * screen uses a string.
   */
  @StringRes
  public static final int abc_prepend_shortcut_label = 2131886163;

  @StringRes
  public static final int abc_search_hint = 2131886164;

  @StringRes
  public static final int abc_searchview_description_clear = 2131886165;

  @StringRes
  public static final int abc_searchview_description_query = 2131886166;

  @StringRes
  public static final int abc_searchview_description_search = 2131886167;

  @StringRes
  public static final int abc_searchview_description_submit = 2131886168;

  @StringRes
  public static final int abc_searchview_description_voice = 2131886169;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 2131886170;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 2131886171;

  @StringRes
  public static final int abc_toolbar_collapse_description = 2131886172;

  /**
   * The about_ values run on directly from the abc_ block (2131886172 then 2131886173). A prefix
   * is not its own numeric range, so a membership test such as id >=
   * about_activity_copyright_description would also catch every later prefix. Compare with
   * specific fields instead.
   */
  @StringRes
  public static final int about_activity_copyright_description = 2131886173;

  @StringRes
  public static final int about_activity_faq = 2131886174;

  @StringRes
  public static final int about_activity_libraries = 2131886175;

  @StringRes
  public static final int about_activity_privacy_policy = 2131886176;

  @StringRes
  public static final int about_activity_rate_us = 2131886177;

  @StringRes
  public static final int about_activity_signature = 2131886178;

  @StringRes
  public static final int about_activity_terms_and_conditions = 2131886179;

  @StringRes
  public static final int about_activity_toolbar_title = 2131886180;

  @StringRes
  public static final int about_version = 2131886181;

  /**
   * These are constant expressions, so a switch over an id can use them as case labels, for
   * example case StringResources.accessibility_overlay_app_status_off (2131886182) and ...on
   * (2131886183). javac rejects two labels with equal values in one switch. The eight fields set
   * in the static initializer can't be labels at all.
   */
  @StringRes
  public static final int accessibility_overlay_app_status_off = 2131886182;

  @StringRes
  public static final int accessibility_overlay_app_status_on = 2131886183;

  @StringRes
  public static final int accessibility_overlay_button = 2131886184;

  @StringRes
  public static final int accessibility_overlay_title = 2131886185;

  @StringRes
  public static final int accessibility_service_description = 2131886186;

  /**
   * The five activity_recognition_permission_ ids run 2131886187 to 2131886191. The button texts
   * (activate 2131886187, set_later 2131886190) are separate entries from the header and title, so
   * a screen binding them has to name each field.
   */
  @StringRes
  public static final int activity_recognition_permission_activate_button = 2131886187;

  @StringRes
  public static final int activity_recognition_permission_bottom_description = 2131886188;

  @StringRes
  public static final int activity_recognition_permission_header = 2131886189;

  @StringRes
  public static final int activity_recognition_permission_set_later_button = 2131886190;

  @StringRes
  public static final int activity_recognition_permission_title = 2131886191;

  /**
   * The alarms_ ids fill 2131886192 through 2131886200 with no gaps. alarms_add_alarm (2131886192)
   * and alarms_edit_alarm (2131886194) are independent ids, so code choosing a title by mode picks
   * one field or the other. It can't derive one from the other.
   */
  @StringRes
  public static final int alarms_add_alarm = 2131886192;

  @StringRes
  public static final int alarms_alarm_manager = 2131886193;

  @StringRes
  public static final int alarms_edit_alarm = 2131886194;

  @StringRes
  public static final int alarms_insert_a_name = 2131886195;

  @StringRes
  public static final int alarms_no_alarms_message = 2131886196;

  @StringRes
  public static final int alarms_occurs_every = 2131886197;

  @StringRes
  public static final int alarms_save = 2131886198;

  @StringRes
  public static final int alarms_set_time = 2131886199;

  @StringRes
  public static final int alarms_too_many_alarms_message = 2131886200;

  /**
   * Declared with no initializer, so it is not a compile-time constant. The static initializer at
   * the end sets it to 2131886201. Callers read the field through the class at run time instead of
   * copying a number in. It can't be a switch case label or an annotation element value. A first
   * read from another class triggers initialization of StringResources, after which it holds
   * 2131886201, never the default 0.
   */
  @StringRes
  public static final int alerts_channel_description;

  /**
   * A Java blank final must be definitely assigned exactly once before static initialization
   * completes. Dropping its assignment in the static block, or adding a second one, stops the
   * class from compiling. Here the single assignment gives 2131886202, one above its description
   * partner.
   */
  @StringRes
  public static final int alerts_channel_name;

  /**
   * app_name is 2131886203 and the next field, app_update_required_button, is 2131886205. Values
   * skip numbers at several points, so code mustn't compute one id by adding an offset to another.
   */
  @StringRes
  public static final int app_name = 2131886203;

  @StringRes
  public static final int app_update_required_button = 2131886205;

  @StringRes
  public static final int app_update_required_new_version_message = 2131886206;

  @StringRes
  public static final int app_update_required_new_version_title = 2131886207;

  @StringRes
  public static final int app_update_required_title = 2131886208;

  /**
   * Values jump by 52 here, from app_update_required_title (2131886208) to
   * area_management_area_name_hint (2131886260). The thirteen area_management_ ids that follow are
   * consecutive up to 2131886272.
   */
  @StringRes
  public static final int area_management_area_name_hint = 2131886260;

  @StringRes
  public static final int area_management_area_name_missing = 2131886261;

  @StringRes
  public static final int area_management_cannot_overlap_warning = 2131886262;

  @StringRes
  public static final int area_management_delete_area_dialog_content = 2131886263;

  @StringRes
  public static final int area_management_delete_area_dialog_title = 2131886264;

  @StringRes
  public static final int area_management_edit_area_title = 2131886265;

  /**
   * maximum_radius (2131886266) comes before minimum_radius (2131886267), and
   * warning_maximum_radius (2131886271) before warning_minimum_radius (2131886272), because ids
   * follow spelling, not meaning. Code that reports which bound failed has to map each case to its
   * field explicitly.
   */
  @StringRes
  public static final int area_management_maximum_radius = 2131886266;

  @StringRes
  public static final int area_management_minimum_radius = 2131886267;

  @StringRes
  public static final int area_management_new_area_title = 2131886268;

  @StringRes
  public static final int area_management_no_location_found_for_address = 2131886269;

  @StringRes
  public static final int area_management_search_address_hint = 2131886270;

  @StringRes
  public static final int area_management_warning_maximum_radius = 2131886271;

  @StringRes
  public static final int area_management_warning_minimum_radius = 2131886272;

  /**
   * avatar_select_image (2131886273) sorts before avatars_select_avatar (2131886274) because '_'
   * (95) is lower than 's' (115) in ASCII. The same rule places a shorter name with an underscore
   * ahead of a plural sibling throughout the class.
   */
  @StringRes
  public static final int avatar_select_image = 2131886273;

  @StringRes
  public static final int avatars_select_avatar = 2131886274;

  @StringRes
  public static final int avatars_toolbar_title = 2131886275;

  /**
   * The seven battery_state_ ids run 2131886276 (charge_complete) to 2131886282 (unknown) in name
   * order. A state-to-text mapping needs an explicit switch or table. Adding an enum ordinal to
   * battery_state_charge_complete would only land on the right id if the enum were declared in
   * this same alphabetical order with no other values.
   */
  @StringRes
  public static final int battery_state_charge_complete = 2131886276;

  @StringRes
  public static final int battery_state_charging = 2131886277;

  @StringRes
  public static final int battery_state_damaged = 2131886278;

  @StringRes
  public static final int battery_state_low_battery = 2131886279;

  @StringRes
  public static final int battery_state_normal = 2131886280;

  @StringRes
  public static final int battery_state_not_installed = 2131886281;

  @StringRes
  public static final int battery_state_unknown = 2131886282;

  /**
   * cancel (2131886284) is a general label separate from country_code_popup_cancel (2131886386).
   * They are different ids, so changing the text behind one leaves the other untouched.
   */
  @StringRes
  public static final int cancel = 2131886284;

  /**
   * The eight change_password_ ids fill 2131886286 to 2131886293. short_password (2131886291) and
   * invalid_password (2131886288) are distinct, so a validator that reports length and format
   * failures returns the specific field for each case.
   */
  @StringRes
  public static final int change_password_change_button = 2131886286;

  @StringRes
  public static final int change_password_change_success = 2131886287;

  @StringRes
  public static final int change_password_invalid_password = 2131886288;

  @StringRes
  public static final int change_password_not_match = 2131886289;

  @StringRes
  public static final int change_password_same = 2131886290;

  @StringRes
  public static final int change_password_short_password = 2131886291;

  @StringRes
  public static final int change_password_subtitle = 2131886292;

  @StringRes
  public static final int change_password_toolbar_title = 2131886293;

  /**
   * Eleven change_phone_number_ ids fill 2131886294 to 2131886304. description_link (2131886299)
   * directly follows description (2131886298), because a name that extends another with the same
   * prefix sorts after it.
   */
  @StringRes
  public static final int change_phone_number_fragment_button = 2131886294;

  @StringRes
  public static final int change_phone_number_fragment_title = 2131886295;

  @StringRes
  public static final int change_phone_number_fragment_toolbar_title = 2131886296;

  @StringRes
  public static final int change_phone_number_verification_fragment_button = 2131886297;

  @StringRes
  public static final int change_phone_number_verification_fragment_description = 2131886298;

  @StringRes
  public static final int change_phone_number_verification_fragment_description_link = 2131886299;

  @StringRes
  public static final int change_phone_number_verification_fragment_hint = 2131886300;

  @StringRes
  public static final int change_phone_number_verification_fragment_sent_toast = 2131886301;

  @StringRes
  public static final int change_phone_number_verification_fragment_success_toast = 2131886302;

  @StringRes
  public static final int change_phone_number_verification_fragment_title = 2131886303;

  @StringRes
  public static final int change_phone_number_verification_fragment_toolbar_title = 2131886304;

  /**
   * The six change_price_plan_ ids run 2131886305 to 2131886310. check_in_button then starts at
   * 2131886313, two values on.
   */
  @StringRes
  public static final int change_price_plan_bottom_description = 2131886305;

  @StringRes
  public static final int change_price_plan_button_description = 2131886306;

  @StringRes
  public static final int change_price_plan_learn_more_description = 2131886307;

  @StringRes
  public static final int change_price_plan_toolbar_title = 2131886308;

  @StringRes
  public static final int change_price_plan_top_description = 2131886309;

  @StringRes
  public static final int change_price_plan_top_title = 2131886310;

  @StringRes
  public static final int check_in_button = 2131886313;

  @StringRes
  public static final int check_in_invalid_data = 2131886314;

  @StringRes
  public static final int check_in_successfully_sent = 2131886315;

  @StringRes
  public static final int check_in_tell_your_family = 2131886316;

  @StringRes
  public static final int check_in_toolbar_title = 2131886317;

  /**
   * The five child_confirm_ ids run 2131886318 to 2131886322, and close takes 2131886323. accept
   * and decline are adjacent only because of spelling; nothing links the two texts.
   */
  @StringRes
  public static final int child_confirm_button_accept = 2131886318;

  @StringRes
  public static final int child_confirm_button_decline = 2131886319;

  @StringRes
  public static final int child_confirm_description = 2131886320;

  @StringRes
  public static final int child_confirm_title = 2131886321;

  @StringRes
  public static final int child_confirm_toolbar_title = 2131886322;

  @StringRes
  public static final int close = 2131886323;

  /**
   * The common_ entries are eighteen consecutive ids, 2131886348 to 2131886365. They come after
   * close (2131886323) with a step of 25.
   */
  @StringRes
  public static final int common_google_play_services_enable_button = 2131886348;

  @StringRes
  public static final int common_google_play_services_enable_text = 2131886349;

  @StringRes
  public static final int common_google_play_services_enable_title = 2131886350;

  @StringRes
  public static final int common_google_play_services_install_button = 2131886351;

  @StringRes
  public static final int common_google_play_services_install_text = 2131886352;

  @StringRes
  public static final int common_google_play_services_install_title = 2131886353;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = 2131886354;

  @StringRes
  public static final int common_google_play_services_notification_ticker = 2131886355;

  @StringRes
  public static final int common_google_play_services_unknown_issue = 2131886356;

  @StringRes
  public static final int common_google_play_services_unsupported_text = 2131886357;

  @StringRes
  public static final int common_google_play_services_update_button = 2131886358;

  @StringRes
  public static final int common_google_play_services_update_text = 2131886359;

  @StringRes
  public static final int common_google_play_services_update_title = 2131886360;

  @StringRes
  public static final int common_google_play_services_updating_text = 2131886361;

  @StringRes
  public static final int common_google_play_services_wear_update_text = 2131886362;

  @StringRes
  public static final int common_open_on_phone = 2131886363;

  @StringRes
  public static final int common_signin_button_text = 2131886364;

  @StringRes
  public static final int common_signin_button_text_long = 2131886365;

  /**
   * contact_action_ and contact_list_ (2131886366 to 2131886380) come before
   * contacts_first_tab_empty (2131886382). "contact_" sorts before "contacts" because '_' is lower
   * than 's'.
   */
  @StringRes
  public static final int contact_action_call = 2131886366;

  @StringRes
  public static final int contact_action_contact_list = 2131886367;

  @StringRes
  public static final int contact_action_message = 2131886368;

  @StringRes
  public static final int contact_list_invite_family_member = 2131886369;

  @StringRes
  public static final int contact_list_max_contacts_exceeded = 2131886370;

  @StringRes
  public static final int contact_list_other_contacts_add_contact = 2131886371;

  @StringRes
  public static final int contact_list_other_contacts_empty_degraded = 2131886372;

  @StringRes
  public static final int contact_list_other_contacts_title = 2131886373;

  @StringRes
  public static final int contact_list_primary_contact_degraded_not_defined = 2131886374;

  @StringRes
  public static final int contact_list_primary_contact_delete = 2131886375;

  @StringRes
  public static final int contact_list_primary_contact_edit = 2131886376;

  @StringRes
  public static final int contact_list_primary_contact_title = 2131886377;

  @StringRes
  public static final int contact_list_save_contact = 2131886378;

  @StringRes
  public static final int contact_list_toolbar_title = 2131886379;

  @StringRes
  public static final int contact_list_top_description = 2131886380;

  @StringRes
  public static final int contacts_first_tab_empty = 2131886382;

  @StringRes
  public static final int contacts_header_first_tab = 2131886383;

  @StringRes
  public static final int contacts_header_second_tab = 2131886384;

  @StringRes
  public static final int contacts_second_tab_empty = 2131886385;

  /**
   * country_code_popup_cancel and country_code_popup_title are 2131886386 and 2131886387, and
   * crop_error follows at 2131886394.
   */
  @StringRes
  public static final int country_code_popup_cancel = 2131886386;

  @StringRes
  public static final int country_code_popup_title = 2131886387;

  @StringRes
  public static final int crop_error = 2131886394;

  @StringRes
  public static final int crop_toolbar_title = 2131886395;

  /**
   * date_time_preposition (2131886396) and time_preposition (2131887300) are unrelated ids far
   * apart in the table, because name order puts "date" and "time" at different places. Changing
   * one text doesn't touch the other.
   */
  @StringRes
  public static final int date_time_preposition = 2131886396;

  @StringRes
  public static final int default_progressbar = 2131886398;

  @StringRes
  public static final int delete_device_dialog_content = 2131886400;

  /**
   * The fifteen device_admin_ ids fill 2131886401 to 2131886415. Two pairs end in 0 and 1, and
   * each pair is adjacent (2131886409/10 and 2131886413/14) because '0' sorts before '1' and no
   * other name sits between them.
   */
  @StringRes
  public static final int device_admin_description = 2131886401;

  @StringRes
  public static final int device_admin_disable_request_popup = 2131886402;

  @StringRes
  public static final int device_admin_not_enabled_lock_error_text = 2131886403;

  @StringRes
  public static final int device_admin_not_enabled_wipe_error_text = 2131886404;

  @StringRes
  public static final int device_admin_permission_activate_button = 2131886405;

  @StringRes
  public static final int device_admin_permission_bottom_description = 2131886406;

  @StringRes
  public static final int device_admin_permission_header = 2131886407;

  @StringRes
  public static final int device_admin_permission_lock_description = 2131886408;

  @StringRes
  public static final int device_admin_permission_lock_wipe_description0 = 2131886409;

  @StringRes
  public static final int device_admin_permission_lock_wipe_description1 = 2131886410;

  @StringRes
  public static final int device_admin_permission_set_later_button = 2131886411;

  @StringRes
  public static final int device_admin_permission_title = 2131886412;

  @StringRes
  public static final int device_admin_permission_uninstall_description0 = 2131886413;

  @StringRes
  public static final int device_admin_permission_uninstall_description1 = 2131886414;

  @StringRes
  public static final int device_admin_permission_wipe_description = 2131886415;

  /**
   * The device_detail_ fields form the largest run of consecutive ids here, forty-eight values
   * from 2131886416 to 2131886463. The history_ subset (2131886423 to 2131886438) sits inside that
   * run rather than in a range of its own.
   */
  @StringRes
  public static final int device_detail_accuracy = 2131886416;

  @StringRes
  public static final int device_detail_change_price_plan = 2131886417;

  @StringRes
  public static final int device_detail_connecting = 2131886418;

  @StringRes
  public static final int device_detail_delete_success = 2131886419;

  @StringRes
  public static final int device_detail_delete_success_tracker = 2131886420;

  @StringRes
  public static final int device_detail_feature_phone_description = 2131886421;

  @StringRes
  public static final int device_detail_feature_phone_description_map = 2131886422;

  @StringRes
  public static final int device_detail_history_arrived_zone = 2131886423;

  @StringRes
  public static final int device_detail_history_battery = 2131886424;

  @StringRes
  public static final int device_detail_history_battery_percentage = 2131886425;

  @StringRes
  public static final int device_detail_history_checked_in = 2131886426;

  @StringRes
  public static final int device_detail_history_checked_in_no_address = 2131886427;

  @StringRes
  public static final int device_detail_history_family_alert = 2131886428;

  @StringRes
  public static final int device_detail_history_left_zone = 2131886429;

  @StringRes
  public static final int device_detail_history_light_sensor = 2131886430;

  @StringRes
  public static final int device_detail_history_location_visited = 2131886431;

  /**
   * history_location_visited_duration (2131886432) and history_location_visited_unknown_address
   * (2131886433) are separate entries from history_location_visited (2131886431), so the variant
   * for an event has to be chosen by field.
   */
  @StringRes
  public static final int device_detail_history_location_visited_duration = 2131886432;

  @StringRes
  public static final int device_detail_history_location_visited_unknown_address = 2131886433;

  @StringRes
  public static final int device_detail_history_no_events = 2131886434;

  @StringRes
  public static final int device_detail_history_see_all = 2131886435;

  @StringRes
  public static final int device_detail_history_title = 2131886436;

  @StringRes
  public static final int device_detail_history_waypoint = 2131886437;

  @StringRes
  public static final int device_detail_history_waypoint_unknown_address = 2131886438;

  @StringRes
  public static final int device_detail_invite_to_safepath = 2131886439;

  @StringRes
  public static final int device_detail_last_location_report = 2131886440;

  @StringRes
  public static final int device_detail_learn_more = 2131886441;

  @StringRes
  public static final int device_detail_locate_failed = 2131886442;

  @StringRes
  public static final int device_detail_locate_success = 2131886443;

  @StringRes
  public static final int device_detail_location_services_description = 2131886444;

  @StringRes
  public static final int device_detail_location_services_or_parental_controls = 2131886445;

  @StringRes
  public static final int device_detail_parental_controls_title = 2131886446;

  /**
   * ring_failed (2131886447), ring_success_dismiss (2131886448) and ringing (2131886449) are three
   * independent ids. "ring_" sorts before "ringing" because '_' is lower than 'i'.
   */
  @StringRes
  public static final int device_detail_ring_failed = 2131886447;

  @StringRes
  public static final int device_detail_ring_success_dismiss = 2131886448;

  @StringRes
  public static final int device_detail_ringing = 2131886449;

  @StringRes
  public static final int device_detail_toolbar_alarms = 2131886450;

  @StringRes
  public static final int device_detail_toolbar_edit = 2131886451;

  @StringRes
  public static final int device_detail_toolbar_remove = 2131886452;

  @StringRes
  public static final int device_detail_toolbar_shutdown = 2131886453;

  @StringRes
  public static final int device_detail_toolbar_wipe = 2131886454;

  /**
   * The four device_detail_type_ ids run 2131886455 to 2131886458. The separate device_type_
   * fields later (2131886478 to 2131886487) name other entries, so edits to one group don't reach
   * the other.
   */
  @StringRes
  public static final int device_detail_type_android = 2131886455;

  @StringRes
  public static final int device_detail_type_featurephone = 2131886456;

  @StringRes
  public static final int device_detail_type_ios = 2131886457;

  @StringRes
  public static final int device_detail_type_tracker = 2131886458;

  @StringRes
  public static final int device_detail_unknown = 2131886459;

  @StringRes
  public static final int device_detail_wipe_failed = 2131886460;

  @StringRes
  public static final int device_detail_wipe_popup_content = 2131886461;

  @StringRes
  public static final int device_detail_wipe_popup_title = 2131886462;

  @StringRes
  public static final int device_detail_wipe_success = 2131886463;

  /**
   * device_detail_wipe_success (2131886463) is followed directly by device_details_trip_all
   * (2131886464). "device_detail_" sorts before "device_details" because '_' (95) is lower than
   * 's' (115).
   */
  @StringRes
  public static final int device_details_trip_all = 2131886464;

  @StringRes
  public static final int device_details_trip_details = 2131886465;

  @StringRes
  public static final int device_details_trip_end = 2131886466;

  @StringRes
  public static final int device_details_trip_score = 2131886467;

  @StringRes
  public static final int device_details_trip_start = 2131886468;

  @StringRes
  public static final int device_details_trip_title = 2131886469;

  /**
   * device_group_error_description, device_group_error_title and device_group_try_again take
   * 2131886470 to 2131886472.
   */
  @StringRes
  public static final int device_group_error_description = 2131886470;

  @StringRes
  public static final int device_group_error_title = 2131886471;

  @StringRes
  public static final int device_group_try_again = 2131886472;

  /**
   * The five device_status_ ids run 2131886473 to 2131886477. Each describes a distinct condition,
   * so a status renderer needs a branch per case.
   */
  @StringRes
  public static final int device_status_no_address = 2131886473;

  @StringRes
  public static final int device_status_no_location = 2131886474;

  @StringRes
  public static final int device_status_not_responding = 2131886475;

  @StringRes
  public static final int device_status_pending = 2131886476;

  @StringRes
  public static final int device_status_track_position_disabled = 2131886477;

  /**
   * The ten device_type_ ids fill 2131886478 to 2131886487 in name order, from camera to wearable.
   * device_type_default (2131886479) sits second only because of its spelling. Nothing here makes
   * it a fallback.
   */
  @StringRes
  public static final int device_type_camera = 2131886478;

  @StringRes
  public static final int device_type_default = 2131886479;

  @StringRes
  public static final int device_type_feature_phone = 2131886480;

  @StringRes
  public static final int device_type_home = 2131886481;

  @StringRes
  public static final int device_type_smartphone = 2131886482;

  @StringRes
  public static final int device_type_smoke_co_alarm = 2131886483;

  @StringRes
  public static final int device_type_thermostat = 2131886484;

  @StringRes
  public static final int device_type_tracker = 2131886485;

  @StringRes
  public static final int device_type_vehicle = 2131886486;

  @StringRes
  public static final int device_type_wearable = 2131886487;

  /**
   * The eight dialog_rate_ ids run 2131886488 to 2131886495. dismiss then takes 2131886496, and
   * drive_mode_permission_set_later_dialog_description comes two values on at 2131886498.
   */
  @StringRes
  public static final int dialog_rate_another_time_later = 2131886488;

  @StringRes
  public static final int dialog_rate_app_description = 2131886489;

  @StringRes
  public static final int dialog_rate_app_feedback_description = 2131886490;

  @StringRes
  public static final int dialog_rate_app_feedback_got_it = 2131886491;

  @StringRes
  public static final int dialog_rate_app_feedback_hint = 2131886492;

  @StringRes
  public static final int dialog_rate_app_feedback_submit = 2131886493;

  @StringRes
  public static final int dialog_rate_app_feedback_title = 2131886494;

  @StringRes
  public static final int dialog_rate_app_never_show_again = 2131886495;

  @StringRes
  public static final int dismiss = 2131886496;

  @StringRes
  public static final int drive_mode_permission_set_later_dialog_description = 2131886498;

  @StringRes
  public static final int drive_mode_permission_set_later_dialog_title = 2131886499;

  /**
   * The seven edit_location_updates_ ids fill 2131886500 to 2131886506. edit_profile_ follows at
   * 2131886507, so the two groups are numerically contiguous with no separation.
   */
  @StringRes
  public static final int edit_location_updates_every = 2131886500;

  @StringRes
  public static final int edit_location_updates_finish_button = 2131886501;

  @StringRes
  public static final int edit_location_updates_header = 2131886502;

  @StringRes
  public static final int edit_location_updates_inside_safezone_switch = 2131886503;

  @StringRes
  public static final int edit_location_updates_off = 2131886504;

  @StringRes
  public static final int edit_location_updates_outside_safezone_switch = 2131886505;

  @StringRes
  public static final int edit_location_updates_toolbar = 2131886506;

  /**
   * The ten edit_profile_ ids run 2131886507 to 2131886516. enable_device_admin (2131886508) has
   * separate _disable and _enable variants (2131886509, 2131886510), and code must pick the
   * variant field explicitly.
   */
  @StringRes
  public static final int edit_profile_button = 2131886507;

  @StringRes
  public static final int edit_profile_enable_device_admin = 2131886508;

  @StringRes
  public static final int edit_profile_enable_device_admin_disable = 2131886509;

  @StringRes
  public static final int edit_profile_enable_device_admin_enable = 2131886510;

  @StringRes
  public static final int edit_profile_receive_push_notifications = 2131886511;

  @StringRes
  public static final int edit_profile_receive_push_notifications_from_other = 2131886512;

  @StringRes
  public static final int edit_profile_success = 2131886513;

  @StringRes
  public static final int edit_profile_toolbar_title = 2131886514;

  @StringRes
  public static final int edit_profile_track_phone = 2131886515;

  @StringRes
  public static final int edit_profile_type_title = 2131886516;

  /**
   * The sixteen edit_tracker_ ids fill 2131886517 to 2131886532. The three battery_usage_ levels
   * high, low and medium are 2131886518 to 2131886520 in spelling order, not level order.
   */
  @StringRes
  public static final int edit_tracker_battery_usage_description = 2131886517;

  @StringRes
  public static final int edit_tracker_battery_usage_high = 2131886518;

  @StringRes
  public static final int edit_tracker_battery_usage_low = 2131886519;

  @StringRes
  public static final int edit_tracker_battery_usage_medium = 2131886520;

  @StringRes
  public static final int edit_tracker_firmware = 2131886521;

  @StringRes
  public static final int edit_tracker_imei = 2131886522;

  @StringRes
  public static final int edit_tracker_light_sensor_switch = 2131886523;

  @StringRes
  public static final int edit_tracker_light_sensor_title = 2131886524;

  @StringRes
  public static final int edit_tracker_location_updates_first_section_title = 2131886525;

  @StringRes
  public static final int edit_tracker_location_updates_second_section_title = 2131886526;

  @StringRes
  public static final int edit_tracker_location_updates_title = 2131886527;

  @StringRes
  public static final int edit_tracker_not_available = 2131886528;

  @StringRes
  public static final int edit_tracker_profile_update_periods_popup = 2131886529;

  @StringRes
  public static final int edit_tracker_profile_usage_apply_default = 2131886530;

  @StringRes
  public static final int edit_tracker_profile_usage_description = 2131886531;

  @StringRes
  public static final int edit_tracker_profile_usage_title = 2131886532;

  /**
   * error_ ids are not consecutive. authentication is 2131886535 and billing_expired_account is
   * 2131886537, then deleting_device jumps from 2131886539 to 2131886541, and device_limit_reached
   * (2131886542) is followed by feature_not_supported at 2131886545. An error-code table has to
   * name each field.
   */
  @StringRes
  public static final int error_authentication = 2131886535;

  @StringRes
  public static final int error_billing_expired_account = 2131886537;

  @StringRes
  public static final int error_billing_priceplan_limit = 2131886538;

  @StringRes
  public static final int error_conflict_devices = 2131886539;

  @StringRes
  public static final int error_deleting_device = 2131886541;

  @StringRes
  public static final int error_device_limit_reached = 2131886542;

  @StringRes
  public static final int error_feature_not_supported = 2131886545;

  @StringRes
  public static final int error_forbidden = 2131886546;

  @StringRes
  public static final int error_force_logout = 2131886547;

  @StringRes
  public static final int error_forgot_password_invalid_email_or_phone_number = 2131886548;

  @StringRes
  public static final int error_gcm = 2131886549;

  @StringRes
  public static final int error_group_not_available = 2131886550;

  @StringRes
  public static final int error_invalid_credentials = 2131886552;

  @StringRes
  public static final int error_invalid_verification_code = 2131886553;

  @StringRes
  public static final int error_max_areas_reached = 2131886554;

  @StringRes
  public static final int error_msisdn_not_valid = 2131886555;

  @StringRes
  public static final int error_no_connection = 2131886556;

  @StringRes
  public static final int error_no_location = 2131886557;

  @StringRes
  public static final int error_pairing_device = 2131886558;

  @StringRes
  public static final int error_server = 2131886559;

  /**
   * error_to_many_requests (2131886560) is spelled as shown. Code that refers to it must use this
   * exact name, since a corrected spelling would be a different, undeclared field.
   */
  @StringRes
  public static final int error_to_many_requests = 2131886560;

  @StringRes
  public static final int error_unknown = 2131886561;

  @StringRes
  public static final int error_update_available = 2131886562;

  /**
   * The eight expired_account_activity_ ids fill 2131886563 to 2131886570. The subtitle_span0 to
   * span2 entries (2131886567 to 2131886569) are three separate ids, so any code joining them into
   * one text resolves each one on its own.
   */
  @StringRes
  public static final int expired_account_activity_button = 2131886563;

  @StringRes
  public static final int expired_account_activity_description = 2131886564;

  @StringRes
  public static final int expired_account_activity_subtitle = 2131886565;

  @StringRes
  public static final int expired_account_activity_subtitle_generic = 2131886566;

  @StringRes
  public static final int expired_account_activity_subtitle_span0 = 2131886567;

  @StringRes
  public static final int expired_account_activity_subtitle_span1 = 2131886568;

  @StringRes
  public static final int expired_account_activity_subtitle_span2 = 2131886569;

  @StringRes
  public static final int expired_account_activity_title = 2131886570;

  /**
   * The fourteen extended_settings_ ids run 2131886571 to 2131886584. day_time_only (2131886571)
   * comes before daytime_only_description (2131886572) because '_' is lower than 't'.
   */
  @StringRes
  public static final int extended_settings_day_time_only = 2131886571;

  @StringRes
  public static final int extended_settings_daytime_only_description = 2131886572;

  @StringRes
  public static final int extended_settings_edit = 2131886573;

  @StringRes
  public static final int extended_settings_every = 2131886574;

  @StringRes
  public static final int extended_settings_firmware = 2131886575;

  @StringRes
  public static final int extended_settings_imei = 2131886576;

  @StringRes
  public static final int extended_settings_inside_safezone = 2131886577;

  @StringRes
  public static final int extended_settings_location_updates = 2131886578;

  @StringRes
  public static final int extended_settings_not_available = 2131886579;

  @StringRes
  public static final int extended_settings_off = 2131886580;

  @StringRes
  public static final int extended_settings_outside_safezone = 2131886581;

  @StringRes
  public static final int extended_settings_ringer = 2131886582;

  @StringRes
  public static final int extended_settings_ringer_description = 2131886583;

  @StringRes
  public static final int extended_settings_settings = 2131886584;

  /**
   * family_add_feature_phone_alias_hint (2131886588) comes before
   * family_add_featurephone_code_empty (2131886589), since "feature_" sorts before "featurep".
   * Both spellings appear, so references must use each exactly.
   */
  @StringRes
  public static final int family_add_feature_phone_alias_hint = 2131886588;

  @StringRes
  public static final int family_add_featurephone_code_empty = 2131886589;

  @StringRes
  public static final int family_add_featurephone_code_hint = 2131886590;

  @StringRes
  public static final int family_add_featurephone_code_resend = 2131886591;

  @StringRes
  public static final int family_add_featurephone_code_resend_success = 2131886592;

  @StringRes
  public static final int family_add_featurephone_enter_confirm_code = 2131886593;

  @StringRes
  public static final int family_add_featurephone_message_sent = 2131886594;

  @StringRes
  public static final int family_add_featurephone_not_received = 2131886595;

  @StringRes
  public static final int family_add_featurephone_title = 2131886596;

  /**
   * The seven family_alert_ ids (2131886597 to 2131886603) and four family_history_ ids
   * (2131886604 to 2131886607) form one unbroken run of eleven values.
   */
  @StringRes
  public static final int family_alert_call_emergency_description = 2131886597;

  @StringRes
  public static final int family_alert_cancel_button_description = 2131886598;

  @StringRes
  public static final int family_alert_dialog_success = 2131886599;

  @StringRes
  public static final int family_alert_information = 2131886600;

  @StringRes
  public static final int family_alert_send_now = 2131886601;

  @StringRes
  public static final int family_alert_toolbar_title = 2131886602;

  @StringRes
  public static final int family_alert_top_description = 2131886603;

  @StringRes
  public static final int family_history_filter_all = 2131886604;

  @StringRes
  public static final int family_history_header_all = 2131886605;

  @StringRes
  public static final int family_history_no_events = 2131886606;

  @StringRes
  public static final int family_history_toolbar_title = 2131886607;

  /**
   * The twenty-five first_run_ ids fill 2131886612 to 2131886636: create_area (nine),
   * invite_contacts (seven), invite_info (four), invite_skip_popup (two) and permissions_info
   * (three).
   */
  @StringRes
  public static final int first_run_create_area_info_button = 2131886612;

  @StringRes
  public static final int first_run_create_area_info_description = 2131886613;

  @StringRes
  public static final int first_run_create_area_info_sub_title = 2131886614;

  @StringRes
  public static final int first_run_create_area_info_title = 2131886615;

  @StringRes
  public static final int first_run_create_area_info_toolbar_title = 2131886616;

  @StringRes
  public static final int first_run_create_area_save_button = 2131886617;

  @StringRes
  public static final int first_run_create_area_skip_popup_content = 2131886618;

  @StringRes
  public static final int first_run_create_area_skip_popup_title = 2131886619;

  @StringRes
  public static final int first_run_create_area_toolbar_title = 2131886620;

  @StringRes
  public static final int first_run_invite_contacts_add_manually_button = 2131886621;

  @StringRes
  public static final int first_run_invite_contacts_invite_button = 2131886622;

  @StringRes
  public static final int first_run_invite_contacts_no_contacts_selected = 2131886623;

  @StringRes
  public static final int first_run_invite_contacts_response_error = 2131886624;

  @StringRes
  public static final int first_run_invite_contacts_response_send_fail = 2131886625;

  @StringRes
  public static final int first_run_invite_contacts_response_send_success = 2131886626;

  @StringRes
  public static final int first_run_invite_contacts_toolbar_title = 2131886627;

  @StringRes
  public static final int first_run_invite_info_button = 2131886628;

  @StringRes
  public static final int first_run_invite_info_sub_title = 2131886629;

  @StringRes
  public static final int first_run_invite_info_title = 2131886630;

  @StringRes
  public static final int first_run_invite_info_toolbar_title = 2131886631;

  @StringRes
  public static final int first_run_invite_skip_popup_content = 2131886632;

  @StringRes
  public static final int first_run_invite_skip_popup_title = 2131886633;

  @StringRes
  public static final int first_run_permissions_info_button = 2131886634;

  @StringRes
  public static final int first_run_permissions_info_description = 2131886635;

  @StringRes
  public static final int first_run_permissions_info_title = 2131886636;

  /**
   * The ten forgot_password_ ids run 2131886637 to 2131886646. The reset_success_description_email
   * and _phone_number variants (2131886639, 2131886640) are distinct from the plain description
   * (2131886638), so a caller selects one by which identifier was used.
   */
  @StringRes
  public static final int forgot_password_reset_button = 2131886637;

  @StringRes
  public static final int forgot_password_reset_success_description = 2131886638;

  @StringRes
  public static final int forgot_password_reset_success_description_email = 2131886639;

  @StringRes
  public static final int forgot_password_reset_success_description_phone_number = 2131886640;

  @StringRes
  public static final int forgot_password_reset_success_title = 2131886641;

  @StringRes
  public static final int forgot_password_subtitle_from_app_email = 2131886642;

  @StringRes
  public static final int forgot_password_subtitle_from_app_phone_number = 2131886643;

  @StringRes
  public static final int forgot_password_subtitle_from_login_email = 2131886644;

  @StringRes
  public static final int forgot_password_subtitle_from_login_phone_number = 2131886645;

  @StringRes
  public static final int forgot_password_title = 2131886646;

  /**
   * The eleven hint_ ids run 2131886663 to 2131886673. hint_alias (2131886663) comes just before
   * hint_alias_register (2131886664) because a name sorts before any longer name it prefixes.
   */
  @StringRes
  public static final int hint_alias = 2131886663;

  @StringRes
  public static final int hint_alias_register = 2131886664;

  @StringRes
  public static final int hint_confirm_password = 2131886665;

  @StringRes
  public static final int hint_confirmation_code = 2131886666;

  @StringRes
  public static final int hint_email = 2131886667;

  @StringRes
  public static final int hint_email_invite = 2131886668;

  @StringRes
  public static final int hint_family_name = 2131886669;

  @StringRes
  public static final int hint_new_password = 2131886670;

  @StringRes
  public static final int hint_old_password = 2131886671;

  @StringRes
  public static final int hint_password = 2131886672;

  @StringRes
  public static final int hint_phone_number = 2131886673;

  /**
   * The eight ignore_battery_optimization_ ids fill 2131886674 to 2131886681. The never_popup_
   * entries come before popup_ because 'n' sorts before 'p'.
   */
  @StringRes
  public static final int ignore_battery_optimization_never_popup_description = 2131886674;

  @StringRes
  public static final int ignore_battery_optimization_never_popup_positive_button = 2131886675;

  @StringRes
  public static final int ignore_battery_optimization_never_popup_title = 2131886676;

  @StringRes
  public static final int ignore_battery_optimization_popup_description = 2131886677;

  @StringRes
  public static final int ignore_battery_optimization_popup_negative_button = 2131886678;

  @StringRes
  public static final int ignore_battery_optimization_popup_neutral_button = 2131886679;

  @StringRes
  public static final int ignore_battery_optimization_popup_positive_button = 2131886680;

  @StringRes
  public static final int ignore_battery_optimization_popup_title = 2131886681;

  @StringRes
  public static final int info_window_description = 2131886682;

  @StringRes
  public static final int info_window_title = 2131886683;

  /**
   * invitation_code_validation_ takes 2131886685 and 2131886686, the nine invitation_popup_ ids
   * fill 2131886687 to 2131886695, and invitation_response_sms_body is 2131886696. invite_ follows
   * straight on at 2131886697.
   */
  @StringRes
  public static final int invitation_code_validation_max_devices = 2131886685;

  @StringRes
  public static final int invitation_code_validation_wrong_code = 2131886686;

  @StringRes
  public static final int invitation_popup_close_button = 2131886687;

  @StringRes
  public static final int invitation_popup_remove_button = 2131886688;

  @StringRes
  public static final int invitation_popup_remove_success = 2131886689;

  @StringRes
  public static final int invitation_popup_resend_button = 2131886690;

  @StringRes
  public static final int invitation_popup_resend_error = 2131886691;

  @StringRes
  public static final int invitation_popup_resend_success = 2131886692;

  @StringRes
  public static final int invitation_popup_title = 2131886693;

  @StringRes
  public static final int invitation_popup_title_feature_phone = 2131886694;

  @StringRes
  public static final int invitation_popup_verify_code_button = 2131886695;

  @StringRes
  public static final int invitation_response_sms_body = 2131886696;

  @StringRes
  public static final int invite_add_device = 2131886697;

  @StringRes
  public static final int invite_add_member = 2131886698;

  @StringRes
  public static final int invite_adult = 2131886699;

  @StringRes
  public static final int invite_basic_location_only = 2131886700;

  @StringRes
  public static final int invite_child = 2131886701;

  @StringRes
  public static final int invite_choose_avatar = 2131886702;

  @StringRes
  public static final int invite_choose_device = 2131886703;

  @StringRes
  public static final int invite_connect = 2131886704;

  @StringRes
  public static final int invite_contact_add_manually_button = 2131886705;

  @StringRes
  public static final int invite_contact_reinvite_feature_phone_footer = 2131886706;

  @StringRes
  public static final int invite_contact_send_invite = 2131886707;

  @StringRes
  public static final int invite_contact_toolbar_title = 2131886708;

  @StringRes
  public static final int invite_edit = 2131886709;

  @StringRes
  public static final int invite_edit_profile = 2131886710;

  @StringRes
  public static final int invite_feature_phone_description = 2131886711;

  @StringRes
  public static final int invite_install_description = 2131886712;

  @StringRes
  public static final int invite_install_phone = 2131886713;

  @StringRes
  public static final int invite_or = 2131886714;

  @StringRes
  public static final int invite_phone_number_email_missing = 2131886715;

  @StringRes
  public static final int invite_profile_adult = 2131886716;

  @StringRes
  public static final int invite_profile_child = 2131886717;

  /**
   * The five invite_rejected_ ids run 2131886718 to 2131886722. email_duplicate and
   * phone_number_duplicate are separate texts (2131886718, 2131886721), so a rejection handler
   * maps each cause to its own field, with unknown_error (2131886722) as the remaining case.
   */
  @StringRes
  public static final int invite_rejected_email_duplicate = 2131886718;

  @StringRes
  public static final int invite_rejected_invalid_email = 2131886719;

  @StringRes
  public static final int invite_rejected_invalid_phone_number = 2131886720;

  @StringRes
  public static final int invite_rejected_phone_number_duplicate = 2131886721;

  @StringRes
  public static final int invite_rejected_unknown_error = 2131886722;

  @StringRes
  public static final int invite_response_send_fail = 2131886723;

  @StringRes
  public static final int invite_response_send_success = 2131886724;

  @StringRes
  public static final int invite_save = 2131886725;

  @StringRes
  public static final int invite_service_without_app = 2131886726;

  @StringRes
  public static final int invite_smartphone_description = 2131886727;

  @StringRes
  public static final int invite_smartphone_or_feature_phone_toolbar_title = 2131886728;

  /**
   * invite_smartphone_or_feature_phone_toolbar_title is 2131886728 and invite_toolbar_title is
   * 2131886730. invite_ values skip a number here, one more reason ids mustn't be derived by
   * arithmetic.
   */
  @StringRes
  public static final int invite_toolbar_title = 2131886730;

  @StringRes
  public static final int invite_toolbar_title_install_app = 2131886731;

  @StringRes
  public static final int invite_type_profile = 2131886732;

  @StringRes
  public static final int invite_type_profile_feature_phone = 2131886733;

  @StringRes
  public static final int invite_upload_photo = 2131886734;

  /**
   * Distance units sit apart by spelling: kilometers at 2131886735 to 2131886737, meters at
   * 2131886852/3, miles at 2131886854 to 2131886856 and yards at 2131887418/9. A unit switch names
   * each field. Only kilometers and miles have a _per_hour_short form.
   */
  @StringRes
  public static final int kilometers = 2131886735;

  @StringRes
  public static final int kilometers_per_hour_short = 2131886736;

  @StringRes
  public static final int kilometers_short = 2131886737;

  @StringRes
  public static final int later = 2131886738;

  /**
   * The nine legal_ ids run 2131886739 to 2131886747. legal_accept (2131886739) and
   * legal_document_accept (2131886743) are distinct ids, so the two accept labels can differ.
   */
  @StringRes
  public static final int legal_accept = 2131886739;

  @StringRes
  public static final int legal_checkbox_description = 2131886740;

  @StringRes
  public static final int legal_decline = 2131886741;

  @StringRes
  public static final int legal_dialog_description = 2131886742;

  @StringRes
  public static final int legal_document_accept = 2131886743;

  @StringRes
  public static final int legal_document_decline = 2131886744;

  @StringRes
  public static final int legal_document_dismiss = 2131886745;

  @StringRes
  public static final int legal_document_toolbar_title = 2131886746;

  @StringRes
  public static final int legal_title = 2131886747;

  /**
   * light_sensor_state_bright and light_sensor_state_dark are 2131886748 and 2131886749. A
   * two-state sensor reading picks one of the two by condition.
   */
  @StringRes
  public static final int light_sensor_state_bright = 2131886748;

  @StringRes
  public static final int light_sensor_state_dark = 2131886749;

  /**
   * Another blank final, set to 2131886750 in the static initializer. The initializer only assigns
   * literals and reads no fields, so the default 0 is never seen outside class initialization. Any
   * read from another class waits for initialization to finish.
   */
  @StringRes
  public static final int location_channel_description;

  @StringRes
  public static final int location_channel_name;

  /**
   * Several location_history_ names repeat device_detail_history_ suffixes: arrived_zone is
   * 2131886752 here and 2131886423 there. They are independent ids, so editing one text leaves the
   * other unchanged.
   */
  @StringRes
  public static final int location_history_arrived_zone = 2131886752;

  @StringRes
  public static final int location_history_checked_in = 2131886753;

  @StringRes
  public static final int location_history_checked_in_no_address = 2131886754;

  @StringRes
  public static final int location_history_left_zone = 2131886755;

  @StringRes
  public static final int location_history_location_visited = 2131886756;

  @StringRes
  public static final int location_history_location_visited_duration = 2131886757;

  @StringRes
  public static final int location_history_location_visited_unknown_address = 2131886758;

  @StringRes
  public static final int location_history_waypoint = 2131886759;

  @StringRes
  public static final int location_history_waypoint_unknown_address = 2131886760;

  /**
   * The fifteen location_permission_ ids fill 2131886761 to 2131886775. The
   * access_background_required_ trio (2131886761 to 2131886763) comes first because "access" sorts
   * before "activate".
   */
  @StringRes
  public static final int location_permission_access_background_required_content = 2131886761;

  @StringRes
  public static final int location_permission_access_background_required_negative_button = 2131886762;

  @StringRes
  public static final int location_permission_access_background_required_positive_button = 2131886763;

  @StringRes
  public static final int location_permission_activate_button = 2131886764;

  @StringRes
  public static final int location_permission_bottom_description = 2131886765;

  @StringRes
  public static final int location_permission_denied_activate_button = 2131886766;

  @StringRes
  public static final int location_permission_denied_header = 2131886767;

  @StringRes
  public static final int location_permission_denied_set_later_button = 2131886768;

  @StringRes
  public static final int location_permission_denied_title = 2131886769;

  @StringRes
  public static final int location_permission_feature_denied = 2131886770;

  @StringRes
  public static final int location_permission_header = 2131886771;

  @StringRes
  public static final int location_permission_set_later_button = 2131886772;

  @StringRes
  public static final int location_permission_title = 2131886773;

  @StringRes
  public static final int location_permission_top_description = 2131886774;

  /**
   * top_description_android10_and_above (2131886775) is a separate id from top_description
   * (2131886774). The caller chooses between them, and nothing here checks the platform version.
   */
  @StringRes
  public static final int location_permission_top_description_android10_and_above = 2131886775;

  /**
   * The twelve lock_activity_ ids fill 2131886777 to 2131886788. pin_length and pin_not_match
   * (2131886784, 2131886785) are separate messages for the two checks a PIN entry can fail.
   */
  @StringRes
  public static final int lock_activity_add_message_phone_contact_title = 2131886777;

  @StringRes
  public static final int lock_activity_confirm_pin_hint = 2131886778;

  @StringRes
  public static final int lock_activity_lock_button = 2131886779;

  @StringRes
  public static final int lock_activity_lock_request_success = 2131886780;

  @StringRes
  public static final int lock_activity_message_hint = 2131886781;

  @StringRes
  public static final int lock_activity_phone_number_hint = 2131886782;

  @StringRes
  public static final int lock_activity_pin_hint = 2131886783;

  @StringRes
  public static final int lock_activity_pin_length = 2131886784;

  @StringRes
  public static final int lock_activity_pin_not_match = 2131886785;

  @StringRes
  public static final int lock_activity_set_pin_title = 2131886786;

  @StringRes
  public static final int lock_activity_title = 2131886787;

  @StringRes
  public static final int lock_activity_toolbar_title = 2131886788;

  /**
   * login_ takes 2131886795 to 2131886797, main_activity_sign_out_title 2131886799 and
   * map_toolbar_title 2131886801. The next field, master_password_confirm_password_hint, jumps to
   * 2131886828.
   */
  @StringRes
  public static final int login_forgot_password = 2131886795;

  @StringRes
  public static final int login_sign_in = 2131886796;

  @StringRes
  public static final int login_title = 2131886797;

  @StringRes
  public static final int main_activity_sign_out_title = 2131886799;

  @StringRes
  public static final int map_toolbar_title = 2131886801;

  /**
   * The seven master_password_ ids fill 2131886828 to 2131886834. Like change_password_, they have
   * their own not_match and short_password texts (2131886829, 2131886832), separate from the
   * change_password_ ids 2131886289 and 2131886291.
   */
  @StringRes
  public static final int master_password_confirm_password_hint = 2131886828;

  @StringRes
  public static final int master_password_not_match = 2131886829;

  @StringRes
  public static final int master_password_password_hint = 2131886830;

  @StringRes
  public static final int master_password_save_button = 2131886831;

  @StringRes
  public static final int master_password_short_password = 2131886832;

  @StringRes
  public static final int master_password_title = 2131886833;

  @StringRes
  public static final int master_password_toolbar_title = 2131886834;

  /**
   * The eight menu_ ids run 2131886843 to 2131886850 in name order: clear, continue, done, ok,
   * save, search, send, skip. menu_ok (2131886846) and the standalone ok (2131886943) are
   * different ids.
   */
  @StringRes
  public static final int menu_clear = 2131886843;

  @StringRes
  public static final int menu_continue = 2131886844;

  @StringRes
  public static final int menu_done = 2131886845;

  @StringRes
  public static final int menu_ok = 2131886846;

  @StringRes
  public static final int menu_save = 2131886847;

  @StringRes
  public static final int menu_search = 2131886848;

  @StringRes
  public static final int menu_send = 2131886849;

  @StringRes
  public static final int menu_skip = 2131886850;

  @StringRes
  public static final int meters = 2131886852;

  @StringRes
  public static final int meters_short = 2131886853;

  @StringRes
  public static final int miles = 2131886854;

  @StringRes
  public static final int miles_per_hour_short = 2131886855;

  @StringRes
  public static final int miles_short = 2131886856;

  /**
   * The nineteen navigation_view_ ids fill 2131886870 to 2131886888. navigation_view_close
   * (2131886870) and navigation_view_open (2131886880) are separate entries, so a drawer toggle
   * needs both fields.
   */
  @StringRes
  public static final int navigation_view_close = 2131886870;

  @StringRes
  public static final int navigation_view_family_activity = 2131886871;

  @StringRes
  public static final int navigation_view_family_add_member = 2131886872;

  @StringRes
  public static final int navigation_view_family_check_in = 2131886873;

  @StringRes
  public static final int navigation_view_family_header = 2131886874;

  @StringRes
  public static final int navigation_view_family_sos = 2131886875;

  @StringRes
  public static final int navigation_view_header_edit = 2131886876;

  @StringRes
  public static final int navigation_view_map_create_geofence = 2131886877;

  @StringRes
  public static final int navigation_view_map_header = 2131886878;

  @StringRes
  public static final int navigation_view_map_see_geofences = 2131886879;

  @StringRes
  public static final int navigation_view_open = 2131886880;

  @StringRes
  public static final int navigation_view_parental_controls_header = 2131886881;

  @StringRes
  public static final int navigation_view_settings_about = 2131886882;

  @StringRes
  public static final int navigation_view_settings_change_password = 2131886883;

  @StringRes
  public static final int navigation_view_settings_edit_profile = 2131886884;

  @StringRes
  public static final int navigation_view_settings_header = 2131886885;

  @StringRes
  public static final int navigation_view_settings_ignore_battery_optimizations = 2131886886;

  @StringRes
  public static final int navigation_view_sign_out = 2131886887;

  @StringRes
  public static final int navigation_view_sign_out_child_dialog = 2131886888;

  /**
   * no (2131886890) comes before no_details_dialog_bottom (2131886891) because a name sorts before
   * any longer name it prefixes. The three no_details_dialog_ ids run to 2131886893.
   */
  @StringRes
  public static final int no = 2131886890;

  @StringRes
  public static final int no_details_dialog_bottom = 2131886891;

  @StringRes
  public static final int no_details_dialog_middle = 2131886892;

  @StringRes
  public static final int no_details_dialog_top = 2131886893;

  /**
   * The forty-four notification_ ids fill 2131886898 to 2131886941 without a gap. Sub-groups such
   * as action_, battery_, lock_ and setup_ are runs inside that block, not ranges of their own.
   */
  @StringRes
  public static final int notification_action_allow = 2131886898;

  @StringRes
  public static final int notification_action_block = 2131886899;

  @StringRes
  public static final int notification_action_call = 2131886900;

  @StringRes
  public static final int notification_action_map = 2131886901;

  @StringRes
  public static final int notification_action_sms = 2131886902;

  @StringRes
  public static final int notification_battery_percentage = 2131886903;

  @StringRes
  public static final int notification_battery_save_change_settings = 2131886904;

  @StringRes
  public static final int notification_battery_save_never = 2131886905;

  @StringRes
  public static final int notification_battery_save_text = 2131886906;

  @StringRes
  public static final int notification_battery_state = 2131886907;

  @StringRes
  public static final int notification_check_in = 2131886908;

  @StringRes
  public static final int notification_check_in_no_address = 2131886909;

  @StringRes
  public static final int notification_drive_in_drive = 2131886910;

  @StringRes
  public static final int notification_drive_maybe_in_drive = 2131886911;

  @StringRes
  public static final int notification_family_alert = 2131886912;

  @StringRes
  public static final int notification_light_sensor_state = 2131886913;

  /**
   * The access_background_required_ notification texts (2131886914 to 2131886916) are separate ids
   * from the location_permission_access_background_required_ dialog texts (2131886761 to
   * 2131886763). Changing the dialog wording doesn't change the notification.
   */
  @StringRes
  public static final int notification_location_permission_access_background_required_allow_action = 2131886914;

  @StringRes
  public static final int notification_location_permission_access_background_required_content = 2131886915;

  @StringRes
  public static final int notification_location_permission_access_background_required_dismiss_action = 2131886916;

  @StringRes
  public static final int notification_location_update_foreground_content = 2131886917;

  @StringRes
  public static final int notification_location_update_foreground_title = 2131886918;

  @StringRes
  public static final int notification_lock_call_action = 2131886919;

  @StringRes
  public static final int notification_lock_text_call_owner = 2131886920;

  @StringRes
  public static final int notification_lock_text_default = 2131886921;

  @StringRes
  public static final int notification_lock_title = 2131886922;

  @StringRes
  public static final int notification_lock_unlock_action = 2131886923;

  @StringRes
  public static final int notification_mdm_disenroll = 2131886924;

  @StringRes
  public static final int notification_pc_on_demand_request = 2131886925;

  @StringRes
  public static final int notification_pc_on_demand_response_allow = 2131886926;

  @StringRes
  public static final int notification_pc_on_demand_response_block = 2131886927;

  @StringRes
  public static final int notification_pc_on_demand_response_conflict = 2131886928;

  @StringRes
  public static final int notification_ring_dismiss_action = 2131886929;

  @StringRes
  public static final int notification_ring_text = 2131886930;

  @StringRes
  public static final int notification_safe_zone_in = 2131886931;

  @StringRes
  public static final int notification_safe_zone_out = 2131886932;

  @StringRes
  public static final int notification_service_location_off = 2131886933;

  @StringRes
  public static final int notification_service_update_required = 2131886934;

  @StringRes
  public static final int notification_service_wifi_settings = 2131886935;

  @StringRes
  public static final int notification_setup_apps_permission = 2131886936;

  @StringRes
  public static final int notification_setup_device_admin_permission = 2131886937;

  @StringRes
  public static final int notification_setup_permissions_action = 2131886938;

  @StringRes
  public static final int notification_setup_permissions_title = 2131886939;

  @StringRes
  public static final int notification_setup_url_filter_permission = 2131886940;

  @StringRes
  public static final int notification_trip_detected_text = 2131886941;

  /**
   * ok is 2131886943 and or is 2131886946. Short general labels like these are shared by whatever
   * code passes them, so changing their text affects every such caller at once.
   */
  @StringRes
  public static final int ok = 2131886943;

  @StringRes
  public static final int or = 2131886946;

  /**
   * The five overlay_permission_ ids run 2131886957 to 2131886961.
   */
  @StringRes
  public static final int overlay_permission_activate_button = 2131886957;

  @StringRes
  public static final int overlay_permission_bottom_description = 2131886958;

  @StringRes
  public static final int overlay_permission_header = 2131886959;

  @StringRes
  public static final int overlay_permission_set_later_button = 2131886960;

  @StringRes
  public static final int overlay_permission_title = 2131886961;

  /**
   * parental_control_block_ (2131886962 to 2131886967) comes before
   * parental_controls_all_restrictions_active (2131886968) because "control_" sorts before
   * "controls". Both prefixes appear, so a reference must use the exact singular or plural form.
   */
  @StringRes
  public static final int parental_control_block_4_plus_apps_confirmation_content = 2131886962;

  @StringRes
  public static final int parental_control_block_4_plus_apps_confirmation_negative_button = 2131886963;

  @StringRes
  public static final int parental_control_block_4_plus_apps_confirmation_positive_button = 2131886964;

  @StringRes
  public static final int parental_control_block_all_apps_confirmation_content = 2131886965;

  @StringRes
  public static final int parental_control_block_all_apps_confirmation_negative_button = 2131886966;

  @StringRes
  public static final int parental_control_block_all_apps_confirmation_positive_button = 2131886967;

  @StringRes
  public static final int parental_controls_all_restrictions_active = 2131886968;

  @StringRes
  public static final int parental_controls_app_blocked_body = 2131886969;

  @StringRes
  public static final int parental_controls_app_blocked_button = 2131886970;

  @StringRes
  public static final int parental_controls_app_blocked_request_description = 2131886971;

  @StringRes
  public static final int parental_controls_app_blocked_title = 2131886972;

  @StringRes
  public static final int parental_controls_app_control_enabled = 2131886973;

  @StringRes
  public static final int parental_controls_app_uninstall_attempt = 2131886974;

  @StringRes
  public static final int parental_controls_app_urlfilter_control_enabled = 2131886975;

  /**
   * The age-rating fields ending _12, _17, _4 and _9 take 2131886976, 2131886977, 2131886978 and
   * 2131886979. The suffixes sort as text, so _4 comes after _17. Code that lists ratings in
   * numeric order has to name them as 4, 9, 12, 17 explicitly rather than walk the ids upward.
   */
  @StringRes
  public static final int parental_controls_apple_age_ratings_12 = 2131886976;

  @StringRes
  public static final int parental_controls_apple_age_ratings_17 = 2131886977;

  @StringRes
  public static final int parental_controls_apple_age_ratings_4 = 2131886978;

  @StringRes
  public static final int parental_controls_apple_age_ratings_9 = 2131886979;

  @StringRes
  public static final int parental_controls_apple_age_ratings_footer = 2131886980;

  @StringRes
  public static final int parental_controls_apple_age_ratings_title = 2131886981;

  @StringRes
  public static final int parental_controls_block_mode_ios_confirmation_dialog_cancel_button = 2131886982;

  @StringRes
  public static final int parental_controls_block_mode_ios_confirmation_dialog_confirm_allow = 2131886983;

  @StringRes
  public static final int parental_controls_block_mode_ios_confirmation_dialog_confirm_block = 2131886984;

  @StringRes
  public static final int parental_controls_block_mode_ios_confirmation_dialog_dont_show_again = 2131886985;

  @StringRes
  public static final int parental_controls_block_mode_ios_confirmation_dialog_ok_button = 2131886986;

  @StringRes
  public static final int parental_controls_browser_app_blocked_body = 2131886987;

  @StringRes
  public static final int parental_controls_browser_app_blocked_bottom = 2131886988;

  @StringRes
  public static final int parental_controls_browser_app_blocked_title = 2131886989;

  @StringRes
  public static final int parental_controls_default_browser_not_installed_description = 2131886990;

  @StringRes
  public static final int parental_controls_default_browser_not_installed_footer_button = 2131886991;

  @StringRes
  public static final int parental_controls_default_browser_not_installed_footer_others = 2131886992;

  @StringRes
  public static final int parental_controls_default_browser_not_installed_subtitle = 2131886993;

  @StringRes
  public static final int parental_controls_default_browser_not_installed_title = 2131886994;

  @StringRes
  public static final int parental_controls_device_accessibility_permission_required = 2131886995;

  @StringRes
  public static final int parental_controls_device_apps_control = 2131886996;

  @StringRes
  public static final int parental_controls_device_apps_control_all_apps_allowed = 2131886997;

  @StringRes
  public static final int parental_controls_device_apps_control_all_apps_blocked = 2131886998;

  @StringRes
  public static final int parental_controls_device_apps_control_all_apps_time_limited = 2131886999;

  @StringRes
  public static final int parental_controls_device_apps_control_can_install_apps = 2131887000;

  @StringRes
  public static final int parental_controls_device_apps_control_cant_install_apps = 2131887001;

  @StringRes
  public static final int parental_controls_device_apps_control_restrictions_description = 2131887002;

  @StringRes
  public static final int parental_controls_device_apps_control_some_apps_blocked = 2131887003;

  @StringRes
  public static final int parental_controls_device_ios_allowed_description = 2131887004;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_all_apps_blocked = 2131887005;

  /**
   * The same text ordering holds here: _rating_12 is 2131887006, _rating_17 is 2131887007,
   * _rating_4 is 2131887008 and _rating_9 is 2131887009.
   */
  @StringRes
  public static final int parental_controls_device_ios_apps_control_blocked_rating_12 = 2131887006;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_blocked_rating_17 = 2131887007;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_blocked_rating_4 = 2131887008;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_blocked_rating_9 = 2131887009;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_can_install_apps = 2131887010;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_cant_install_apps = 2131887011;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_in_app_purchases_allowed = 2131887012;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_in_app_purchases_blocked = 2131887013;

  @StringRes
  public static final int parental_controls_device_ios_apps_control_restrictions_description = 2131887014;

  @StringRes
  public static final int parental_controls_device_ios_block_all_apps_subtitle = 2131887015;

  @StringRes
  public static final int parental_controls_device_ios_block_all_apps_title = 2131887016;

  @StringRes
  public static final int parental_controls_device_ios_block_by_rating_subtitle0 = 2131887017;

  @StringRes
  public static final int parental_controls_device_ios_block_by_rating_subtitle1 = 2131887018;

  @StringRes
  public static final int parental_controls_device_ios_block_by_rating_title = 2131887019;

  @StringRes
  public static final int parental_controls_device_ios_block_in_app_purchases_subtitle = 2131887020;

  @StringRes
  public static final int parental_controls_device_ios_block_in_app_purchases_title = 2131887021;

  @StringRes
  public static final int parental_controls_device_ios_block_installation_new_apps_subtitle = 2131887022;

  @StringRes
  public static final int parental_controls_device_ios_block_installation_new_apps_title = 2131887023;

  /**
   * The _plus_ fields alternate with their _description partners. _plus_12 is 2131887024 and
   * _plus_12_description is 2131887025, then _plus_17 is 2131887026, and so on up to
   * _plus_9_description at 2131887031. Each title is one below its own description.
   */
  @StringRes
  public static final int parental_controls_device_ios_plus_12 = 2131887024;

  @StringRes
  public static final int parental_controls_device_ios_plus_12_description = 2131887025;

  @StringRes
  public static final int parental_controls_device_ios_plus_17 = 2131887026;

  @StringRes
  public static final int parental_controls_device_ios_plus_17_description = 2131887027;

  @StringRes
  public static final int parental_controls_device_ios_plus_4 = 2131887028;

  @StringRes
  public static final int parental_controls_device_ios_plus_4_description = 2131887029;

  @StringRes
  public static final int parental_controls_device_ios_plus_9 = 2131887030;

  @StringRes
  public static final int parental_controls_device_ios_plus_9_description = 2131887031;

  @StringRes
  public static final int parental_controls_device_needs_setup = 2131887032;

  @StringRes
  public static final int parental_controls_device_setup = 2131887033;

  @StringRes
  public static final int parental_controls_device_toolbar_title = 2131887034;

  @StringRes
  public static final int parental_controls_device_websites_control = 2131887035;

  @StringRes
  public static final int parental_controls_device_websites_control_description_disabled = 2131887036;

  @StringRes
  public static final int parental_controls_device_websites_control_description_enabled = 2131887037;

  @StringRes
  public static final int parental_controls_device_websites_control_restrictions_description = 2131887038;

  @StringRes
  public static final int parental_controls_edit = 2131887039;

  @StringRes
  public static final int parental_controls_edit_period_dialog_cancel_button = 2131887040;

  @StringRes
  public static final int parental_controls_edit_period_dialog_ok_button = 2131887041;

  @StringRes
  public static final int parental_controls_edit_period_dialog_text = 2131887042;

  @StringRes
  public static final int parental_controls_edit_period_dialog_title = 2131887043;

  @StringRes
  public static final int parental_controls_empty_state_description = 2131887044;

  @StringRes
  public static final int parental_controls_empty_state_description_title = 2131887045;

  @StringRes
  public static final int parental_controls_enrollment_got_it_button = 2131887046;

  @StringRes
  public static final int parental_controls_enrollment_next_button = 2131887047;

  @StringRes
  public static final int parental_controls_enrollment_request_bottom_description = 2131887048;

  @StringRes
  public static final int parental_controls_enrollment_request_top_description = 2131887049;

  @StringRes
  public static final int parental_controls_enrollment_success_bottom_description = 2131887050;

  @StringRes
  public static final int parental_controls_enrollment_success_top_description = 2131887051;

  @StringRes
  public static final int parental_controls_enrollment_toolbar_title = 2131887052;

  /**
   * The enabled and disabled button pairs are adjacent (2131887053/2131887054 and
   * 2131887055/2131887056), with _disabled first because 'd' sorts before 'e'. A toggle chooses
   * one field by state.
   */
  @StringRes
  public static final int parental_controls_manage_android_single_app_block_button_disabled = 2131887053;

  @StringRes
  public static final int parental_controls_manage_android_single_app_block_button_enabled = 2131887054;

  @StringRes
  public static final int parental_controls_manage_android_single_app_block_by_period_button_disabled = 2131887055;

  @StringRes
  public static final int parental_controls_manage_android_single_app_block_by_period_button_enabled = 2131887056;

  @StringRes
  public static final int parental_controls_manage_android_single_app_block_by_period_enabled_periods_description = 2131887057;

  @StringRes
  public static final int parental_controls_manage_android_single_app_block_by_period_enabled_periods_description_string_link = 2131887058;

  @StringRes
  public static final int parental_controls_manage_android_single_app_open_link_store = 2131887059;

  @StringRes
  public static final int parental_controls_manage_android_single_app_system_apps_description = 2131887060;

  @StringRes
  public static final int parental_controls_manage_apple_age_ratings_toolbar_title = 2131887061;

  @StringRes
  public static final int parental_controls_manage_apps_block_installation = 2131887062;

  @StringRes
  public static final int parental_controls_manage_apps_degraded_allowed_apps = 2131887063;

  @StringRes
  public static final int parental_controls_manage_apps_degraded_blocked_apps = 2131887064;

  @StringRes
  public static final int parental_controls_manage_apps_degraded_blocked_by_time_apps = 2131887065;

  @StringRes
  public static final int parental_controls_manage_apps_degraded_sync = 2131887066;

  @StringRes
  public static final int parental_controls_manage_apps_fab_allow_all = 2131887067;

  @StringRes
  public static final int parental_controls_manage_apps_fab_block_all = 2131887068;

  @StringRes
  public static final int parental_controls_manage_apps_fab_block_periodically = 2131887069;

  @StringRes
  public static final int parental_controls_manage_apps_toolbar_title = 2131887070;

  @StringRes
  public static final int parental_controls_manage_single_app_toolbar_title = 2131887071;

  @StringRes
  public static final int parental_controls_manage_urlfilter_blacklist_toolbar_title = 2131887072;

  @StringRes
  public static final int parental_controls_manage_urlfilter_exceptions_toolbar_title = 2131887073;

  @StringRes
  public static final int parental_controls_manage_urlfilter_name_hint = 2131887074;

  @StringRes
  public static final int parental_controls_manage_urlfilter_website_hint = 2131887075;

  @StringRes
  public static final int parental_controls_manage_websites_toolbar_title = 2131887076;

  @StringRes
  public static final int parental_controls_no_restrictions_active = 2131887077;

  @StringRes
  public static final int parental_controls_not_supported_ios = 2131887078;

  /**
   * parental_controls_period_days_hours (2131887079) and period_dialog_empty_day_selection
   * (2131887080) come before period_ends and period_starts (2131887081, 2131887083) in spelling
   * order.
   */
  @StringRes
  public static final int parental_controls_period_days_hours = 2131887079;

  @StringRes
  public static final int parental_controls_period_dialog_empty_day_selection = 2131887080;

  @StringRes
  public static final int parental_controls_period_ends = 2131887081;

  @StringRes
  public static final int parental_controls_period_recurrence_title = 2131887082;

  @StringRes
  public static final int parental_controls_period_starts = 2131887083;

  @StringRes
  public static final int parental_controls_permissions_missing_dialog_accessibility_permission_needed = 2131887084;

  @StringRes
  public static final int parental_controls_permissions_missing_dialog_title = 2131887085;

  /**
   * The request_permissions_ fields come in parallel block_apps and url_filter variants, each with
   * an other_device_ form. For example, bottom_description_block_apps is 2131887086 and
   * bottom_description_other_device_block_apps is 2131887087. The caller must pick both dimensions
   * when choosing the field.
   */
  @StringRes
  public static final int parental_controls_request_permissions_bottom_description_block_apps = 2131887086;

  @StringRes
  public static final int parental_controls_request_permissions_bottom_description_other_device_block_apps = 2131887087;

  @StringRes
  public static final int parental_controls_request_permissions_bottom_description_other_device_url_filter = 2131887088;

  @StringRes
  public static final int parental_controls_request_permissions_bottom_description_url_filter = 2131887089;

  @StringRes
  public static final int parental_controls_request_permissions_button = 2131887090;

  @StringRes
  public static final int parental_controls_request_permissions_other_device_toolbar_title = 2131887091;

  @StringRes
  public static final int parental_controls_request_permissions_toolbar_title = 2131887092;

  @StringRes
  public static final int parental_controls_request_permissions_top_description_block_apps = 2131887093;

  @StringRes
  public static final int parental_controls_request_permissions_top_description_other_device_block_apps = 2131887094;

  @StringRes
  public static final int parental_controls_request_permissions_top_description_other_device_url_filter = 2131887095;

  @StringRes
  public static final int parental_controls_request_permissions_top_description_url_filter = 2131887096;

  @StringRes
  public static final int parental_controls_restrictions_off = 2131887097;

  @StringRes
  public static final int parental_controls_send_permissions_notification_bottom_description = 2131887098;

  @StringRes
  public static final int parental_controls_send_permissions_notification_button = 2131887099;

  @StringRes
  public static final int parental_controls_send_permissions_notification_top_description = 2131887100;

  @StringRes
  public static final int parental_controls_settings_app_blocked_bottom_accessibility = 2131887101;

  @StringRes
  public static final int parental_controls_settings_app_blocked_bottom_admin = 2131887102;

  @StringRes
  public static final int parental_controls_settings_app_blocked_bottom_install = 2131887103;

  @StringRes
  public static final int parental_controls_settings_app_blocked_description_accessibility = 2131887104;

  @StringRes
  public static final int parental_controls_settings_app_blocked_description_admin = 2131887105;

  @StringRes
  public static final int parental_controls_settings_app_blocked_description_install = 2131887106;

  @StringRes
  public static final int parental_controls_setup_required = 2131887107;

  @StringRes
  public static final int parental_controls_toolbar_title = 2131887108;

  @StringRes
  public static final int parental_controls_urlfilter_blocked_categories = 2131887109;

  @StringRes
  public static final int parental_controls_urlfilter_blocked_categories_toolbar_title = 2131887110;

  @StringRes
  public static final int parental_controls_urlfilter_blocked_keywords = 2131887111;

  @StringRes
  public static final int parental_controls_urlfilter_control_enabled = 2131887112;

  @StringRes
  public static final int parental_controls_urlfilter_default_browser_descritpion = 2131887113;

  @StringRes
  public static final int parental_controls_urlfilter_exceptions = 2131887114;

  @StringRes
  public static final int parental_controls_urlfilter_list_blacklist_header = 2131887115;

  @StringRes
  public static final int parental_controls_urlfilter_list_empty = 2131887116;

  @StringRes
  public static final int parental_controls_urlfilter_list_exceptions_header = 2131887117;

  /**
   * parental_controls_urlfilter_list_max_size_reached (2131887118) and list_website_not_valid
   * (2131887119) are separate texts for two different rejection causes when an entry is added to a
   * list.
   */
  @StringRes
  public static final int parental_controls_urlfilter_list_max_size_reached = 2131887118;

  @StringRes
  public static final int parental_controls_urlfilter_list_website_not_valid = 2131887119;

  @StringRes
  public static final int parental_controls_urlfilter_manual_blacklist = 2131887120;

  /**
   * The six password_dialog_ ids fill 2131887121 to 2131887126. error, loading and
   * password_invalid are separate ids (2131887123, 2131887124, 2131887125), one for each state a
   * password prompt can show.
   */
  @StringRes
  public static final int password_dialog_dont_ask_again = 2131887121;

  @StringRes
  public static final int password_dialog_enter_password = 2131887122;

  @StringRes
  public static final int password_dialog_error = 2131887123;

  @StringRes
  public static final int password_dialog_loading = 2131887124;

  @StringRes
  public static final int password_dialog_password_invalid = 2131887125;

  @StringRes
  public static final int password_dialog_title = 2131887126;

  /**
   * The seven pc_on_demand_ ids run 2131887132 to 2131887138. The notification_pc_on_demand_ texts
   * (2131886925 to 2131886928) are a different group with their own ids.
   */
  @StringRes
  public static final int pc_on_demand_request_declined_content = 2131887132;

  @StringRes
  public static final int pc_on_demand_request_declined_dismiss = 2131887133;

  @StringRes
  public static final int pc_on_demand_request_error = 2131887134;

  @StringRes
  public static final int pc_on_demand_request_pending = 2131887135;

  @StringRes
  public static final int pc_on_demand_request_requesting = 2131887136;

  @StringRes
  public static final int pc_on_demand_response_allow_success = 2131887137;

  @StringRes
  public static final int pc_on_demand_response_block_success = 2131887138;

  @StringRes
  public static final int percentage = 2131887139;

  /**
   * The six phonesecurity_ ids run 2131887141 to 2131887146. locate/locating and ring/ringing are
   * adjacent pairs because each shorter name prefixes the longer one.
   */
  @StringRes
  public static final int phonesecurity_locate = 2131887141;

  @StringRes
  public static final int phonesecurity_locating = 2131887142;

  @StringRes
  public static final int phonesecurity_lock = 2131887143;

  @StringRes
  public static final int phonesecurity_ring = 2131887144;

  @StringRes
  public static final int phonesecurity_ringing = 2131887145;

  @StringRes
  public static final int phonesecurity_wipe = 2131887146;

  /**
   * pick_avatar (2131887147), avatar_select_image (2131886273) and avatars_select_avatar
   * (2131886274) are three unrelated ids, so they may hold different texts.
   */
  @StringRes
  public static final int pick_avatar = 2131887147;

  @StringRes
  public static final int pre_invite_activity_button = 2131887148;

  @StringRes
  public static final int pre_invite_activity_description = 2131887149;

  @StringRes
  public static final int pre_invite_activity_description_child = 2131887150;

  @StringRes
  public static final int pre_invite_activity_footer = 2131887151;

  @StringRes
  public static final int pre_invite_activity_subtitle = 2131887152;

  @StringRes
  public static final int pre_invite_activity_title = 2131887153;

  /**
   * The nine presentation_ ids fill 2131887154 to 2131887162. Slides pair as _description followed
   * by _title, each pair adjacent (for example 2131887154 and 2131887155).
   */
  @StringRes
  public static final int presentation_general_slide_description = 2131887154;

  @StringRes
  public static final int presentation_general_slide_title = 2131887155;

  @StringRes
  public static final int presentation_location_slide_description = 2131887156;

  @StringRes
  public static final int presentation_location_slide_title = 2131887157;

  @StringRes
  public static final int presentation_parental_controls_slide_description = 2131887158;

  @StringRes
  public static final int presentation_parental_controls_slide_title = 2131887159;

  @StringRes
  public static final int presentation_start_now_button = 2131887160;

  @StringRes
  public static final int presentation_trackers_slide_description = 2131887161;

  @StringRes
  public static final int presentation_trackers_slide_title = 2131887162;

  /**
   * Blank final like the other channel fields. Because it isn't inlined, a caller compiled against
   * this class keeps reading the current value after the static assignment changes, without being
   * recompiled. For the literal-initialized fields, the reverse holds.
   */
  @StringRes
  public static final int protection_channel_description;

  @StringRes
  public static final int protection_channel_name;

  /**
   * real_time_tracker_description (2131887166) and real_time_tracking (2131887167) come before
   * realtime_tracking_dialog_button (2131887168), since "real_" sorts before "realt". Both
   * spellings appear, and each field must be referred to exactly as declared.
   */
  @StringRes
  public static final int real_time_tracker_description = 2131887166;

  @StringRes
  public static final int real_time_tracking = 2131887167;

  @StringRes
  public static final int realtime_tracking_dialog_button = 2131887168;

  @StringRes
  public static final int realtime_tracking_dialog_description = 2131887169;

  @StringRes
  public static final int realtime_tracking_dialog_map_sub_description = 2131887170;

  @StringRes
  public static final int realtime_tracking_dialog_sub_description = 2131887171;

  @StringRes
  public static final int realtime_tracking_dialog_title = 2131887172;

  @StringRes
  public static final int realtime_tracking_disabled_description = 2131887173;

  @StringRes
  public static final int realtime_tracking_footer_description = 2131887174;

  @StringRes
  public static final int realtime_tracking_support_description = 2131887175;

  /**
   * The twenty-six register_ ids fill 2131887176 to 2131887201 without a gap. ask_number_,
   * confirm_number_, device_ and user_ runs sit inside that block.
   */
  @StringRes
  public static final int register_ask_number_confirm_close = 2131887176;

  @StringRes
  public static final int register_ask_number_continue_button = 2131887177;

  @StringRes
  public static final int register_ask_number_error_duplicate_number = 2131887178;

  @StringRes
  public static final int register_ask_number_error_invalid_number = 2131887179;

  @StringRes
  public static final int register_ask_number_subtitle = 2131887180;

  @StringRes
  public static final int register_ask_number_title = 2131887181;

  @StringRes
  public static final int register_confirm_number_continue_button = 2131887182;

  @StringRes
  public static final int register_confirm_number_error_duplicate_number = 2131887183;

  @StringRes
  public static final int register_confirm_number_error_invalid_confirmation_code = 2131887184;

  @StringRes
  public static final int register_confirm_number_resend_sms = 2131887185;

  @StringRes
  public static final int register_confirm_number_resend_sms_button = 2131887186;

  @StringRes
  public static final int register_confirm_number_resent_sms_success = 2131887187;

  @StringRes
  public static final int register_confirm_number_subtitle = 2131887188;

  @StringRes
  public static final int register_confirm_number_title = 2131887189;

  @StringRes
  public static final int register_device_confirm_close = 2131887190;

  @StringRes
  public static final int register_device_continue_button = 2131887191;

  @StringRes
  public static final int register_device_profile_type_title = 2131887192;

  @StringRes
  public static final int register_device_title = 2131887193;

  @StringRes
  public static final int register_device_toolbar_title = 2131887194;

  @StringRes
  public static final int register_user_continue_button = 2131887195;

  @StringRes
  public static final int register_user_error_conflict = 2131887196;

  @StringRes
  public static final int register_user_error_invalid_number = 2131887197;

  @StringRes
  public static final int register_user_family_name = 2131887198;

  @StringRes
  public static final int register_user_short_password = 2131887199;

  @StringRes
  public static final int register_user_title = 2131887200;

  @StringRes
  public static final int register_user_toolbar_title = 2131887201;

  @StringRes
  public static final int retry = 2131887203;

  /**
   * safezone_management_safezone_name_example1 to example3 are 2131887204 to 2131887206. The
   * digits are part of the names, so selecting one by index needs an explicit array of the three
   * fields.
   */
  @StringRes
  public static final int safezone_management_safezone_name_example1 = 2131887204;

  @StringRes
  public static final int safezone_management_safezone_name_example2 = 2131887205;

  @StringRes
  public static final int safezone_management_safezone_name_example3 = 2131887206;

  /**
   * The five safezones_ ids run 2131887207 to 2131887211. They come after the safezone_management_
   * fields because "safezone_" sorts before "safezones".
   */
  @StringRes
  public static final int safezones_no_area_button = 2131887207;

  @StringRes
  public static final int safezones_no_areas_degraded_body = 2131887208;

  @StringRes
  public static final int safezones_no_areas_degraded_title = 2131887209;

  @StringRes
  public static final int safezones_no_device_degraded = 2131887210;

  @StringRes
  public static final int safezones_toolbar_title = 2131887211;

  @StringRes
  public static final int search_menu_title = 2131887212;

  @StringRes
  public static final int select_from_gallery = 2131887213;

  /**
   * The eight service_dialog_ ids fill 2131887214 to 2131887221. Each _permission text has a
   * separate _permission_title, one above it.
   */
  @StringRes
  public static final int service_dialog_dont_show_again = 2131887214;

  @StringRes
  public static final int service_dialog_huawei_running_apps_permission = 2131887215;

  @StringRes
  public static final int service_dialog_huawei_running_apps_permission_title = 2131887216;

  @StringRes
  public static final int service_dialog_options_3g_off_description = 2131887217;

  @StringRes
  public static final int service_dialog_options_3g_off_title = 2131887218;

  @StringRes
  public static final int service_dialog_settings = 2131887219;

  @StringRes
  public static final int service_dialog_xiaomi_running_apps_permission = 2131887220;

  @StringRes
  public static final int service_dialog_xiaomi_running_apps_permission_title = 2131887221;

  /**
   * Blank final set to 2131887222 by the static initializer. Since it isn't a constant expression,
   * it can't be the default of an annotation element or a case label. Code that needs those forms
   * uses the number only through this field at run time.
   */
  @StringRes
  public static final int service_status_channel_description;

  @StringRes
  public static final int service_status_channel_name;

  @StringRes
  public static final int settings_libraries_button = 2131887224;

  @StringRes
  public static final int setup_settings_description = 2131887225;

  @StringRes
  public static final int setup_settings_title = 2131887226;

  /**
   * shared_secret_provision_ ids are not one run. add_button and add_device_title are 2131887227
   * and 2131887228, info_ fields start at 2131887237, and pairing_ fields start at 2131887251.
   * Here "shared_secret" is only a name. Every field holds a resource id, not secret data.
   */
  @StringRes
  public static final int shared_secret_provision_add_button = 2131887227;

  @StringRes
  public static final int shared_secret_provision_add_device_title = 2131887228;

  @StringRes
  public static final int shared_secret_provision_info_checkbox_light = 2131887237;

  @StringRes
  public static final int shared_secret_provision_info_checkbox_power = 2131887238;

  @StringRes
  public static final int shared_secret_provision_info_description = 2131887239;

  @StringRes
  public static final int shared_secret_provision_info_instructions_description0 = 2131887240;

  @StringRes
  public static final int shared_secret_provision_info_instructions_description1 = 2131887241;

  @StringRes
  public static final int shared_secret_provision_info_toolbar_title = 2131887242;

  @StringRes
  public static final int shared_secret_provision_pairing_continue_button = 2131887251;

  @StringRes
  public static final int shared_secret_provision_pairing_description = 2131887252;

  @StringRes
  public static final int shared_secret_provision_pairing_device_hint = 2131887253;

  @StringRes
  public static final int shared_secret_provision_pairing_device_title = 2131887254;

  @StringRes
  public static final int shared_secret_provision_pairing_info = 2131887255;

  @StringRes
  public static final int shared_secret_provision_pairing_insert_code_hint = 2131887256;

  @StringRes
  public static final int shared_secret_provision_pairing_insert_code_title = 2131887257;

  @StringRes
  public static final int shared_secret_provision_pairing_middle_text = 2131887258;

  @StringRes
  public static final int shared_secret_provision_pairing_no_secret_provided = 2131887259;

  @StringRes
  public static final int shared_secret_provision_pairing_not_allowed_error_dialog_description = 2131887260;

  @StringRes
  public static final int shared_secret_provision_pairing_not_allowed_error_dialog_title = 2131887261;

  @StringRes
  public static final int shared_secret_provision_pairing_not_found_error_dialog_description = 2131887262;

  @StringRes
  public static final int shared_secret_provision_pairing_not_found_error_dialog_title = 2131887263;

  @StringRes
  public static final int shared_secret_provision_pairing_scan = 2131887264;

  @StringRes
  public static final int shared_secret_provision_pairing_scanner_toolbar_title = 2131887265;

  @StringRes
  public static final int shared_secret_provision_pairing_success_description = 2131887266;

  @StringRes
  public static final int shared_secret_provision_pairing_success_ok_button = 2131887267;

  @StringRes
  public static final int shared_secret_provision_pairing_success_title = 2131887268;

  @StringRes
  public static final int shared_secret_provision_pairing_toolbar_title = 2131887269;

  @StringRes
  public static final int shared_secret_provision_shop_button = 2131887270;

  @StringRes
  public static final int shared_secret_provision_shop_description = 2131887271;

  @StringRes
  public static final int shared_secret_provision_start_description = 2131887273;

  @StringRes
  public static final int shared_secret_provision_start_toolbar_title = 2131887274;

  /**
   * The five short_period_ ids run 2131887275 to 2131887279 in spelling order: days, hours,
   * hours_minutes, minutes, seconds. A duration formatter picks a field by magnitude, not by
   * index.
   */
  @StringRes
  public static final int short_period_days = 2131887275;

  @StringRes
  public static final int short_period_hours = 2131887276;

  @StringRes
  public static final int short_period_hours_minutes = 2131887277;

  @StringRes
  public static final int short_period_minutes = 2131887278;

  @StringRes
  public static final int short_period_seconds = 2131887279;

  /**
   * skip is 2131887280 and status_bar_notification_info_overflow is 2131887283. skip and menu_skip
   * (2131886850) are distinct ids.
   */
  @StringRes
  public static final int skip = 2131887280;

  @StringRes
  public static final int status_bar_notification_info_overflow = 2131887283;

  /**
   * The four step_counter_ ids run 2131887284 to 2131887287: last_month, last_week, title, today.
   */
  @StringRes
  public static final int step_counter_last_month = 2131887284;

  @StringRes
  public static final int step_counter_last_week = 2131887285;

  @StringRes
  public static final int step_counter_title = 2131887286;

  @StringRes
  public static final int step_counter_today = 2131887287;

  /**
   * time_preposition (2131887300), time_right_now (2131887301) and
   * toast_ring_warning_too_recent_message (2131887302) form a contiguous run.
   */
  @StringRes
  public static final int time_preposition = 2131887300;

  @StringRes
  public static final int time_right_now = 2131887301;

  @StringRes
  public static final int toast_ring_warning_too_recent_message = 2131887302;

  /**
   * The nine trip_detail_ ids fill 2131887308 to 2131887316. The four trip_statistics_ fields
   * (2131887324 to 2131887327) repeat accelerations, brakes, phone and turns as separate ids, so
   * the two screens can word them differently.
   */
  @StringRes
  public static final int trip_detail_accelerations = 2131887308;

  @StringRes
  public static final int trip_detail_brakes = 2131887309;

  @StringRes
  public static final int trip_detail_end = 2131887310;

  @StringRes
  public static final int trip_detail_phone = 2131887311;

  @StringRes
  public static final int trip_detail_score = 2131887312;

  @StringRes
  public static final int trip_detail_speed = 2131887313;

  @StringRes
  public static final int trip_detail_start = 2131887314;

  @StringRes
  public static final int trip_detail_toolbar = 2131887315;

  @StringRes
  public static final int trip_detail_turns = 2131887316;

  /**
   * trip_distance_driving (2131887317) and trip_history_activity_distance_driving (2131887319) are
   * independent ids, as are trip_high_speed_value (2131887318) and
   * trip_history_activity_high_speed (2131887322).
   */
  @StringRes
  public static final int trip_distance_driving = 2131887317;

  @StringRes
  public static final int trip_high_speed_value = 2131887318;

  @StringRes
  public static final int trip_history_activity_distance_driving = 2131887319;

  @StringRes
  public static final int trip_history_activity_driver_score = 2131887320;

  @StringRes
  public static final int trip_history_activity_events = 2131887321;

  @StringRes
  public static final int trip_history_activity_high_speed = 2131887322;

  @StringRes
  public static final int trip_history_activity_time_driving = 2131887323;

  @StringRes
  public static final int trip_statistics_accelerations = 2131887324;

  @StringRes
  public static final int trip_statistics_brakes = 2131887325;

  @StringRes
  public static final int trip_statistics_phone = 2131887326;

  @StringRes
  public static final int trip_statistics_turns = 2131887327;

  /**
   * The eight upgrade_price_plan_popup_ ids fill 2131887336 to 2131887343. device_group and
   * device_group_title are adjacent (2131887338, 2131887339) because the title name extends the
   * other.
   */
  @StringRes
  public static final int upgrade_price_plan_popup_add_feature_phone = 2131887336;

  @StringRes
  public static final int upgrade_price_plan_popup_add_safe_zone = 2131887337;

  @StringRes
  public static final int upgrade_price_plan_popup_device_group = 2131887338;

  @StringRes
  public static final int upgrade_price_plan_popup_device_group_title = 2131887339;

  @StringRes
  public static final int upgrade_price_plan_popup_invite = 2131887340;

  @StringRes
  public static final int upgrade_price_plan_popup_parental_controls = 2131887341;

  @StringRes
  public static final int upgrade_price_plan_popup_title = 2131887342;

  @StringRes
  public static final int upgrade_price_plan_popup_upgrade_button = 2131887343;

  /**
   * The six upselling_ ids run 2131887344 to 2131887349. The three title_no_ variants (2131887346
   * to 2131887348) are chosen per unavailable feature by the caller.
   */
  @StringRes
  public static final int upselling_button = 2131887344;

  @StringRes
  public static final int upselling_description = 2131887345;

  @StringRes
  public static final int upselling_title_no_location_services = 2131887346;

  @StringRes
  public static final int upselling_title_no_parental_controls = 2131887347;

  @StringRes
  public static final int upselling_title_no_phone_security = 2131887348;

  @StringRes
  public static final int upselling_toolbar_title = 2131887349;

  /**
   * The nineteen username_password_provision_ ids fill 2131887351 to 2131887369. validate_
   * continues at 2131887370, so the two groups form one unbroken numeric run.
   */
  @StringRes
  public static final int username_password_provision_add_device_message = 2131887351;

  @StringRes
  public static final int username_password_provision_add_device_message_avatar = 2131887352;

  @StringRes
  public static final int username_password_provision_auth_error_title = 2131887353;

  @StringRes
  public static final int username_password_provision_empty_list = 2131887354;

  @StringRes
  public static final int username_password_provision_empty_list_description = 2131887355;

  @StringRes
  public static final int username_password_provision_enter_account_credentials = 2131887356;

  @StringRes
  public static final int username_password_provision_hint_password = 2131887357;

  @StringRes
  public static final int username_password_provision_hint_username = 2131887358;

  @StringRes
  public static final int username_password_provision_manage_account = 2131887359;

  @StringRes
  public static final int username_password_provision_next_button = 2131887360;

  @StringRes
  public static final int username_password_provision_pairing_error_title = 2131887361;

  @StringRes
  public static final int username_password_provision_pick_an_account = 2131887362;

  @StringRes
  public static final int username_password_provision_register_description = 2131887363;

  @StringRes
  public static final int username_password_provision_register_link = 2131887364;

  @StringRes
  public static final int username_password_provision_result_message = 2131887365;

  @StringRes
  public static final int username_password_provision_result_message_wait = 2131887366;

  @StringRes
  public static final int username_password_provision_shop_description = 2131887367;

  @StringRes
  public static final int username_password_provision_shop_link = 2131887368;

  @StringRes
  public static final int username_password_provision_use_another_account = 2131887369;

  /**
   * The six validate_ ids run 2131887370 to 2131887375: invalid_email, invalid_phone_number, then
   * the four missing_ texts. Each validation failure maps to exactly one of these fields.
   */
  @StringRes
  public static final int validate_invalid_email = 2131887370;

  @StringRes
  public static final int validate_invalid_phone_number = 2131887371;

  @StringRes
  public static final int validate_missing_alias = 2131887372;

  @StringRes
  public static final int validate_missing_avatar = 2131887373;

  @StringRes
  public static final int validate_missing_email = 2131887374;

  @StringRes
  public static final int validate_missing_phone_number = 2131887375;

  /**
   * view_empty, view_error and view_loading are 2131887383 to 2131887385. A state-driven
   * placeholder picks one per state. The wearable_ ids follow at 2131887386 to 2131887389.
   */
  @StringRes
  public static final int view_empty = 2131887383;

  @StringRes
  public static final int view_error = 2131887384;

  @StringRes
  public static final int view_loading = 2131887385;

  @StringRes
  public static final int wearable_main_activity_degraded_text = 2131887386;

  @StringRes
  public static final int wearable_main_activity_loading_text = 2131887387;

  @StringRes
  public static final int wearable_main_activity_waiting_text = 2131887388;

  @StringRes
  public static final int wearable_welcome_activity_degraded = 2131887389;

  /**
   * The ten weekday_ ids follow spelling, not the calendar: monday is 2131887392, tuesday
   * 2131887396 and wednesday 2131887397. A day index can't be added to a base id. Code listing
   * days in week order needs an explicit array of these fields.
   */
  @StringRes
  public static final int weekday_all_week = 2131887390;

  @StringRes
  public static final int weekday_friday = 2131887391;

  @StringRes
  public static final int weekday_monday = 2131887392;

  @StringRes
  public static final int weekday_saturday = 2131887393;

  @StringRes
  public static final int weekday_sunday = 2131887394;

  @StringRes
  public static final int weekday_thursday = 2131887395;

  @StringRes
  public static final int weekday_tuesday = 2131887396;

  @StringRes
  public static final int weekday_wednesday = 2131887397;

  @StringRes
  public static final int weekday_weekdays = 2131887398;

  @StringRes
  public static final int weekday_weekends = 2131887399;

  /**
   * The ten welcome_ ids fill 2131887408 to 2131887417. yards and yards_short (2131887418,
   * 2131887419) and yes follow directly.
   */
  @StringRes
  public static final int welcome_create_account = 2131887408;

  @StringRes
  public static final int welcome_invite_code_hint = 2131887409;

  @StringRes
  public static final int welcome_invite_description = 2131887410;

  @StringRes
  public static final int welcome_invite_hint_popup_description = 2131887411;

  @StringRes
  public static final int welcome_invite_hint_popup_title = 2131887412;

  @StringRes
  public static final int welcome_join_family = 2131887413;

  @StringRes
  public static final int welcome_login_bottom = 2131887414;

  @StringRes
  public static final int welcome_login_bottom_description = 2131887415;

  @StringRes
  public static final int welcome_login_top = 2131887416;

  @StringRes
  public static final int welcome_powered_by_safepath = 2131887417;

  @StringRes
  public static final int yards = 2131887418;

  @StringRes
  public static final int yards_short = 2131887419;

  /**
   * yes at 2131887420 is the highest value in the class, 1339 above AccessibilityService
   * (2131886081). Every value is a positive int well under Integer.MAX_VALUE (2147483647).
   */
  @StringRes
  public static final int yes = 2131887420;

  // Notification channel ids are assigned at class load, so they are not inlined as constants.
  static {
    // These eight assignments run once, in source order, during class initialization, and each
    // sets a field declared without an initializer. They are plain literals, so initialization
    // can't fail here. The values keep to name order: 2131886201 falls between
    // alarms_too_many_alarms_message (2131886200) and app_name (2131886203).
    alerts_channel_description = 2131886201;
    alerts_channel_name = 2131886202;
    // 2131886750 and 2131886751 fall between light_sensor_state_dark (2131886749) and
    // location_history_arrived_zone (2131886752), matching where "location_channel" sorts.
    location_channel_description = 2131886750;
    location_channel_name = 2131886751;
    // 2131887164 and 2131887165 come just after presentation_trackers_slide_title (2131887162) and
    // before real_time_tracker_description (2131887166).
    protection_channel_description = 2131887164;
    protection_channel_name = 2131887165;
    // 2131887222 and 2131887223 sit right after
    // service_dialog_xiaomi_running_apps_permission_title (2131887221) and before
    // settings_libraries_button (2131887224). This is the last assignment, after which all eight
    // blank finals hold their values.
    service_status_channel_description = 2131887222;
    service_status_channel_name = 2131887223;
  }
}
