/*
 * Shows a push message as a banner in a window added directly to the WindowManager. The banner
 * slides down from above the screen and is removed after a timeout, a click or an upward swipe.
 * display either builds it fresh through showNewMessage and slideIn or, while it is still
 * attached, rewrites the existing views through updateMessage, and both paths post dismissRunnable
 * on the shared Handler. One container, one layoutParams object and the showing and dismissPending
 * flags are shared by these calls and by the touch listener. The Handler takes the looper of the
 * thread that constructs the dialog, so delayed dismissal runs there.
 */
package com.jaltatia.ipc.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.lang.reflect.Field;

public class PushNotifyDialog implements PushPopupView, View.OnTouchListener {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private PushMsgBean currentMsg;
    /**
     * showing turns true only when the slide-in ends and false when the window is removed.
     * dismissPending makes dismissRunnable remove the window at once instead of sliding it out.
     */
    private boolean showing, dismissPending;
    /**
     * Resting translationY of the banner, so it settles just below the status bar.
     */
    protected int statusBarHeight;
    private LinearLayout container;
    /**
     * Raw screen coordinates at ACTION_DOWN and the drag deltas from them.
     */
    private int downX, downY, offsetX, offsetY;

    /**
     * Lifetime of a banner, restarted by every display call.
     */
    private static final long DISPLAY_DURATION = 5000;

    /**
     * Length of each slide, also used as the delay in show.
     */
    private static final long ANIMATION_DURATION = 500;
    private static final String TRANSLATION_PROPERTY = "translationY";
    private Handler handler = new Handler();
    /**
     * Kept so display can cancel a slide-out that is still running.
     */
    private ObjectAnimator slideOutAnimator;
    /**
     * With dismissPending set, it removes an attached window immediately and clears queued
     * callbacks and both flags, and does nothing when the container is detached; otherwise it
     * starts the animated slide-out.
     */
    private Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (dismissPending) {
                if (container != null && container.getParent() != null) {
                    windowManager.removeViewImmediate(container);
                    // Drops every message queued on this handler, not only this runnable.
                    handler.removeCallbacksAndMessages(null);
                    showing = false;
                    dismissPending = false;
                }
            } else {
                dismiss();
            }
        }
    };

    public PushNotifyDialog(Context context) {
        this.context = context;
        statusBarHeight = DeviceUtils.getStatusBarHeightFromContext(context);
    }

    /**
     * Works only while attached. It clears queued callbacks so the timeout cannot fire
     * mid-animation, then slides from the current offset to minus the measured height, fully above
     * the top, and removes the window at the end.
     */
    private void slideOut() {
        if (container != null && container.getParent() != null) {
            handler.removeCallbacksAndMessages(null);
            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(container, TRANSLATION_PROPERTY,
                    container.getTranslationY(), -container.getMeasuredHeight());
            slideOutAnimator = slideAnimator;
            slideAnimator.setDuration(ANIMATION_DURATION);
            slideAnimator.start();
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The window may already have been removed by the time the animation ends, so
                    // attachment is checked again.
                    if (container != null && container.getParent() != null) {
                        windowManager.removeViewImmediate(container);
                        showing = false;
                    }
                }
            });
        }
    }

    /**
     * Slides from just above the window top down to statusBarHeight; isShowing stays false until
     * the slide finishes.
     */
    private void slideIn() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(container, TRANSLATION_PROPERTY,
                -container.getMeasuredHeight(), statusBarHeight);
        slideAnimator.setDuration(ANIMATION_DURATION);
        slideAnimator.start();
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showing = true;
            }
        });
    }

    private void showNewMessage(PushMsgBean msg) {
        currentMsg = msg;
        // The container is created once and reused, with its child replaced on every fresh banner.
        if (container == null) {
            container = new LinearLayout(context);
        }
        // Passing the container as parent only supplies layout params; the view is attached by
        // addView below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_push, container, false);
        ((ImageView) contentView.findViewById(R.id.popup_window_push_type_iv)).setImageResource(IpcCommonUtils.getPushMsgTypeIcon(currentMsg.mPushType, currentMsg.deviceMsgType, currentMsg.messageSubType, currentMsg.mDeviceType));
        // The inflated layout is measured against the screen width first, so this width is known.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Width of the background layout under that measurement, used to size the message text.
        int width = contentView.findViewById(R.id.popup_window_push_bg_layout).getMeasuredWidth();
        TextView contentText = contentView.findViewById(R.id.popup_window_push_content);
        contentText.setText(currentMsg.mPushMsg);
        contentText.setVisibility(TextUtils.isEmpty(currentMsg.mPushMsg) ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
        int margin = contentLayoutParams.leftMargin + contentLayoutParams.rightMargin;
        // The margins are read in pixels and subtracted as they are.
        contentText.setWidth(width - margin);
        // A spec of 0 means UNSPECIFIED with size 0, so the text wraps only at the width set just
        // above.
        contentText.measure(0, 0);
        ((TextView) contentView.findViewById(R.id.popup_window_push_time)).setText(
                context.getResources().getString(R.string.message_util_time_just_now));
        ((TextView) contentView.findViewById(R.id.popup_window_push_title)).setText(currentMsg.mPushTitle);
        contentView.findViewById(R.id.popup_window_push_title).setVisibility(!TextUtils.isEmpty(currentMsg.mPushTitle) ? View.VISIBLE : View.GONE);
        // The touch listener handles dragging; when it returns true on release, the event is
        // consumed and the click below does not fire.
        contentView.setOnTouchListener(this);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentMsg is read at click time, so a message swapped in by updateMessage is
                // the one handled.
                IPCApplication.instance.getIpcService().handlePushMessageClick(currentMsg);
                dismiss();
            }
        });
        container.removeAllViews();
        container.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // Not focusable and not touch-modal, so keyboard focus stays with the app and touches
        // outside the banner reach windows behind it. The layout flags let the window extend over
        // the status bar area.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.alpha = 1f;
        // Overlay windows need API 26 or later (SDK_INT > 25) plus overlay permission; otherwise a
        // toast window type is used, with the reflective tweaks below.
        if (Build.VERSION.SDK_INT > 25 && Settings.canDrawOverlays(context)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            setMeizuFlags(layoutParams);
            setMiuiInternational(true);
        }
        // Measured with both specs at 0 (UNSPECIFIED), so the height is the unconstrained content
        // height.
        container.measure(0, 0);
        // Window height is the content height plus one text line.
        layoutParams.height = container.getMeasuredHeight() + contentText
                .getLineHeight();
        // A failed addView is printed and swallowed, leaving the container detached, so the next
        // display builds it again through showNewMessage.
        try {
            windowManager.addView(container, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset in finally so the flag returns to false even when addView throws.
            setMiuiInternational(false);
        }
    }

    // 通过反射为魅族系统设置窗口参数标志
    private static void setMeizuFlags(WindowManager.LayoutParams attrs) {
        try {
            Class<?> lpCls = Class.forName("android.view.MeizuLayoutParams");
            Field flags = lpCls.getDeclaredField("flags");
            flags.setAccessible(true);
            Object lp = lpCls.newInstance();
            flags.setInt(lp, 0x00000040);
            Field meizuFlags = attrs.getClass().getField("meizuParams");
            meizuFlags.set(attrs, lp);
        } catch (Exception e) {
        }
    }

    // 通过反射修改小米系统的 IS_INTERNATIONAL_BUILD 标志
    private static void setMiuiInternational(boolean value) {
        try {
            Class<?> lpCls = Class.forName("miui.os.Build");
            Field flags = lpCls.getDeclaredField("IS_INTERNATIONAL_BUILD");
            flags.setAccessible(true);
            flags.setBoolean(null, value);
        } catch (Exception e) {

        }
    }

    /**
     * Rewrites the attached banner in place without re-adding the window. It relies on
     * showNewMessage having created container, layoutParams and windowManager.
     */
    private void updateMessage(PushMsgBean msg) {
        currentMsg = msg;
        ((ImageView) container.findViewById(R.id.popup_window_push_type_iv)).setImageResource(IpcCommonUtils.getPushMsgTypeIcon(currentMsg.mPushType, currentMsg.deviceMsgType, currentMsg.messageSubType, currentMsg.mDeviceType));
        // Uses the width from the last measure pass of the existing views.
        int width = container.findViewById(R.id.popup_window_push_bg_layout).getMeasuredWidth();
        TextView contentText = container.findViewById(R.id.popup_window_push_content);
        contentText.setText(currentMsg.mPushMsg);
        contentText.setVisibility(TextUtils.isEmpty(currentMsg.mPushMsg) ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
        int margin = contentLayoutParams.leftMargin + contentLayoutParams.rightMargin;
        contentText.setWidth(width - margin);
        contentText.measure(0, 0);
        ((TextView) container.findViewById(R.id.popup_window_push_time)).setText(
                context.getResources().getString(R.string.message_util_time_just_now));
        ((TextView) container.findViewById(R.id.popup_window_push_title)).setText(currentMsg.mPushTitle);
        container.findViewById(R.id.popup_window_push_title).setVisibility(!TextUtils.isEmpty(currentMsg.mPushTitle) ? View.VISIBLE : View.GONE);
        container.measure(0, 0);
        // Unlike a fresh banner, one line height is added per text line, e.g. 3 lines of 20 px add
        // 60 px.
        layoutParams.height = container.getMeasuredHeight() + contentText
                .getLineHeight() * contentText.getLineCount();
        // Applies the new height to the existing window.
        windowManager.updateViewLayout(container, layoutParams);
    }

    @Override
    public void show() {
        dismissPending = true;
        handler.postDelayed(dismissRunnable, ANIMATION_DURATION);
    }

    @Override
    public void dismiss() {
        slideOut();
    }

    @Override
    public void display(PushMsgBean msg) {
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.cancel();
            if (container.getParent() != null) {
                windowManager.removeViewImmediate(container);
            }
            showing = false;
        }
        // Still attached: queued callbacks are cleared and the content replaced, so each new
        // message restarts the 5 s countdown.
        if (container != null && container.getParent() != null) {
            handler.removeCallbacksAndMessages(null);
            updateMessage(msg);
            handler.postDelayed(dismissRunnable, DISPLAY_DURATION);
        } else {
            showNewMessage(msg);
            slideIn();
            handler.postDelayed(dismissRunnable, DISPLAY_DURATION);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                offsetX = 0;
                offsetY = 0;
                setMiuiInternational(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = (int) event.getRawX() - downX;
                offsetY = (int) event.getRawY() - downY;
                if (offsetY < 0) {
                    layoutParams.y = 0 + offsetY;
                    windowManager.updateViewLayout(container, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer division; the absolute value means a drag that ends far below the start
                // also meets this test.
                if (Math.abs(offsetY) > container.getMeasuredHeight() / 3) {
                    slideOut();
                } else {
                    layoutParams.y = 0;
                    windowManager.updateViewLayout(container, layoutParams);
                }
                setMiuiInternational(false);
                // Returns true, consuming the event and so suppressing the click, when either
                // offset exceeds the touch slop.
                return Math.abs(offsetX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                        || Math.abs(offsetY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        }
        return false;
    }
}
