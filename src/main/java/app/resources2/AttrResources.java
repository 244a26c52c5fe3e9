/*
 * The attr resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class AttrResources {
    public static final int safeZoneFillColor = R.attr.safeZoneFillColor;
    public static final int safeZoneStrokeColor = R.attr.safeZoneStrokeColor;
}
