/*
 * Defines a data-binding "gone" attribute: true hides a view as GONE, false makes it VISIBLE.
 */
package com.jaltatia.ipc.util;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapters {

    @BindingAdapter("gone")
    public static void setGone(View view, boolean hide) {
        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
