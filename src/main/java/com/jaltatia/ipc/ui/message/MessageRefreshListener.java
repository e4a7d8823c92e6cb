/*
 * Callback interface with a single no-argument method, onDataChanged.
 */
package com.jaltatia.ipc.ui.message;

public interface MessageRefreshListener {
    void onDataChanged();
}
