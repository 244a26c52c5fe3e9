/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.core.android.main;

import com.evdaro.safefound.R;

public final class ViewIds {
    public static final int cell_parental_controls_android_app_badge_image_view = R.id.cell_parental_controls_android_app_badge_image_view;
    public static final int cell_parental_controls_android_app_icon_image_view = R.id.cell_parental_controls_android_app_icon_image_view;
    public static final int cell_parental_controls_android_app_name_text_view = R.id.cell_parental_controls_android_app_name_text_view;
    public static final int cell_parental_controls_device_url_filter_clear_button = R.id.cell_parental_controls_device_url_filter_clear_button;
    public static final int cell_parental_controls_device_url_filter_subtitle_text_view = R.id.cell_parental_controls_device_url_filter_subtitle_text_view;
    public static final int cell_parental_controls_device_url_filter_title_text_view = R.id.cell_parental_controls_device_url_filter_title_text_view;
    public static final int cell_safezone_name_icon_end_image_view = R.id.cell_safezone_name_icon_end_image_view;
    public static final int cell_safezone_name_text_view = R.id.cell_safezone_name_text_view;
    public static final int device_image = R.id.device_image;
    public static final int device_name = R.id.device_name;
    public static final int grouped_device_image = R.id.grouped_device_image;
    public static final int grouped_device_text = R.id.grouped_device_text;
    public static final int parental_controls_header_title = R.id.parental_controls_header_title;
}
