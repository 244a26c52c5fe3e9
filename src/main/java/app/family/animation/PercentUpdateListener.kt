/*
 * Rewrites the percent text on each frame of a CircleAnimation's valueAnimator, styling the number
 * and the trailing percent sign with the animation's two optional text appearances.
 */
package app.family.animation

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import io.common.util.getFormattedPercentString

class PercentUpdateListener(private val animation: CircleAnimation) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val v = animator.getAnimatedValue(CircleAnimation.VALUE_ANIMATOR_PROPERTY) as Float
        val valueText = v.getFormattedPercentString() + "%"
        animation.valueTextView.text = SpannableStringBuilder().apply {
            append(valueText)
            // The first style covers every character but the last and the second only the final
            // "%"; for a formatted "42", the text "42%" gets spans [0,2) and [2,3).
            animation.textStyles.first?.let { smallStyle -> setSpan(TextAppearanceSpan(animation.valueTextView.context, smallStyle), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            animation.textStyles.second?.let { bigStyle -> setSpan(TextAppearanceSpan(animation.valueTextView.context, bigStyle), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

}
