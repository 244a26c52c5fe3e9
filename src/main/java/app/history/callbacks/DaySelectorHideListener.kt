/*
 * Drives the day selector panel's state during a hide animation. The state is Animating while the
 * animation runs. At the end the view is removed from layout, marked Hidden, and the container's
 * visibility listener is notified.
 */
package app.history.callbacks

import android.view.View
import android.view.animation.Animation
import app.dayselector.PanelState
import com.dallenia.safepath.family.core.activities.history.DaySelectorViewContainer

/**
 * Animation listener for hiding the day selector.
 */
class DaySelectorHideListener(private val container: DaySelectorViewContainer): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        //Change state
        container.daySelectorRecyclerView.setState(PanelState.Animating)
    }

    override fun onAnimationEnd(animation: Animation) {
        // GONE rather than INVISIBLE, so the selector stops taking layout space.
        container.daySelectorRecyclerView.visibility = View.GONE

        //Change state
        container.daySelectorRecyclerView.setState(PanelState.Hidden)

        //Fire event
        container.visibilityListener?.onSelectorShown()
    }

    override fun onAnimationRepeat(animation: Animation) { }
}
