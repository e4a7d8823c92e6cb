/*
 * A dialog fragment wrapping a search view whose settings must survive the view being created,
 * destroyed and created again. Each setter records a named action in an ordered map and applies it
 * at once if a view exists. onCreateView builds a new view, installs a forwarding listener and
 * replays every recorded action. The view opens as soon as it is created, and its onClose always
 * ends in dismiss, which does nothing while the fragment is not added.
 */
package com.jaltatia.design.searchview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.jaltatia.vigi.R
import com.jaltatia.design.searchview.internal.TPMaterialSearchView
import com.jaltatia.design.searchview.internal.adapter.SearchViewBaseAdapter

/**
 * Full-screen dialog holding a [TPMaterialSearchView], opened by [TPSearchBar]. Settings made
 * before the dialog has a view are kept and applied to every view it creates; closing the search
 * view (back, the overlay, a submit the listener leaves unhandled) dismisses the dialog. A resource id of 0,
 * which the bar passes for an unset attribute, keeps the layout's default.
 */
open class TPModalSearchView<T> : AppCompatDialogFragment() {
    /**
     * Keyed by setting name, so a repeated call replaces the earlier action. A LinkedHashMap keeps
     * each key at the position of its first insertion, so replay order follows the first call of
     * each setter.
     */
    private val settings = LinkedHashMap<String, (TPMaterialSearchView<T>) -> Unit>()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var searchView: TPMaterialSearchView<T>? = null
    /**
     * Kept outside the settings map because the dialog owns the view's own listener and forwards
     * events to this one.
     */
    private var searchViewListener: TPMaterialSearchView.SearchViewListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_TPModalSearchView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TPMaterialSearchView<T>(inflater.context)
        view.setOnSearchViewListener(object : TPMaterialSearchView.SearchViewListener {
            override fun onOpen() {
                searchViewListener?.onOpen()
            }

            override fun onClose() {
                searchViewListener?.onClose()
                dismiss()
            }
        })
        // Replayed after the forwarding listener is set and before the view is returned, so the
        // view is fully configured when the fragment receives it.
        settings.values.forEach { it(view) }
        searchView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView?.openSearch(false)
    }

    /** Back on the dialog closes the search view, so the listener hears onClose. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        searchView?.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is dropped, later setters only record their actions, which are replayed on
        // the next view.
        searchView = null
    }

    /** Dismisses only while shown: the bar may ask before the dialog was ever opened. */
    override fun dismiss() {
        if (isAdded) super.dismiss()
    }

    private fun remember(key: String, action: (TPMaterialSearchView<T>) -> Unit) {
        settings[key] = action
        searchView?.let(action)
    }

    private fun rememberRes(key: String, res: Int, action: (TPMaterialSearchView<T>) -> Unit) {
        // A 0 is neither stored nor applied, so an earlier value under the same key stays in
        // place.
        if (res != 0) remember(key, action)
    }

    fun setBackIcon(@DrawableRes res: Int) = rememberRes("backIcon", res) { it.setBackIconResource(res) }

    fun setBackDescRes(@StringRes res: Int) =
        rememberRes("backDesc", res) { it.setBackDescResource(it.context.getString(res)) }

    fun setClearDescRes(@StringRes res: Int) =
        rememberRes("clearDesc", res) { it.setClearDescResource(it.context.getString(res)) }

    fun setCloseIcon(@DrawableRes res: Int) = rememberRes("closeIcon", res) { it.setCloseIconResource(res) }

    fun setSearchTextColor(color: Int) = remember("textColor") { it.setTextColor(color) }

    fun setSearchHint(hint: String) = remember("hint") { it.setHint(hint) }

    fun setSearchHintTextColor(color: Int) = remember("hintColor") { it.setHintTextColor(color) }

    /** The color fills the search bar at the top of the view. */
    fun setTintBackground(color: Int) = remember("background") { it.setBackgroundColor(color) }

    fun setSuggestionBackgroundResource(@DrawableRes res: Int) =
        rememberRes("suggestionBackground", res) { it.setSuggestionBackgroundResource(res) }

    fun setEmptyIcon(@DrawableRes res: Int) = rememberRes("emptyIcon", res) { it.setEmptyIconResource(res) }

    fun setEmptyText(text: String) = remember("emptyText") { it.setEmptyText(text) }

    fun setEmptyActionBtnText(text: CharSequence?) = remember("emptyAction") { it.setEmptyActionBtnText(text) }

    fun setEmptyActionBtnClickListener(l: View.OnClickListener) =
        remember("emptyActionListener") { it.setEmptyActionBtnClickListener(l) }

    fun setMaxInputLength(length: Int) = remember("maxLength") { it.setMaxLength(length) }

    fun setSearchViewAdapter(adapter: SearchViewBaseAdapter<T>) =
        remember("adapter") { it.setSearchViewAdapter(adapter) }

    fun setOnQueryTextListener(listener: TPMaterialSearchView.QueryTextListener) =
        remember("queryListener") { it.setOnQueryTextListener(listener) }

    fun setTextChangeListener(listener: TPMaterialSearchView.TextChangeListener) =
        remember("textChangeListener") { it.setIsTextChangeListener(listener) }

    fun setSearchViewListener(listener: TPMaterialSearchView.SearchViewListener) {
        // Takes effect at once, even for a view already shown, because the forwarding listener
        // reads this field on each event.
        searchViewListener = listener
    }
}
