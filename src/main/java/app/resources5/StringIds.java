/*
 * Gives string names fixed int values as public static final literals, which javac inlines
 * wherever they are read, so edits here also need the callers rebuilt. Values rise in declaration
 * order from 2131886146 to 2131887283, and none repeats.
 */
package app.resources5;

public final class StringIds {
  /**
   * The 27 abc_ names run without gaps: 2131886146 + 26 = 2131886172, the value of
   * abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131886146;

  public static final int abc_action_bar_up_description = 2131886147;

  public static final int abc_action_menu_overflow_description = 2131886148;

  public static final int abc_action_mode_done = 2131886149;

  public static final int abc_activity_chooser_view_see_all = 2131886150;

  public static final int abc_activitychooserview_choose_application = 2131886151;

  public static final int abc_capital_off = 2131886152;

  public static final int abc_capital_on = 2131886153;

  public static final int abc_menu_alt_shortcut_label = 2131886154;

  public static final int abc_menu_ctrl_shortcut_label = 2131886155;

  public static final int abc_menu_delete_shortcut_label = 2131886156;

  public static final int abc_menu_enter_shortcut_label = 2131886157;

  public static final int abc_menu_function_shortcut_label = 2131886158;

  public static final int abc_menu_meta_shortcut_label = 2131886159;

  public static final int abc_menu_shift_shortcut_label = 2131886160;

  public static final int abc_menu_space_shortcut_label = 2131886161;

  public static final int abc_menu_sym_shortcut_label = 2131886162;

  public static final int abc_prepend_shortcut_label = 2131886163;

  public static final int abc_search_hint = 2131886164;

  public static final int abc_searchview_description_clear = 2131886165;

  public static final int abc_searchview_description_query = 2131886166;

  public static final int abc_searchview_description_search = 2131886167;

  public static final int abc_searchview_description_submit = 2131886168;

  public static final int abc_searchview_description_voice = 2131886169;

  public static final int abc_shareactionprovider_share_with = 2131886170;

  public static final int abc_shareactionprovider_share_with_application = 2131886171;

  public static final int abc_toolbar_collapse_description = 2131886172;

  /**
   * The last two values stand apart from that run and from each other: 2131887212, then
   * 2131887283, which is 71 higher. Neither can be reached by counting on from the earlier
   * entries, so both must be referenced by name.
   */
  public static final int search_menu_title = 2131887212;

  public static final int status_bar_notification_info_overflow = 2131887283;
}
