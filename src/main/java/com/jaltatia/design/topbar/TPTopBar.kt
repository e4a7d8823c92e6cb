/*
 * Builds a top bar on ConstraintLayout with a start button, an end button and a single-line title
 * between them. Each button has a loading indicator laid over it. The init block reads the styled
 * attributes, creates the title and both buttons, and adds everything with constraints through
 * addChildViews. It then registers a one-time layout listener that recomputes the title layout
 * once the buttons have real widths. Every setter that changes a button's content or visibility
 * ends in updateTitleLayout, which picks a centered or start-aligned title and caps its width.
 * Accessibility importance is recomputed whenever a button's enablement, text or description
 * changes.
 */
package com.jaltatia.design.topbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.resources.ResourceIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.design.indicator.TPLoadingIndicator
import kotlin.math.max
import kotlin.math.min

/**
 * When defStyleRes is 0, the default style resource is used instead, both for the theme overlay
 * wrapping the context and for the superclass style.
 */
open class TPTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.topBarStyle,
    defStyleRes: Int = DEF_STYLE_RES
) : ConstraintLayout(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes),
    attrs,
    defStyleAttr,
    if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
) {
    /**
     * One listener for both buttons; each button holds a single click listener, so whichever of
     * setActionListener, setStartActionListener or setEndActionListener runs last wins for that
     * button.
     */
    interface ActionListener {
        fun onStartClick()

        fun onEndClick()
    }

    interface EndActionListener {
        fun onEndClick()
    }

    interface StartActionListener {
        fun onStartClick()
    }

    companion object {
        val DEF_STYLE_RES: Int = ResourceIds.AttrGroup.topBarDefaultStyle
    }

    /**
     * Subclass access to the private button field; assigning here only swaps the reference and
     * does not add the new view to the layout or give it constraints.
     */
    protected var mEndOptionIconView: MaterialButton
        get() = endOptionIconView
        set(value) {
            endOptionIconView = value
        }


    protected var mStartOptionIconView: MaterialButton
        get() = startOptionIconView
        set(value) {
            startOptionIconView = value
        }


    protected var mTitleTv: TextView
        get() = titleTv
        set(value) {
            titleTv = value
        }

    /**
     * Uses the whole display width, not this view's measured width, so the title width math treats
     * the bar as spanning the full display.
     */
    private val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels



    private lateinit var titleTv: TextView

    private lateinit var startOptionIconView: MaterialButton

    private lateinit var startOptionLoadingIndicator: TPLoadingIndicator

    private lateinit var endOptionIconView: MaterialButton

    private lateinit var endOptionLoadingIndicator: TPLoadingIndicator

    /**
     * Order matters: each button gets its id before its indicator is constrained to that id, and
     * the title is added last because its constraints may reference both button ids.
     */
    private fun addChildViews() {
        // add start option view
        startOptionIconView.id = ResourceIds.IdsPrimary.startOptionId


        // The same maxWidth is used in updateTitleMaxWidth to detect text that hit its cap.
        startOptionIconView.maxWidth = resources.getDimensionPixelOffset(ResourceIds.DimenIds.optionMaxWidth)


        addView(startOptionIconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // add start option loading indicator
        startOptionLoadingIndicator.visibility = View.GONE
        // Constrained on all four sides to the start button, so it sits over it vertically
        // centered; bias 0 pins it to the button's start edge when narrower.
        addView(startOptionLoadingIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = ResourceIds.IdsPrimary.startOptionId
            startToStart = ResourceIds.IdsPrimary.startOptionId
            bottomToBottom = ResourceIds.IdsPrimary.startOptionId
            endToEnd = ResourceIds.IdsPrimary.startOptionId
            horizontalBias = 0f
        })
        // add end option view
        endOptionIconView.id = ResourceIds.IdsPrimary.endOptionId


        endOptionIconView.maxWidth = resources.getDimensionPixelOffset(ResourceIds.DimenIds.optionMaxWidth)


        addView(endOptionIconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // add end option loading indicator
        endOptionLoadingIndicator.visibility = View.GONE
        // Mirrors the start indicator, but bias 1 pins it to the end button's end edge.
        addView(endOptionLoadingIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = ResourceIds.IdsPrimary.endOptionId
            startToStart = ResourceIds.IdsPrimary.endOptionId
            bottomToBottom = ResourceIds.IdsPrimary.endOptionId
            endToEnd = ResourceIds.IdsPrimary.endOptionId
            horizontalBias = 1f
        })

        // add title
        titleTv.id = ResourceIds.IdsPrimary.titleId
        // Title params are computed here before any layout pass, so icon buttons still report
        // width 0; the global layout listener in init recomputes them later.
        addView(titleTv, createTitleLayoutParams())
    }

    /**
     * Decides title alignment and max width from the widths the two buttons need. Example: screen
     * 1080, padding 16, start icon width 120, end text measuring 200 with maxWidth 300 gives an
     * end width of min(232, 332) = 232. maxBtn is 232, which is not above 540, and 232 is not 332,
     * so the title is centered with maxWidth 1080 − 464 = 616.
     */
    private fun updateTitleMaxWidth() {
        val screenWidth: Int = this.screenWidth
        val defaultSpace: Int = resources.getDimensionPixelOffset(ResourceIds.DimenIds.optionHorizontalPadding)
        // An icon uses the button's current laid-out width; text uses the measured text plus
        // padding on both sides, capped at maxWidth plus that padding; with neither, only the
        // padding is reserved.
        val startOptionWidth =
            if (startOptionIconView.icon != null) startOptionIconView.width else if (!TextUtils.isEmpty(startOptionIconView.text)) {
                min(
                    (measureTextWidth(startOptionIconView) + defaultSpace * 2).toInt(),
                    startOptionIconView.maxWidth + defaultSpace * 2
                )
            } else defaultSpace
        val endOptionWidth =
            if (endOptionIconView.icon != null) endOptionIconView.width else if (!TextUtils.isEmpty(endOptionIconView.text)) min(
                (measureTextWidth(endOptionIconView) + defaultSpace * 2).toInt(),
                endOptionIconView.maxWidth + defaultSpace * 2
            ) else defaultSpace
        val maxBtn = max(startOptionWidth, endOptionWidth)
        // Start-align when either button needs more than half the screen, or when the end text
        // reached its cap and is likely truncated.
        if (maxBtn > screenWidth / 2 || (!TextUtils.isEmpty(endOptionIconView.text)
                    && endOptionWidth == endOptionIconView.maxWidth + defaultSpace * 2)
        ) {
            titleTv.gravity = Gravity.START
            // The start-aligned title may use whatever the two buttons leave.
            titleTv.maxWidth = screenWidth - startOptionWidth - endOptionWidth
        } else {
            titleTv.gravity = Gravity.CENTER
            // The centered title gets the screen minus twice the wider button, so it stays
            // centered without overlapping either side.
            titleTv.maxWidth = screenWidth - maxBtn * 2
        }
    }

    /**
     * Icon mode clears any text so only the icon shows, and drops the end padding so the icon sits
     * at the bar's end edge; hiding leaves the icon in place.
     */
    private fun setEndOptionIconVisible(visible: Boolean) {
        if (visible) {
            endOptionIconView.text = ""
            endOptionIconView.visibility = View.VISIBLE
            endOptionIconView.setPaddingRelative(
                endOptionIconView.paddingStart,
                endOptionIconView.paddingTop,
                0,
                endOptionIconView.paddingBottom
            )
        } else {
            endOptionIconView.visibility = View.GONE
        }
        updateAccessibility(endOptionIconView)
        updateTitleLayout()
    }

    /**
     * Text mode removes the icon and restores the end padding that icon mode zeroed.
     */
    private fun setEndOptionTextVisible(visible: Boolean) {
        if (visible) {
            endOptionIconView.icon = null
            endOptionIconView.visibility = View.VISIBLE
            endOptionIconView.setPaddingRelative(
                endOptionIconView.paddingStart,
                endOptionIconView.paddingTop,
                resources.getDimensionPixelSize(ResourceIds.DimenIds.optionHorizontalPadding),
                endOptionIconView.paddingBottom
            )
        } else endOptionIconView.visibility = View.GONE

        updateAccessibility(endOptionIconView)

        updateTitleLayout()
    }

    /**
     * Mirror of the end icon mode, zeroing the start padding instead.
     */
    private fun setStartOptionIconVisible(visible: Boolean) {
        if (visible) {
            startOptionIconView.text = ""
            startOptionIconView.visibility = View.VISIBLE
            startOptionIconView.setPaddingRelative(
                0,
                startOptionIconView.paddingTop,
                startOptionIconView.paddingEnd,
                startOptionIconView.paddingBottom
            )
        } else {
            startOptionIconView.visibility = View.GONE
        }
        updateAccessibility(startOptionIconView)

        updateTitleLayout()
    }

    /**
     * Mirror of the end text mode, restoring the start padding.
     */
    private fun setStartOptionTextVisible(visible: Boolean) {
        if (visible) {
            startOptionIconView.icon = null
            startOptionIconView.visibility = View.VISIBLE
            startOptionIconView.setPaddingRelative(
                resources.getDimensionPixelSize(ResourceIds.DimenIds.optionHorizontalPadding),
                startOptionIconView.paddingTop,
                startOptionIconView.paddingEnd,
                startOptionIconView.paddingBottom
            )
        } else {
            startOptionIconView.visibility = View.GONE
        }

        updateAccessibility(startOptionIconView)

        updateTitleLayout()
    }

    /**
     * Copies only the view's text size into a fresh Paint, so the view's typeface and other paint
     * settings are not applied to the measurement; a null view measures 0.
     */
    private fun measureTextWidth(view: TextView?): Float {
        if (view == null) {
            return 0f
        }

        val textPaint = Paint()
        textPaint.textSize = view.textSize
        return textPaint.measureText(view.text.toString())
    }

    /**
     * A button is hidden from accessibility only when it is disabled and has neither text nor a
     * content description; any one of those three keeps it important.
     */
    private fun updateAccessibility(button: MaterialButton) {
        button.importantForAccessibility = if (!button.isEnabled && TextUtils.isEmpty(button.text)
            && TextUtils.isEmpty(button.contentDescription)) {
            IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    /**
     * The icon takes precedence: text and the given padding are applied only when there is no
     * icon, so a button given both shows just the icon. The caller passes padding only for the
     * bar's outer side.
     */
    private fun createOptionButton(
        icon: Drawable?, iconTint: ColorStateList?,
        text: String?, textAppearance: Int, textColor: ColorStateList?,
        startPadding: Int, endPadding: Int
    ): MaterialButton {
        return MaterialButton(context, null, ResourceIds.AttrIds2.optionButtonStyle).apply {
            this.icon = icon
            this.iconTint = iconTint
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconPadding = 0
            if (icon == null) {
                this.text = text
                setPaddingRelative(startPadding, paddingTop, endPadding, paddingBottom)
            }
            TextViewCompat.setTextAppearance(this, textAppearance)
            setTextColor(textColor)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            isClickable = true
            // A button with neither icon nor text starts out GONE.
            visibility = if (icon == null && TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
            updateAccessibility(this)
        }
    }

    /**
     * Centered mode constrains the title to the parent on both sides, so it stays centered
     * regardless of the buttons. Start mode places it between the two buttons with bias 0 so it
     * hugs the start button. constrainedWidth makes WRAP_CONTENT respect those constraints.
     */
    private fun createTitleLayoutParams(): LayoutParams {
        updateTitleMaxWidth()
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            constrainedWidth = true
            if (titleTv.gravity == Gravity.CENTER) {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            } else {
                startToEnd = ResourceIds.IdsPrimary.startOptionId
                endToStart = ResourceIds.IdsPrimary.endOptionId
                horizontalBias = 0f
            }
        }
    }

    private fun createTitleView(text: String?, textAppearance: Int, textColor: ColorStateList?): TextView {
        return MaterialTextView(context).apply {
            setText(text)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            TextViewCompat.setTextAppearance(this, textAppearance)
            setTextColor(textColor)
            isClickable = true
            visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        }
    }

    /**
     * Assigning new params makes the title lay out again with the recomputed gravity and max
     * width.
     */
    private fun updateTitleLayout() {
        val layoutParams = createTitleLayoutParams()
        titleTv.layoutParams = layoutParams
    }

    /**
     * Replaces any click listener already on the end button, including one set through
     * setActionListener.
     */
    fun setEndActionListener(endActionListener: EndActionListener) {
        endOptionIconView.setOnClickListener { _ ->
            endActionListener.onEndClick()
        }
    }

    fun setStartActionListener(startActionListener: StartActionListener) {
        startOptionIconView.setOnClickListener { _ ->
            startActionListener.onStartClick()
        }
    }

    fun setTitleListener(listener: OnClickListener) {
        titleTv.setOnClickListener(listener)
    }

    /**
     * A null icon hides the button; a non-null icon switches it to icon mode and clears any text.
     */
    open fun setStartOptionIcon(icon: Drawable?) {
        startOptionIconView.setIcon(icon)
        setStartOptionIconVisible(icon != null)
    }

    open fun setStartOptionIcon(@DrawableRes iconId: Int) {
        setStartOptionIcon(AppCompatResources.getDrawable(context, iconId))
    }

    /**
     * Tint does not change widths, so the title layout is not recomputed.
     */
    open fun setStartOptionIconTint(iconTint: ColorStateList?) {
        startOptionIconView.iconTint = iconTint
    }

    open fun setStartOptionIconTint(@ColorRes iconTintResId: Int) {
        setStartOptionIconTint(AppCompatResources.getColorStateList(context, iconTintResId))
    }

    /**
     * Null or empty text hides the button. Otherwise the text is set first, and text mode then
     * removes the icon while keeping this text.
     */
    fun setStartOptionText(text: String?) {
        startOptionIconView.text = text
        setStartOptionTextVisible(!TextUtils.isEmpty(text))
    }

    fun setStartOptionText(resId: Int) {
        setStartOptionText(resources.getString(resId))
    }

    open fun setEndOptionIcon(icon: Drawable?) {
        endOptionIconView.setIcon(icon)
        setEndOptionIconVisible(icon != null)
    }

    open fun setEndOptionIcon(@DrawableRes iconId: Int) {
        setEndOptionIcon(AppCompatResources.getDrawable(context, iconId))
    }

    open fun setEndOptionIconTint(iconTint: ColorStateList?) {
        endOptionIconView.iconTint = iconTint
    }

    open fun setEndOptionIconTint(@ColorRes iconTintResId: Int) {
        setEndOptionIconTint(AppCompatResources.getColorStateList(context, iconTintResId))
    }

    fun setEndOptionText(text: String?) {
        endOptionIconView.text = text
        setEndOptionTextVisible(!TextUtils.isEmpty(text))
    }

    fun setEndOptionText(resId: Int) {
        setEndOptionText(resources.getString(resId))
    }

    /**
     * Title text does not feed the width calculation, so only its visibility changes here.
     */
    fun setTitle(title: String?) {
        titleTv.text = title
        titleTv.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
    }

    fun setTitle(resId: Int) {
        setTitle(resources.getString(resId))
    }

    /**
     * Unlike the button descriptions, this does not recompute accessibility importance.
     */
    fun setTitleContentDescription(title: String?) {
        titleTv.contentDescription = title
    }

    fun setTitleContentDescription(resId: Int) {
        setTitleContentDescription(context.getString(resId))
    }

    /**
     * Recomputed because a description alone can make a disabled, textless button important for
     * accessibility.
     */
    fun setStartContentDescription(title: String?) {
        startOptionIconView.contentDescription = title
        updateAccessibility(startOptionIconView)
    }

    fun setStartContentDescription(resId: Int) {
        setStartContentDescription(context.getString(resId))
    }

    fun setEndContentDescription(title: String?) {
        endOptionIconView.contentDescription = title
        updateAccessibility(endOptionIconView)
    }

    fun setEndContentDescription(resId: Int) {
        setEndContentDescription(context.getString(resId))
    }

    /**
     * Sets both buttons at once, replacing listeners from the single-side setters.
     */
    fun setActionListener(actionListener: ActionListener) {
        startOptionIconView.setOnClickListener { _ ->
            actionListener.onStartClick()
        }
        endOptionIconView.setOnClickListener { _ ->
            actionListener.onEndClick()
        }
    }

    /**
     * The button becomes INVISIBLE rather than GONE, so it keeps its space and still anchors the
     * indicator. Turning loading off always makes the button VISIBLE, even if it was GONE before.
     */
    fun setStartOptionLoadingIndicatorVisible(visible: Boolean) {
        if (visible) {
            startOptionIconView.visibility = INVISIBLE
            startOptionLoadingIndicator.visibility = VISIBLE
        } else {
            startOptionIconView.visibility = VISIBLE
            startOptionLoadingIndicator.visibility = GONE
        }
    }

    /**
     * Same behavior as the start side, including forcing the button VISIBLE when loading ends.
     */
    fun setEndOptionLoadingIndicatorVisible(visible: Boolean) {
        if (visible) {
            endOptionIconView.visibility = INVISIBLE
            endOptionLoadingIndicator.visibility = VISIBLE
        } else {
            endOptionIconView.visibility = VISIBLE
            endOptionLoadingIndicator.visibility = GONE
        }
    }

    /**
     * Changes only the button's visibility, leaving its icon or text mode and the indicator as
     * they are, then re-lays out the title.
     */
    fun setStartOptionVisible(visible: Boolean) {
        if (visible) {
            startOptionIconView.visibility = VISIBLE
        } else {
            startOptionIconView.visibility = GONE
        }
        updateTitleLayout()
    }

    fun setEndOptionVisible(visible: Boolean) {
        if (visible) {
            endOptionIconView.visibility = VISIBLE
        } else {
            endOptionIconView.visibility = GONE
        }
        updateTitleLayout()
    }

    /**
     * Re-evaluated because a disabled button with no text or description drops out of
     * accessibility.
     */
    fun setEndOptionEnable(enable: Boolean) {
        endOptionIconView.isEnabled = enable
        updateAccessibility(endOptionIconView)
    }

    fun setStartOptionEnable(enable: Boolean) {
        startOptionIconView.isEnabled = enable
        updateAccessibility(startOptionIconView)
    }

    /**
     * Exposes the live button, so outside changes to its content bypass the title width update.
     */
    fun getStartOptionView(): MaterialButton = startOptionIconView

    fun getEndOptionView(): MaterialButton = endOptionIconView

    fun getTitleView(): TextView = titleTv

    init {
        // styled attributes are read from the unwrapped context with the raw default style resource
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Codes.topBarAttrs, defStyleAttr, defStyleRes)
        // Defaults to true and is applied to both buttons; measureTextWidth measures the raw
        // string, not the all-caps form.
        val allCaps = typedArray.getBoolean(ResourceIds.Codes.optionAllCaps, true)
        val titleTextAppearance: Int = typedArray.getResourceId(ResourceIds.Codes.titleTextAppearance, 0)
        titleTv = createTitleView(
            typedArray.getString(ResourceIds.Codes.titleText),
            titleTextAppearance,
            typedArray.getColorStateList(ResourceIds.Codes.titleTextColor)
        )
        val startIconDrawable: Drawable?
        val startOptionIconResId: Int = typedArray.getResourceId(ResourceIds.Codes.startOptionIcon, -1)
        if (startOptionIconResId != -1) {
            startIconDrawable = AppCompatResources.getDrawable(getContext(), startOptionIconResId)
        } else {
            startIconDrawable = null
        }

        // Only the start padding is passed for the start button, and it applies only when no icon
        // was given.
        startOptionIconView = createOptionButton(
            startIconDrawable,
            typedArray.getColorStateList(ResourceIds.Codes.startOptionIconTint),
            typedArray.getString(ResourceIds.Codes.startOptionText),
            typedArray.getResourceId(ResourceIds.Codes.startOptionTextAppearance, 0),
            typedArray.getColorStateList(ResourceIds.Codes.startOptionTextColor),
            resources.getDimensionPixelSize(ResourceIds.DimenIds.optionHorizontalPadding), 0
        ).apply { isAllCaps = allCaps }

        // Uniform padding on all sides around the spinner.
        startOptionLoadingIndicator = TPLoadingIndicator(getContext()).apply {
            val startIconPadding: Int = resources.getDimensionPixelSize(ResourceIds.DimenIds.loadingIndicatorPadding)
            setPadding(startIconPadding, startIconPadding, startIconPadding, startIconPadding)
        }
        val endIconDrawable: Drawable?
        val endOptionIconResId: Int = typedArray.getResourceId(ResourceIds.Codes.endOptionIcon, -1)
        if (endOptionIconResId != -1) {
            endIconDrawable = AppCompatResources.getDrawable(getContext(), endOptionIconResId)
        } else {
            endIconDrawable = null
        }

        endOptionIconView = createOptionButton(
            endIconDrawable,
            typedArray.getColorStateList(ResourceIds.Codes.endOptionIconTint),
            typedArray.getString(ResourceIds.Codes.endOptionText),
            typedArray.getResourceId(ResourceIds.Codes.endOptionTextAppearance, 0),
            typedArray.getColorStateList(ResourceIds.Codes.endOptionTextColor),
            0, resources.getDimensionPixelSize(ResourceIds.DimenIds.optionHorizontalPadding)
        ).apply { isAllCaps = allCaps }

        endOptionLoadingIndicator = TPLoadingIndicator(getContext()).apply {
            val endIconPadding: Int = resources.getDimensionPixelSize(ResourceIds.DimenIds.loadingIndicatorPadding)
            setPadding(endIconPadding, endIconPadding, endIconPadding, endIconPadding)
        }

        // Runs only after all five lateinit views exist, since it reads each of them. The typed
        // array is recycled only after every attribute has been read.
        addChildViews()
        typedArray.recycle()
        // Removes itself on the first call, so the title layout is recomputed exactly once, after
        // the first layout gives icon buttons their real widths.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateTitleLayout()
            }
        })

    }

}
