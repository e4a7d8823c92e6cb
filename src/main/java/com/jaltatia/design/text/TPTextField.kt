/*
 * Builds a text input field on top of TPTextInputLayout by inflating one of two layouts into
 * itself, taking the EditText out of it, and setting that EditText's text, hint, length limit,
 * digits and input type from styled attributes. A hidden loading icon is added to the end of the
 * inflated layout. setLoading shows or hides the icon, starts or stops one lazily created rotation
 * on it, and disables the field while it is loading. Window attach and detach restart or end that
 * state. Error colouring has two entry points: setError(Boolean) works only while the layout's own
 * error display is off, and setError(CharSequence) can also switch that display off and recolour
 * the text itself.
 */
package com.jaltatia.design.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.textfield.TextInputLayout

import app.resources.ResourceIds

open class TPTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.tpTextFieldStyle
) : TPTextInputLayout(context, attrs, defStyleAttr) {

    /**
     * The EditText found in the inflated layout; the text, listener, input-type and colour methods
     * below forward to it rather than to this layout.
     */
    val internalEditText: EditText
    private val loadingIconView: ImageView
    /**
     * Text colour used while an error is flagged; it is null when the style sets no
     * errorTextColor.
     */
    protected var errorViewTextColor: ColorStateList?
    private val editTextTextColors: ColorStateList

    /**
     * When true, clearing the error with null text also turns the layout's error display off.
     */
    var errorHideAuto: Boolean
    /**
     * When true, setError(CharSequence) recolours the inner text according to whether a message is
     * present.
     */
    var textColorAutoError: Boolean
    /**
     * Gate for setLoading, which ignores every call while this is false; it defaults to true.
     */
    var loadingEnable: Boolean

    private var loadingDrawable: Drawable? = null
    /**
     * Current loading state; setLoading changes it only on a real transition, and
     * onAttachedToWindow restarts the spinner when it is true.
     */
    private var stateLoading = false
    /**
     * Created on first use and reused for every start and stop, which is why stopLoading resets it
     * instead of dropping it.
     */
    private val loadingAnimation: Animation by lazy(LoadingAnimationFactory)

    init {
        // This first read sees only the XML attributes and the theme, with no default style. Its
        // one value picks both the layout to inflate and the default style for the full read
        // below.
        val ta = getContext().obtainStyledAttributes(attrs, ResourceIds.Codes.TPTextField)
        val innerWhiteBg = ta.getBoolean(ResourceIds.Codes.TPTextField_innerWhiteBg, false)
        ta.recycle()

        // With this view as the root, the layout is added as a child of this view and this view is
        // returned, so the lookup below searches the new child.
        val contentView = inflate(
            getContext(),
            if (innerWhiteBg) ResourceIds.LayoutGroup.tp_text_field_inner_white_bg
            else ResourceIds.LayoutGroup.tp_text_field,
            this
        )
        // requireViewById throws if the chosen layout has no view with this id.
        internalEditText = contentView.requireViewById<EditText>(ResourceIds.IdsPrimary.text_input_edit_text)
        // Stops the input method from taking over the whole screen, for example in landscape.
        internalEditText.imeOptions = internalEditText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

        loadingIconView = ImageView(context)

        // When this layout's background is a fully transparent colour, its start padding moves
        // onto the EditText, so the text keeps its indent while the layout itself starts at zero.
        if (background is ColorDrawable && (background as ColorDrawable).alpha == 0) {
            internalEditText.setPaddingRelative(
                paddingStart, internalEditText.paddingTop,
                internalEditText.paddingEnd, internalEditText.paddingBottom
            )
            setPaddingRelative(
                0, paddingTop,
                paddingEnd, paddingBottom
            )
        }

        // This second read uses the default style chosen by innerWhiteBg and supplies all the
        // remaining settings.
        val a = getContext().obtainStyledAttributes(
            attrs, ResourceIds.Codes.TPTextField, defStyleAttr,
            if (innerWhiteBg) ResourceIds.AttrGroup.Widget_TPTextField_InnerWhiteBg
            else ResourceIds.AttrGroup.Widget_TPTextField
        )
        errorViewTextColor = a.getColorStateList(ResourceIds.Codes.TPTextField_errorTextColor)
        // errorHideAuto is forced off when error display is already enabled by the time this runs.
        errorHideAuto = if (isErrorEnabled) false else a.getBoolean(ResourceIds.Codes.TPTextField_errorHideAuto, false)
        textColorAutoError = a.getBoolean(ResourceIds.Codes.TPTextField_textColorAutoError, false)

        internalEditText.setText(a.getText(ResourceIds.Codes.TPTextField_android_text))
        // With the floating hint enabled, the EditText gets editHint as its own hint; otherwise
        // android:hint goes straight onto the EditText.
        if (isHintEnabled) {
            internalEditText.hint = a.getText(ResourceIds.Codes.TPTextField_editHint)
        } else {
            internalEditText.hint = a.getText(ResourceIds.Codes.TPTextField_android_hint)
        }
        // -1 stands for an absent attribute. Any value of 0 or more replaces every existing filter
        // with one length filter, so 10 caps input at 10 characters.
        val maxLength = a.getInt(ResourceIds.Codes.TPTextField_android_maxLength, -1)
        if (maxLength >= 0) {
            internalEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        val digits = a.getText(ResourceIds.Codes.TPTextField_android_digits)
        // TYPE_NULL (0) as the default marks an absent inputType. Together with digits it picks
        // one of three paths: digits with a raw type, a plain input type, or no change.
        val inputType = a.getInt(ResourceIds.Codes.TPTextField_android_inputType, InputType.TYPE_NULL)
        if (digits != null) {
            // Only the characters in the digits string are accepted.
            internalEditText.keyListener = DigitsKeyListener.getInstance(digits.toString())
            // If no input type was specified, we will default to generic text, since we can't
            // tell the IME about the set of digits that was selected.
            internalEditText.setRawInputType(if (inputType == 0) InputType.TYPE_CLASS_TEXT else inputType)
        } else if (inputType != InputType.TYPE_NULL) {
            internalEditText.setInputType(inputType)
            // restore the default typeface after changing the input type
            internalEditText.setTypeface(Typeface.DEFAULT)
        }

        loadingEnable = a.getBoolean(ResourceIds.Codes.TPTextField_loadingEnable, true)
        // A missing loadingIcon, or one that does not resolve, falls back to tp_loading. If that
        // also yields null, setLoading does nothing.
        val loadingIconId = a.getResourceId(ResourceIds.Codes.TPTextField_loadingIcon, -1)
        if (loadingIconId != -1) {
            loadingDrawable = AppCompatResources.getDrawable(getContext(), loadingIconId)
        }
        if (loadingDrawable == null) {
            loadingDrawable = AppCompatResources.getDrawable(context, ResourceIds.ColorGroup.tp_loading)
        }

        a.recycle()
        // Saved after all styling, so setError can restore the normal colours once an error is
        // cleared.
        editTextTextColors = internalEditText.textColors
        addLoadingIconLayout()
    }

    /**
     * Adds the icon hidden at the end of the inflated layout, with a 48dp minimum square size and
     * the drawable centred unscaled inside it.
     */
    private fun addLoadingIconLayout() {
        loadingIconView.setImageDrawable(loadingDrawable)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.END
        )
        lp.marginStart = resources.getDimensionPixelSize(ResourceIds.DimenIds.loading_icon_margin_start)
        loadingIconView.layoutParams = lp
        val buttonSize = 48
        val density = getContext().resources.displayMetrics.density
        // Converts dp to px and rounds to the nearest pixel: at density 2.75, 48 × 2.75 + 0.5 =
        // 132.5, which truncates to 132.
        val buttonSizeWithDensity = (buttonSize * density + 0.5f).toInt()
        loadingIconView.minimumWidth = buttonSizeWithDensity
        loadingIconView.minimumHeight = buttonSizeWithDensity
        loadingIconView.scaleType = ImageView.ScaleType.CENTER
        loadingIconView.visibility = View.GONE
        // Child 0 is the root of the inflated layout. The casts here throw ClassCastException if
        // the layout does not have this shape.
        var targetView: ViewGroup = getChildAt(0) as FrameLayout
        // with several children, the icon goes into the LinearLayout at index 2
        if (targetView.childCount > 1) {
            targetView = targetView.getChildAt(2) as LinearLayout
        }
        targetView.addView(loadingIconView)
    }

    /**
     * Shows the icon and starts the shared rotation on it.
     */
    private fun startLoading() {
        loadingIconView.visibility = View.VISIBLE
        loadingIconView.startAnimation(loadingAnimation)
    }

    /**
     * Hides the icon, removes the animation from it and resets the animation so that the next
     * start begins again.
     */
    private fun stopLoading() {
        loadingIconView.visibility = View.GONE
        loadingIconView.clearAnimation()
        loadingAnimation.reset()
    }

    /**
     * Adds a {@link TextWatcher} to the internal EditText. The watcher will be notified
     * whenever the text changes.
     *
     * @see TextWatcher#beforeTextChanged
     * @see TextWatcher#onTextChanged
     * @see TextWatcher#afterTextChanged
     */
    fun addTextChangedListener(watcher: TextWatcher?) {
        internalEditText.addTextChangedListener(watcher)
    }

    /**
     * Removes the specified TextWatcher from the list of those whose
     * methods are called to notify them of changes to the text.
     *
     * @see .addTextChangedListener
     */
    fun removeTextChangedListener(watcher: TextWatcher?) {
        internalEditText.removeTextChangedListener(watcher)
    }

    /**
     * Getter for the text currently in the editText.
     *
     * @return a string containing the current text to be edited
     */
    val text: String
        get() = internalEditText.text.toString()

    /**
     * Setter for the text in the editText.
     *
     * @param text a String containing the text for the editText
     */
    fun setText(text: String?) {
        internalEditText.setText(text)
    }

    fun setInputType(inputType: Int) {
        internalEditText.setInputType(inputType)
    }

    fun setHintTextColor(color: Int) {
        internalEditText.setHintTextColor(color)
    }

    /**
     * Restarts the spinner when the field is attached while stateLoading is true, for example
     * after setLoading(true) was called on a view that was not yet attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (stateLoading) {
            startLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends loading through setLoading(false), which also re-enables the field, so a later
        // reattach does not resume the spinner by itself.
        setLoading(false)
    }

    fun setLoading(loading: Boolean) {
        // Acts only on a real change, and only while loading is enabled and a drawable exists. For
        // example, calling setLoading(true) twice starts the spinner once, and the whole field
        // stays disabled until loading ends.
        if (loadingEnable && loadingDrawable != null && stateLoading != loading) {
            stateLoading = loading
            if (stateLoading) {
                startLoading()
            } else {
                stopLoading()
            }
            isEnabled = !stateLoading
        }
    }

    /**
     * Replaces the spinner drawable, even while it is spinning. Passing null makes later
     * setLoading calls do nothing.
     */
    open fun setLoadingIcon(icon: Drawable?) {
        loadingDrawable = icon
        loadingIconView.setImageDrawable(icon)
    }

    /**
     * Sets the focus changed listener on the underlying EditText instance.
     * @param listener The [View.OnFocusChangeListener] to be invoked when the focus changes on the internal [EditText].
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        // The listener goes on the EditText and not on this layout, so it reports the inner
        // field's focus changes.
        internalEditText.onFocusChangeListener = listener
    }

    /**
     * Recolours the text only while the layout's own error display is off; while it is on, this
     * overload returns without change.
     */
    fun setError(error: Boolean) {
        if (isErrorEnabled) return
        if (error) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }

    /**
     * The supplied delegate is not used; a delegate bound to this field is installed instead, and
     * it rebuilds the node's text from the field's text, hint and placeholder.
     */
    override fun setTextInputAccessibilityDelegate(
        delegate: TextInputLayout.AccessibilityDelegate?
    ) {
        super.setTextInputAccessibilityDelegate(
            object: TextInputLayout.AccessibilityDelegate(this) {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val editText = editText
                    val text = if (editText != null) editText.text else null
                    val hint = hint
                    val placeholder = placeholderText
                    val hintEmpty = TextUtils.isEmpty(hint)
                    val hintText = if (hintEmpty) "" else hint.toString()
                    val textNotEmpty = !TextUtils.isEmpty(text)
                    val textEmpty = TextUtils.isEmpty(text)
                    // Order of choice: non-empty text first, then the hint (joined with the
                    // placeholder when the text is empty), then the placeholder alone. For
                    // example, empty text, hint "Age" and placeholder "optional" give "Age,
                    // optional".
                    if (textNotEmpty) {
                        info.setText(text)
                    } else if (!hintEmpty) {
                        info.setText(hintText)
                        if (textEmpty && placeholder != null) {
                            info.text = "$hintText, $placeholder"
                        }
                    } else if (placeholder != null) {
                        info.text = placeholder
                    }
                    if (!hintEmpty) {
                        // From API 26 the hint is exposed on its own; on older versions it is
                        // folded into the text, so text "42" with hint "Age" becomes "Age, 42".
                        if (Build.VERSION.SDK_INT >= 26) {
                            info.hintText = hintText
                        } else {
                            info.setText(if (textNotEmpty) hintText + ", " + text else hintText)
                        }
                        info.setShowingHintText(!textNotEmpty)
                    }
                }
            })
    }

    /**
     * The superclass shows or clears the message first. Then null text can switch the error
     * display off when errorHideAuto is set. With textColorAutoError set, a non-empty message
     * applies the error colour, and null or empty text restores the saved colours.
     */
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        if (errorHideAuto && errorText == null && isErrorEnabled) {
            isErrorEnabled = false
        }
        if (!textColorAutoError) return
        if (!TextUtils.isEmpty(errorText)) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }
}
