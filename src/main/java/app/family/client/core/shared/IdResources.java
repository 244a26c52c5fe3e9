/*
 * The view id resources that the code names through this holder (numbers from the linked R).
 */
package app.family.client.core.shared;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int apps_block_by_rating_restriction_description_text_view = R.id.apps_block_by_rating_restriction_description_text_view;
    public static final int dont_show_warning_check_box_block_mode_ios_confirmation = R.id.dont_show_warning_check_box_block_mode_ios_confirmation;
    public static final int parental_controls_apple_age_ratings_footer = R.id.parental_controls_apple_age_ratings_footer;
    public static final int parental_controls_block_mode_ios_confirmation_dialog_text_view = R.id.parental_controls_block_mode_ios_confirmation_dialog_text_view;
}
