/*
 * Stand-in for ViewAnimator (com.github.florent37:viewanimator), which no registry serves.
 * Collects the property animations of some views; they run in the step of their ViewAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    final ViewAnimator viewAnimator;
    final View[] views;
    final List<Animator> animators = new ArrayList<>();
    private boolean nextValueWillBeDp;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** The values of the next property are dp, not pixels. */
    public AnimationBuilder dp() {
        nextValueWillBeDp = true;
        return this;
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    /** Animates more views in the same step. */
    public AnimationBuilder andAnimate(View... views) {
        return viewAnimator.addAnimationBuilder(views);
    }

    /** Animates views in a step that starts when this one ends. */
    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            float[] scaled = values.clone();
            if (nextValueWillBeDp) {
                float density = view.getResources().getDisplayMetrics().density;
                for (int i = 0; i < scaled.length; i++) {
                    scaled[i] *= density;
                }
            }
            animators.add(ObjectAnimator.ofFloat(view, name, scaled));
        }
        nextValueWillBeDp = false;
        return this;
    }
}
