/*
 * A single-line list row whose trailing action is set to mode 2 and a checkbox that does not react
 * to direct taps, so its state changes only through setItemChecked. It also provides helpers to
 * read the title, show or hide the row, and set the icon, the title color and whether the checkbox
 * is enabled.
 */
package com.jaltatia.ipc.feature.devicesetting.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.jaltatia.design.list.TPSingleLineItemView;

public class SettingEventChooseItemView extends TPSingleLineItemView {

    public SettingEventChooseItemView(Context context) {
        this(context, null);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setActionMode(2);
        // Taps reach the row instead of toggling the checkbox directly.
        getActionCheckbox().setClickable(false);
    }

    public CharSequence getItemTextValue() {
        return getTitle().getText();
    }

    public boolean isItemVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setStartIconAndColor(@DrawableRes int res, @ColorInt int color, boolean btnCheckbox) {
        getStartIcon().setImageResource(res);
        // The boolean enables or disables the checkbox only; the icon and color are applied
        // regardless of it.
        getActionCheckbox().setEnabled(btnCheckbox);
        getTitle().setTextColor(color);
    }

    public void setItemChecked(boolean check) {
        getActionCheckbox().setChecked(check);
    }

    public void setItemVisibility(boolean isShow) {
        // GONE also removes the row from layout; isItemVisible reports true only for VISIBLE.
        setVisibility(isShow ? VISIBLE : GONE);
    }

}
