/*
 * A compound footer row that inflates a start icon, a text and an end icon into itself, then fills
 * them from XML attributes. The end icon also serves as the dismiss control, through
 * setOnDismissClickListener.
 */
package com.dallenia.safepath.family.core.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.StyleableRes

class FooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val startImageView: ImageView
    private val endImageView: ImageView
    private val textView: TextView

    init {
        // attachToRoot is true, so the inflated children are added directly to this layout and can
        // be found by id on this view.
        LayoutInflater.from(context)
            .inflate(LayoutIds.view_compound_footer, this, true)
        // requireViewById throws if the inflated layout lacks any of these ids.
        startImageView = requireViewById<ImageView>(ResourceIds2.start_image_view)
        endImageView = requireViewById<ImageView>(ResourceIds2.end_image_view)
        textView = requireViewById<TextView>(ResourceIds2.text_view)
        with(context.obtainStyledAttributes(attrs, StyleableRes.FooterView)) {
            // If an icon attribute is missing, the drawable is null and the image view stays
            // empty.
            setIconStartSrc(getDrawable(StyleableRes.FooterView_iconStartSrc))
            setIconEndSrc(getDrawable(StyleableRes.FooterView_iconEndSrc))
            // The text is set only when the attribute is present; otherwise the text from the
            // layout stays.
            getText(StyleableRes.FooterView_android_text)?.let { setText(it) }
            recycle()
        }
    }

    fun setOnDismissClickListener(onDismissClickListener: View.OnClickListener) {
        endImageView.setOnClickListener(onDismissClickListener)
    }

    fun setText(infoText: CharSequence) {
        textView.text = infoText
    }

    private fun setIconStartSrc(iconStartSrc: Drawable?) {
        startImageView.setImageDrawable(iconStartSrc)
    }

    private fun setIconEndSrc(iconEndSrc: Drawable?) {
        endImageView.setImageDrawable(iconEndSrc)
    }
}
