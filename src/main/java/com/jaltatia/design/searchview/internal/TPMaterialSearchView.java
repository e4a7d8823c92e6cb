/*
 * A search bar that sits over other content, with a text field, back and clear buttons, a
 * transparent overlay, a suggestion RecyclerView and a blank view shown when there are no results.
 * openSearch shows the container, either at once or with a circular reveal, and sets the open
 * flag; close clears the text, hides results, drops focus and the keyboard, hides the container
 * and notifies the listener. Text edits, editor actions and clicks are routed to optional
 * listeners. updateResultsVisibility switches between the suggestion list and the blank view, and
 * is driven by the adapter observer, filter completion and taps on the text field. The open flag
 * and the current query are written into SavedState and replayed on restore.
 */
package com.jaltatia.design.searchview.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.blank.TPBlankView;
import com.jaltatia.design.searchview.internal.adapter.SearchViewBaseAdapter;

import app.resources.ResourceIds;

/**
 * T is the item type of the suggestion adapter. Implementing Filter.FilterListener lets this view
 * be passed to a Filter, so finished filtering re-evaluates which of the list and the blank view
 * is shown.
 */
public class TPMaterialSearchView<T> extends FrameLayout implements Filter.FilterListener {
    /**
     * One observer instance, registered on each adapter passed to setSearchViewAdapter.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver;
    /**
     * Shared by the text field, back button, clear button and overlay; dispatchClick tells them
     * apart by identity.
     */
    private final View.OnClickListener clickListener;
    private View closeOverlay;
    private ImageButton backButton;
    private ImageButton clearButton;
    /**
     * Kept in step by the text watcher and setQuery, and read when state is saved.
     */
    private CharSequence currentQuery;
    private View.OnClickListener emptyActionListener;
    /**
     * True only inside clearFocus, so that requestFocus refuses to refocus the text field during
     * that window.
     */
    private boolean isClearingFocus;
    /**
     * Last text passed to onQueryChanged, used to skip reporting an unchanged query to the
     * QueryTextListener.
     */
    private CharSequence lastQuery;
    private boolean open;
    private RelativeLayout rootLayout;
    private QueryTextListener queryListener;
    private EditText searchEditText;
    private SavedState savedState;
    private SearchViewListener searchViewListener;
    private SearchViewBaseAdapter<T> searchAdapter;
    private RecyclerView suggestionList;
    private TextChangeListener textChangeListener;
    private View searchContainer;
    private TPBlankView emptyView;

    public interface SearchViewListener {
        void onOpen();

        void onClose();
    }

    public interface TextChangeListener {
        void onTextChange(String content);
    }

    public interface QueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface ViewAnimationListener {
        void onAnimationStart(View v);

        void onAnimationEnd(View v);

        void onAnimationCancel(View v);
    }

    public TPMaterialSearchView(Context context) {
        this(context, null);
    }

    public TPMaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is used only when reading styled attributes, not passed to super. The listeners
     * must exist before initViews, which attaches them. applyStyleAttributes must run after
     * initViews, because its setters write to the inflated child views.
     */
    public TPMaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.open = false;
        this.clickListener = v -> dispatchClick(v);
        // Any change in the adapter's data toggles between the suggestion list and the empty view
        this.adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                TPMaterialSearchView.this.updateResultsVisibility();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                TPMaterialSearchView.this.updateResultsVisibility();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                TPMaterialSearchView.this.updateResultsVisibility();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                TPMaterialSearchView.this.updateResultsVisibility();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                TPMaterialSearchView.this.updateResultsVisibility();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                TPMaterialSearchView.this.updateResultsVisibility();
            }
        };
        initViews(context);
        applyStyleAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Each attribute is applied only when present, so unset ones keep the layout's defaults. The
     * background goes through the overridden setBackgroundResource, so it lands on the search bar
     * rather than on this FrameLayout. The TypedArray is recycled once all values are read.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray currentStyleAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Codes.searchView, defStyleAttr, 0);
        int backgroundIndex = ResourceIds.Codes.searchViewBackground;
        if (currentStyleAttributes.hasValue(backgroundIndex)) {
            setBackgroundResource(currentStyleAttributes.getResourceId(backgroundIndex, 0));
        }
        int textColorIndex = ResourceIds.Codes.searchViewTextColor;
        if (currentStyleAttributes.hasValue(textColorIndex)) {
            setTextColor(currentStyleAttributes.getColor(textColorIndex, 0));
        }
        int hintTextColorIndex = ResourceIds.Codes.searchViewHintTextColor;
        if (currentStyleAttributes.hasValue(hintTextColorIndex)) {
            setHintTextColor(currentStyleAttributes.getColor(hintTextColorIndex, 0));
        }
        int hintIndex = ResourceIds.Codes.searchViewHint;
        if (currentStyleAttributes.hasValue(hintIndex)) {
            setHint(currentStyleAttributes.getString(hintIndex));
        }
        int closeIconIndex = ResourceIds.Codes.searchViewCloseIcon;
        if (currentStyleAttributes.hasValue(closeIconIndex)) {
            setCloseIconResource(currentStyleAttributes.getResourceId(closeIconIndex, 0));
        }
        int backIconIndex = ResourceIds.Codes.searchViewBackIcon;
        if (currentStyleAttributes.hasValue(backIconIndex)) {
            setBackIconResource(currentStyleAttributes.getResourceId(backIconIndex, 0));
        }
        int emptyIconIndex = ResourceIds.Codes.searchViewEmptyIcon;
        if (currentStyleAttributes.hasValue(emptyIconIndex)) {
            setEmptyIconResource(currentStyleAttributes.getResourceId(emptyIconIndex, 0));
        }
        int emptyTextIndex = ResourceIds.Codes.searchViewEmptyText;
        if (currentStyleAttributes.hasValue(emptyTextIndex)) {
            setEmptyText(currentStyleAttributes.getString(emptyTextIndex));
        }
        currentStyleAttributes.recycle();
    }

    /**
     * The layout is inflated straight into this view. Every child is then looked up inside the
     * search container.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutGroup.searchViewLayout, this, true);
        this.searchContainer = findViewById(ResourceIds.IdsPrimary.searchLayout);
        this.rootLayout = (RelativeLayout) this.searchContainer.findViewById(ResourceIds.IdsPrimary.searchBar);
        this.suggestionList = (RecyclerView) this.searchContainer.findViewById(ResourceIds.IdsPrimary.suggestionList);
        this.searchEditText = (EditText) this.searchContainer.findViewById(ResourceIds.IdsPrimary.searchEditText);
        this.backButton = (ImageButton) this.searchContainer.findViewById(ResourceIds.IdsPrimary.backButton);
        this.clearButton = (ImageButton) this.searchContainer.findViewById(ResourceIds.IdsPrimary.clearButton);
        this.closeOverlay = this.searchContainer.findViewById(ResourceIds.IdsPrimary.transparentOverlay);
        this.emptyView = (TPBlankView) this.searchContainer.findViewById(ResourceIds.IdsPrimary.blankView);
        this.searchEditText.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.clearButton.setOnClickListener(this.clickListener);
        this.closeOverlay.setOnClickListener(this.clickListener);
        // The blank view's action is forwarded through onEmptyActionClick, so the empty-action
        // listener can be set or replaced after construction.
        this.emptyView.setBlankActionClickListener(v -> onEmptyActionClick(v));
        bindListeners();
    }

    private void bindListeners() {
        // Any editor action submits, whatever its id or key event.
        this.searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is reported here and empty text in afterTextChanged, so each edit
                // yields one TextChangeListener call. Typing "a" reports "a"; deleting it is
                // skipped here and reported as "" after the edit.
                TPMaterialSearchView.this.currentQuery = s;
                if (s != null && !s.toString().isEmpty()) {
                    TPMaterialSearchView.this.setEditTextListener(s.toString());
                }
                TPMaterialSearchView.this.onQueryChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is only reported once the edit is complete
                if (s != null && s.toString().isEmpty()) {
                    TPMaterialSearchView.this.setEditTextListener(s.toString());
                }
            }
        });
        this.searchEditText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
    }

    /**
     * Returning true marks the editor action as handled, even when submitQuery ignores blank text.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        submitQuery();
        return true;
    }

    /**
     * Gaining focus opens the keyboard; losing focus does nothing here, since hiding is done by
     * clearFocus.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(this.searchEditText);
        }
    }

    private void onEmptyActionClick(View view) {
        View.OnClickListener onClickListener = this.emptyActionListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Back and overlay taps close the view. A clear tap empties the text, and the text watcher
     * then hides the clear button and reports the empty query. A tap on the field re-evaluates
     * results.
     */
    private void dispatchClick(View view) {
        if (view == this.backButton) {
            close();
        } else if (view != this.clearButton) {
            if (view == this.searchEditText) {
                updateResultsVisibility();
            } else if (view == this.closeOverlay) {
                close();
            }
        } else {
            this.searchEditText.setText("");
        }
    }

    /**
     * Whitespace-only text such as "  " has trimmed length 0 and is ignored. With no listener,
     * submit stays false, so the view closes. The text is cleared here as well, because close
     * returns early when the view is not open.
     */
    private void submitQuery() {
        CharSequence query = this.searchEditText.getText();
        boolean submit = false;
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (this.queryListener != null) {
                submit = this.queryListener.onQueryTextSubmit(query.toString());
            }
            // Close unless the listener handled the submission itself
            if (!submit) {
                close();
                this.searchEditText.setText("");
            }
        }
    }

    private void setEditTextListener(String string) {
        TextChangeListener textChangeListener = this.textChangeListener;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(string);
        }
    }

    /**
     * The clear button is visible only while there is text. The QueryTextListener is told only
     * when the text differs from the last value; setting "" on a field already reported as "" does
     * not call it again. The first "" after construction is still reported, because lastQuery
     * starts as null.
     */
    private void onQueryChanged(CharSequence newText) {
        this.currentQuery = this.searchEditText.getText();
        if (!TextUtils.isEmpty(this.currentQuery)) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
        if (this.queryListener != null && !TextUtils.equals(newText, this.lastQuery)) {
            this.queryListener.onQueryTextChange(newText == null ? null : newText.toString());
        }
        this.lastQuery = newText != null ? newText.toString() : null;
    }

    // Circular reveal centred vertically, 24dp in from the right edge
    private static void revealView(final View view, final ViewAnimationListener listener) {
        // Unit 1 is density-independent pixels. For a 1080x168 px bar at density 3, the centre is
        // x = 1080 - 72 = 1008, y = 84, and the end radius is 1080. The view is made visible
        // before start so that the reveal is drawn.
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth() - ((int) TypedValue.applyDimension(1, 24.0f, view.getResources().getDisplayMetrics())), view.getHeight() / 2, 0.0f, Math.max(view.getWidth(), view.getHeight()));
        view.setVisibility(View.VISIBLE);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }
        });
        anim.start();
    }

    /**
     * The container must be visible for the bar inside it to show. onOpen fires at the end of the
     * animation, not at its start, and a cancelled reveal sends no notification.
     */
    private void showWithAnimation() {
        ViewAnimationListener listener = new ViewAnimationListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                if (TPMaterialSearchView.this.searchViewListener != null) {
                    TPMaterialSearchView.this.searchViewListener.onOpen();
                }
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        };
        this.searchContainer.setVisibility(View.VISIBLE);
        revealView(this.rootLayout, listener);
    }

    /**
     * Exactly one of the suggestion list and the blank view is visible after each call.
     */
    private void showResults(boolean show) {
        if (show) {
            this.suggestionList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.suggestionList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no adapter, or an adapter with zero items, the blank view is shown.
     */
    public void updateResultsVisibility() {
        SearchViewBaseAdapter<T> searchViewBaseAdapter = this.searchAdapter;
        showResults(searchViewBaseAdapter != null && searchViewBaseAdapter.getItemCount() > 0);
    }

    /**
     * The framework may try to give focus to another view while clearing; with the flag set,
     * requestFocus returns false, so the text field does not take focus back. The keyboard is
     * hidden first, using this view's window token.
     */
    @Override
    public void clearFocus() {
        this.isClearingFocus = true;
        hideKeyboard(this);
        super.clearFocus();
        this.searchEditText.clearFocus();
        this.isClearingFocus = false;
    }

    /**
     * The text is cleared first, so text listeners see the empty query. onClose runs before the
     * flag is reset, so isOpen() still returns true inside that callback.
     */
    public void close() {
        if (!isOpen()) {
            return;
        }
        this.searchEditText.setText("");
        showResults(false);
        clearFocus();
        this.searchContainer.setVisibility(View.GONE);
        if (this.searchViewListener != null) {
            this.searchViewListener.onClose();
        }
        this.open = false;
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isOpen() {
        return this.open;
    }

    /**
     * The count is ignored; visibility comes from the adapter's item count.
     */
    @Override
    public void onFilterComplete(int count) {
        updateResultsVisibility();
    }

    /**
     * An open state is replayed without animation. setQuery must come after openSearch, because
     * openSearch clears the text; it does not submit. The superclass gets its own nested state
     * afterwards.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            this.savedState = (SavedState) state;
            if (this.savedState.open) {
                openSearch(false);
                setQuery(this.savedState.query, false);
            }
            super.onRestoreInstanceState(this.savedState.getSuperState());
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Records the open flag and the current query as a String, or null when no query has been set
     * yet.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        this.savedState = new SavedState(superState);
        CharSequence charSequence = this.currentQuery;
        SavedState savedState = this.savedState;
        savedState.query = charSequence != null ? charSequence.toString() : null;
        SavedState outState = this.savedState;
        outState.open = this.open;
        return outState;
    }

    /**
     * Focus requests are redirected to the text field. Requests are refused while clearFocus is
     * running or when this view is not focusable.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (this.isClearingFocus) {
            return false;
        }
        if (!isFocusable()) {
            return false;
        }
        return this.searchEditText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setBackDescResource(String id) {
        this.backButton.setContentDescription(id);
    }

    public void setBackIcon(Drawable drawable) {
        this.backButton.setImageDrawable(drawable);
    }

    public void setBackIconResource(@DrawableRes int res) {
        this.backButton.setImageResource(res);
    }

    /**
     * This replaces the shared click listener on the back button, so back no longer closes the
     * view unless the new listener does so.
     */
    public void setBackOnClickListener(View.OnClickListener clickListener) {
        this.backButton.setOnClickListener(clickListener);
    }

    /**
     * The three background overrides style the search bar, not this FrameLayout.
     */
    @Override
    public void setBackground(Drawable drawable) {
        this.rootLayout.setBackground(drawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.rootLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resource) {
        this.rootLayout.setBackgroundResource(resource);
    }

    public void setClearDescResource(String id) {
        this.clearButton.setContentDescription(id);
    }

    public void setCloseIcon(Drawable drawable) {
        this.clearButton.setImageDrawable(drawable);
    }

    public void setCloseIconResource(@DrawableRes int res) {
        this.clearButton.setImageResource(res);
    }

    /**
     * Stored and invoked by onEmptyActionClick only when it is non-null.
     */
    public void setEmptyActionBtnClickListener(View.OnClickListener clickListener) {
        this.emptyActionListener = clickListener;
    }

    /**
     * Null or empty text hides the action instead of showing a blank button.
     */
    public void setEmptyActionBtnText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            this.emptyView.setBlankActionTextVisibility(false);
            return;
        }
        this.emptyView.setBlankActionTextVisibility(true);
        this.emptyView.setBlankActionText(text);
    }

    public void setEmptyIcon(Drawable drawable) {
        this.emptyView.setBlankImage(drawable);
    }

    public void setEmptyIconResource(@DrawableRes int res) {
        this.emptyView.setBlankImage(res);
    }

    /**
     * The label is always made visible, even when emptyText is empty.
     */
    public void setEmptyText(CharSequence emptyText) {
        this.emptyView.setBlankLabelVisibility(true);
        this.emptyView.setBlankLabel(emptyText);
    }

    public void setHint(CharSequence hint) {
        this.searchEditText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        this.searchEditText.setHintTextColor(color);
    }

    public void setIsTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Negative values are ignored. Other values replace every existing input filter:
     * setMaxLength(20) caps input at 20 characters, and 0 blocks all input.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > -1) {
            this.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setOnQueryTextListener(QueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    /**
     * The observer is registered first, so later data changes switch visibility, and the current
     * item count is applied straight away.
     */
    public void setSearchViewAdapter(SearchViewBaseAdapter<T> adapter) {
        adapter.registerAdapterDataObserver(this.adapterObserver);
        this.searchAdapter = adapter;
        this.suggestionList.setAdapter(adapter);
        updateResultsVisibility();
    }

    public void setSuggestionBackground(Drawable background) {
        this.suggestionList.setBackground(background);
    }

    public void setSuggestionBackgroundResource(@DrawableRes int resource) {
        this.suggestionList.setBackgroundResource(resource);
    }

    public void setTextColor(int color) {
        this.searchEditText.setTextColor(color);
    }

    /**
     * setText runs the text watcher, which updates listeners and the clear button. A non-null
     * query moves the cursor to the end. Submission is attempted only for non-empty text, and
     * submitQuery further ignores whitespace-only text.
     */
    public void setQuery(CharSequence query, boolean submit) {
        this.searchEditText.setText(query);
        if (query != null) {
            this.searchEditText.setSelection(this.searchEditText.length());
            this.currentQuery = query;
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    /**
     * The view must hold focus for showSoftInput to open the keyboard, so focus is requested
     * first.
     */
    public void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
    }

    /**
     * Clearing the text runs the watchers. The focus request goes through requestFocus to the text
     * field, and its focus listener opens the keyboard. open is set before an animated reveal
     * ends, so isOpen() is already true before onOpen fires.
     */
    public void openSearch(boolean animate) {
        if (isOpen()) {
            return;
        }
        this.searchEditText.setText("");
        this.searchEditText.requestFocus();
        if (animate) {
            showWithAnimation();
        } else {
            this.searchContainer.setVisibility(View.VISIBLE);
            if (this.searchViewListener != null) {
                this.searchViewListener.onOpen();
            }
        }
        this.open = true;
    }

    /**
     * Stores whether the view was open and the query text, on top of the superclass's saved state.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean open;
        String query;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields must be read back in the same order they are written: query, then open.
            super.writeToParcel(out, flags);
            out.writeString(this.query);
            // The boolean is stored as 1 or 0, and read back as true only for 1.
            out.writeInt(this.open ? 1 : 0);
        }

        private SavedState(Parcel in) {
            super(in);
            this.query = in.readString();
            this.open = in.readInt() == 1;
        }
    }
}
