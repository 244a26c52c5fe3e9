/*
 * The ['attr'] resources that the code names through this holder (numbers from the linked R).
 */
package app.sdk.family.core.main;

import com.evdaro.safefound.R;

public final class AttrResources {
    public static final int safeZoneFillColor = R.attr.safeZoneFillColor;
    public static final int safeZoneStrokeColor = R.attr.safeZoneStrokeColor;
}
