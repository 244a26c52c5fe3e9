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
}
