/*
 * Animates a circle view's outer arc from zero to an angle proportional to a 0–100 value, and
 * builds a separate ValueAnimator that counts up the displayed percentage. The constructor checks
 * the value, sets the optional arc colors and attaches a PercentUpdateListener to valueAnimator.
 * Neither animation is started here. On each frame of the view animation, applyTransformation
 * interpolates the angle, sets it on the view and asks for a layout pass.
 */
package app.family.animation

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import com.dallenia.safepath.family.core.components.CircleStrokeView
import androidx.core.util.Pair
import u.a.a

class CircleAnimation(@JvmField var circleStrokeView: CircleStrokeView,
                      var valueTextView: TextView,
                      private var animationDuration: Long,
                      val colorResources: Pair<Int?, Int?>,
                      val textStyles: Pair<Int?, Int?>,
                      value: Float) : Animation() {
    private var previousAngle: Float = 0f
    private var targetAngle: Float = 0f
    lateinit var valueAnimator: ValueAnimator

    init {
        // Both ends are accepted; a rejected value leaves targetAngle at 0 and valueAnimator
        // uninitialized.
        if (value < MINIMAL_VALUE || value > MAXIMAL_VALUE) {
            a.d.b("Provided value:%f is not acceptable. The range accepted is from 0 to 100.", value)
        } else {
            // For example, a value of 25 gives 360 * 25 / 100 = 90 degrees.
            targetAngle = (FULL_ANGLE * value.toDouble()).toFloat() / MAXIMAL_VALUE
            duration = animationDuration
            colorResources.first?.let { color ->
                circleStrokeView.setInsideCircleColor(color)
            }
            colorResources.second?.let { color ->
                circleStrokeView.setOutsideCircleColor(color)
            }

            valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat(VALUE_ANIMATOR_PROPERTY,
                            MINIMAL_VALUE.toFloat(),
                            value)).setDuration(animationDuration)
            valueAnimator.addUpdateListener(PercentUpdateListener(this))
        }
    }

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        a.d.c("previouslyCalculatedAngle:%f|targetAngle:%f", previousAngle, targetAngle)
        // previousAngle stays 0 here, so with targetAngle 90 an interpolated time of 0.5 draws 45
        // degrees.
        val angle = previousAngle + interpolatedTime * (targetAngle - previousAngle)
        circleStrokeView.setOutsideCircleAngle(angle)
        // Skips the request while the view is already being laid out.
        if (!circleStrokeView.isInLayout) {
            circleStrokeView.requestLayout()
        }
    }

    companion object {
        const val VALUE_ANIMATOR_PROPERTY = "VALUE_ANIMATOR_PROPERTY"
        const val MAXIMAL_VALUE = 100f
        const val MINIMAL_VALUE = 0
        const val FULL_ANGLE = 360
    }
}
