/*
 * The layout resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class LayoutIds {
    public static final int activity_about = R.layout.activity_about;
    public static final int activity_activity_recognition_permission = R.layout.activity_activity_recognition_permission;
    public static final int activity_app_update_required = R.layout.activity_app_update_required;
    public static final int activity_background_location_permission = R.layout.activity_background_location_permission;
    public static final int activity_change_phone_number = R.layout.activity_change_phone_number;
    public static final int activity_change_price_plan = R.layout.activity_change_price_plan;
    public static final int activity_child_confirm = R.layout.activity_child_confirm;
    public static final int activity_device_admin_permission = R.layout.activity_device_admin_permission;
    public static final int activity_device_admin_permission_parental_controls = R.layout.activity_device_admin_permission_parental_controls;
    public static final int activity_expired_account = R.layout.activity_expired_account;
    public static final int activity_first_run_invite_contacts = R.layout.activity_first_run_invite_contacts;
    public static final int activity_first_run_permissions_info = R.layout.activity_first_run_permissions_info;
    public static final int activity_first_run_safezone_info = R.layout.activity_first_run_safezone_info;
    public static final int activity_legal_document = R.layout.activity_legal_document;
    public static final int activity_location_permission = R.layout.activity_location_permission;
    public static final int activity_location_permission_denied = R.layout.activity_location_permission_denied;
    public static final int activity_manage_parental_controls_permissions = R.layout.activity_manage_parental_controls_permissions;
    public static final int activity_pre_invite = R.layout.activity_pre_invite;
    public static final int activity_presentation = R.layout.activity_presentation;
    public static final int activity_register_device = R.layout.activity_register_device;
    public static final int activity_register_user = R.layout.activity_register_user;
    public static final int activity_register_user_ask_number = R.layout.activity_register_user_ask_number;
    public static final int activity_register_user_confirm_number = R.layout.activity_register_user_confirm_number;
    public static final int activity_shared_secret_provision = R.layout.activity_shared_secret_provision;
    public static final int activity_shared_secret_provision_scanner = R.layout.activity_shared_secret_provision_scanner;
    public static final int activity_shared_secret_provision_success = R.layout.activity_shared_secret_provision_success;
    public static final int activity_upselling = R.layout.activity_upselling;
    public static final int activity_username_password_provision = R.layout.activity_username_password_provision;
    public static final int fragment_change_phone_number = R.layout.fragment_change_phone_number;
    public static final int fragment_change_phone_number_verification = R.layout.fragment_change_phone_number_verification;
    public static final int fragment_shared_secret_provision_info = R.layout.fragment_shared_secret_provision_info;
    public static final int fragment_shared_secret_provision_pairing = R.layout.fragment_shared_secret_provision_pairing;
    public static final int fragment_shared_secret_provision_start = R.layout.fragment_shared_secret_provision_start;
    public static final int fragment_username_password_accounts = R.layout.fragment_username_password_accounts;
    public static final int fragment_username_password_provision_add_device = R.layout.fragment_username_password_provision_add_device;
}
