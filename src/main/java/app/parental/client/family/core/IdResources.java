/*
 * The view id resources that the code names through this holder (numbers from the linked R).
 */
package app.parental.client.family.core;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int choose_animator = R.id.choose_animator;
    public static final int list_swipe_refresh_layout = R.id.list_swipe_refresh_layout;
    public static final int parental_controls_manage_android_apps_block_installation_switch = R.id.parental_controls_manage_android_apps_block_installation_switch;
    public static final int parental_controls_manage_android_apps_block_mode_spinner = R.id.parental_controls_manage_android_apps_block_mode_spinner;
    public static final int parental_controls_manage_android_apps_degraded_container = R.id.parental_controls_manage_android_apps_degraded_container;
    public static final int parental_controls_manage_android_apps_degraded_image_view = R.id.parental_controls_manage_android_apps_degraded_image_view;
    public static final int parental_controls_manage_android_apps_degraded_text_view = R.id.parental_controls_manage_android_apps_degraded_text_view;
    public static final int parental_controls_manage_android_apps_fab_allow_all = R.id.parental_controls_manage_android_apps_fab_allow_all;
    public static final int parental_controls_manage_android_apps_fab_block_all = R.id.parental_controls_manage_android_apps_fab_block_all;
    public static final int parental_controls_manage_android_apps_fab_block_periodically = R.id.parental_controls_manage_android_apps_fab_block_periodically;
    public static final int parental_controls_manage_android_apps_fab_menu = R.id.parental_controls_manage_android_apps_fab_menu;
    public static final int parental_controls_manage_android_apps_recycler_view = R.id.parental_controls_manage_android_apps_recycler_view;
}
