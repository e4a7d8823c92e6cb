/*
 * Binds one list row. It inflates the given layout straight into the row view, looks up the title,
 * icons, divider and four action views once, and then drives them. The action mode decides which
 * of the radio, checkbox, switch or loading view is the row's one action. updateActionVisibility
 * shows only that view, or none while actionShown is false, and the checked listener is attached
 * only to that view's button. initAttrs applies the shared row attributes through the same setters
 * that callers use, and the icon setters hide an icon that has no drawable.
 */
package com.jaltatia.design.list;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.resources.ResourceIds;

import com.jaltatia.design.checkbox.TPCheckbox;
import com.jaltatia.design.divider.MaterialDivider;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.indicator.TPLoadingIndicator;
import com.jaltatia.design.radio.TPRadioButton;
import com.jaltatia.design.switchmaterial.TPSwitch;
import com.jaltatia.vigi.R;

/**
 * Holds the child views of a list row (inflated from the row layout into the row itself) and the
 * row's action: none, a radio button, a checkbox, a switch or a loading mark, one at a time, shown
 * at the end of the row.
 */
public class ItemViewHelper {
    /**
     * These values match the integers read from tpdsActionMode. Any other number behaves like
     * ACTION_NONE, because getActionView returns null for it.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_RADIO = 1;
    public static final int ACTION_CHECKBOX = 2;
    public static final int ACTION_SWITCH = 3;
    public static final int ACTION_LOADING = 4;

    private final ViewGroup itemView;
    private final View root;
    private final TextView title;
    private final ImageView startIcon;
    private final ImageView endIcon;
    private final MaterialDivider divider;
    private final TPCheckbox actionCheckbox;
    private final TPRadioButton actionRadio;
    private final TPSwitch actionSwitch;
    private final TPLoadingIndicator actionLoading;
    /**
     * getActionView reads this field, so every action call follows the mode, not whichever view
     * happens to be visible.
     */
    private int actionMode = ACTION_NONE;
    /**
     * Starts true so that a mode set in initAttrs shows its view at once. False hides every action
     * view but keeps the mode.
     */
    private boolean actionShown = true;
    @Nullable
    private OnActionCheckedChangeListener actionCheckedChangeListener;

    public ItemViewHelper(@NonNull ViewGroup itemView, @LayoutRes int layoutRes) {
        this.itemView = itemView;
        // With attachToRoot true, inflate returns the parent, so root is itemView itself and the
        // lookups below search the whole row.
        root = LayoutInflater.from(itemView.getContext()).inflate(layoutRes, itemView, true);
        title = root.findViewById(R.id.tpds_item_title);
        startIcon = root.findViewById(R.id.tpds_item_start_icon);
        endIcon = root.findViewById(R.id.tpds_item_end_icon);
        divider = root.findViewById(R.id.tpds_item_divider);
        actionCheckbox = root.findViewById(R.id.tpds_item_action_checkbox);
        actionRadio = root.findViewById(R.id.tpds_item_action_radio);
        actionSwitch = root.findViewById(R.id.tpds_item_action_switch);
        actionLoading = root.findViewById(R.id.tpds_item_action_loading);
        // The single-line row looks its description up by the id its resource table holds.
        root.findViewById(R.id.tpds_item_description).setId(ResourceIds.IdsPrimary.idUpperI1);
    }

    /** Reads the row attributes shared by every list row. */
    public void initAttrs(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inline attributes win over defStyleAttr, which wins over defStyleRes.
        TypedArray a = itemView.getContext().obtainStyledAttributes(attrs, R.styleable.TPListItemView,
                defStyleAttr, defStyleRes);
        setTitleText(a.getText(R.styleable.TPListItemView_tpdsTitleText));
        int startIconId = a.getResourceId(R.styleable.TPListItemView_tpdsStartIcon, 0);
        // A missing attribute gives 0, which setStartIcon turns into a hidden icon.
        setStartIcon(startIconId);
        int endIconId = a.getResourceId(R.styleable.TPListItemView_tpdsEndIcon, 0);
        setEndIcon(endIconId);
        // The mode must be set before the checked state: setActionChecked reaches only the current
        // mode's button and does nothing in ACTION_NONE.
        setActionMode(a.getInt(R.styleable.TPListItemView_tpdsActionMode, ACTION_NONE));
        setActionChecked(a.getBoolean(R.styleable.TPListItemView_tpdsActionChecked, false));
        showDivider(a.getBoolean(R.styleable.TPListItemView_tpdsShowDivider, true));
        a.recycle();
    }

    public TPCheckbox getActionCheckbox() {
        return actionCheckbox;
    }

    public TPLoadingIndicator getActionLoading() {
        return actionLoading;
    }

    public TPRadioButton getActionRadio() {
        return actionRadio;
    }

    public TPSwitch getActionSwitch() {
        return actionSwitch;
    }

    public MaterialDivider getDivider() {
        return divider;
    }

    public ImageView getEndIcon() {
        return endIcon;
    }

    public ImageView getStartIcon() {
        return startIcon;
    }

    public TextView getTitle() {
        return title;
    }

    /** The view of the current action mode, or null in ACTION_NONE. */
    @Nullable
    public View getActionView() {
        switch (actionMode) {
            case ACTION_RADIO:
                return actionRadio;
            case ACTION_CHECKBOX:
                return actionCheckbox;
            case ACTION_SWITCH:
                return actionSwitch;
            case ACTION_LOADING:
                return actionLoading;
            default:
                return null;
        }
    }

    @Nullable
    private CompoundButton getActionButton() {
        View view = getActionView();
        // Only a CompoundButton can be checked. For ACTION_NONE, or an action view that is not a
        // CompoundButton, callers get null and treat the action as unchecked.
        return view instanceof CompoundButton ? (CompoundButton) view : null;
    }

    public void setActionMode(int mode) {
        actionMode = mode;
        updateActionVisibility();
        // Re-applies the stored listener so that it leaves the old mode's button and reaches the
        // new one.
        setActionCheckedChangeListener(actionCheckedChangeListener);
    }

    public int getActionMode() {
        return actionMode;
    }

    public void setActionShown(boolean show) {
        actionShown = show;
        updateActionVisibility();
    }

    private void updateActionVisibility() {
        View shown = actionShown ? getActionView() : null;
        // Every action view is set each time, so a previous mode's view never stays visible.
        for (View view : new View[]{actionRadio, actionCheckbox, actionSwitch, actionLoading}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionEnabled(boolean enable) {
        View view = getActionView();
        // ACTION_NONE has no action view, so nothing changes.
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public boolean isActionChecked() {
        CompoundButton button = getActionButton();
        return button != null && button.isChecked();
    }

    /** Sets the checked state from code: the listener hears it with byUser false. */
    public void setActionChecked(boolean checked) {
        CompoundButton button = getActionButton();
        // The state is kept only in the button, so a check set in one mode does not carry over to
        // another mode's button.
        if (button != null) {
            button.setChecked(checked);
        }
    }

    public void setActionCheckedChangeListener(@Nullable OnActionCheckedChangeListener listener) {
        actionCheckedChangeListener = listener;
        // Only the current mode's button keeps the listener. The others are cleared so that a
        // hidden button cannot report. The loading view gets no listener here.
        actionRadio.setOnUserCheckedChangeListener(actionMode == ACTION_RADIO ? listener : null);
        actionCheckbox.setOnUserCheckedChangeListener(actionMode == ACTION_CHECKBOX ? listener : null);
        actionSwitch.setOnUserCheckedChangeListener(actionMode == ACTION_SWITCH ? listener : null);
    }

    public void setActionLoadingIcon(@Nullable Drawable loadingIcon) {
        actionLoading.setLoadingIcon(loadingIcon);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEndIcon(@DrawableRes int resId) {
        // Resource 0 means no icon. AppCompatResources also loads vector drawables.
        setEndIcon(resId == 0 ? null : AppCompatResources.getDrawable(itemView.getContext(), resId));
    }

    public void setEndIcon(@Nullable Drawable icon) {
        endIcon.setImageDrawable(icon);
        // The icon shows exactly when it has a drawable, so passing null hides it.
        endIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    public void setEndIconTint(@Nullable ColorStateList tint) {
        ImageViewCompat.setImageTintList(endIcon, tint);
    }

    public void setEndIconTint(int tintResId) {
        setEndIconTint(ContextCompat.getColorStateList(itemView.getContext(), tintResId));
    }

    public void setEndIconTintMode(@Nullable PorterDuff.Mode tintMode) {
        ImageViewCompat.setImageTintMode(endIcon, tintMode);
    }

    public void setEndIconVisible(boolean visible) {
        // This cannot make an empty icon appear: without a drawable the icon stays GONE.
        endIcon.setVisibility(visible && endIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    public void setStartIcon(@DrawableRes int resId) {
        // Same rule as the end icon: 0 clears and hides the start icon.
        setStartIcon(resId == 0 ? null : AppCompatResources.getDrawable(itemView.getContext(), resId));
    }

    public void setStartIcon(@Nullable Drawable icon) {
        startIcon.setImageDrawable(icon);
        startIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    public void setStartIconTint(@Nullable ColorStateList tint) {
        ImageViewCompat.setImageTintList(startIcon, tint);
    }

    public void setStartIconTint(int tintResId) {
        // ContextCompat accepts a plain color resource as well as a color state list.
        setStartIconTint(ContextCompat.getColorStateList(itemView.getContext(), tintResId));
    }

    public void setStartIconTintMode(@Nullable PorterDuff.Mode tintMode) {
        ImageViewCompat.setImageTintMode(startIcon, tintMode);
    }

    public void setTitleText(@StringRes int resId) {
        // A String, a CharSequence or a string resource id each resolves without a cast. Null text
        // empties the title, but the title stays visible.
        title.setText(resId);
    }

    public void setTitleText(@Nullable CharSequence titleText) {
        title.setText(titleText);
    }

    public void setTitleText(@Nullable String titleText) {
        title.setText(titleText);
    }
}
