/*
 * The string resources that the code names through this holder (numbers from the linked R).
 */
package shared.family.client.android.core;

import com.evdaro.safefound.R;

public final class StringIds {
    public static final int parental_controls_default_browser_not_installed_footer_others = R.string.parental_controls_default_browser_not_installed_footer_others;
    public static final int parental_controls_default_browser_not_installed_subtitle = R.string.parental_controls_default_browser_not_installed_subtitle;
    public static final int parental_controls_default_browser_not_installed_title = R.string.parental_controls_default_browser_not_installed_title;
    public static final int parental_controls_manage_websites_toolbar_title = R.string.parental_controls_manage_websites_toolbar_title;
    public static final int parental_controls_urlfilter_blocked_categories_toolbar_title = R.string.parental_controls_urlfilter_blocked_categories_toolbar_title;
}
