/*
 * Tracks whether the soft keyboard is open by comparing the root view's height with the visible
 * window frame on each global layout pass. Registered listeners are told when that state flips,
 * and the height seen when it opened is kept for getKeyboardHeight. The layout listener follows
 * the root view as it attaches to and detaches from its window.
 */
package com.jaltatia.ipc.ui.onboardingv2.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jaltatia.foundation.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 判断当前键盘的状态是显示还是隐藏
 */
public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {


    public interface KeyboardListener {
        //键盘显示回调
        void onKeyboardShown();

        //键盘隐藏回调
        void onKeyboardHidden();
    }

    private final View rootView;
    /**
     * Starts from the constructor argument; setKeyboardVisible changes it without notifying
     * listeners, which shifts when the next notification fires.
     */
    private boolean keyboardVisible;
    private Context context;
    /**
     * A third of DeviceUtils.getDisplaySize(context)[1], fixed at construction; for example 1920
     * gives 640.
     */
    private final int threshold;
    /**
     * Duplicates and nulls may be added; nulls are skipped when notifying, and removeListener
     * drops one occurrence.
     */
    private final List<KeyboardListener> listeners = new LinkedList<>();
    /**
     * Last height difference that opened the keyboard; it is not cleared when the keyboard hides.
     */
    private int keyboardHeight;

    public KeyboardVisibilityWatcher(Context context, View rootView) {
        this(context, rootView, false);

    }

    public KeyboardVisibilityWatcher(Context context, View rootView, boolean keyboardVisible) {
        this.rootView = rootView;
        this.keyboardVisible = keyboardVisible;
        this.context = context;
        threshold = DeviceUtils.getDisplaySize(context)[1]/3;

        // The listener is removed when the root view leaves its window and added again when it
        // returns.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps the watcher from being registered twice when the view
                // attaches after the constructor already added it.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardVisibilityWatcher.this);
                v.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardVisibilityWatcher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardVisibilityWatcher.this);
            }
        });

    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int realHeight) {
        keyboardHeight = realHeight;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    /**
     * 添加一个键盘监听器
     */
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * 获取键盘高度
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 判断当前的键盘是否显示
     * @return 布尔值
     */
    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * 移除一个键盘监听器
     */
    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    /**
     * 设置键盘的显示状态
     */
    public void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }

    /**
     * 布局该布局变化的回调
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Root height minus the visible frame is the covered space: with a root of 1920 and a
        // visible frame of 1100 it is 820, above a 640 threshold, so the state flips to shown with
        // height 820.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardVisible && heightDiff > threshold) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        }

        // Strict comparisons mean a difference exactly equal to the threshold leaves the state
        // unchanged, and each flip notifies once.
        if (keyboardVisible && heightDiff < threshold) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }
}
