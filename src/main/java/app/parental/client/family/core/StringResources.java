/*
 * The string resources that the code names through this holder (numbers from the linked R).
 */
package app.parental.client.family.core;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int parental_controls_manage_apps_degraded_allowed_apps = R.string.parental_controls_manage_apps_degraded_allowed_apps;
    public static final int parental_controls_manage_apps_degraded_blocked_apps = R.string.parental_controls_manage_apps_degraded_blocked_apps;
    public static final int parental_controls_manage_apps_degraded_blocked_by_time_apps = R.string.parental_controls_manage_apps_degraded_blocked_by_time_apps;
    public static final int parental_controls_manage_apps_degraded_sync = R.string.parental_controls_manage_apps_degraded_sync;
    public static final int parental_controls_manage_apps_toolbar_title = R.string.parental_controls_manage_apps_toolbar_title;
}
