/*
 * Shows one image that can be pinch-zoomed, dragged and double-tap zoomed, and keeps it inside the
 * view bounds. On the first global layout with a drawable present, a fit scale and centering are
 * computed into baseMatrix, which also seeds suppMatrix. Later gestures post changes onto
 * suppMatrix and apply it as the image matrix. The inner TouchListener tracks drag and zoom from
 * raw touch events and forwards every event to a GestureDetector, whose listener runs the animated
 * double-tap zoom and reports single taps. The animating flag is shared between the animator
 * listener and the touch handler, and it blocks pinch zoom and a second double-tap while an
 * animation runs.
 */
package com.jaltatia.ipc.ui.message;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class MessageMatrixImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {
    private TouchListener touchListener;
    private MessageRefreshListener tapListener;
    /**
     * Fit-and-center matrix from the first layout; suppMatrix starts from it, and it is applied
     * again on the first touch.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Working matrix that drag, pinch and double-tap steps post onto; each change is pushed to the
     * view with setImageMatrix.
     */
    private Matrix suppMatrix = new Matrix();

    /**
     * Cleared only after onGlobalLayout has computed baseMatrix, so the fit is computed once and
     * later layouts leave the current zoom alone.
     */
    private boolean layoutPending = true;
    private boolean initPending = true;
    /**
     * Scale that fits the drawable in the view; it is the pinch-zoom floor and the reference for
     * isZoomed and the double-tap toggle. Stays 1 until the first layout with a drawable.
     */
    private float minScale = 1;

    /**
     * True from the start to the end of a double-tap animation.
     */
    private boolean animating = false;

    /**
     * When true, touches never ask the parent to stop intercepting.
     */
    private boolean useExternalIntercept = false;

    private GestureDetector gestureDetector;

    public MessageMatrixImageView(Context context) {
        this(context, null);
    }

    public MessageMatrixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageMatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // MATRIX scale type is needed for setImageMatrix to place the drawable.
        setScaleType(ScaleType.MATRIX);
        touchListener = new TouchListener();
        setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(getContext(), new GestureListener(touchListener));
        setSaveEnabled(false);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to find where it lands in view
     * coordinates; with no drawable the result is an empty rect at the origin.
     */
    private RectF getDisplayRect(Matrix matrix) {
        RectF r = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
        }
        return r;
    }

    /**
     * Reads only the X scale; every scale step in this class is uniform, so it stands for the
     * overall scale.
     */
    public final float getScale() {
        Matrix m = getImageMatrix();
        float[] values = new float[9];
        m.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean isAtLeftEdge() {
        RectF imageRect = getDisplayRect(getImageMatrix());
        return imageRect.left >= 0;
    }

    public boolean isAtRightEdge() {
        RectF imageRect = getDisplayRect(getImageMatrix());
        return imageRect.right <= getWidth();
    }

    /**
     * The tolerance grows with minScale: at minScale 0.5, any scale from 0.4995 to 0.5005 counts
     * as not zoomed.
     */
    public boolean isZoomed() {
        // Compared with a small tolerance, so the rounding a zoom animation leaves does not count
        // as zoomed.
        return Math.abs(getScale() - minScale) > minScale * 0.001f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so onGlobalLayout can compute the fit once the view has
        // a size.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserver vto = getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (layoutPending) {
            Drawable d = getDrawable();
            // With no drawable, layoutPending stays true so a later layout tries again.
            if (d == null) {
                return;
            }

            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            float scale;
            if (width > getWidth() && height <= getHeight()) {
                scale = getWidth() * 1.0f / width;
            } else if (height > getHeight() && width <= getWidth()) {
                scale = getHeight() * 1.0f / height;
            } else {
                scale = Math.min(getWidth() * 1.0f / width, getHeight() * 1.0f / height);
            }
            minScale = scale;

            // First centers the intrinsic size in the view, then scales about the view center, so
            // the image stays centered after scaling.
            baseMatrix.setTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
            baseMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(baseMatrix);
            suppMatrix.set(baseMatrix);

            layoutPending = false;

        }
    }

    public void setMessageDetailSingleTapListener(MessageRefreshListener l) {
        tapListener = l;
    }

    /**
     * Turns raw touch events into drag and pinch changes of suppMatrix and hands every event on to
     * the gesture detector.
     */
    class TouchListener implements OnTouchListener {

        private static final int MODE_ZOOM = 0;

        private static final int MODE_DRAG = 1;

        private static final int MODE_NONE = 2;

        /**
         * Double-tap target, as a multiple of minScale.
         */
        private static final float DOUBLE_TAP_SCALE = 4.0f;

        /**
         * Pinch-zoom ceiling, as a multiple of minScale.
         */
        private static final float MAX_ZOOM_FACTOR = 6.0f;


        /**
         * -1 until the first ACTION_DOWN, which matches none of the three modes.
         */
        private int mode = -1;
        private PointF lastTouch = new PointF();
        /**
         * Finger spacing at the previous zoom step; each move scales by the ratio of the new
         * spacing to it.
         */
        private float previousDistance;
        /**
         * Pinch pivot: the mean pointer position when the second finger came down, held fixed for
         * the whole pinch.
         */
        private float startX;
        private float startY;

        private float lastDistance;

        /**
         * Reads the applied image matrix, so callers apply suppMatrix before calling it. Example:
         * view width 1080, image left 100 and right 700 (width 600): deltaX = (540 - 700) + 300 =
         * 140, moving it to 240..840, centered on 540. A wider image has any gap at its left or
         * right edge closed instead.
         */
        private void fitToBounds() {
            // keep the picture centered, or against the view edges when it is larger than the view
            RectF imageRect = getDisplayRect(getImageMatrix());
            float deltaX = 0, deltaY = 0;
            if (imageRect.width() < getWidth()) {
                deltaX = (getWidth() * 0.5f - imageRect.right) + imageRect.width() * 0.5f;
            }
            if (imageRect.width() >= getWidth()) {
                if (imageRect.left > 0) {
                    deltaX = -imageRect.left;
                }
                if (imageRect.right < getWidth()) {
                    deltaX = getWidth() - imageRect.right;
                }
            }
            if (imageRect.height() < getHeight()) {
                deltaY = (getHeight() * 0.5f - imageRect.bottom) + imageRect.height() * 0.5f;
            }
            if (imageRect.height() >= getHeight()) {
                if (imageRect.top > 0) {
                    deltaY = -imageRect.top;
                }
                if (imageRect.bottom < getHeight()) {
                    deltaY = getHeight() - imageRect.bottom;
                }
            }

            suppMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(suppMatrix);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (initPending){
                initPending = false;
                setImageMatrix(baseMatrix);
            }

            int pointerCount = event.getPointerCount();
            float centerX = 0;
            float centerY = 0;
            // Mean of all pointer positions; it becomes the pinch pivot when a second finger
            // lands.
            for (int index = 0; index < pointerCount; ++index) {
                centerX += event.getX(index);
                centerY += event.getY(index);
            }
            centerX = centerX / pointerCount;
            centerY = centerY / pointerCount;
            // Image bounds before this event is handled, used to decide whether the parent may
            // intercept.
            RectF rect = getDisplayRect(getImageMatrix());
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // While the image overflows the view, the parent is asked not to intercept, so
                    // the drag pans the image instead of scrolling the parent.
                    if (shouldDisallowIntercept(rect)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    mode = MODE_DRAG;
                    // Drag deltas are measured from this point; only the first pointer is tracked.
                    lastTouch.set(event.getX(), event.getY());
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // ACTION_POINTER_UP is not handled, so mode stays zoom until the next
                    // ACTION_DOWN, and lifting one finger of a pinch does not start a drag.
                    mode = MODE_ZOOM;
                    previousDistance = getFingerSpacing(event);
                    startX = centerX;
                    startY = centerY;
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mode = MODE_NONE;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mode = MODE_NONE;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (shouldDisallowIntercept(rect)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // Pinch is ignored while a double-tap animation runs, so the two do not both
                    // post onto suppMatrix at once.
                    if (mode == MODE_ZOOM && !animating) {
                        handleZoom(event);
                    } else if (mode == MODE_DRAG) {
                        handleDrag(event);
                    }

                    break;
                }
            }
            // Every event also reaches the gesture detector, and its result is returned; because
            // onDown returns true, the rest of the gesture keeps arriving.
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * Example: with minScale 0.5 the ceiling is 3.0; at scale 2.8 a factor of 1.2 would give
         * 3.36, so it is cut to 3.0 / 2.8 ≈ 1.071. At scale 0.6 a factor of 0.5 would give 0.3, so
         * it is raised to 0.5 / 0.6 ≈ 0.833.
         */
        private void handleZoom(MotionEvent event) {
            // Once one finger of the pinch has lifted, there is no spacing left to measure.
            if (event.getPointerCount() == 1) return;

            lastDistance = getFingerSpacing(event);
            float factor = lastDistance / previousDistance;
            previousDistance = lastDistance;
            float scale = getScale();
            if (factor * scale < minScale) {
                factor = minScale / scale;
            }
            if (factor * scale > MAX_ZOOM_FACTOR * minScale) {
                factor = (MAX_ZOOM_FACTOR * minScale) / scale;
            }

            suppMatrix.postScale(factor, factor, startX, startY);
            setImageMatrix(suppMatrix);
            fitToBounds();
        }

        /**
         * Distance between pointers 0 and 1; any further pointers are ignored.
         */
        private float getFingerSpacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        private void handleDrag(MotionEvent event) {
            float deltaX = event.getX() - lastTouch.x;
            float deltaY = event.getY() - lastTouch.y;
            // lastTouch moves on with every move event, even when there is no drawable to pan.
            lastTouch.set(event.getX(), event.getY());

            if (getDrawable() == null) {
                return;
            }

            suppMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(suppMatrix);
            fitToBounds();
        }

        /**
         * Toggles the zoom about the tap point over 500 ms. From the fitted scale (same tolerance
         * as isZoomed) it zooms to four times minScale, and from any other scale it returns to
         * minScale. A double-tap during the animation is dropped.
         */
        public void animateDoubleTapZoom(float x, float y) {
            if (animating) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "", 0, 1).setDuration(500);
            animator.removeAllUpdateListeners();
            if (Math.abs(getScale() - minScale) <= minScale * 0.001f) {
                addZoomUpdateListener(animator, x, y, getScale(), minScale * DOUBLE_TAP_SCALE);
            } else {
                addZoomUpdateListener(animator, x, y, getScale(), minScale);
            }
            addAnimationStateListener(animator);
            animator.start();
        }

        private void addAnimationStateListener(ObjectAnimator animator) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        /**
         * Each frame computes the target absolute scale and divides it by the current scale, so
         * rounding does not build up. Example: from 0.5 to 2.0 at value 0.5, the target is 1.25;
         * at a current scale of 1.0 the frame posts 1.25.
         */
        private void addZoomUpdateListener(ObjectAnimator animator, final float pivotX,
                                           final float pivotY, final float from, final float to) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    float scale = (from + value * (to - from)) / getScale();
                    suppMatrix.postScale(scale, scale, pivotX, pivotY);
                    setImageMatrix(suppMatrix);
                    // Only undershoot is corrected; a last frame above the target is left as it
                    // is.
                    if (value == 1) {
                        //When we reach this point, there may still be an non exact match
                        if (getScale() < to) {
                            scale = to / getScale();
                            suppMatrix.postScale(scale, scale, pivotX, pivotY);
                            setImageMatrix(suppMatrix);
                        }
                    }
                    // The image is kept in bounds on every frame, not only at the end.
                    fitToBounds();
                }
            });
        }

        /**
         * Returns false whenever external intercept is on; otherwise true only when the image is
         * larger than the view on either axis.
         */
        private boolean shouldDisallowIntercept(RectF imageRect) {
            if(useExternalIntercept)
                return false;
            else
                return (imageRect.width() > getWidth() || imageRect.height() > getHeight()) ? true : false;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private final TouchListener touchListener;

        public GestureListener(TouchListener listener) {
            touchListener = listener;
        }

        /**
         * Returning true here is needed for the detector to report the taps and double-taps that
         * follow.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            touchListener.animateDoubleTapZoom(e.getX(), e.getY());
            return true;
        }

        /**
         * The detector calls this only once it is sure no second tap follows, so a double tap
         * never also fires the single-tap listener.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap with no listener set is ignored.
            if (tapListener != null) {
                tapListener.onDataChanged();
            }
            return true;
        }
    }

    public void setUseExternalIntercept(boolean intercept){
        this.useExternalIntercept = intercept;
    }
}
