/*
 * A horizontal slider view that picks a multiplier from 1.0 to 3.0 in steps of 0.1 by snapping a
 * round thumb onto 21 evenly spaced ticks. Touch handling moves mThumbX, snapThumbToNearestTick
 * turns that position into mProgress, and onDraw paints the ticks, the thumb ring and a label such
 * as "1.5x" from those two fields. A registered ProgressListener hears each change during the
 * gesture and the final value on release. In right-to-left locales the whole view is mirrored with
 * a Y rotation, and only the label is flipped back.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class FocusBar extends View {

    private Paint mTickPaint;
    private Paint mTextPaint;
    private Paint mRingStrokePaint;
    private Paint mRingFillPaint;
    private Paint mThumbPaint;

    private int mTickSpacing = 0;
    private int mThumbRadius;
    private int mBarWidth;
    private int mTickCount;
    private float mProgress;
    private String mProgressText;
    private float mThumbX;
    private int mBarHeight;
    private int mBarStartX;

    private ProgressListener mProgressListener;

    /**
     * These are 20 intervals, so the tick loops run over indices 0 to 20 inclusive.
     */
    private static final int DEFAULT_TICK_COUNT = 20;
    private static final int OPAQUE_ALPHA = 255;
    private static final int TRANSPARENT_ALPHA = 0;
    private static final int MIRRORED_ROTATION = 180;
    private static final float MIN_PROGRESS = 1f;
    private static final float MAX_PROGRESS = 3f;

    public FocusBar(Context context) {
        this(context, null);
    }

    public FocusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTickPaint = new Paint();
        mTickPaint.setColor(getResources().getColor(R.color.white));
        mTickPaint.setStrokeWidth(2f);
        mTickPaint.setStyle(Paint.Style.FILL);
        mTickPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(1f);
        mTextPaint.setTextSize(DeviceUtils.spToPx(10, getContext()));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setAntiAlias(true);

        mRingStrokePaint = new Paint();
        mRingStrokePaint.setAntiAlias(true);
        mRingStrokePaint.setColor(getResources().getColor(R.color.white_40));
        mRingStrokePaint.setStyle(Paint.Style.STROKE);
        mRingStrokePaint.setStrokeWidth(DeviceUtils.dpToPx(1, getContext()));

        mRingFillPaint = new Paint();
        mRingFillPaint.setAntiAlias(true);
        mRingFillPaint.setColor(getResources().getColor(R.color.black_20));
        mRingFillPaint.setStyle(Paint.Style.FILL);

        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(getResources().getColor(R.color.white));
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setAntiAlias(true);
        // The dot starts invisible. The small dot inside the thumb is shown only while dragging,
        // when the label is hidden instead.
        mThumbPaint.setAlpha(TRANSPARENT_ALPHA);

        mProgress = MIN_PROGRESS;

        mTickCount = DEFAULT_TICK_COUNT;
        mThumbRadius = DeviceUtils.dpToPx(12, getContext());
        mTickSpacing = DeviceUtils.dpToPx(8, getContext());
        // With no start padding this equals mBarStartX, so the thumb sits on tick 0, matching
        // MIN_PROGRESS.
        mThumbX = mThumbRadius;

        // The whole drawing is mirrored rather than computing right-to-left coordinates;
        // drawTextMirroredIfRtl undoes the mirroring for text only.
        if (isRtlLayout()) {
            setRotationY(MIRRORED_ROTATION);
        }

        mBarHeight = DeviceUtils.dpToPx(50, getContext());
        mBarWidth = DeviceUtils.dpToPx(184, getContext());

        setMeasuredDimension(mBarWidth, mBarHeight);
        // After this, mBarWidth is the track length between the first and last tick centres,
        // leaving one thumb radius free at each end. With no padding, 184 dp minus 24 dp gives 160
        // dp, which is 20 tick spacings of 8 dp, so the last tick lands at the track end.
        mBarWidth = mBarWidth - getPaddingStart() - getPaddingEnd() - mThumbRadius * 2;
        mBarStartX = mThumbRadius + getPaddingStart();
    }

    /**
     * Cancels the view's Y rotation for text. It flips the canvas horizontally around the anchor
     * and shifts by the text's measured width, so the label reads normally instead of mirrored.
     */
    private void drawTextMirroredIfRtl(Canvas canvas, String text, float x, float y, Paint paint) {
        if (isRtlLayout()) {
            canvas.save();
            canvas.scale(-1, 1, x, y);
            canvas.translate(-paint.measureText(text), 0f);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Searches all 21 tick positions for the one closest to mThumbX. It then moves the thumb onto
     * that tick and derives the progress from the tick index.
     */
    private void snapThumbToNearestTick() {
        // If no tick is closer than this starting value, index stays 0 and the thumb snaps to the
        // first tick.
        float min = mThumbX;
        int index = 0;
        for (int i = 0; i < mTickCount+1; i++) {
            if (Math.abs(mThumbX - (mBarStartX + mTickSpacing*i)) < min) {
                min = Math.abs(mThumbX - (mBarStartX + mTickSpacing*i));
                index = i;
            }
        }

        mThumbX = mBarStartX + mTickSpacing*index;
        // Index 0 gives 1.0, index 5 gives 1.5, and index 20 gives 3.0.
        mProgress = (index+10) / 10f;
        invalidate();
    }

    /**
     * The direction comes from the configuration's locale, not from the view's own layout
     * direction.
     */
    private boolean isRtlLayout() {
        int direction = TextUtils.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The position quotient is a float, so a tick index matches only when the thumb rests
        // exactly on a tick. In that case the tick and its two neighbours are skipped.
        for (int i = 0; i < mTickCount+1; i++) {
            // ticks next to the thumb are hidden
            if (i == (mThumbX - mBarStartX)/mTickSpacing + 1 ||
                    i == (mThumbX - mBarStartX)/mTickSpacing - 1 ||
                    i == (mThumbX- mBarStartX)/mTickSpacing) {
                continue;
            }

            // Ticks 0, 10 and 20 (1.0x, 2.0x and 3.0x) are drawn twice as large as the others.
            if (i % 10 == 0) {
                canvas.drawCircle(mBarStartX + i * mTickSpacing, mBarHeight/2,
                        mTickSpacing/4, mTickPaint);
            } else {
                canvas.drawCircle(mBarStartX + i * mTickSpacing, mBarHeight/2,
                        mTickSpacing/8, mTickPaint);
            }

        }

        // This is float concatenation, so 1.5 becomes "1.5x" and 2 becomes "2.0x".
        mProgressText = mProgress + "x";
        // The order matters: first the ring outline, then the translucent fill over it, then the
        // small centre dot that shows only while dragging.
        canvas.drawCircle(mThumbX, mBarHeight/2, mThumbRadius, mRingStrokePaint);
        canvas.drawCircle(mThumbX, mBarHeight/2, mThumbRadius, mRingFillPaint);
        canvas.drawCircle(mThumbX, mBarHeight/2, mTickSpacing/4, mThumbPaint);
        // The label starts 0.7 of a radius left of the thumb centre and sits a quarter radius
        // below the centre line, inside the ring.
        drawTextMirroredIfRtl(canvas, mProgressText, (float) (mThumbX - mThumbRadius * 0.7),
                mBarHeight/2 + mThumbRadius/4, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on every path keeps the view receiving MOVE and UP for the whole gesture.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mThumbX = event.getX();
                snapThumbToNearestTick();

                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(mProgress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, the label is hidden and the centre dot is shown; UP and CANCEL
                // swap them back.
                mTextPaint.setAlpha(TRANSPARENT_ALPHA);
                mThumbPaint.setAlpha(OPAQUE_ALPHA);

                // Inside the track, the position is snapped and reported the same way as a tap.
                if (event.getX() >= mBarStartX && event.getX() <= mBarStartX + mBarWidth) {
                    mThumbX = event.getX();
                    snapThumbToNearestTick();

                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(mProgress);
                    }

                    invalidate();
                    return true;
                }
                // Past either end, the thumb is clamped to the end position and the listener gets
                // the bound directly. mProgress is not recomputed here, so it keeps the last
                // snapped value until release snaps again.
                if (event.getX() < mBarStartX) {
                    mThumbX = mBarStartX;
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(MIN_PROGRESS);
                    }

                    invalidate();
                    return true;
                } else {
                    mThumbX = mBarStartX + mBarWidth;
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(MAX_PROGRESS);
                    }

                    invalidate();
                    return true;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point may lie outside the track. Snapping still picks a tick: a
                // point past the right end lands on tick 20, and one left of the start, including
                // a negative x, lands on tick 0.
                mThumbX = event.getX();
                mTextPaint.setAlpha(OPAQUE_ALPHA);
                mThumbPaint.setAlpha(TRANSPARENT_ALPHA);
                snapThumbToNearestTick();

                if (mProgressListener != null) {
                    mProgressListener.onProgressReleased(mProgress);
                }

                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void setProgress(float progress) {
        // This is the inverse of the snap formula. For example, progress 2.0 gives (20 - 10) / 20
        // = 0.5 of the track, which is tick 10, and that snaps back to 2.0. The listener is not
        // notified.
        mThumbX = (progress * 10 - 10) / 20 * mBarWidth + mBarStartX;
        snapThumbToNearestTick();
    }


    /********************************** callback interface *****************************************/
    public interface ProgressListener {
        void onProgressChanged(float progress);

        void onProgressReleased(float progress);
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops the callbacks.
     */
    public void setResponseOnTouch(ProgressListener listener) {
        mProgressListener = listener;
    }
}
