/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.common.family.core.base;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int parental_controls_device_accessibility_permission_required = R.string.parental_controls_device_accessibility_permission_required;
    public static final int parental_controls_device_apps_control_all_apps_allowed = R.string.parental_controls_device_apps_control_all_apps_allowed;
    public static final int parental_controls_device_apps_control_all_apps_blocked = R.string.parental_controls_device_apps_control_all_apps_blocked;
    public static final int parental_controls_device_apps_control_all_apps_time_limited = R.string.parental_controls_device_apps_control_all_apps_time_limited;
    public static final int parental_controls_device_apps_control_can_install_apps = R.string.parental_controls_device_apps_control_can_install_apps;
    public static final int parental_controls_device_apps_control_cant_install_apps = R.string.parental_controls_device_apps_control_cant_install_apps;
    public static final int parental_controls_device_apps_control_some_apps_blocked = R.string.parental_controls_device_apps_control_some_apps_blocked;
    public static final int parental_controls_device_ios_apps_control_all_apps_blocked = R.string.parental_controls_device_ios_apps_control_all_apps_blocked;
    public static final int parental_controls_device_ios_apps_control_blocked_rating_12 = R.string.parental_controls_device_ios_apps_control_blocked_rating_12;
    public static final int parental_controls_device_ios_apps_control_blocked_rating_17 = R.string.parental_controls_device_ios_apps_control_blocked_rating_17;
    public static final int parental_controls_device_ios_apps_control_blocked_rating_4 = R.string.parental_controls_device_ios_apps_control_blocked_rating_4;
    public static final int parental_controls_device_ios_apps_control_blocked_rating_9 = R.string.parental_controls_device_ios_apps_control_blocked_rating_9;
    public static final int parental_controls_device_ios_apps_control_in_app_purchases_allowed = R.string.parental_controls_device_ios_apps_control_in_app_purchases_allowed;
    public static final int parental_controls_device_ios_apps_control_in_app_purchases_blocked = R.string.parental_controls_device_ios_apps_control_in_app_purchases_blocked;
    public static final int parental_controls_device_needs_setup = R.string.parental_controls_device_needs_setup;
    public static final int parental_controls_device_setup = R.string.parental_controls_device_setup;
    public static final int parental_controls_device_websites_control_description_enabled = R.string.parental_controls_device_websites_control_description_enabled;
    public static final int parental_controls_edit = R.string.parental_controls_edit;
    public static final int parental_controls_not_supported_ios = R.string.parental_controls_not_supported_ios;
    public static final int parental_controls_restrictions_off = R.string.parental_controls_restrictions_off;
}
