/*
 * The view id resources that the code names through this holder (numbers from the linked R).
 */
package shared.family.client.android.core;

import com.evdaro.safefound.R;

public final class ViewIds {
    public static final int list_swipe_refresh_layout = R.id.list_swipe_refresh_layout;
    public static final int parental_controls_default_browser_not_installed_footer_app_text_view = R.id.parental_controls_default_browser_not_installed_footer_app_text_view;
    public static final int parental_controls_default_browser_not_installed_footer_button = R.id.parental_controls_default_browser_not_installed_footer_button;
    public static final int parental_controls_default_browser_not_installed_footer_developer_text_view = R.id.parental_controls_default_browser_not_installed_footer_developer_text_view;
    public static final int parental_controls_default_browser_not_installed_footer_others_text_view = R.id.parental_controls_default_browser_not_installed_footer_others_text_view;
    public static final int parental_controls_default_browser_not_installed_image_view = R.id.parental_controls_default_browser_not_installed_image_view;
    public static final int parental_controls_default_browser_not_installed_subtitle = R.id.parental_controls_default_browser_not_installed_subtitle;
    public static final int parental_controls_default_browser_not_installed_title = R.id.parental_controls_default_browser_not_installed_title;
    public static final int url_filter_categories_recycler_view = R.id.url_filter_categories_recycler_view;
}
