package com.jaltatia.ipc.ui.common;

/**
 * Binds the views of a CustomLayoutDialog's layout once the dialog has created them.
 */
public interface CustomDialogCallback {
    void onBindView(ViewHelper holder, BaseCustomLayoutDialog dialog);
}
