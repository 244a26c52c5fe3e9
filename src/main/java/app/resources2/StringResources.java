/*
 * Gives ten names fixed int ids as compile-time constants. The values run consecutively from first
 * to last, and callers inline them, so a changed value needs those callers to be recompiled.
 */
package app.resources2;

public final class StringResources {
    public static final int android_wear_capabilities = 2130903040;
    public static final int api_path_list = 2130903041;
    public static final int base_url_list = 2130903042;
    public static final int com_google_android_gms_fonts_certs = 2130903043;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903044;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903045;
    public static final int null_ = 2130903046;
    public static final int parental_controls_manage_apps_filter_list = 2130903047;
    public static final int preloaded_fonts = 2130903048;
    /**
     * This is the last id, nine above the first.
     */
    public static final int retrofit_logging_levels = 2130903049;
    public static final int area_management_area_name_missing = 2131886261;
    public static final int area_management_cannot_overlap_warning = 2131886262;
    public static final int area_management_delete_area_dialog_content = 2131886263;
    public static final int area_management_delete_area_dialog_title = 2131886264;
    public static final int area_management_edit_area_title = 2131886265;
    public static final int area_management_maximum_radius = 2131886266;
    public static final int area_management_minimum_radius = 2131886267;
    public static final int area_management_new_area_title = 2131886268;
    public static final int area_management_no_location_found_for_address = 2131886269;
    public static final int area_management_warning_maximum_radius = 2131886271;
    public static final int area_management_warning_minimum_radius = 2131886272;
    public static final int error_no_connection = 2131886556;
    public static final int error_no_location = 2131886557;
    public static final int location_permission_feature_denied = 2131886770;
    public static final int meters = 2131886852;
    public static final int meters_short = 2131886853;
    public static final int no = 2131886890;
    public static final int upgrade_price_plan_popup_add_safe_zone = 2131887337;
    public static final int yards = 2131887418;
    public static final int yards_short = 2131887419;
    public static final int yes = 2131887420;
}
