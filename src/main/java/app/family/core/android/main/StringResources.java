/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.core.android.main;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int safezone_management_safezone_name_example1 = R.string.safezone_management_safezone_name_example1;
    public static final int safezone_management_safezone_name_example2 = R.string.safezone_management_safezone_name_example2;
    public static final int safezone_management_safezone_name_example3 = R.string.safezone_management_safezone_name_example3;
}
