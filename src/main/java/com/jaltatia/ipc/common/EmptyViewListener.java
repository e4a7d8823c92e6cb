/*
 * Implements both click and popup-dismiss callbacks with empty bodies, so it can stand in wherever
 * either listener is needed and nothing should happen.
 */
package com.jaltatia.ipc.common;

import android.view.View;
import android.widget.PopupWindow;

public class EmptyViewListener implements View.OnClickListener, PopupWindow.OnDismissListener {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDismiss() {

    }
}
