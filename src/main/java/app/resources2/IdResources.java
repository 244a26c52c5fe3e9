/*
 * The view id resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int fragment_container = R.id.fragment_container;
    public static final int view_contacts_tabs = R.id.view_contacts_tabs;
    public static final int view_contacts_view_pager = R.id.view_contacts_view_pager;
    public static final int address_search_view = R.id.address_search_view;
    public static final int area_size_text = R.id.area_size_text;
    public static final int circle = R.id.circle;
    public static final int circle_image = R.id.circle_image;
    public static final int circle_seekbar = R.id.circle_seekbar;
    public static final int delete_fab = R.id.delete_fab;
    public static final int map = R.id.map;
    public static final int map_style_image = R.id.map_style_image;
    public static final int menu_clear = R.id.menu_clear;
    public static final int name_search_view = R.id.name_search_view;
    public static final int save_button = R.id.save_button;
    public static final int warning_text_view = R.id.warning_text_view;
}
