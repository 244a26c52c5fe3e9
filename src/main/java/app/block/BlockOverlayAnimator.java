/*
 * Drives the block overlay's looping two-phase animation and handles back-key input for it.
 * startAnimation runs phase one, swaps the background and the visible layers, runs phase two, and
 * then reposts animationRunnable on handler after 1.5 s, so one full cycle takes about 6 s. The
 * static handler, animationRunnable and animationToken are shared by every call. The loop reposts
 * only while handler and animationRunnable are non-null and the token matches the one captured at
 * start, and stopAnimation cancels and clears them.
 */
package app.block;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources2.ColorResources;

import u.a.a;
import androidx.core.content.ContextCompat;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class BlockOverlayAnimator {

    public static Handler handler;
    public static Runnable animationRunnable;
    public static int animationToken = 0;

    public interface BackPressCallback {
        void onBack();
    }

    /**
     * Consumes both the down and the up event of the back key but calls the callback only on the
     * up event, so one press fires once. Any other key returns false and passes on. A null
     * callback still consumes back.
     */
    public static boolean onKeyBack(BackPressCallback callback, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null && event.getAction() == KeyEvent.ACTION_UP) {
                callback.onBack();
            }
            return true;
        }
        return false;
    }

    public static void startAnimation(
            Context ctx,
            ImageView circleAnimationOut,
            ImageView circleAnimationIn,
            ImageView bgIn,
            RelativeLayout bgCircleLayout,
            ImageView bgOut,
            ImageView bgCircleFull,
            RelativeLayout circleNormal,
            RelativeLayout circleGone,
            ImageView background,
            View root
    ) {
        a.d.a("startAnimation");
        // Capture the token now, so that the end of this cycle can tell whether another start
        // replaced it.
        final int startToken = animationToken;

        // Reset to the starting look: start background and layered circle views visible, end-state
        // circles gone.
        background.setBackgroundColor(ContextCompat.getColor(ctx, ColorResources.START_BACKGROUND));
        circleAnimationIn.setVisibility(View.VISIBLE);
        bgIn.setVisibility(View.VISIBLE);
        bgCircleLayout.setVisibility(View.VISIBLE);
        bgOut.setVisibility(View.VISIBLE);
        bgCircleFull.setVisibility(View.VISIBLE);
        circleNormal.setVisibility(View.GONE);
        circleGone.setVisibility(View.GONE);

        // Phase one: root and circleAnimationOut rise together from 60 dp to 0 over 1.5 s
        // (andAnimate runs in parallel), then circleAnimationOut sinks back to 60 dp over another
        // 1.5 s (thenAnimate runs afterwards).
        AnimationBuilder rootBuilder = ViewAnimator.animate(root);
        rootBuilder.dp();
        rootBuilder.translationY(60.0f, 0.0f);
        AnimationBuilder firstAnimator = rootBuilder;
        firstAnimator.duration(1500L);

        AnimationBuilder circleOutBuilder = firstAnimator.andAnimate(circleAnimationOut);
        circleOutBuilder.dp();
        circleOutBuilder.translationY(60.0f, 0.0f);
        AnimationBuilder circleOutAnimator = circleOutBuilder;
        circleOutAnimator.duration(1500L);

        // chain a follow-up animation that runs after the first one
        AnimationBuilder returnBuilder = circleOutAnimator.thenAnimate(circleAnimationOut);
        returnBuilder.dp();
        returnBuilder.translationY(0.0f, 60.0f);
        returnBuilder.duration(1500L);

        // Once phase one stops, switch to the end background, hide the starting layers and show
        // circleGone for phase two.
        AnimationListener.Stop onFirstPhaseEnd = () -> {

            background.setBackgroundColor(
                    ContextCompat.getColor(ctx, ColorResources.END_BACKGROUND)
            );

            circleAnimationIn.setVisibility(View.INVISIBLE);
            bgIn.setVisibility(View.GONE);
            bgCircleLayout.setVisibility(View.INVISIBLE);
            bgOut.setVisibility(View.INVISIBLE);
            bgCircleFull.setVisibility(View.INVISIBLE);

            circleGone.setVisibility(View.VISIBLE);

            // Phase two: circleAnimationOut rises again from 60 dp to 0 over 1.5 s.
            AnimationBuilder secondPhaseBuilder = ViewAnimator.animate(circleAnimationOut);
            secondPhaseBuilder.dp();
            secondPhaseBuilder.translationY(60.0f, 0.0f);
            secondPhaseBuilder.duration(1500L);

            AnimationListener.Stop onSecondPhaseEnd = () -> {
                circleGone.setVisibility(View.GONE);
                circleNormal.setVisibility(View.VISIBLE);
                // restart only if the animation was not replaced meanwhile
                if (startToken == animationToken) {
                    a.d.a("restartAnimation");
                    // After stopAnimation both are null, which ends the loop.
                    if (handler != null && animationRunnable != null) {
                        handler.postDelayed(animationRunnable, 1500);
                    }
                }
            };
            AnimationBuilder secondPhaseAnimator = secondPhaseBuilder;
            secondPhaseAnimator.onStop(onSecondPhaseEnd);
            secondPhaseAnimator.start();
        };
        AnimationBuilder lastAnimator = returnBuilder;
        lastAnimator.onStop(onFirstPhaseEnd);
        lastAnimator.start();
    }


    /**
     * Passes all of its views unchanged to startAnimation.
     */
    public static void runAnimation(
            Context ctx,
            ImageView circleAnimationOut,
            ImageView circleAnimationIn,
            ImageView bgIn,
            RelativeLayout bgCircleLayout,
            ImageView bgOut,
            ImageView bgCircleFull,
            RelativeLayout circleNormal,
            RelativeLayout circleGone,
            ImageView background,
            View root
    ) {
        a.d.a("runnable run");
        startAnimation(
                ctx,
                circleAnimationOut,
                circleAnimationIn,
                bgIn,
                bgCircleLayout,
                bgOut,
                bgCircleFull,
                circleNormal,
                circleGone,
                background,
                root
        );
    }

    /**
     * Cancels a pending restart and clears handler and animationRunnable, so a cycle that is still
     * running finds them null at its end and does not repost.
     */
    public static void stopAnimation() {
        a.d.a("stopAnimation");
        if (handler != null && animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
        }
        handler = null;
        animationRunnable = null;
    }
}
