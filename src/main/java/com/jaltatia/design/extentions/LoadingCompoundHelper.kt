/*
 * Adds a spinning loading indicator and user-origin tracking to a wrapped CompoundButton. Touch
 * events or markUserPress set fromUser, and the listener installed by setCheckedChangeListener
 * reports that flag and then clears it. updateCheckedState starts loading when a user action
 * flipped the checked value. setLoading drives an endless one-second animator whose angle
 * drawLoading uses to rotate loadingDrawable over the button, and the button is unclickable
 * meanwhile. loadAttributes reads loadingEnable and the drawable from styled attributes; while
 * loadingEnable is false, setLoading does nothing.
 */
package com.jaltatia.design.extentions

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import com.jaltatia.vigi.R
import java.lang.reflect.Field

open class LoadingCompoundHelper(val compoundButton: CompoundButton) {

    /**
     * Determine whether is checked changed cause by user action.
     *
     * The field will be set true when user touch the button.
     */
    var fromUser = false
        private set
    /**
     * True once the checked-change listener has run since the last user press; touches and
     * markUserPress reset it.
     */
    private var checkChanged = false
    private var checkedChangeListener: OnActionCheckedChangeListener? = null

    /**
     * Created on first use, so buttons that never load allocate no animator; maps 0..1 to 0..360
     * degrees each second, e.g. value 0.25 gives 90 degrees, redrawing the button every frame.
     */
    private val loadingAnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 1.0f).apply {
            addUpdateListener {
                setLoadingDegrees(360f * it.animatedValue as Float)
                compoundButton.invalidate()
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            duration = 1000
        }
    }

    /**
     * Only changed through setLoading.
     */
    private var stateLoading = false
    var loadingEnable: Boolean = false
    var loadingTintEnable: Boolean = false
        private set
    var loadingDrawable: Drawable? = null
    private var loadingCurrentDegrees: Float = 0.0F
    /**
     * Non-null only while loading hides the normal button; updateButtonDrawable uses it to tell
     * whether that swap has been done.
     */
    private var originalButtonDrawable: Drawable? = null
    var originalButtonTintMode: PorterDuff.Mode? = null
        private set


    fun setCheckedChangeListener(listener: OnActionCheckedChangeListener?) {
        checkedChangeListener = listener
        // Replaces any listener already on the button; reports fromUser before clearing it, so
        // each change is attributed to the user at most once.
        compoundButton.setOnCheckedChangeListener { buttonView, isChecked ->

            checkedChangeListener?.onActionCheckedChanged(buttonView, isChecked, fromUser)
            checkChanged = true
            fromUser = false
        }
    }


    /**
     * Takes the checked value and fromUser captured before a change, e.g. old false with a user
     * press and new true starts loading; programmatic changes never do.
     */
    fun updateCheckedState(oldChecked: Boolean, oldFromUser: Boolean, checked: Boolean) {

        // loading
        if (oldFromUser) {

            if (oldChecked != checked) {
                setLoading(true)
            }

        }

        if (!checkChanged) {
            fromUser = false
        }
    }

    /**
     * Restarts the animation from zero only when loading is on; otherwise does nothing.
     */
    fun restartLoading() {
        if (stateLoading) {
            startLoading()
        }
    }


    open fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        val typedArray = compoundButton.context.obtainStyledAttributes(
                attrs, R.styleable.LoadingCompoundButton, defStyleAttr, R.style.Widget_LoadingCompoundButton
        )
        loadingEnable = typedArray.getBoolean(R.styleable.LoadingCompoundButton_loadingEnable, false)
        // -1 marks an unset attribute; default_loading is used in its place below.
        val loadingDrawableId = typedArray.getResourceId(R.styleable.LoadingCompoundButton_loadingDrawable, -1)
        if (loadingDrawableId != -1) {
            loadingDrawable = AppCompatResources.getDrawable(compoundButton.context, loadingDrawableId)
        }
        // This mode, with SRC_IN passed as the fallback, is what updateButtonDrawable restores
        // after loading ends.
        originalButtonTintMode = typedArray.getInt(R.styleable.LoadingCompoundButton_buttonTintMode, -1).toPorterDuffMode(PorterDuff.Mode.SRC_IN)

        if (loadingDrawable == null) {
            loadingDrawable = AppCompatResources.getDrawable(
                    compoundButton.context,
                    R.drawable.default_loading
            )
        }
        loadingTintEnable = typedArray.getBoolean(R.styleable.LoadingCompoundButton_loadingTintEnable, false)

        // With tinting on, the indicator takes the button's tint list and mode so it matches the
        // button colours.
        if (loadingTintEnable) {
            loadingDrawable?.setTintMode(originalButtonTintMode)
            loadingDrawable?.setTintList(compoundButton.buttonTintList)
        }

        typedArray.recycle()

    }

    private fun setLoadingDegrees(degrees: Float) {
        loadingCurrentDegrees = degrees
    }

    /**
     * Resetting the angle to zero makes the next start begin upright.
     */
    private fun stopLoading() {
        getLoadingAnimator().cancel()
        setLoadingDegrees(0.0f)
        compoundButton.invalidate()

    }

    fun disableLoading() {
        setLoading(false)

    }


    fun setLoading(loading: Boolean) {

        // With loading disabled every call is ignored and stateLoading stays false.
        if (!loadingEnable) return

        // Only a real change acts, so repeated calls do not restart the animation.
        if (stateLoading != loading) {
            stateLoading = loading

            if (stateLoading) {
                startLoading()
            } else {
                stopLoading()
            }
            compoundButton.isClickable = !stateLoading

        }
    }

    private fun startLoading() {
        // Cancelling first makes a running animation restart from 0 degrees.
        getLoadingAnimator().cancel()
        getLoadingAnimator().start()

    }

    fun markUserPress() {

        // set by user
        fromUser = true
        checkChanged = false
    }

    /**
     * Down and move mark the coming change as user-made; down, move, up and cancel all clear
     * checkChanged, other actions change nothing.
     */
    fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // set by user
                fromUser = true
                checkChanged = false
            }
            MotionEvent.ACTION_UP -> {
                checkChanged = false
            }
            MotionEvent.ACTION_CANCEL -> {
                checkChanged = false
            }
            else -> {
            }
        }
    }

    /**
     * When loading starts it saves the button drawable once and sets CLEAR tint mode to hide it;
     * when loading ends it drops the saved drawable and restores originalButtonTintMode. Does
     * nothing while loadingEnable is false.
     */
    open fun updateButtonDrawable() {
        if (loadingEnable && stateLoading && originalButtonDrawable == null) {
            originalButtonDrawable = getButtonDrawable()
            compoundButton.buttonTintMode = PorterDuff.Mode.CLEAR
        } else if (loadingEnable && !stateLoading && originalButtonDrawable != null) {

            originalButtonDrawable = null

            compoundButton.buttonTintMode = originalButtonTintMode

        }
    }

    /**
     * From API 23 the public getter is used; below that, mButtonDrawable is searched upward from
     * the button's superclass and read reflectively, giving null if no class declares it or access
     * fails.
     */
    protected open fun getButtonDrawable(): Drawable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            compoundButton.buttonDrawable
        } else {
            // read the private field through reflection below API 23
            try {
                val compoundButtonClass = compoundButton.javaClass.superclass
                var filed: Field? = null
                var superClass = compoundButtonClass
                while (filed == null && superClass != null) {
                    try {
                        filed = superClass.getDeclaredField("mButtonDrawable")
                    } catch (e: NoSuchFieldException) {
                        superClass = superClass.superclass
                    }
                }

                filed?.isAccessible = true
                filed?.get(compoundButton) as Drawable?
            } catch (e: IllegalAccessException) {
                null
            }
        }
    }

    protected fun setOriginalButtonDrawable(originalButtonDrawable: Drawable?) {
        this.originalButtonDrawable = originalButtonDrawable
    }

    protected fun getOriginalButtonDrawable(): Drawable? {
        return originalButtonDrawable
    }

    /**
     * Copies the button drawable's bounds so the indicator sits on it, then scales to 80% and
     * rotates about the bounds' centre, e.g. bounds 0..48 pivot at 24,24.
     */
    fun drawLoading(canvas: Canvas) {
        if (loadingEnable && stateLoading && loadingDrawable != null) {
            val buttonDrawable = getButtonDrawable()
            if (buttonDrawable != null) {
                loadingDrawable?.bounds = buttonDrawable.bounds
            }
            val loadingDrawable = this.loadingDrawable!!
            val bounds = loadingDrawable.bounds
            // Restoring to the saved count keeps the scale and rotation out of later drawing on
            // this canvas.
            val saveCount = canvas.save()
            canvas.scale(0.8F, 0.8F, bounds.centerX().toFloat(), bounds.centerY().toFloat())
            canvas.rotate(loadingCurrentDegrees, bounds.centerX().toFloat(), bounds.centerY().toFloat())
            loadingDrawable.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }


    fun isLoading(): Boolean {
        return stateLoading
    }

    private fun getLoadingAnimator(): Animator {
        return loadingAnimatorLazy.value
    }
}
