/*
 * The ['bool'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class BoolResources {
    public static final int logging_to_file_enabled = R.bool.logging_to_file_enabled;
}
