/*
 * Draws a ring in one color, then an arc in a second color on top of it, starting at twelve
 * o'clock and sweeping clockwise by a settable angle. Stroke width, radius, padding and both
 * colors are read from XML attributes once, and the paints and bounds are built from them at that
 * time. Afterwards the setters change only the stored colors and angle, and onDraw copies these
 * into the paints on every pass.
 */
package com.dallenia.safepath.family.core.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import app.resources2.ColorResources
import app.resources2.StyleableRes

class CircleStrokeView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var strokeWidth: Float
    private var circleRadius: Float
    private var circlePadding: Float
    private val outsideRect: RectF
    private val insideRect: RectF
    private val outsidePaint: Paint
    private val insidePaint: Paint
    /**
     * Sweep of the colored arc in degrees, measured clockwise from the top: 90 reaches three
     * o'clock and 360 closes the ring.
     */
    private var outsideCircleAngle: Float = 0f
    private var insideCircleColor: Int
    private var outsideCircleColor: Int

    init {
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.CircleStrokeView, 0, 0)
        // getDimension returns the fallback unchanged, so the defaults of 6, 50 and 5 are raw
        // pixels, not dp.
        strokeWidth = attributes.getDimension(StyleableRes.CircleStrokeView_circleStroke, 6f)
        circleRadius = attributes.getDimension(StyleableRes.CircleStrokeView_circleRadius, 50f)
        circlePadding = attributes.getDimension(StyleableRes.CircleStrokeView_circlePadding, 5f)
        insideCircleColor = attributes.getInteger(StyleableRes.CircleStrokeView_insideCircleColor, ContextCompat.getColor(context, ColorResources.defaultColor))
        outsideCircleColor = attributes.getInteger(StyleableRes.CircleStrokeView_outsideCircleColor, context.getColor(ColorResources.defaultColor))
        attributes.recycle()
        insidePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CircleStrokeView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            color = insideCircleColor
        }
        // With the defaults (radius 50, padding 5) this is (5, 5, 95, 95); the stroke is centered
        // on that edge, so a 6 px stroke spans from 2 to 8 px inside the view's edge.
        insideRect = circlePadding.let { circlePadding ->
            circleRadius.let { circleRadius ->
                RectF(circlePadding, circlePadding, circleRadius * 2 - circlePadding, circleRadius * 2 - circlePadding)
            }
        }
        outsidePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CircleStrokeView.strokeWidth
            color = outsideCircleColor
        }
        // Same bounds as insideRect, so the arc lies exactly over the full ring.
        outsideRect = circlePadding.let { circlePadding ->
            circleRadius.let { circleRadius ->
                RectF(circlePadding, circlePadding, circleRadius * 2 - circlePadding,
                    circleRadius * 2 - circlePadding)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The paints are built only once, so the current color fields are copied in here for
        // setter changes to show.
        insidePaint.apply { color = insideCircleColor }
        outsidePaint.apply { color = outsideCircleColor }
        // The full ring is drawn first so that the arc drawn next paints over it.
        canvas.drawArc(outsideRect, -90f, 360f, false, outsidePaint)
        canvas.drawArc(insideRect, -90f, outsideCircleAngle, false, insidePaint)
    }

    // The "outside" setters drive the arc that is drawn with the angle; the "inside" setter drives the full ring.
    fun setOutsideCircleColor(color: Int) {
        // Takes a color resource id, not a color value, and resolves it against this view's
        // context.
        insideCircleColor = ContextCompat.getColor(context, color)
    }

    fun setInsideCircleColor(color: Int) {
        outsideCircleColor = ContextCompat.getColor(context, color)
    }

    /**
     * Only stores the value; the new sweep appears the next time onDraw runs.
     */
    fun setOutsideCircleAngle(angle: Float) {
        outsideCircleAngle = angle
    }
}
