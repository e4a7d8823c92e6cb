/*
 * Extends the wheel picker to paint its selection curtain as a filled path with optionally rounded
 * corners, beneath the wheel's own content. On each draw it reads the base view's private clip and
 * selected-item bounds through reflection. It builds a fresh path from those bounds and the corner
 * settings, then fills it with curtainPaint. The corner and color properties are first set from
 * styled attributes at construction, and they invalidate only while the curtain is shown. Setting
 * the primary color moves the color into curtainPaint and forces the inherited curtainColor to
 * transparent.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import app.resources.ResourceIds
import com.zyyoona7.wheel.WheelView

open class TPWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelView(context, attrs, defStyleAttr) {
    /**
     * Fill paint for the curtain; its color changes only through curtainPrimaryColor.
     */
    private val curtainPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Built on each draw from the clip and selected-item limits read at that moment, so
     * changes to the corner size, corner flags or view size reshape the curtain.
     */
    private val curtainPath: Path
        get() = buildRoundedRect(
            clipLeft,
            selectedItemTopLimit,
            clipRight,
            selectedItemBottomLimit,
            curtainCornerSize.toFloat(),
            curtainCornerSize.toFloat(),
            curtainCornerTopLeft,
            curtainCornerTopRight,
            curtainCornerBottomRight,
            curtainCornerBottomLeft
        )

    /**
     * Corner radius in pixels, used for both axes; buildRoundedRect clamps it to half the
     * curtain's width and height.
     */
    var curtainCornerSize: Int = 0
        set(value) {
            if (value == field) return
            field = value
            if (isShowCurtain) invalidate()
        }

    /**
     * Each corner flag picks a curved corner (true) or a square one; these setters skip equal
     * values and repaint only while the curtain is visible.
     */
    var curtainCornerTopLeft: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            if (isShowCurtain) invalidate()
        }

    var curtainCornerTopRight: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            if (isShowCurtain) invalidate()
        }

    var curtainCornerBottomLeft: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            if (isShowCurtain) invalidate()
        }

    var curtainCornerBottomRight: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            if (isShowCurtain) invalidate()
        }

    /**
     * The inherited curtainColor is reset on every change, so the visible curtain color lives only
     * in curtainPaint.
     */
    @ColorInt
    var curtainPrimaryColor: Int = Color.TRANSPARENT
        set(@ColorInt value) {
            if (value == field) return
            field = value
            curtainPaint.color = value
            curtainColor = Color.TRANSPARENT
            if (isShowCurtain) invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(
            attrs, ResourceIds.Codes.TPWheelView, defStyleAttr, 0
        )
        curtainCornerSize = a.getDimensionPixelSize(ResourceIds.Codes.TPWheelView_curtainCornerSize, 0)
        // Flags default to true only for a positive size, so size 8 with no flags rounds all four
        // corners, while size 0 leaves them square.
        val allCorners = curtainCornerSize > 0
        curtainCornerTopLeft = a.getBoolean(ResourceIds.Codes.TPWheelView_curtainCornerTopLeft, allCorners)
        curtainCornerTopRight = a.getBoolean(ResourceIds.Codes.TPWheelView_curtainCornerTopRight, allCorners)
        curtainCornerBottomLeft = a.getBoolean(ResourceIds.Codes.TPWheelView_curtainCornerBottomLeft, allCorners)
        curtainCornerBottomRight = a.getBoolean(ResourceIds.Codes.TPWheelView_curtainCornerBottomRight, allCorners)
        // Without an explicit color, the inherited curtainColor is adopted instead, and the setter
        // then clears it.
        if (a.hasValue(ResourceIds.Codes.TPWheelView_curtainPrimaryColor)) {
            curtainPrimaryColor = a.getColor(
                ResourceIds.Codes.TPWheelView_curtainPrimaryColor, curtainColor
            )
            // Clearing again covers a color equal to the transparent default, where the setter
            // returned before clearing.
            curtainColor = Color.TRANSPARENT
        } else {
            curtainPrimaryColor = curtainColor
        }
        a.recycle()
    }

    /**
     * Traces up the right edge, left along the top, down the left side and right along the bottom
     * with relative moves. Each corner is a quadratic curve whose control point is the square
     * corner, or two lines through that corner. Negative radii become 0 and large ones are capped:
     * width 100, height 40, radius 30 gives rx 30, ry 20, a straight top of 40 and no straight
     * sides.
     */
    private fun buildRoundedRect(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        rx: Float,
        ry: Float,
        topLeft: Boolean,
        topRight: Boolean,
        bottomRight: Boolean,
        bottomLeft: Boolean
    ): Path {
        var radiusX = rx
        var radiusY = ry
        val roundedRectPath = Path()
        if (radiusX < 0) radiusX = 0f
        if (radiusY < 0) radiusY = 0f
        val width: Float = x2 - x1
        val height: Float = y2 - y1
        if (radiusX * 2 > width) radiusX = width / 2
        if (radiusY * 2 > height) radiusY = height / 2
        val widthMinusCorners = width - 2 * radiusX
        val heightMinusCorners = height - 2 * radiusY
        roundedRectPath.moveTo(x2, y1 + radiusY)
        if (topRight) roundedRectPath.rQuadTo(
            0f, -radiusY, -radiusX, -radiusY
        ) else {
            roundedRectPath.rLineTo(0f, -radiusY)
            roundedRectPath.rLineTo(-radiusX, 0f)
        }
        roundedRectPath.rLineTo(-widthMinusCorners, 0f)
        if (topLeft) roundedRectPath.rQuadTo(
            -radiusX, 0f, -radiusX, radiusY
        ) else {
            roundedRectPath.rLineTo(-radiusX, 0f)
            roundedRectPath.rLineTo(0f, radiusY)
        }
        roundedRectPath.rLineTo(0f, heightMinusCorners)
        if (bottomLeft) roundedRectPath.rQuadTo(
            0f, radiusY, radiusX, radiusY
        ) else {
            roundedRectPath.rLineTo(0f, radiusY)
            roundedRectPath.rLineTo(radiusX, 0f)
        }
        roundedRectPath.rLineTo(widthMinusCorners, 0f)
        if (bottomRight) roundedRectPath.rQuadTo(
            radiusX, 0f, radiusX, -radiusY
        ) else {
            roundedRectPath.rLineTo(radiusX, 0f)
            roundedRectPath.rLineTo(0f, -radiusY)
        }
        // Returns up the right edge to the start point before close() seals the outline.
        roundedRectPath.rLineTo(0f, -heightMinusCorners)
        roundedRectPath.close()
        return roundedRectPath
    }

    private fun drawCurtainRect(canvas: Canvas) {
        if (isShowCurtain) {
            canvas.drawPath(curtainPath, curtainPaint)
        }
    }

    /**
     * Read on every access, so these follow the base view's current layout; WheelView must declare
     * int fields with these exact names or getDeclaredField throws.
     */
    private val clipLeft: Float
        get() = getInternalIntFieldValue("clipLeft").toFloat()

    private val clipRight: Float
        get() = getInternalIntFieldValue("clipRight").toFloat()

    // Reads a private int field of WheelView via reflection
    private fun getInternalIntFieldValue(internalFieldName: String): Int {
        // The lookup is on WheelView itself because getDeclaredField does not search superclasses,
        // and the runtime class here is a subclass.
        val wheelViewImplClass: Class<*> = WheelView::class.java
        val field = wheelViewImplClass.getDeclaredField(internalFieldName)
        field.isAccessible = true
        return field.getInt(this)
    }

    private val selectedItemTopLimit: Float
        get() = getInternalIntFieldValue("selectedItemTopLimit").toFloat()

    private val selectedItemBottomLimit: Float
        get() = getInternalIntFieldValue("selectedItemBottomLimit").toFloat()

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            // Drawn before super.onDraw so the wheel's items paint over the curtain.
            drawCurtainRect(canvas)
        }
        super.onDraw(canvas)
    }


}
