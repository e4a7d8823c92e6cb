/*
 * Data binding adapter for the visible attribute on any view: true shows it, and false sets GONE
 * so it takes no layout space.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class VisibilityBindingAdapter {

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
