/*
 * View key listener that passes every key event to BlockOverlayAnimator.onKeyBack, so back presses
 * reach the given callback and are consumed.
 */
package app.block;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    private final BlockOverlayAnimator.BackPressCallback callback;

    public BackKeyListener(BlockOverlayAnimator.BackPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(View w, int k, KeyEvent e) {
        return BlockOverlayAnimator.onKeyBack(callback, w, k, e);
    }
}
