/*
 * The string resources that the code names through this holder (numbers from the linked R).
 */
package app.family.guard.mobile.core;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int ok = R.string.ok;
    public static final int parental_controls_manage_urlfilter_blacklist_toolbar_title = R.string.parental_controls_manage_urlfilter_blacklist_toolbar_title;
    public static final int parental_controls_manage_urlfilter_exceptions_toolbar_title = R.string.parental_controls_manage_urlfilter_exceptions_toolbar_title;
    public static final int parental_controls_urlfilter_list_blacklist_header = R.string.parental_controls_urlfilter_list_blacklist_header;
    public static final int parental_controls_urlfilter_list_empty = R.string.parental_controls_urlfilter_list_empty;
    public static final int parental_controls_urlfilter_list_exceptions_header = R.string.parental_controls_urlfilter_list_exceptions_header;
    public static final int parental_controls_urlfilter_list_max_size_reached = R.string.parental_controls_urlfilter_list_max_size_reached;
    public static final int parental_controls_urlfilter_list_website_not_valid = R.string.parental_controls_urlfilter_list_website_not_valid;
}
