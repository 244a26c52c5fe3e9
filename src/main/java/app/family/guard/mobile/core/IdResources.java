/*
 * The view id resources that the code names through this holder (numbers from the linked R).
 */
package app.family.guard.mobile.core;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int choose_animator = R.id.choose_animator;
    public static final int list_swipe_refresh_layout = R.id.list_swipe_refresh_layout;
    public static final int menu_save_icon = R.id.menu_save_icon;
    public static final int url_filter_degraded_container = R.id.url_filter_degraded_container;
    public static final int url_filter_degraded_image_view = R.id.url_filter_degraded_image_view;
    public static final int url_filter_degraded_text_view = R.id.url_filter_degraded_text_view;
    public static final int url_filter_manage_name_edit_text = R.id.url_filter_manage_name_edit_text;
    public static final int url_filter_manage_recycler_view = R.id.url_filter_manage_recycler_view;
    public static final int url_filter_manage_website_edit_text = R.id.url_filter_manage_website_edit_text;
}
