/*
 * Stand-in for CannyViewAnimator (com.livetyping:library), which no registry serves.
 * The animation that shows the child a CannyViewAnimator switches to.
 */
package com.livetyping.library.interfaces;

import android.animation.Animator;
import android.view.View;

public interface InAnimator {
    Animator getInAnimator(View inChild, View outChild);
}
