/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class ViewIds {
    public static final int alias_edit_text = R.id.alias_edit_text;
    public static final int avatar_image_view = R.id.avatar_image_view;
    public static final int bottom = R.id.bottom;
    public static final int day_selector_day_date = R.id.day_selector_day_date;
    public static final int day_selector_day_title = R.id.day_selector_day_title;
    public static final int description_text_view = R.id.description_text_view;
    public static final int dont_show_warning_check_box = R.id.dont_show_warning_check_box;
    public static final int dont_show_warning_check_box_mobile_data = R.id.dont_show_warning_check_box_mobile_data;
    public static final int middle = R.id.middle;
    public static final int negative_button = R.id.negative_button;
    public static final int neutral_button = R.id.neutral_button;
    public static final int phone_number_container = R.id.phone_number_container;
    public static final int positive_button = R.id.positive_button;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int title = R.id.title;
    public static final int top = R.id.top;
    public static final int transparent_shape_view = R.id.transparent_shape_view;
    public static final int contacts_list_empty_container = R.id.contacts_list_empty_container;
    public static final int contacts_list_recycler_view = R.id.contacts_list_recycler_view;
    public static final int contacts_list_empty_text_view = R.id.contacts_list_empty_text_view;
}
