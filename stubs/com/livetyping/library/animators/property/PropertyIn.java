/*
 * Stand-in for CannyViewAnimator (com.livetyping:library), which no registry serves.
 * Property animations that bring a child in.
 */
package com.livetyping.library.animators.property;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.livetyping.library.interfaces.InAnimator;

public enum PropertyIn implements InAnimator {
    ALPHA;

    @Override
    public Animator getInAnimator(View inChild, View outChild) {
        return ObjectAnimator.ofFloat(inChild, View.ALPHA, 0f, 1f);
    }
}
