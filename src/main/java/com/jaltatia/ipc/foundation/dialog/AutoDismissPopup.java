/*
 * Wraps a PopupWindow whose content view subclasses build, plus a main-thread handler and a
 * runnable that closes the window and then notifies a listener. Each constructor builds the
 * content view first and then the window around it, so subclasses can look up child views in
 * contentView as soon as super returns. Callers schedule dismissRunnable on handler to close the
 * window after a delay. dismiss() cancels any such pending run before closing, so a window closed
 * by hand is not closed a second time later.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.jaltatia.foundation.DeviceUtils;

public abstract class AutoDismissPopup {
    /**
     * 2 * 1000 gives a delay of 2000 milliseconds.
     */
    public static final int DISMISS_DELAY_MS = 2 * 1000;
    protected Context context;
    //内容view缓存
    protected View contentView;
    protected PopupWindow popupWindow;
    protected Handler handler;
    protected PopupDismissListener onDismissListener;

    /**
     * The listener is notified only on this timed path; a direct dismiss() call closes the window
     * without notifying it.
     */
    protected Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                dismiss();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        }

    };

    public AutoDismissPopup(Context context, boolean ignoreTouchOutside){
        this.context = context;
        contentView = createDefaultView();
        popupWindow = new PopupWindow(contentView, getFullWidth(), getDefaultHeight(), ignoreTouchOutside);
        popupWindow.setOutsideTouchable(false);
        handler = new Handler(Looper.getMainLooper());
    }

    public AutoDismissPopup(Context context, boolean multiLine, boolean ignoreTouchOutside, WarningToast.Orientation orientation, boolean isFullWidth){
        this.context = context;
        contentView = createView(multiLine, orientation);
        popupWindow = new PopupWindow(contentView, isFullWidth ? getFullWidth() : getDefaultWidth(), getDefaultHeight(), ignoreTouchOutside);
        popupWindow.setOutsideTouchable(false);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 生成默认的内容布局view
     */
    @NonNull
    protected abstract View createDefaultView();

    /**
     * 根据配置生成内容布局view
     */
    @NonNull
    protected abstract View createView(boolean multiLine, WarningToast.Orientation orientation);

    /**
     * For example, a 1080-pixel-wide display with 16 dp converting to 48 px gives a popup 1032 px
     * wide.
     */
    protected int getFullWidth() {
        return DeviceUtils.getDisplaySize(context)[0] - DeviceUtils.dpToPx(16, context);
    }

    protected int getDefaultHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDefaultWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        popupWindow.dismiss();
    }

    public interface PopupDismissListener {
        void onDismiss();
    }
}
