package com.jaltatia.ipc.common;

import android.view.View;

public final class PolygonAreaViewHelper {
    /**
     * Takes a listener and a root view and currently binds nothing.
     */
    public static void bind(PolygonAreaView.StatusAndActionListener listener, View rootView) {
    }
}
