/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.product.client.family.core;

import com.evdaro.safefound.R;

public final class StringIds {
    public static final int edit_profile_toolbar_title = R.string.edit_profile_toolbar_title;
}
