/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int cancel = R.string.cancel;
    public static final int delete_device_dialog_content = R.string.delete_device_dialog_content;
    public static final int device_detail_delete_success = R.string.device_detail_delete_success;
    public static final int device_detail_delete_success_tracker = R.string.device_detail_delete_success_tracker;
    public static final int dismiss = R.string.dismiss;
    public static final int edit_profile_enable_device_admin_disable = R.string.edit_profile_enable_device_admin_disable;
    public static final int edit_profile_enable_device_admin_enable = R.string.edit_profile_enable_device_admin_enable;
    public static final int edit_profile_type_title = R.string.edit_profile_type_title;
    public static final int error_deleting_device = R.string.error_deleting_device;
    public static final int ignore_battery_optimization_never_popup_description = R.string.ignore_battery_optimization_never_popup_description;
    public static final int ignore_battery_optimization_never_popup_positive_button = R.string.ignore_battery_optimization_never_popup_positive_button;
    public static final int ignore_battery_optimization_never_popup_title = R.string.ignore_battery_optimization_never_popup_title;
    public static final int ignore_battery_optimization_popup_description = R.string.ignore_battery_optimization_popup_description;
    public static final int invitation_popup_close_button = R.string.invitation_popup_close_button;
    public static final int invitation_popup_remove_button = R.string.invitation_popup_remove_button;
    public static final int invitation_popup_remove_success = R.string.invitation_popup_remove_success;
    public static final int invitation_popup_resend_button = R.string.invitation_popup_resend_button;
    public static final int invitation_popup_resend_error = R.string.invitation_popup_resend_error;
    public static final int invitation_popup_resend_success = R.string.invitation_popup_resend_success;
    public static final int invitation_popup_title = R.string.invitation_popup_title;
    public static final int invitation_popup_title_feature_phone = R.string.invitation_popup_title_feature_phone;
    public static final int invitation_popup_verify_code_button = R.string.invitation_popup_verify_code_button;
    public static final int ok = R.string.ok;
    public static final int service_dialog_huawei_running_apps_permission_title = R.string.service_dialog_huawei_running_apps_permission_title;
    public static final int service_dialog_options_3g_off_title = R.string.service_dialog_options_3g_off_title;
    public static final int service_dialog_settings = R.string.service_dialog_settings;
    public static final int parental_controls_permissions_missing_dialog_accessibility_permission_needed = R.string.parental_controls_permissions_missing_dialog_accessibility_permission_needed;
    public static final int parental_controls_setup_required = R.string.parental_controls_setup_required;
}
