/*
 * Click listener that treats a tap on the overlay as a back press by calling the callback's
 * onBack, and does nothing when the callback is null.
 */
package app.block;

import android.view.View;

public final class OverlayClickListener implements View.OnClickListener {

    private final BlockOverlayAnimator.BackPressCallback callback;

    public OverlayClickListener(BlockOverlayAnimator.BackPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        BlockOverlayAnimator.BackPressCallback backPressCallback = callback;
        if (backPressCallback != null) {
            backPressCallback.onBack();
        }
    }
}
