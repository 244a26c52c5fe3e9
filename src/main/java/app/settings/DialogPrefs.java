/*
 * Holds flags and one timestamp that control when dialogs and vendor-specific permission prompts
 * are shown. They live in the DeviceSettings file and go through the inherited prefs field. Each
 * boolean flag defaults to false when its key has not been written. Unlike most DeviceSettings
 * methods, none of these are synchronized.
 */
package app.settings;

public class DialogPrefs extends DeviceSettings {
    /**
     * Returns 0 boxed as a Long when no start time has been stored.
     */
    public static Long getFailedPatchStartTime() {
        return prefs.getLong("PREFS_FAILED_PATCH_START_TIME", 0);
    }

    /**
     * The 4-plus-apps and all-apps confirmations use separate keys, so each one is tracked on its
     * own.
     */
    public static boolean isShowBlockIosConfirmation4PlusAppsDialog() {
        return prefs.getBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_4_PLUS_APPS_DIALOG", false);
    }

    public static boolean isShowBlockIosConfirmationAllAppsDialog() {
        return prefs.getBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_ALL_APPS_DIALOG", false);
    }

    public static boolean isShowBlockIosConfirmationDisablingDialog() {
        return prefs.getBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_DISABLING_DIALOG", false);
    }

    public static boolean isShowBlockIosConfirmationEnablingDialog() {
        return prefs.getBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_ENABLING_DIALOG", false);
    }

    /**
     * Huawei and Xiaomi flags use separate keys; setting one leaves the other unchanged.
     */
    public static boolean isHuaweiRunningAppsPermissionUnchecked() {
        return prefs.getBoolean("PREFS_HUAWEI_RUNNING_APPS_PERMISSION_UNCHECKED", false);
    }

    public static boolean isMobileDataUnchecked() {
        return prefs.getBoolean("PREFS_MOBILE_DATA_UNCHECKED", false);
    }

    public static boolean isXiaomiRunningAppsPermissionUnchecked() {
        return prefs.getBoolean("PREFS_XIAOMI_RUNNING_APPS_PERMISSION_UNCHECKED", false);
    }

    /**
     * The value must not be null, because putLong takes a primitive long and unboxing null throws
     * a NullPointerException.
     */
    public static void setFailedPatchStartTime(Long value) {
        prefs.edit().putLong("PREFS_FAILED_PATCH_START_TIME", value).apply();
    }

    /**
     * Writes go through apply(), so the matching getter sees the new value at once, before it
     * reaches disk.
     */
    public static void setShowBlockIosConfirmation4PlusAppsDialog(boolean value) {
        prefs.edit().putBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_4_PLUS_APPS_DIALOG", value).apply();
    }

    public static void setShowBlockIosConfirmationAllAppsDialog(boolean value) {
        prefs.edit().putBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_ALL_APPS_DIALOG", value).apply();
    }

    public static void setShowBlockIosConfirmationDisablingDialog(boolean value) {
        prefs.edit().putBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_DISABLING_DIALOG", value).apply();
    }

    public static void setShowBlockIosConfirmationEnablingDialog(boolean value) {
        prefs.edit().putBoolean("PREFS_SHOW_BLOCK_IOS_CONFIRMATION_ENABLING_DIALOG", value).apply();
    }

    public static void setHuaweiRunningAppsPermissionUnchecked(boolean value) {
        prefs.edit().putBoolean("PREFS_HUAWEI_RUNNING_APPS_PERMISSION_UNCHECKED", value).apply();
    }

    public static void setMobileDataUnchecked(boolean value) {
        prefs.edit().putBoolean("PREFS_MOBILE_DATA_UNCHECKED", value).apply();
    }

    public static void setXiaomiRunningAppsPermissionUnchecked(boolean value) {
        prefs.edit().putBoolean("PREFS_XIAOMI_RUNNING_APPS_PERMISSION_UNCHECKED", value).apply();
    }
}
