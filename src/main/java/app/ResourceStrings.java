/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class ResourceStrings {
    public static final int device_detail_accuracy = R.string.device_detail_accuracy;
    public static final int device_detail_locate_failed = R.string.device_detail_locate_failed;
    public static final int device_detail_locate_success = R.string.device_detail_locate_success;
    public static final int device_detail_unknown = R.string.device_detail_unknown;
    public static final int meters = R.string.meters;
    public static final int yards = R.string.yards;
}
