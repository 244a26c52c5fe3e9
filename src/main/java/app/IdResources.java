/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fragment_container = R.id.fragment_container;
    public static final int toolbar = R.id.toolbar;
    public static final int view_empty_container = R.id.view_empty_container;
    public static final int view_empty_image_view = R.id.view_empty_image_view;
    public static final int view_empty_text_view = R.id.view_empty_text_view;
    public static final int view_error_container = R.id.view_error_container;
    public static final int view_error_image_view = R.id.view_error_image_view;
    public static final int view_error_text_view = R.id.view_error_text_view;
    public static final int view_loading_container = R.id.view_loading_container;
    public static final int list_swipe_refresh_layout = R.id.list_swipe_refresh_layout;
    public static final int parental_controls_block_periodically_recycler_view = R.id.parental_controls_block_periodically_recycler_view;
    public static final int parental_controls_manage_android_single_app_block_button = R.id.parental_controls_manage_android_single_app_block_button;
    public static final int parental_controls_manage_android_single_app_block_button_image_view = R.id.parental_controls_manage_android_single_app_block_button_image_view;
    public static final int parental_controls_manage_android_single_app_block_button_text_view = R.id.parental_controls_manage_android_single_app_block_button_text_view;
    public static final int parental_controls_manage_android_single_app_block_by_period_button = R.id.parental_controls_manage_android_single_app_block_by_period_button;
    public static final int parental_controls_manage_android_single_app_block_by_period_button_open_image_view = R.id.parental_controls_manage_android_single_app_block_by_period_button_open_image_view;
    public static final int parental_controls_manage_android_single_app_block_by_period_button_text_view = R.id.parental_controls_manage_android_single_app_block_by_period_button_text_view;
    public static final int parental_controls_manage_android_single_app_block_by_period_button_timer_image_view = R.id.parental_controls_manage_android_single_app_block_by_period_button_timer_image_view;
    public static final int parental_controls_manage_android_single_app_block_by_period_enabled_period_text_view = R.id.parental_controls_manage_android_single_app_block_by_period_enabled_period_text_view;
    public static final int parental_controls_manage_android_single_app_description_text_view = R.id.parental_controls_manage_android_single_app_description_text_view;
    public static final int parental_controls_manage_android_single_app_icon_image_view = R.id.parental_controls_manage_android_single_app_icon_image_view;
    public static final int parental_controls_manage_android_single_app_info_text_view = R.id.parental_controls_manage_android_single_app_info_text_view;
    public static final int parental_controls_manage_android_single_app_link_text_view = R.id.parental_controls_manage_android_single_app_link_text_view;
    public static final int parental_controls_manage_android_single_app_name_text_view = R.id.parental_controls_manage_android_single_app_name_text_view;
}
