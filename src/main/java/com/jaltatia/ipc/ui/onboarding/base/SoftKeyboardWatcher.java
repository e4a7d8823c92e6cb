package com.jaltatia.ipc.ui.onboarding.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jaltatia.foundation.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches the global layout of a view to detect the soft keyboard being shown or hidden.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        public abstract void onKeyboardShown();
        public abstract void onKeyboardHidden();
    }

    private final View rootView;

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();

    private Context context;

    /**
     * Estimated height of the soft keyboard.
     */
    private int keyboardHeight;

    /**
     * Height difference above which the soft keyboard is considered shown.
     */
    private final int minKeyboardHeight;

    /**
     * The soft input layout state.
     */
    private boolean keyboardShown;

    /**
     * Creates a new instance of this class.
     *
     * @param context
     *            the context used to read the display size
     * @param topView
     *            the view used to distinguish the perceivable height
     */
    public SoftKeyboardWatcher(final Context context, final View topView) {
        this(context, topView, false);
    }

    /**
     * Creates a new instance of this class.
     *
     * @param context
     *            the context used to read the display size
     * @param topView
     *            the view used to distinguish the perceivable height
     * @param isKeyboardShown
     *            the initial state of the keyboard
     */
    public SoftKeyboardWatcher(final Context context, final View topView, final boolean isKeyboardShown) {
        this.rootView = topView;
        this.keyboardShown = isKeyboardShown;

        this.context = context;

        final int[] displaySize = DeviceUtils.getDisplaySize(context);
        // The threshold is a third of the display height: on a 1920-pixel display, a hidden height
        // over 640 counts as the keyboard.
        this.minKeyboardHeight = displaySize[1] / 3;

        // register a global layout listener
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Registers a listener.
     *
     * @param kbdListener
     *            the listener
     */
    public void addListener(final KeyboardListener kbdListener) {
        listeners.add(kbdListener);
    }

    /**
     * Gets the height of the soft keyboard in pixels.
     *
     * @return the soft keyboard's estimated height
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * Checks whether the soft keyboard is visible.
     *
     * @return {@code true} if the soft keyboard is visible
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Notifies the listeners about closed keyboard.
     */
    private void notifyKeyboardHidden() {
        for (final KeyboardListener listener : listeners) {
            // Null entries can be added through addListener and are skipped here.
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Notifies the listeners about opened keyboard.
     */
    private void notifyKeyboardShown(int keyboardHeight) {
        // The height is stored before listeners run, so getKeyboardHeight returns the new value
        // inside onKeyboardShown.
        this.keyboardHeight = keyboardHeight;
        for (final KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    /**
     * Unregisters a listener.
     *
     * @param l
     *            the listener
     */
    public void removeListener(final KeyboardListener l) {
        listeners.remove(l);
    }

    /**
     * Sets the state of the soft keyboard without notifying listeners.
     *
     * @param isShown
     *            the state of the soft keyboard
     */
    public void setKeyboardShown(final boolean isShown) {
        keyboardShown = isShown;
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();

        // The visible frame excludes the area covered by the keyboard. The hidden height is the
        // root view's height minus the visible height.
        rootView.getWindowVisibleDisplayFrame(r);

        // checks the height of the invisible region
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        // ignore changes in the keyboard state if small in height
        if (!keyboardShown && heightDiff > minKeyboardHeight) {
            keyboardShown = true;

            notifyKeyboardShown(heightDiff);
        }

        if (keyboardShown && heightDiff < minKeyboardHeight) {
            keyboardShown = false;

            notifyKeyboardHidden();
        }
    }
}
