/*
 * Shows a short message either as a system Toast or as the inherited PopupWindow, which closes
 * itself after a delay. Each show call first tries the Toast, which is used only when
 * notifications are enabled and the platform is API 26 or lower. Otherwise the popup is positioned
 * over a parent view and dismissRunnable is scheduled. The text already in messageTv also serves
 * as state: when keepPosition is set and the message is the same, the popup is not reopened and
 * only its timer restarts. After a timed close with no Toast created, the dismiss listener clears
 * that text, so a repeated message is shown again.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class WarningToast extends AutoDismissPopup{
    private static final String TAG = "b";
    private Toast toast;
    private TextView messageTv;
    private boolean statusBarOffset;
    private boolean alignStart;
    @Nullable
    private ImageView iconIv;

    public WarningToast(Context context, boolean ignoreTouchOutside){
        // Not full width, vertical and single-line, so the content comes from the plain toast
        // layout at wrap-content width.
        super(context, false, ignoreTouchOutside, Orientation.VERTICAL, false);
        messageTv = contentView.findViewById(R.id.dialog_toast_tv);
        iconIv = contentView.findViewById(R.id.dialog_toast_iv);
        // Once a Toast exists the text is kept, because the Toast shows this same content view.
        onDismissListener = new PopupDismissListener(){
            @Override
            public void onDismiss() {
                if (toast == null) {
                    messageTv.setText("");
                }
            }
        };
    }

    @NonNull
    @Override
    protected View createDefaultView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_toast_warning, null);
    }

    @NonNull
    @Override
    protected View createView(boolean multiLine, Orientation orientation) {
        // Multi-line content picks the vertical or horizontal layout by orientation; single-line
        // content ignores orientation.
        int layoutId;
        if (multiLine) {
            layoutId = orientation == Orientation.VERTICAL ? R.layout.dialog_toast_wrong : R.layout.dialog_toast_horizontal;
        } else {
            layoutId = R.layout.dialog_toast;
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setIcon(Drawable icon) {
        // Does nothing for layouts without the icon view, and does nothing in the constructor that
        // never looks the icon view up.
        if (iconIv != null && icon != null) {
            iconIv.setImageDrawable(icon);
        }
    }

    public WarningToast(Context context, boolean isMultiLine, boolean ignoreTouchOutside){
        this(context, isMultiLine, ignoreTouchOutside, Orientation.VERTICAL, false, false);
    }

    public WarningToast(Context context, boolean isMultiLine, boolean ignoreTouchOutside, Orientation orientation, boolean statusBarOffset, boolean alignStart){
        // alignStart is also passed as the full-width flag, so start-aligned text gets a popup as
        // wide as the display.
        super(context, isMultiLine, ignoreTouchOutside, orientation, alignStart);
        this.statusBarOffset = statusBarOffset;
        this.alignStart = alignStart;
        messageTv = contentView.findViewById(R.id.dialog_toast_tv);
        iconIv = contentView.findViewById(R.id.dialog_toast_iv);
        onDismissListener = new PopupDismissListener(){
            @Override
            public void onDismiss() {
                if (toast == null) {
                    messageTv.setText("");
                }
            }
        };
    }

    public WarningToast(Context context, boolean isMultiLine, boolean ignoreTouchOutside, boolean isMultiLineMessage){
        // Builds the content from createDefaultView, the warning layout, and does not look up an
        // icon view.
        super(context, ignoreTouchOutside);
        messageTv = contentView.findViewById(R.id.dialog_toast_tv);
        onDismissListener = new PopupDismissListener(){
            @Override
            public void onDismiss() {
                if (toast == null) {
                    messageTv.setText("");
                }
            }
        };
    }

    public boolean showToast(String message) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
        // When this path does not apply, returns false without touching the popup, so the caller
        // falls back to the popup.
        if (isEnabled && Build.VERSION.SDK_INT <= 26) {
            // The Toast is built once and reuses contentView; later calls only change the text.
            if (toast == null) {
                toast = new Toast(context.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(contentView);
            }
            messageTv.setText(message);
            toast.show();
            return true;
        }
        return false;
    }

    public void show(String message, int delayMillis, View parent) {
        showAnchored(message, delayMillis, parent, false);
    }


    public void showAnchored(final String message, int delayMillis, final View parent, boolean keepPosition) {
        if (showToast(message)) {
            return;
        }
        final boolean isAnchor;
        // For example, with "Saved" already showing and keepPosition true, a second "Saved" gives
        // false and only the timer restarts. A different message, or keepPosition false, reopens
        // the popup.
        isAnchor = !message.equals(messageTv.getText().toString()) || !keepPosition;

        if (isAnchor) {
            dismiss();
            ((Activity) context).getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    if (statusBarOffset) {
                        // Places the popup 44 dp plus the status bar height below the top edge.
                        popupWindow.showAtLocation(parent, Gravity.TOP, 0, DeviceUtils.dpToPx(44, context) + DeviceUtils.getStatusBarHeightFromContext(context));
                    } else {
                        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                    }
                }
            });
        }
        if (!isAnchor) {
            // Cancels the pending close on the current handler before that handler is replaced, so
            // the new delay counts from this call.
            handler.removeCallbacks(dismissRunnable);
        }
        if (alignStart) {
            messageTv.setGravity(Gravity.START);
        }
        messageTv.setText(message);
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs a
        // thread with a Looper, normally the main thread.
        handler = new Handler();
        handler.postDelayed(dismissRunnable, delayMillis);
    }

    public void showTop(String message, int delayMillis, View parent) {
        showTopAnchored(message, delayMillis, parent, false);
    }

    public void showTopAnchored(final String message, int delayMillis, final View parent, boolean keepPosition) {
        if (showToast(message)) {
            return;
        }
        final boolean isAnchor;
        isAnchor = !message.equals(messageTv.getText().toString()) || !keepPosition;

        if (isAnchor) {
            dismiss();
            ((Activity) context).getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    // Same flow as showAnchored, but the popup is always placed 85 dp from the
                    // top, with no status bar offset and no start alignment.
                    popupWindow.showAtLocation(parent, Gravity.TOP, 0, DeviceUtils.dpToPx(85, context));
                }
            });
        }
        if (!isAnchor) {
            handler.removeCallbacks(dismissRunnable);
        }
        messageTv.setText(message);
        handler = new Handler();
        handler.postDelayed(dismissRunnable, delayMillis);
    }

    public enum Orientation{HORIZONTAL, VERTICAL}
}
