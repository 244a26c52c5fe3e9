/*
 * Gives fifteen names fixed int ids as public static final constants, with no methods or state.
 * Callers inline the values at compile time, so a change reaches them only after they are
 * recompiled.
 */
package app.resources2;

public final class ResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int about_device_id_enabled = 2131034115;
    public static final int crash_reports_enabled = 2131034116;
    public static final int debug_enabled = 2131034117;
    public static final int enable_system_alarm_service_default = 2131034118;
    public static final int enable_system_foreground_service_default = 2131034119;
    public static final int enable_system_job_service_default = 2131034120;
    /**
     * The values jump by six here, from one ending in 120 to one ending in 126. Code must not
     * assume that each id is the previous one plus one.
     */
    public static final int logging_to_console_enabled = 2131034126;
    public static final int logging_to_file_enabled = 2131034127;
    public static final int mtrl_btn_textappearance_all_caps = 2131034128;
    public static final int ssl_ignore_enabled = 2131034129;
    public static final int workmanager_test_configuration = 2131034130;
    /**
     * This is the highest value in the class, and it resumes single steps after the gap.
     */
    public static final int gallevo_service_enabled = 2131034131;
}
