/*
 * Shows an incoming push message as a banner popup pinned below the status bar and auto-dismissed
 * after five seconds. The popup content is an empty LinearLayout; show binds the inflated message
 * layout on a posted runnable and adds it to that container, and onDismiss empties the container
 * so the next show can re-add it. Tapping forwards the current message to the IPC service and
 * dismisses; dragging upward moves the banner with the finger. dismissRunnable is shared by the
 * timer, hideDelayed and dismiss.
 */
package com.jaltatia.ipc.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class PushPopupWindow implements PushNotifier, PopupWindow.OnDismissListener {

  private static final int DISMISS_DELAY_MS = 5 * 1000;
  /**
   * Handler on the constructing thread's looper; it carries every scheduled dismissRunnable, so
   * removeCallbacks on it cancels the pending auto-dismiss.
   */
  private Handler handler = new Handler();
  private View contentView;
  private PopupWindow popupWindow;
  private Activity activity;
  private LinearLayout container;
  private View bgLayout;
  private ImageView typeIcon;
  private TextView contentText;
  private TextView timeText;
  private TextView titleText;
  /**
   * Latest message passed to show, read by the click listener and by the posted binding code.
   */
  private PushMsgBean pushMsg;
  private Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    }
  };

  public PushPopupWindow(final Activity context, boolean touchable) {
    activity = context;
    container = new LinearLayout(context);
    contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_push, null);
    bgLayout = contentView.findViewById(R.id.popup_window_push_bg_layout);
    bgLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses pushMsg at click time, so after a second show the click reports the newer message.
        IPCApplication.instance.getIpcService().onPushMsgClick(pushMsg);
        dismiss();
      }
    });
    typeIcon = (ImageView) contentView.findViewById(R.id.popup_window_push_type_iv);
    contentText = (TextView) contentView.findViewById(R.id.popup_window_push_content);
    timeText = (TextView) contentView.findViewById(R.id.popup_window_push_time);
    titleText = (TextView) contentView.findViewById(R.id.popup_window_push_title);

    popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setFocusable(false);
    popupWindow.setAnimationStyle(R.style.push_popup_anim);
    popupWindow.setClippingEnabled(false);
    popupWindow.setOnDismissListener(this);
    if (touchable) {
      popupWindow.setOutsideTouchable(true);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
    } else {
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(null);
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return false;
        }
      });
    }
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      // Per-gesture state: raw coordinates at ACTION_DOWN and the distance from them, where a
      // positive deltaY means the finger moved up.
      float downX;
      float downY;
      float deltaX;
      float deltaY;

      @Override
      public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_MOVE:
            deltaX = downX - event.getRawX();
            deltaY = downY - event.getRawY();

            // 上滑时跟随手指移动，宽高保持不变
            if (deltaY > 0) {
              // Passing -1 for width and height keeps the current size; y is the status bar height
              // minus the upward drag, for example 60 - 40 = 20.
              popupWindow.update(0,
                  DeviceUtils.getStatusBarHeightFromActivity(activity) - (int) deltaY,
                  -1, -1,
                  true);
            }
            break;
          case MotionEvent.ACTION_DOWN:
            deltaX = 0;
            deltaY = 0;
            downX = event.getRawX();
            downY = event.getRawY();
            break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            // Uses integer division of the measured height: a 300 px banner needs an upward drag
            // over 100 px to dismiss, otherwise it returns to the status bar offset.
            if (deltaY > popupWindow.getContentView().getMeasuredHeight() / 3) {
              dismiss();
            } else {
              popupWindow.update(0, DeviceUtils.getStatusBarHeightFromActivity(activity),
                  -1, -1,
                  true);
            }
            // Returning true for a move beyond touch slop consumes the final event, so a drag does
            // not also trigger the banner's click listener.
            if (Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                || Math.abs(deltaY) > ViewConfiguration.get(view.getContext())
                .getScaledTouchSlop()) {
              return true;
            }
            break;

          default:
            break;
        }

        return false;
      }
    });
  }

  @Override
  public void hideDelayed() {
    if (popupWindow.isShowing()) {
      // Clearing the animation style and calling update applies the change before the dismissal
      // 300 ms later, so the popup closes without its exit animation.
      popupWindow.setAnimationStyle(0);
      popupWindow.update();
      handler.postDelayed(dismissRunnable, 300);
    }
  }

  @Override
  public void dismiss() {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
      // Cancels the pending auto-dismiss; nothing happens when the popup is already hidden.
      handler.removeCallbacks(dismissRunnable);
    }
  }

  @Override
  public void show(final PushMsgBean msg) {

    pushMsg = msg;

    if (popupWindow.isShowing()) {
      // A new message while showing restarts the five-second timer instead of stacking a second
      // dismissal.
      handler.removeCallbacks(dismissRunnable);
    }

    popupWindow.showAtLocation(
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.NO_GRAVITY,
        0, DeviceUtils.getStatusBarHeightFromActivity(activity));

    // Binding runs on a later pass of the current thread's looper, after showAtLocation has
    // returned.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        typeIcon.setImageResource((IpcCommonUtils.getMessageIconByCloudType(msg.mPushType, pushMsg.deviceMsgType,
                pushMsg.messageSubType, pushMsg.mDeviceType)));
        contentText.setText(msg.mPushMsg);
        contentText.setVisibility((TextUtils.isEmpty(pushMsg.mPushMsg)) ? View.GONE : View.VISIBLE);
        titleText.setText(msg.mPushTitle);
        titleText.setVisibility((TextUtils.isEmpty(msg.mPushTitle)) ? View.GONE : View.VISIBLE);
        timeText.setText(activity.getResources().getString(R.string.message_util_time_just_now));

        // removeAllViews detaches contentView if the container holds it; it is then re-added only
        // when no other parent still owns it.
        if (contentView.getParent() != null) {
          container.removeAllViews();
          if (contentView.getParent() == null) {
            container.addView(contentView);
          }
        } else {
          container.addView(contentView);
        }
      }
    });

    handler.postDelayed(dismissRunnable, DISMISS_DELAY_MS);
  }

  @Override
  public boolean isShowing() {
    return popupWindow.isShowing();
  }

  @Override
  public void onDismiss() {
    container.removeAllViews();
  }
}
