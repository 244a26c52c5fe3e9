/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.safety.client.family.core;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int edit_location_updates_every = R.string.edit_location_updates_every;
    public static final int edit_location_updates_off = R.string.edit_location_updates_off;
    public static final int edit_location_updates_toolbar = R.string.edit_location_updates_toolbar;
}
