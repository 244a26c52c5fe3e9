/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int cell_address_suggestion_address_detail_text_view = R.id.cell_address_suggestion_address_detail_text_view;
    public static final int cell_address_suggestion_address_text_view = R.id.cell_address_suggestion_address_text_view;
    public static final int cell_address_suggestion_container = R.id.cell_address_suggestion_container;
    public static final int cell_address_suggestion_icon_end_image_view = R.id.cell_address_suggestion_icon_end_image_view;
    public static final int cell_country_code_text_view = R.id.cell_country_code_text_view;
    public static final int cell_country_image_view = R.id.cell_country_image_view;
    public static final int cell_country_name_text_view = R.id.cell_country_name_text_view;
    public static final int cell_parental_controls_period_container = R.id.cell_parental_controls_period_container;
    public static final int cell_parental_controls_period_edit_period_button = R.id.cell_parental_controls_period_edit_period_button;
    public static final int cell_parental_controls_period_edit_period_container = R.id.cell_parental_controls_period_edit_period_container;
    public static final int cell_parental_controls_period_select_entry_checkbox = R.id.cell_parental_controls_period_select_entry_checkbox;
    public static final int cell_parental_controls_period_select_entry_description_text_view = R.id.cell_parental_controls_period_select_entry_description_text_view;
    public static final int cell_parental_controls_period_select_entry_text_view = R.id.cell_parental_controls_period_select_entry_text_view;
    public static final int cell_parental_controls_url_filter_blocked_category_checkbox = R.id.cell_parental_controls_url_filter_blocked_category_checkbox;
    public static final int cell_parental_controls_url_filter_blocked_category_description_text_view = R.id.cell_parental_controls_url_filter_blocked_category_description_text_view;
    public static final int cell_parental_controls_url_filter_blocked_category_title_text_view = R.id.cell_parental_controls_url_filter_blocked_category_title_text_view;
}
