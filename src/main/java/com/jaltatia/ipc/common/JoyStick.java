/*
 * A four-way directional pad that turns a touch position into UP, DOWN, LEFT or RIGHT and reports
 * press, repeat and release to a listener. The touch listener works out the direction from the
 * finger's offset to the view centre computed in onLayout. On each change it sends a release for
 * the old direction and a press for the new one to DirectionHandler, which times the callbacks. A
 * press produces onPress, then after 500 ms onRepeat at the configured interval until release.
 * While idle the pad is dimmed and disabled; while touched it shows only the arrow for the current
 * direction.
 */
package com.jaltatia.ipc.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class JoyStick extends FrameLayout {

    public enum Direction {UP, DOWN, LEFT, RIGHT}

    private static final String TAG = "JoyStick";

    public static final int GRAVITY_NORMAL = 0;
    public static final int GRAVITY_RAISED = 1;

    /**
     * Default gap between onRepeat callbacks, used when no attribute sets one.
     */
    private static final int DEFAULT_INTERVAL_MS = 1000;
    private static final float DEFAULT_IDLE_ALPHA = 0.5f;
    /**
     * Delay from onPress to the first onRepeat.
     */
    private static final int REPEAT_DELAY_MS = 500;
    private static final int DEFAULT_WIDTH_DP = 188;
    private static final int DEFAULT_HEIGHT_DP = 188;
    private static final boolean DEFAULT_FLAG = false;


    private DirectionEventListener directionListener;
    /**
     * Null when no touch is active, so the first direction of a touch always counts as a change.
     */
    private Direction currentDirection;
    private FrameLayout rootFrame;
    private RelativeLayout joystickPad;
    private int repeatIntervalMs;
    private float idleAlpha;

    private Handler directionHandler;

    private int touchX, touchY;
    private int viewWidth, viewHeight;
    private int centerX, centerY;

    private ImageView upArrow, downArrow, leftArrow, rightArrow;

    private int padWidth, padHeight;

    private int gravity = GRAVITY_NORMAL;

    public JoyStick(Context context) {
        super(context);
        initView(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JoyStick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {


        // Width and height here are in dp; they are converted to pixels just below.
        if (attrs == null) {
            repeatIntervalMs = DEFAULT_INTERVAL_MS;
            idleAlpha = DEFAULT_IDLE_ALPHA;
            padWidth = DEFAULT_WIDTH_DP;
            padHeight = DEFAULT_HEIGHT_DP;
        } else {
            // Reads four values by index from the JoyStick styleable; any that are absent fall
            // back to the defaults.
            TypedArray array = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.JoyStick);
            repeatIntervalMs = array.getInt(3, DEFAULT_INTERVAL_MS);
            idleAlpha = array.getFloat(0, DEFAULT_IDLE_ALPHA);
            padWidth = array.getInt(2, DEFAULT_WIDTH_DP);
            padHeight = array.getInt(1, DEFAULT_HEIGHT_DP);
            array.recycle();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        padWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padWidth, dm);
        padHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padHeight, dm);

        directionHandler = new DirectionHandler();

        setClickable(true);

        // The context must be an Activity, or this cast throws. The layout is inflated into this
        // frame.
        rootFrame = (FrameLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.view_joystick, this, true);
        joystickPad = rootFrame.findViewById(R.id.joystick_pad);
        upArrow = rootFrame.findViewById(R.id.joystick_up_press);
        downArrow = rootFrame.findViewById(R.id.joystick_down_press);
        leftArrow = rootFrame.findViewById(R.id.joystick_left_press);
        rightArrow = rootFrame.findViewById(R.id.joystick_right_press);

        // The view starts idle: dimmed, disabled and with all arrows hidden.
        resetPad();

        rootFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Falls through so that the first touch point also picks a direction.
                    case MotionEvent.ACTION_DOWN:
                        joystickPad.setAlpha(1f);
                        joystickPad.setEnabled(true);
                        // go through
                    case MotionEvent.ACTION_MOVE:
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();

                        Direction newDirection;
                        // The larger offset wins, and equal offsets go vertical. With a centre of
                        // (94, 94), a touch at (150, 60) gives dx 56 and dy -34, so RIGHT. A touch
                        // exactly on the centre gives dy 0, which is not above 0, so UP.
                        double distanceX = touchX - centerX;
                        double distanceY = touchY - centerY;
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {
                            newDirection = distanceX > 0 ? Direction.RIGHT : Direction.LEFT;
                        } else {
                            newDirection = distanceY > 0 ? Direction.DOWN : Direction.UP;
                        }

                        if (currentDirection != newDirection) {
                            // For the first direction of a touch this release carries null; the
                            // handler calls back only if repeat messages are pending.
                            Message msgCancel = Message.obtain(directionHandler, DirectionHandler.MSG_RELEASE, currentDirection);
                            directionHandler.sendMessage(msgCancel);

                            Message msgPress = Message.obtain(directionHandler, DirectionHandler.MSG_PRESS, newDirection);
                            directionHandler.sendMessage(msgPress);

                            currentDirection = newDirection;

                            // All arrows are hidden before one is shown, so at most one arrow is
                            // visible.
                            upArrow.setVisibility(GONE);
                            downArrow.setVisibility(GONE);
                            leftArrow.setVisibility(GONE);
                            rightArrow.setVisibility(GONE);

                            switch (currentDirection) {
                                case UP:
                                    upArrow.setVisibility(VISIBLE);
                                    break;
                                case DOWN:
                                    downArrow.setVisibility(VISIBLE);
                                    break;
                                case LEFT:
                                    leftArrow.setVisibility(VISIBLE);
                                    break;
                                case RIGHT:
                                    rightArrow.setVisibility(VISIBLE);
                                    break;
                                default:
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Ends the current press, then restores the idle look and clears the
                        // direction.
                        Message msgCancel = Message.obtain(directionHandler, DirectionHandler.MSG_RELEASE, currentDirection);
                        directionHandler.sendMessage(msgCancel);

                        resetPad();
                        break;

                }

                rootFrame.invalidate();
                return true;
            }
        });
    }

    /**
     * Rebuilds the pad's layout params on every call so a gravity change takes effect. Raised
     * gravity lifts the centred pad by 20 dp.
     */
    private void resetPad() {
        currentDirection = null;
        int bottomMargin = 0;
        if (gravity == GRAVITY_RAISED) {
            bottomMargin = DeviceUtils.dpToPx(20, getContext());
        }
        LayoutParams lp = new LayoutParams(padWidth, padHeight);
        lp.gravity = Gravity.CENTER;
        lp.bottomMargin += bottomMargin;
        joystickPad.setLayoutParams(lp);
        joystickPad.setAlpha(idleAlpha);
        joystickPad.setEnabled(false);
        upArrow.setVisibility(GONE);
        downArrow.setVisibility(GONE);
        leftArrow.setVisibility(GONE);
        rightArrow.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The centre is the origin for direction; before the first layout it is (0, 0).
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    /**
     * Takes effect at once by resetting the pad. This also drops any current direction without
     * sending a release.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        resetPad();
        requestLayout();
    }

    /**
     * Handles the messages in order on the looper of the thread that created it. Together they
     * turn presses and releases into timed callbacks.
     */
    private class DirectionHandler extends Handler {
        private static final int MSG_PRESS = 0;
        private static final int MSG_RELEASE = 1;
        private static final int MSG_REPEAT_START = 2;
        private static final int MSG_REPEAT = 3;
        /**
         * Set by a release to stop further repeats; the next press clears it.
         */
        private boolean removed = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PRESS:
                    removed = false;
                    if (directionListener != null) {
                        directionListener.onPress((Direction) msg.obj);
                    }
                    // Schedules the first repeat; if a release arrives before it fires, only
                    // onRelease is reported.
                    sendMessageDelayed(Message.obtain(this, MSG_REPEAT_START, msg.obj), REPEAT_DELAY_MS);
                    break;
                case MSG_REPEAT_START:
                case MSG_REPEAT:
                    if (!removed) {
                        if (directionListener != null) {
                            directionListener.onRepeat((Direction) msg.obj);
                        }
                        // Each repeat schedules the next, so repeats continue until a release
                        // removes them.
                        sendMessageDelayed(Message.obtain(this, MSG_REPEAT, msg.obj), repeatIntervalMs);
                    }
                    break;
                case MSG_RELEASE:
                    // removeMessages clears pending messages of that kind whatever their
                    // direction. At most one of onRelease or onRepeatEnd is sent: onRelease if the
                    // first repeat was still waiting, onRepeatEnd once repeating has begun, and
                    // neither if nothing is pending.
                    if (hasMessages(MSG_REPEAT_START)) {
                        removeMessages(MSG_REPEAT_START);
                        if (directionListener != null) {
                            directionListener.onRelease((Direction) msg.obj);
                        }

                    }
                    if (hasMessages(MSG_REPEAT)) {
                        removeMessages(MSG_REPEAT);
                        if (directionListener != null) {
                            directionListener.onRepeatEnd((Direction) msg.obj);
                        }

                    }
                    removed = true;
                    break;
            }
        }
    }


    /********************************** callback interface *****************************************/
    public interface DirectionEventListener {

        void onPress(Direction direction);

        void onRepeat(Direction direction);

        void onRepeatEnd(Direction direction);

        void onRelease(Direction direction);
    }

    /**
     * Only one listener is held; null silences the callbacks, though the handler still runs its
     * timing.
     */
    public void setIDirectionEventListener(DirectionEventListener directionListener) {
        this.directionListener = directionListener;
    }

}
