/*
 * The ['anim'] resources that the code names through this holder (numbers from the linked R).
 */
package app;

import com.evdaro.safefound.R;

public final class AnimationResources {
    public static final int enter_from_left = R.anim.enter_from_left;
    public static final int enter_from_right = R.anim.enter_from_right;
    public static final int exit_to_left = R.anim.exit_to_left;
    public static final int exit_to_right = R.anim.exit_to_right;
}
