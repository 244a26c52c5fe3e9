package app.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.resources2.ColorResources;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The block overlay plays its two phases, then queues the next round unless it was replaced meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BlockOverlayAnimatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView circleOut = new ImageView(context);
    private final ImageView circleIn = new ImageView(context);
    private final ImageView bgIn = new ImageView(context);
    private final RelativeLayout bgCircleLayout = new RelativeLayout(context);
    private final ImageView bgOut = new ImageView(context);
    private final ImageView bgCircleFull = new ImageView(context);
    private final RelativeLayout circleNormal = new RelativeLayout(context);
    private final RelativeLayout circleGone = new RelativeLayout(context);
    private final ImageView background = new ImageView(context);
    private final View root = new View(context);
    private int rounds;

    @After
    public void tearDown() {
        BlockOverlayAnimator.stopAnimation();
        BlockOverlayAnimator.animationToken = 0;
    }

    private void start() {
        BlockOverlayAnimator.handler = new Handler(Looper.getMainLooper());
        BlockOverlayAnimator.animationRunnable = () -> rounds++;
        BlockOverlayAnimator.startAnimation(context, circleOut, circleIn, bgIn, bgCircleLayout, bgOut,
                bgCircleFull, circleNormal, circleGone, background, root);
    }

    @Test
    public void bothPhasesRunAndTheNextRoundIsQueued() {
        start();
        assertEquals(View.GONE, circleNormal.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ContextCompat.getColor(context, ColorResources.END_BACKGROUND),
                ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(View.INVISIBLE, circleIn.getVisibility());
        assertEquals(View.VISIBLE, circleNormal.getVisibility());
        assertEquals(View.GONE, circleGone.getVisibility());
        assertEquals(0, rounds);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1, rounds);
    }

    @Test
    public void aReplacedAnimationQueuesNoRound() {
        start();
        BlockOverlayAnimator.animationToken++;
        ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, circleNormal.getVisibility());
        assertEquals(0, rounds);
        BlockOverlayAnimator.stopAnimation();
        assertFalse(BlockOverlayAnimator.handler != null);
        assertTrue(BlockOverlayAnimator.animationRunnable == null);
    }
}
