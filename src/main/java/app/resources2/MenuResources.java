/*
 * Holds menu resource identifiers. Nine are blank finals assigned in the static block and five are
 * inlined literals. Together they cover 2131623936 to 2131623949 with no gaps or repeats.
 */
package app.resources2;

public final class MenuResources {

    public static final int menu_activity_device_details;

    public static final int menu_activity_first_run_invite_contacts;

    public static final int menu_activity_first_run_safezone_management;

    public static final int menu_activity_invite_contacts;

    public static final int menu_activity_invite_devices;

    public static final int menu_activity_safezones;

    public static final int menu_bottom_navigation_view = 2131623943;

    public static final int menu_fragment_confirm_phone;

    public static final int menu_fragment_delete_alarm;

    public static final int menu_save_icon;

    public static final int menu_suggestion_address = 2131623947;

    public static final int menu_suggestion_area_name = 2131623948;

    public static final int ucrop_menu_activity = 2131623949;

    public static final int apptentive_message_center = 2131623936;

    static {
        // Runs once at class initialization. Each blank above must be assigned exactly once here,
        // and reading any of them from another class runs this block first.
        menu_activity_device_details = 2131623937;
        menu_activity_first_run_invite_contacts = 2131623938;
        menu_activity_first_run_safezone_management = 2131623939;
        menu_activity_invite_contacts = 2131623940;
        menu_activity_invite_devices = 2131623941;
        menu_activity_safezones = 2131623942;
        menu_fragment_confirm_phone = 2131623944;
        menu_fragment_delete_alarm = 2131623945;
        menu_save_icon = 2131623946;
    }
}
