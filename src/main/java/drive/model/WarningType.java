package drive.model;

/**
 * Warning kinds carried by WarningEntry and WarningRecord, which both parcel a value by name() and
 * restore it with valueOf.
 */
public enum WarningType {
    POWER_SAVER_MODE_ENABLED,

    BACKGROUND_RESTRICTION_ENABLED,

    LOCATION_PERMISSION_DENIED,

    BATTERY_OPTIMIZATION_ENABLED,

    ONE_PLUS_DEEP_OPTIMIZATION,

    LOCATION_SETTINGS_ERROR,

    WIFI_SCANNING_DISABLED,

    GOOGLE_PLAY_CONNECTION_ERROR,

    GOOGLE_PLAY_SETTINGS_ERROR,

    ACTIVITY_RECOGNITION_PERMISSION_DENIED,

    OVERLAY_PERMISSION_DENIED,
}
