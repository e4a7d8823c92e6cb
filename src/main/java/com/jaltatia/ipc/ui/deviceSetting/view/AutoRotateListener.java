/*
 * setEnabled walks the view tree depth first and gives the view and every descendant the same
 * enabled state. The private constructor keeps the class from being instantiated.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.view.View;
import android.view.ViewGroup;

/** Binding adapter the setting layouts use to switch a card and everything in it on or off. */
public final class AutoRotateListener {
    private AutoRotateListener() {
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
