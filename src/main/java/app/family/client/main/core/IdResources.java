/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.client.main.core;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int description_text_view = R.id.description_text_view;
    public static final int header_image_view = R.id.header_image_view;
    public static final int header_text_view = R.id.header_text_view;
    public static final int icon_image_view = R.id.icon_image_view;
    public static final int open_image_view = R.id.open_image_view;
    public static final int section_text_view = R.id.section_text_view;
    public static final int title_text_view = R.id.title_text_view;
}
