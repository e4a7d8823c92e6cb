/*
 * Data binding adapter that maps the nextIvVisible attribute onto setRightNextVisible, which also
 * shifts the right text when hiding the arrow.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import androidx.databinding.BindingAdapter;

public class SettingItemBindingAdapter {
    @BindingAdapter("nextIvVisible")
    public static void setNextIvVisible(SettingItemView view, boolean visible) {
        view.setRightNextVisible(visible);
    }
}
