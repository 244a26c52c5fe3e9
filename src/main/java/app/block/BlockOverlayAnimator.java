package app.block;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources2.ColorResources;

import u.a.a;

public class BlockOverlayAnimator {

    public static Handler handler;
    public static Runnable animationRunnable;
    public static int animationToken = 0;

    public interface BackPressCallback {
        void onBack();
    }

    public static boolean onKeyBack(BackPressCallback callback, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.onBack();
            }
        }
        return true;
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
        final int startToken = animationToken;

        background.setBackgroundColor(g.i.e.a.a(ctx, ColorResources.START_BACKGROUND));
        circleAnimationIn.setVisibility(View.VISIBLE);
        bgIn.setVisibility(View.VISIBLE);
        bgCircleLayout.setVisibility(View.VISIBLE);
        bgOut.setVisibility(View.VISIBLE);
        bgCircleFull.setVisibility(View.VISIBLE);
        circleNormal.setVisibility(View.GONE);
        circleGone.setVisibility(View.GONE);

        i.j.b.a.a rootBuilder = new i.j.b.a.e_2().a(new View[]{root});
        rootBuilder.d = true;
        rootBuilder.a(60.0f, 0.0f);
        i.j.b.a.e_2 firstAnimator = rootBuilder.a;
        firstAnimator.b = 1500L;

        i.j.b.a.a circleOutBuilder = firstAnimator.a(circleAnimationOut);
        circleOutBuilder.d = true;
        circleOutBuilder.a(60.0f, 0.0f);
        i.j.b.a.e_2 circleOutAnimator = circleOutBuilder.a;
        circleOutAnimator.b = 1500L;

        // chain a follow-up animation that runs after the first one
        i.j.b.a.e_2 nextAnimator = new i.j.b.a.e_2();
        circleOutAnimator.l = nextAnimator;
        nextAnimator.k = circleOutAnimator;
        i.j.b.a.a returnBuilder = nextAnimator.a(new View[]{circleAnimationOut});
        returnBuilder.d = true;
        returnBuilder.a(0.0f, 60.0f);
        returnBuilder.a.b = 1500L;

        i.j.b.a.c onFirstPhaseEnd = () -> {

            background.setBackgroundColor(
                    g.i.e.a.a(ctx, ColorResources.END_BACKGROUND)
            );

            circleAnimationIn.setVisibility(View.INVISIBLE);
            bgIn.setVisibility(View.GONE);
            bgCircleLayout.setVisibility(View.INVISIBLE);
            bgOut.setVisibility(View.INVISIBLE);
            bgCircleFull.setVisibility(View.INVISIBLE);

            circleGone.setVisibility(View.VISIBLE);

            i.j.b.a.a secondPhaseBuilder = new i.j.b.a.e_2().a(new View[]{circleAnimationOut});
            secondPhaseBuilder.d = true;
            secondPhaseBuilder.a(60.0f, 0.0f);
            secondPhaseBuilder.a.b = 1500L;

            i.j.b.a.c onSecondPhaseEnd = () -> {
                circleGone.setVisibility(View.GONE);
                circleNormal.setVisibility(View.VISIBLE);
                // restart only if the animation was not replaced meanwhile
                if (startToken == animationToken) {
                    a.d.a("restartAnimation");
                    if (handler != null && animationRunnable != null) {
                        handler.postDelayed(animationRunnable, 1500);
                    }
                }
            };
            i.j.b.a.e_2 secondPhaseAnimator = secondPhaseBuilder.a;
            secondPhaseAnimator.j = onSecondPhaseEnd;
            secondPhaseAnimator.a();
        };
        i.j.b.a.e_2 lastAnimator = returnBuilder.a;
        lastAnimator.j = onFirstPhaseEnd;
        lastAnimator.a();
    }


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

    public static void stopAnimation() {
        a.d.a("stopAnimation");
        if (handler != null && animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
        }
        handler = null;
        animationRunnable = null;
    }
}
