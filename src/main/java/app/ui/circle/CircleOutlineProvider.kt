/*
 * Gives the view an oval outline anchored at the top-left, with width and height both taken from
 * the circular image's width; a null outline is left alone.
 */
package app.ui.circle

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.mikhaellopez.circularimageview.CircularImageView

class CircleOutlineProvider(private val circleImage: CircularImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (outline != null)
            outline.setOval(0, 0, circleImage.width, circleImage.width)
    }
}
