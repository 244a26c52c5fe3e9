/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.client.core.android.main;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int API_PATH = R.string.API_PATH;
    public static final int BASE_URL = R.string.BASE_URL;
}
