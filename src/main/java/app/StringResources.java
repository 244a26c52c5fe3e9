/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int app_name = R.string.app_name;
    public static final int empty = R.string.empty;
    public static final int logs_destination_email = R.string.logs_destination_email;
    public static final int navigation_view_close = R.string.navigation_view_close;
    public static final int navigation_view_open = R.string.navigation_view_open;
}
