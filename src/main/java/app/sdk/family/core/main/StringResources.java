/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.sdk.family.core.main;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int safezones_toolbar_title = R.string.safezones_toolbar_title;
    public static final int upgrade_price_plan_popup_add_safe_zone = R.string.upgrade_price_plan_popup_add_safe_zone;
}
