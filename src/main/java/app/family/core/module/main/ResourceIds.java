/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.core.module.main;

import com.evdaro.safefound.R;

public final class ResourceIds {
    public static final int avatars_recycler_view = R.id.avatars_recycler_view;
    public static final int grouped_devices_recycler_view = R.id.grouped_devices_recycler_view;
    public static final int slide_description = R.id.slide_description;
    public static final int slide_image = R.id.slide_image;
    public static final int slide_title = R.id.slide_title;
}
