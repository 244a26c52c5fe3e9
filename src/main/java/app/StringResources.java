/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int app_name = R.string.app_name;
    public static final int empty = R.string.empty;
    public static final int logs_destination_email = R.string.logs_destination_email;
    public static final int navigation_view_close = R.string.navigation_view_close;
    public static final int navigation_view_open = R.string.navigation_view_open;
    public static final int parental_controls_manage_android_single_app_block_button_disabled = R.string.parental_controls_manage_android_single_app_block_button_disabled;
    public static final int parental_controls_manage_android_single_app_block_button_enabled = R.string.parental_controls_manage_android_single_app_block_button_enabled;
    public static final int parental_controls_manage_android_single_app_block_by_period_button_disabled = R.string.parental_controls_manage_android_single_app_block_by_period_button_disabled;
    public static final int parental_controls_manage_android_single_app_block_by_period_button_enabled = R.string.parental_controls_manage_android_single_app_block_by_period_button_enabled;
    public static final int parental_controls_manage_android_single_app_block_by_period_enabled_periods_description = R.string.parental_controls_manage_android_single_app_block_by_period_enabled_periods_description;
    public static final int parental_controls_manage_android_single_app_block_by_period_enabled_periods_description_string_link = R.string.parental_controls_manage_android_single_app_block_by_period_enabled_periods_description_string_link;
    public static final int parental_controls_manage_android_single_app_system_apps_description = R.string.parental_controls_manage_android_single_app_system_apps_description;
    public static final int parental_controls_manage_single_app_toolbar_title = R.string.parental_controls_manage_single_app_toolbar_title;
}
