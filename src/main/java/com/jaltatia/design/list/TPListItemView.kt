/*
 * Defines an abstract list row built on ConstraintLayout, where each subclass supplies an
 * ItemViewHelper that owns the child views and their state. Every property and setter here
 * forwards straight to that helper, so the row itself keeps no state of its own. The context is
 * wrapped by MaterialThemeOverlay.wrap before the superclass is built, so a theme overlay named by
 * the style reaches the children. Subclasses choose the default style attribute and style
 * resource, and must have the helper ready before anything calls these members.
 */
package com.jaltatia.design.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.design.checkbox.TPCheckbox
import com.jaltatia.design.divider.MaterialDivider
import com.jaltatia.design.extentions.OnActionCheckedChangeListener
import com.jaltatia.design.indicator.TPLoadingIndicator
import com.jaltatia.design.radio.TPRadioButton
import com.jaltatia.design.switchmaterial.TPSwitch

abstract class TPListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.idMc,
    defStyleRes: Int = ResourceIds.AttrGroup.idKe
) : ConstraintLayout(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    /**
     * Read on every call below, so the getters return whatever views the helper holds rather than
     * cached references.
     */
    abstract val itemViewHelper: ItemViewHelper

    val actionCheckbox: TPCheckbox
        get() = itemViewHelper.getActionCheckbox()

    val actionLoading: TPLoadingIndicator
        get() = itemViewHelper.getActionLoading()

    val actionRadio: TPRadioButton
        get() = itemViewHelper.getActionRadio()

    val actionSwitch: TPSwitch
        get() = itemViewHelper.getActionSwitch()

    val divider: MaterialDivider
        get() = itemViewHelper.getDivider()

    /** Shows or hides the row's bottom divider (the last row of a group hides it). */
    open fun showDivider(show: Boolean) = itemViewHelper.showDivider(show)

    val endIcon: ImageView
        get() = itemViewHelper.getEndIcon()

    val startIcon: ImageView
        get() = itemViewHelper.getStartIcon()

    val title: TextView
        get() = itemViewHelper.getTitle()

    /**
     * Each action method passes its argument unchanged to the helper method of the same name.
     */
    fun setActionEnabled(enable: Boolean) = itemViewHelper.setActionEnabled(enable)

    fun isActionChecked(): Boolean = itemViewHelper.isActionChecked()

    fun setActionShown(show: Boolean) = itemViewHelper.setActionShown(show)

    fun setActionChecked(actionChecked: Boolean) = itemViewHelper.setActionChecked(actionChecked)

    /**
     * A null listener is accepted and handed to the helper as it is.
     */
    fun setActionCheckedChangeListener(listener: OnActionCheckedChangeListener?) = itemViewHelper.setActionCheckedChangeListener(listener)

    open fun setActionLoadingIcon(loadingIcon: Drawable?) = itemViewHelper.setActionLoadingIcon(loadingIcon)

    fun setActionMode(mode: Int) = itemViewHelper.setActionMode(mode)

    /**
     * The Kotlin overload is chosen by the argument's static type: an Int goes to this resource
     * version, and a Drawable or null Drawable goes to the next.
     */
    open fun setEndIcon(@DrawableRes resId: Int) = itemViewHelper.setEndIcon(resId)

    open fun setEndIcon(icon: Drawable?) = itemViewHelper.setEndIcon(icon)

    open fun setEndIconTint(tint: ColorStateList?) = itemViewHelper.setEndIconTint(tint)

    /**
     * The Int value is forwarded as is to the helper's Int overload, while a ColorStateList or
     * typed null selects the overload above.
     */
    open fun setEndIconTint(tintResId: Int) = itemViewHelper.setEndIconTint(tintResId)

    open fun setEndIconTintMode(tintMode: PorterDuff.Mode?) = itemViewHelper.setEndIconTintMode(tintMode)

    fun setEndIconVisible(visible: Boolean) = itemViewHelper.setEndIconVisible(visible)

    open fun setStartIcon(@DrawableRes resId: Int) = itemViewHelper.setStartIcon(resId)

    open fun setStartIcon(icon: Drawable?) = itemViewHelper.setStartIcon(icon)

    open fun setStartIconTint(tint: ColorStateList?) = itemViewHelper.setStartIconTint(tint)

    open fun setStartIconTint(tintResId: Int) = itemViewHelper.setStartIconTint(tintResId)

    open fun setStartIconTintMode(tintMode: PorterDuff.Mode?) = itemViewHelper.setStartIconTintMode(tintMode)

    /**
     * Of these three overloads, a bare null resolves to the String? version as the most specific
     * one, and other CharSequence values go to the CharSequence? version.
     */
    fun setTitleText(@StringRes resId: Int) = itemViewHelper.setTitleText(resId)

    fun setTitleText(titleText: CharSequence?) = itemViewHelper.setTitleText(titleText)

    fun setTitleText(titleText: String?) = itemViewHelper.setTitleText(titleText)

}
