/*
 * Turns raw Android touch events into one- or two-finger callbacks carrying DOWN, MOVE and UP
 * actions with integer coordinates. onTouchEvent records where a gesture starts and how many
 * pointers are down, then holds the DOWN callback back until a pointer travels at least the system
 * touch slop, so a tap that never moves reports nothing. Once DOWN is sent, MOVE events follow and
 * a matching UP closes the gesture. The fields carry state from one event to the next, so events
 * must arrive in their natural order.
 */
package com.jaltatia.media.common;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;

public class TPGLTouchHandler {
    private static final String TAG = TPGLTouchHandler.class.getSimpleName();

    /**
     * Device-scaled distance in pixels a pointer must travel before a held-back DOWN is reported.
     */
    private final int mTouchSlop;

    private Context mContext;
    /**
     * Pointers down at gesture start or when a finger was added; MOVE and UP are only handled when
     * the event's pointer count matches it.
     */
    private int mPointerCountOfDown;
    private PointF[] mPointsDown;
    private PointF[] mPointsMove;
    /**
     * Set once DOWN has gone to the listener; MOVE and UP are only reported while it is set, so
     * they never arrive without a DOWN.
     */
    private boolean mActionDownIsSent;

    private OnTouchListener mTouchListener;
    private boolean mAlwaysSendActionDown;

    public interface OnTouchListener {
        void onSingleTouch(int action, int x, int y);
        void onDoubleTouch(int action, int x1, int y1, int x2, int y2);
    }

    public TPGLTouchHandler(Context context, OnTouchListener listener) {
        mContext = context;
        mTouchListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPointerCountOfDown = 0;
        mActionDownIsSent = false;
        mAlwaysSendActionDown = false;
        mPointsDown = new PointF[2];
        mPointsMove = new PointF[2];
        // Both arrays are filled once here and reused through set(), so no points are allocated
        // per event.
        for (int i = 0; i < 2; i++) {
            mPointsDown[i] = new PointF();
            mPointsMove[i] = new PointF();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so pointer down and up events match their cases
        // whichever finger caused them.
        int touchAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                Logger.d(TAG, "ACTION_DOWN, pointerCount = " + event.getPointerCount());
                mPointerCountOfDown = 1;
                mPointsDown[0].set(event.getX(0), event.getY(0));
                // With this mode on, DOWN goes out at the touch point and the flag is already set,
                // so the slop check in ACTION_MOVE is skipped for this gesture.
                if (mAlwaysSendActionDown) {
                    mActionDownIsSent = true;
                    mTouchListener.onSingleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_DOWN, (int)mPointsDown[0].x, (int)mPointsDown[0].y);
                    Logger.d(TAG, "ACTION_DOWN, send immediately");
                } else {
                    mActionDownIsSent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.d(TAG, "ACTION_UP");
                // A gesture that had a second finger keeps a count of 2, so its final UP is not
                // reported as a single touch.
                if (event.getPointerCount() == mPointerCountOfDown && mPointerCountOfDown == 1) {
                    if (mTouchListener != null && mActionDownIsSent) {
                        mTouchListener.onSingleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_UP, (int) event.getX(0), (int)event.getY(0));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.d(TAG, "ACTION_POINTER_DOWN: pointerCount = " + event.getPointerCount());
                mPointerCountOfDown = event.getPointerCount();
                // A second finger restarts the gesture as a two-finger one with fresh start points
                // and DOWN held back; a third finger sets the count to 3, which no MOVE branch
                // handles.
                if (event.getPointerCount() == 2) {
                    for (int i = 0; i < 2; i++) {
                        mPointsDown[i].set(event.getX(i), event.getY(i));
                    }
                    mActionDownIsSent = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger.d(TAG, "ACTION_POINTER_UP");
                // The event's pointer count still includes the finger being lifted, so both
                // positions are available for the UP callback.
                if (event.getPointerCount() == mPointerCountOfDown && mPointerCountOfDown == 2) {
                    if (mTouchListener != null && mActionDownIsSent) {
                        mTouchListener.onDoubleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_UP, (int) event.getX(0), (int)event.getY(0), (int) event.getX(1), (int)event.getY(1));
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d(TAG, "ACTION_MOVE");
                if (event.getPointerCount() == mPointerCountOfDown && mTouchListener != null) {
                    if (mPointerCountOfDown == 2) {
                        if (!mActionDownIsSent) {
                            boolean isGreateThanTouchSlop = false;
                            for (int i = 0; i < 2; i++) {
                                mPointsMove[i].set(event.getX(i), event.getY(i));
                                // Either finger passing the slop is enough; for example, with a
                                // slop of 8, finger 0 moving 3 px and finger 1 moving 10 px sends
                                // DOWN at both start points, then MOVE.
                                if (DeviceUtils.pointFDistance(mPointsMove[i], mPointsDown[i]) >= mTouchSlop) {
                                    isGreateThanTouchSlop = true;
                                }
                            }
                            if (!isGreateThanTouchSlop) {
                                return;
                            } else {
                                mActionDownIsSent = true;
                                mTouchListener.onDoubleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_DOWN, (int)mPointsDown[0].x, (int)mPointsDown[0].y, (int)mPointsDown[1].x, (int)mPointsDown[1].y);
                            }
                        }
                        mTouchListener.onDoubleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_MOVE, (int) event.getX(0), (int)event.getY(0), (int) event.getX(1), (int)event.getY(1));
                    } else if (mPointerCountOfDown == 1) {
                        if (!mActionDownIsSent) {
                            mPointsMove[0].set(event.getX(0), event.getY(0));
                            // With a slop of 8, a move of 5 px returns silently, while 9 px sends
                            // DOWN at the start point and then MOVE at the current one.
                            if (DeviceUtils.pointFDistance(mPointsMove[0], mPointsDown[0]) >= mTouchSlop) {
                                mActionDownIsSent = true;
                                mTouchListener.onSingleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_DOWN, (int)mPointsDown[0].x, (int)mPointsDown[0].y);
                            } else {
                                return;
                            }
                        }
                        mTouchListener.onSingleTouch(TPPlayerCommon.TPPLAYER_DISPLAY_TOUCH_ACTION_MOVE, (int)event.getX(0), (int)event.getY(0));
                    }
                }
                break;
        }
    }

    /**
     * Read only on ACTION_DOWN, so a change takes effect from the next gesture.
     */
    public void setAlwaysSendActionDown(boolean alwaysSendActionDown) {
        mAlwaysSendActionDown = alwaysSendActionDown;
    }

}
