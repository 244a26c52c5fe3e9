/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.client.android.core;

import com.evdaro.safefound.R;

public final class ResourceIds {
    public static final int contact_item_checkbox = R.id.contact_item_checkbox;
    public static final int contact_item_display_name_first_letter_textview = R.id.contact_item_display_name_first_letter_textview;
    public static final int contact_item_display_name_textview = R.id.contact_item_display_name_textview;
    public static final int contact_item_image_view = R.id.contact_item_image_view;
}
