/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.client.core.main.base;

import com.evdaro.safefound.R;

public final class StringIds {
    public static final int edit_tracker_firmware = R.string.edit_tracker_firmware;
    public static final int extended_settings_every = R.string.extended_settings_every;
    public static final int extended_settings_imei = R.string.extended_settings_imei;
    public static final int extended_settings_not_available = R.string.extended_settings_not_available;
    public static final int extended_settings_off = R.string.extended_settings_off;
}
