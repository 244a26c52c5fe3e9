/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fragment_container = R.id.fragment_container;
    public static final int toolbar = R.id.toolbar;
    public static final int view_empty_container = R.id.view_empty_container;
    public static final int view_empty_image_view = R.id.view_empty_image_view;
    public static final int view_empty_text_view = R.id.view_empty_text_view;
    public static final int view_error_container = R.id.view_error_container;
    public static final int view_error_image_view = R.id.view_error_image_view;
    public static final int view_error_text_view = R.id.view_error_text_view;
    public static final int view_loading_container = R.id.view_loading_container;
}
