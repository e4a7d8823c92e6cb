/*
 * Draws a progress bar whose state is progress, radius and two colours. Each setter stores its
 * value and invalidates, and onDraw rebuilds the track, gradient and clip from that state on every
 * pass, following the layout direction.
 */
package com.jaltatia.design.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.jvm.JvmOverloads

/**
 * A bar filled from its start edge over [progress] (0 to 1) of its width. The fill is a
 * horizontal gradient from the start colour to the end colour spread over the whole bar, and the
 * bar is clipped to a rounded rectangle of [radius].
 */
class TPGradientProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private val clip = Path()

    @ColorInt
    private var startColor: Int = Color.WHITE
    @ColorInt
    private var endColor: Int = Color.BLACK

    var radius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped: 1.5 gives 1 and -0.2 gives 0.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setStartColor(@ColorInt color: Int) {
        startColor = color
        invalidate()
    }

    fun setEndColor(@ColorInt color: Int) {
        endColor = color
        invalidate()
    }

    /** A null colour keeps the current one. */
    fun setColors(@ColorInt startColor: Int?, @ColorInt endColor: Int?) {
        startColor?.let { this.startColor = it }
        endColor?.let { this.endColor = it }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        track.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat())
        // Example: a 200 px track at progress 0.25 fills 50 px.
        val filled = track.width() * progress
        // Nothing is drawn at zero progress or with no height left after the paddings.
        if (filled <= 0f || track.height() <= 0f) return
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        val startX = if (rtl) track.right else track.left
        val endX = if (rtl) track.left else track.right
        // The gradient spans the whole track rather than the filled part, so a short fill shows
        // only colours near the start; in RTL it runs right to left.
        paint.shader = LinearGradient(startX, 0f, endX, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        clip.reset()
        // Clipping to the rounded track rounds the fill's ends; save and restore keep the clip
        // from leaking into later drawing.
        clip.addRoundRect(track, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        if (rtl) {
            canvas.drawRect(track.right - filled, track.top, track.right, track.bottom, paint)
        } else {
            canvas.drawRect(track.left, track.top, track.left + filled, track.bottom, paint)
        }
        canvas.restore()
    }
}
