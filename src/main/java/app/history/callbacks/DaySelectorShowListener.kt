/*
 * Tracks the day selector panel's state during a show animation: Animating from the start, then
 * Showing once it ends. The container's visibility listener is called at the start, not at the
 * end.
 */
package app.history.callbacks

import android.view.animation.Animation
import app.dayselector.PanelState
import com.dallenia.safepath.family.core.activities.history.DaySelectorViewContainer

class DaySelectorShowListener (private val container: DaySelectorViewContainer): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        //Change state
        container.daySelectorRecyclerView.setState(PanelState.Animating)
        //Fire event
        container.visibilityListener?.onSelectorHidden()
    }

    override fun onAnimationEnd(animation: Animation) {
        //Change state
        container.daySelectorRecyclerView.setState(PanelState.Showing)
    }

    override fun onAnimationRepeat(animation: Animation) { }
}
