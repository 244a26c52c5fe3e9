/*
 * Holds integer resource identifiers as int constants. All but one are literal constant variables
 * that javac inlines into readers. http_timeout_in_seconds is a blank final assigned in the static
 * block, so it is read at runtime and not inlined.
 */
package app.resources2;

public final class IntegerResources {

    /**
     * Despite its name, this field holds the identifier 2131427356, not a number of seconds. Used
     * directly as a timeout it would mean about 2.1 billion seconds, so the real integer has to be
     * looked up by this ID.
     */
    public static final int http_timeout_in_seconds;

    public static final int abc_config_activityDefaultDur = 2131427328;

    public static final int abc_config_activityShortDur = 2131427329;

    public static final int app_bar_elevation_anim_duration = 2131427330;

    public static final int cancel_button_image_alpha = 2131427348;

    public static final int config_tooltipAnimTime = 2131427349;

    public static final int design_snackbar_text_max_lines = 2131427350;

    public static final int design_tab_indicator_anim_duration_ms = 2131427351;

    public static final int google_play_services_version = 2131427353;

    public static final int hide_password_duration = 2131427354;

    public static final int horizontal_sliding_animation_transition_time = 2131427355;

    /**
     * match_parent and wrap_content hold the identifiers 2131427357 and 2131427365, not the
     * platform's -1 and -2 layout sizes. Passed directly as a width or height, they would give a
     * huge positive size.
     */
    public static final int match_parent = 2131427357;

    public static final int mtrl_btn_anim_delay_ms = 2131427358;

    public static final int mtrl_btn_anim_duration_ms = 2131427359;

    public static final int mtrl_chip_anim_duration = 2131427360;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427361;

    public static final int show_password_duration = 2131427362;

    public static final int status_bar_notification_info_maxnum = 2131427363;

    public static final int ucrop_progress_loading_anim_time = 2131427364;

    public static final int wrap_content = 2131427365;

    public static final int bottom_sheet_slide_duration = 2131427347;

    public static final int apptentive_gravity_center = 2131427331;

    public static final int apptentive_gravity_left = 2131427332;

    public static final int apptentive_gravity_start = 2131427333;

    public static final int apptentive_image_grid_default_attachments_total = 2131427334;

    public static final int apptentive_image_grid_default_column_number = 2131427335;

    public static final int apptentive_image_grid_default_column_number_incoming = 2131427336;

    /**
     * width_for_weight (2131427338) is declared before height_for_weight (2131427337), the reverse
     * of numeric order.
     */
    public static final int apptentive_layout_width_for_weight = 2131427338;

    public static final int apptentive_layout_height_for_weight = 2131427337;

    public static final int apptentive_message_center_status_text_gravity = 2131427339;

    public static final int apptentive_orientation_fill_length = 2131427340;

    public static final int apptentive_orientation_horizontal = 2131427341;

    public static final int apptentive_orientation_vertical = 2131427342;

    public static final int apptentive_typeface_normal = 2131427344;

    public static final int apptentive_typeface_monospace = 2131427343;

    public static final int apptentive_typeface_sans = 2131427345;

    public static final int apptentive_typeface_serif = 2131427346;

    static {
        http_timeout_in_seconds = 2131427356;
    }
}
