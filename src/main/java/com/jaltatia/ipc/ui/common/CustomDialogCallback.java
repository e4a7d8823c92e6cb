/*
 * An override takes effect only when the dialog's call enters the chain at that name or above it,
 * because each default calls just the one below. onViewCreated, at the bottom, does nothing.
 */
package com.jaltatia.ipc.ui.common;

/**
 * Binds the views of a CustomLayoutDialog's layout once the dialog has created them. The dialogs
 * name this callback differently; each name hands on to the next, so an implementation overrides
 * whichever one it knows.
 */
public interface CustomDialogCallback {
    default void onBindView(ViewHelper holder, BaseCustomLayoutDialog dialog) {
        convertView(holder, dialog);
    }

    default void convertView(ViewHelper holder, BaseCustomLayoutDialog dialog) {
        onBind(holder, dialog);
    }

    default void onBind(ViewHelper holder, BaseCustomLayoutDialog dialog) {
        bindView(holder, dialog);
    }

    default void bindView(ViewHelper holder, BaseCustomLayoutDialog dialog) {
        onViewCreated(holder, dialog);
    }

    default void onViewCreated(ViewHelper holder, BaseCustomLayoutDialog dialog) {
    }
}
