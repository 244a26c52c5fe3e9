/*
 * Stand-in for CannyViewAnimator (com.livetyping:library), which no registry serves: a frame that
 * shows one of its children at a time and animates the child it switches to.
 */
package com.livetyping.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.livetyping.library.interfaces.InAnimator;

import java.util.ArrayList;
import java.util.List;

public class CannyViewAnimator extends FrameLayout {
    /** Animate type: the in and out animations run one after the other. */
    public static final int SEQUENTIALLY = 0;
    /** Animate type: the in and out animations run together. */
    public static final int TOGETHER = 1;

    private final List<InAnimator> inAnimators = new ArrayList<>();
    private int animateType = SEQUENTIALLY;

    public CannyViewAnimator(Context context) {
        super(context);
    }

    public CannyViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInAnimator(InAnimator... animators) {
        inAnimators.clear();
        for (InAnimator animator : animators) {
            inAnimators.add(animator);
        }
    }

    public void setAnimateType(int animateType) {
        this.animateType = animateType;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(getChildCount() == 1 ? VISIBLE : GONE);
    }

    public void setDisplayedChild(View child) {
        int index = indexOfChild(child);
        if (index < 0 || child.getVisibility() == VISIBLE) {
            return;
        }
        View shown = null;
        for (int i = 0; i < getChildCount(); i++) {
            View each = getChildAt(i);
            if (each != child && each.getVisibility() == VISIBLE) {
                shown = each;
            }
            each.setVisibility(each == child ? VISIBLE : GONE);
        }
        List<Animator> animators = new ArrayList<>();
        for (InAnimator inAnimator : inAnimators) {
            animators.add(inAnimator.getInAnimator(child, shown));
        }
        if (!animators.isEmpty()) {
            AnimatorSet set = new AnimatorSet();
            if (animateType == TOGETHER) {
                set.playTogether(animators);
            } else {
                set.playSequentially(animators);
            }
            set.start();
        }
    }
}
