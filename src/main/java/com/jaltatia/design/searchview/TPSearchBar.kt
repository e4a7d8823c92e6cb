/*
 * Shows a clickable bar that, when tapped, opens a modal search view through a fragment manager.
 * Construction wraps the context in a Material theme overlay, reads the bar's styled attributes
 * into nullable fields, inflates the bar layout into itself, and pushes those values into one
 * TPModalSearchView created with the bar. The public setters forward straight to that same
 * instance, so calls made after construction replace values taken from XML. setManager has to run
 * before the first click, because showing the search view reads the fragment manager it stores.
 */
package com.jaltatia.design.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.resources.ResourceIds
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.design.searchview.internal.TPMaterialSearchView
import com.jaltatia.design.searchview.internal.adapter.SearchViewBaseAdapter

/**
 * Pre-search bar that opens a [TPModalSearchView] when clicked.
 */
open class TPSearchBar<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ResourceIds.AttrIds.DEF_STYLE_ATTR,
    defStyleRes: Int = DEF_STYLE_RES
) : ConstraintLayout(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes),
    attrs,
    defStyleAttr, if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
) {

    companion object {
        val DEF_STYLE_RES = ResourceIds.AttrGroup.DEF_STYLE_RES
        const val TAG = "TPSearchBar"

        /**
         * Shows the modal under TAG using the manager passed to setManager. If setManager was
         * never called, reading the lateinit field throws UninitializedPropertyAccessException.
         */
        private fun showSearchView(tpSearchBar: TPSearchBar<*>, v: View) {
            tpSearchBar.searchView.show(tpSearchBar.supportFragmentManager, TAG)
        }
    }

    /**
     * Created once with the bar, so every setter and every XML value configures the same instance
     * that each later click shows.
     */
    private val searchView: TPModalSearchView<T> = TPModalSearchView()
    private val preSearchContainer: ConstraintLayout
    private val preSearchViewIcon: ImageView
    private val preSearchText: TextView

    /**
     * Assigned only by setManager and holds no value until then.
     */
    private lateinit var supportFragmentManager: FragmentManager

    /**
     * Copied from the TypedArray in init and read once by applyAttributes. A field left null skips
     * its setter.
     */
    @DrawableRes
    private var preSearchIcon: Int? = null
    @DrawableRes
    private var preSearchBg: Int? = null
    @DrawableRes
    private var laterSearchBackIcon: Int? = null
    @StringRes
    private var searchViewBackDescRes: Int? = null
    @StringRes
    private var searchViewClearDescRes: Int? = null
    @DrawableRes
    private var laterCloseIcon: Int? = null
    private var laterSearchTextColor: Int? = null
    private var laterSearchHint: String? = null
    private var laterSearchHintColor: Int? = null
    private var tinTBackgroundColor: Int? = null
    private var suggestionBackground: Int? = null
    @DrawableRes
    private var searchEmptyIcon: Int? = null
    private var searchEmptyText: String? = null
    private var searchEmptyActionText: String? = null
    private var maxInputLength: Int? = null

    init {
        // Resolved against the theme-wrapped context. A defStyleRes of 0 is replaced by
        // DEF_STYLE_RES, as in the superclass call, so attributes missing from XML fall back to
        // the same default style.
        getContext().obtainStyledAttributes(
            attrs, ResourceIds.Codes.SEARCH_BAR_STYLEABLE, defStyleAttr,
            if (defStyleRes == 0) DEF_STYLE_RES else defStyleRes
        ).apply {
            // getResourceId returns 0 when an attribute is absent, so these ids hold 0 rather than
            // null for an unset attribute.
            preSearchIcon = getResourceId(ResourceIds.Codes.PRE_SEARCH_ICON, 0)
            preSearchBg = getResourceId(ResourceIds.Codes.PRE_SEARCH_BG, 0)
            laterSearchBackIcon = getResourceId(ResourceIds.Codes.LATER_SEARCH_BACK_ICON, 0)
            searchViewBackDescRes = getResourceId(ResourceIds.Codes.SEARCH_VIEW_BACK_DESC, 0)
            searchViewClearDescRes = getResourceId(ResourceIds.Codes.SEARCH_VIEW_CLEAR_DESC, 0)
            laterCloseIcon = getResourceId(ResourceIds.Codes.LATER_CLOSE_ICON, 0)
            // Guarded by hasValue, so this field stays null when the attribute is unset and
            // applyAttributes skips it entirely.
            if (hasValue(ResourceIds.Codes.LATER_SEARCH_TEXT_COLOR)) {
                laterSearchTextColor = getResourceId(ResourceIds.Codes.LATER_SEARCH_TEXT_COLOR, 0)
            }
            // getString yields null for an absent attribute, which leaves the modal's hint
            // untouched.
            laterSearchHint = getString(ResourceIds.Codes.LATER_SEARCH_HINT)
            laterSearchHintColor = getResourceId(ResourceIds.Codes.LATER_SEARCH_HINT_COLOR, 0)
            tinTBackgroundColor = getResourceId(ResourceIds.Codes.TINT_BACKGROUND_COLOR, 0)
            suggestionBackground = getResourceId(ResourceIds.Codes.SUGGESTION_BACKGROUND, 0)
            searchEmptyIcon = getResourceId(ResourceIds.Codes.SEARCH_EMPTY_ICON, 0)
            searchEmptyText = getString(ResourceIds.Codes.SEARCH_EMPTY_TEXT)
            searchEmptyActionText = getString(ResourceIds.Codes.SEARCH_EMPTY_ACTION_TEXT)
            // Defaults to -1 when absent, and applyAttributes forwards that -1 to
            // setMaxInputLength as well.
            maxInputLength = getInt(ResourceIds.Codes.MAX_INPUT_LENGTH, -1)

            // Every needed value has already been copied into fields, so the TypedArray can be
            // released before inflating.
            recycle()

            // Inflating with this as the root attaches the layout to the bar and returns the bar,
            // so the lookups below search its new children.
            View.inflate(getContext(), ResourceIds.LayoutGroup.searchBar, this@TPSearchBar).apply {
                preSearchContainer = findViewById(ResourceIds.IdsPrimary.container)
                preSearchViewIcon = findViewById(ResourceIds.IdsPrimary.searchViewIcon)
                preSearchText = findViewById(ResourceIds.IdsPrimary.searchViewTv)
            }
            // Inside apply on the TypedArray, this call and applyAttributes resolve to the bar
            // itself. The listener covers the whole bar.
            setOnClickListener { view: View ->
                showSearchView(
                    this@TPSearchBar,
                    view
                )
            }
            // Runs after the views are found, since its first two steps set backgrounds on them.
            applyAttributes()
        }
    }

    private fun applyAttributes() {
        preSearchIcon?.let {
            preSearchViewIcon.setBackgroundResource(it)
        }

        preSearchBg?.let {
            preSearchContainer.setBackgroundResource(it)
        }

        laterSearchBackIcon?.let {
            searchView.setBackIcon(it)
        }

        searchViewBackDescRes?.let {
            searchView.setBackDescRes(it)
        }

        searchViewClearDescRes?.let {
            searchView.setClearDescRes(it)
        }

        laterCloseIcon?.let {
            searchView.setCloseIcon(it)
        }

        // The it > 0 check skips the 0 that getResourceId gives for an unset color, so
        // ContextCompat.getColor only receives a nonzero id. The same check guards the hint and
        // tint colors below.
        laterSearchTextColor?.let {
            if (it > 0) searchView.setSearchTextColor(ContextCompat.getColor(context, it))
        }

        laterSearchHint?.let {
            searchView.setSearchHint(it)
        }

        laterSearchHintColor?.let {
            if (it > 0) searchView.setSearchHintTextColor(ContextCompat.getColor(context, it))
        }

        tinTBackgroundColor?.let {
            if (it > 0) searchView.setTintBackground(ContextCompat.getColor(context, it))
        }

        suggestionBackground?.let {
            searchView.setSuggestionBackgroundResource(it)
        }

        searchEmptyIcon?.let {
            searchView.setEmptyIcon(it)
        }

        searchEmptyText?.let {
            searchView.setEmptyText(it)
        }

        searchEmptyActionText?.let { searchView.setEmptyActionBtnText(it) }

        maxInputLength?.let { searchView.setMaxInputLength(it) }
    }


    /**
     * Sets only the bar's own label.
     */
    fun setPreSearchViewText(text: String) {
        preSearchText.text = text
    }

    fun setSuggestionBackgroundResource(resId: Int) {
        searchView.setSuggestionBackgroundResource(resId)
    }

    fun setSearchViewListener(listener: TPMaterialSearchView.SearchViewListener) {
        searchView.setSearchViewListener(listener)
    }

    /**
     * Unlike the XML path, which resolves a color resource id, this takes an already resolved
     * color int. The text color setters below behave the same way.
     */
    open fun setTintBackground(color: Int) {
        searchView.setTintBackground(color)
    }

    fun setSearchViewAdapter(adapter: SearchViewBaseAdapter<T>) {
        searchView.setSearchViewAdapter(adapter)
    }

    fun setOnQueryTextListener(listener: TPMaterialSearchView.QueryTextListener) {
        searchView.setOnQueryTextListener(listener)
    }

    open fun setSearchTextColor(color: Int) {
        searchView.setSearchTextColor(color)
    }

    open fun setSearchHintTextColor(color: Int) {
        searchView.setSearchHintTextColor(color)
    }
    
    fun setTextChangeListener(listener: TPMaterialSearchView.TextChangeListener) {
        searchView.setTextChangeListener(listener)
    }

    /**
     * Must be called before the bar is first clicked, because the click handler reads this
     * manager.
     */
    fun setManager(supportFragmentManager: FragmentManager) {
        this.supportFragmentManager = supportFragmentManager
    }

    fun setMaxInputLength(length: Int) {
        searchView.setMaxInputLength(length)
    }

    fun setEmptyActionBtnText(text: CharSequence?) {
        searchView.setEmptyActionBtnText(text)
    }

    fun setEmptyActionBtnClickListener(l: View.OnClickListener) {
        searchView.setEmptyActionBtnClickListener(l)
    }

    /**
     * Hides the modal from code, using the same instance that a click shows.
     */
    fun dismissSearchView() {
        searchView.dismiss()
    }
}
