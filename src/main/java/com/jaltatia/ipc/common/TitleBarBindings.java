/*
 * Data binding adapters that let layout XML set a TitleBar's left click listener, center text and
 * divider visibility through the leftClickListener, centerText and dividerVisibility attributes;
 * true shows the divider and false hides it with GONE.
 */
package com.jaltatia.ipc.common;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class TitleBarBindings {
    @BindingAdapter("leftClickListener")
    public static void bindLeftClickListener(TitleBar titleBar, View.OnClickListener onClickListener) {
        titleBar.setLeftBackThemed(onClickListener);
    }

    @BindingAdapter("centerText")
    public static void bindCenterText(TitleBar titleBar, String centerText) {
        titleBar.setCenterTitle(centerText);
    }

    @BindingAdapter("dividerVisibility")
    public static void bindDividerVisibility(TitleBar titleBar, boolean dividerVisibility) {
        titleBar.setDividerVisibility(dividerVisibility ? View.VISIBLE : View.GONE);
    }
}
