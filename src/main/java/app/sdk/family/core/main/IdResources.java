/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.sdk.family.core.main;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int area_management_address_search_view = R.id.area_management_address_search_view;
    public static final int area_management_circle_area_size_text_view = R.id.area_management_circle_area_size_text_view;
    public static final int area_management_circle_container = R.id.area_management_circle_container;
    public static final int area_management_circle_image_view = R.id.area_management_circle_image_view;
    public static final int area_management_circle_seek_bar = R.id.area_management_circle_seek_bar;
    public static final int area_management_delete_fab = R.id.area_management_delete_fab;
    public static final int area_management_locate_fab = R.id.area_management_locate_fab;
    public static final int area_management_name_search_view = R.id.area_management_name_search_view;
    public static final int area_management_save_button = R.id.area_management_save_button;
    public static final int area_management_warning_text_view = R.id.area_management_warning_text_view;
    public static final int cell_area_degraded_container = R.id.cell_area_degraded_container;
    public static final int list_swipe_refresh_layout = R.id.list_swipe_refresh_layout;
    public static final int map = R.id.map;
    public static final int map_style_image_view = R.id.map_style_image_view;
    public static final int menu_new_area = R.id.menu_new_area;
    public static final int safezone_create_area_button = R.id.safezone_create_area_button;
    public static final int safezone_description_adult = R.id.safezone_description_adult;
    public static final int safezone_description_child = R.id.safezone_description_child;
    public static final int safezone_title = R.id.safezone_title;
    public static final int safezones_recycler_view = R.id.safezones_recycler_view;
}
