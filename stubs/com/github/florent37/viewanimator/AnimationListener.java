/*
 * Stand-in for ViewAnimator (com.github.florent37:viewanimator), which no registry serves.
 * Callbacks of an animation.
 */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    /** Called once an animation has ended. */
    interface Stop {
        void onStop();
    }
}
