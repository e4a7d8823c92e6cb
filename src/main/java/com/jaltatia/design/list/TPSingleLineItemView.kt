/*
 * Implements a concrete list row that adds an optional description text to the base row. During
 * construction it first lets the helper read the shared attributes, then reads its own styled
 * attributes for the divider's top margin and the description's text, color and text appearance,
 * and applies them. The description is hidden whenever its text is null or empty, so it takes no
 * space when unused.
 */
package com.jaltatia.design.list

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.resources.ResourceIds

open class TPSingleLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds2.idPi,
    defStyleRes: Int = ResourceIds.AttrGroup.idMe
) : TPListItemView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declared before the init block, so the lazy delegate exists when init first reads it.
     */
    final override val itemViewHelper by lazy { ItemViewHelper(this, ResourceIds.LayoutGroup.idC1) }

    val description: TextView

    init {
        itemViewHelper.initAttrs(attrs, defStyleAttr, defStyleRes)
        
        // requireViewById throws if no view with this id is present, so this lookup depends on the
        // helper call above having set up the children.
        description = requireViewById<TextView>(ResourceIds.IdsPrimary.idUpperI1)

        val a = getContext().obtainStyledAttributes(
            attrs, ResourceIds.Codes.idTB,
            defStyleAttr, defStyleRes
        )
        // Falls back to a dimension resource when the style sets no margin.
        val dividerTopMargin = a.getDimensionPixelSize(
            ResourceIds.Codes.idXB,
            resources.getDimensionPixelSize(ResourceIds.DimenIds.idMa)
        )
        val descriptionText = a.getString(ResourceIds.Codes.idUB)
        val descriptionTextColor = a.getColorStateList(ResourceIds.Codes.idWB)
        // A result of 0 means no text appearance was given, and the check below then skips it.
        val descriptionTextAppearance = a.getResourceId(ResourceIds.Codes.idVB, 0)
        // The TypedArray must not be used after it is recycled, so every value is read before this
        // call.
        a.recycle()
        
        (itemViewHelper.getDivider().layoutParams as ConstraintLayout.LayoutParams).topMargin = dividerTopMargin
        // Reassigning the same params requests a new layout so the changed margin takes effect.
        itemViewHelper.getDivider().layoutParams = itemViewHelper.getDivider().layoutParams
        if (descriptionTextAppearance > 0) {
            TextViewCompat.setTextAppearance(description, descriptionTextAppearance)
        }
        // The color is applied after the text appearance, so an explicit color wins over the
        // appearance's color.
        if (descriptionTextColor != null) {
            description.setTextColor(descriptionTextColor)
        }

        // Routed through the setter so a missing text also hides the view.
        setDescriptionText(descriptionText)
    }

    fun setDescriptionText(@StringRes resId: Int) {
        description.setText(resId)
        // The text is read back after the resource is resolved, so an empty string resource also
        // hides the view.
        val text = description.text
        description.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setDescriptionText(descriptionText: CharSequence?) {
        description.text = descriptionText
        description.visibility = if (descriptionText.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setDescriptionText(descriptionText: String?) {
        description.text = descriptionText
        description.visibility = if (descriptionText.isNullOrEmpty()) GONE else VISIBLE
    }

}
