/*
 * Maps layout names to fixed int constants, each a public static final literal that javac copies
 * into its callers, so a changed value reaches users only after they are rebuilt. Numbers climb in
 * declaration order from 2131558400 to 2131558732 with no repeats. The whole range sits above the
 * drawable constants and below the string constants.
 */
package app.resources5;

public final class LayoutIds {
  /**
   * The first 28 names are consecutive: 2131558400 plus 27 gives 2131558427, the value of
   * abc_tooltip.
   */
  public static final int abc_action_bar_title_item = 2131558400;

  public static final int abc_action_bar_up_container = 2131558401;

  public static final int abc_action_menu_item_layout = 2131558402;

  public static final int abc_action_menu_layout = 2131558403;

  public static final int abc_action_mode_bar = 2131558404;

  public static final int abc_action_mode_close_item_material = 2131558405;

  public static final int abc_activity_chooser_view = 2131558406;

  public static final int abc_activity_chooser_view_list_item = 2131558407;

  public static final int abc_alert_dialog_button_bar_material = 2131558408;

  public static final int abc_alert_dialog_material = 2131558409;

  public static final int abc_alert_dialog_title_material = 2131558410;

  public static final int abc_cascading_menu_item_layout = 2131558411;

  public static final int abc_dialog_title_material = 2131558412;

  public static final int abc_expanded_menu_layout = 2131558413;

  public static final int abc_list_menu_item_checkbox = 2131558414;

  public static final int abc_list_menu_item_icon = 2131558415;

  public static final int abc_list_menu_item_layout = 2131558416;

  public static final int abc_list_menu_item_radio = 2131558417;

  public static final int abc_popup_menu_header_item_layout = 2131558418;

  public static final int abc_popup_menu_item_layout = 2131558419;

  public static final int abc_screen_content_include = 2131558420;

  public static final int abc_screen_simple = 2131558421;

  public static final int abc_screen_simple_overlay_action_mode = 2131558422;

  public static final int abc_screen_toolbar = 2131558423;

  public static final int abc_search_dropdown_item_icons_2line = 2131558424;

  public static final int abc_search_view = 2131558425;

  public static final int abc_select_dialog_material = 2131558426;

  public static final int abc_tooltip = 2131558427;

  /**
   * From here on the values jump with gaps; custom_dialog, for example, is 2131558590 while the
   * previous entry is 2131558427. An identifier therefore cannot be found by adding an index to
   * another one.
   */
  public static final int custom_dialog = 2131558590;

  public static final int notification_action = 2131558713;

  public static final int notification_action_tombstone = 2131558714;

  /**
   * No name in this class holds 2131558715 through 2131558720, the numbers between
   * notification_action_tombstone (2131558714) and this entry. The same happens at 2131558723 to
   * 2131558725 and again at 2131558728 further down.
   */
  public static final int notification_template_custom_big = 2131558721;

  public static final int notification_template_icon_group = 2131558722;

  public static final int notification_template_part_chronometer = 2131558726;

  public static final int notification_template_part_time = 2131558727;

  public static final int select_dialog_item_material = 2131558729;

  public static final int select_dialog_multichoice_material = 2131558730;

  public static final int select_dialog_singlechoice_material = 2131558731;

  public static final int support_simple_spinner_dropdown_item = 2131558732;
}
