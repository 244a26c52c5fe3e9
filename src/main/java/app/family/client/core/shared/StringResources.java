/*
 * The string resources that the code names through this holder (numbers from the linked R).
 */
package app.family.client.core.shared;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int app_name = R.string.app_name;
    public static final int parental_control_block_all_apps_confirmation_content = R.string.parental_control_block_all_apps_confirmation_content;
    public static final int parental_control_block_all_apps_confirmation_negative_button = R.string.parental_control_block_all_apps_confirmation_negative_button;
    public static final int parental_control_block_all_apps_confirmation_positive_button = R.string.parental_control_block_all_apps_confirmation_positive_button;
    public static final int parental_controls_apple_age_ratings_footer = R.string.parental_controls_apple_age_ratings_footer;
    public static final int parental_controls_device_ios_allowed_description = R.string.parental_controls_device_ios_allowed_description;
    public static final int parental_controls_device_ios_block_by_rating_subtitle0 = R.string.parental_controls_device_ios_block_by_rating_subtitle0;
    public static final int parental_controls_device_ios_block_by_rating_subtitle1 = R.string.parental_controls_device_ios_block_by_rating_subtitle1;
    public static final int parental_controls_device_ios_plus_12_description = R.string.parental_controls_device_ios_plus_12_description;
    public static final int parental_controls_device_ios_plus_17_description = R.string.parental_controls_device_ios_plus_17_description;
    public static final int parental_controls_device_ios_plus_4_description = R.string.parental_controls_device_ios_plus_4_description;
    public static final int parental_controls_device_ios_plus_9_description = R.string.parental_controls_device_ios_plus_9_description;
    public static final int parental_controls_manage_apple_age_ratings_toolbar_title = R.string.parental_controls_manage_apple_age_ratings_toolbar_title;
    public static final int parental_controls_manage_apps_toolbar_title = R.string.parental_controls_manage_apps_toolbar_title;
}
