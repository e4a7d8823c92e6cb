/*
 * Draws a horizontal volume slider and reports 0–100 progress to a listener as the user drags. The
 * slider has a progress line up to the thumb, a track line after it and a thumb bitmap. onMeasure
 * fixes the view size and derives trackLeft and trackLength, the span the thumb centre moves
 * along. onDraw, onTouchEvent and setProgress convert between thumbX and progress through those
 * two values. In right-to-left locales the whole view is mirrored.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class VolumeSeekBar extends View {

    /* Constant, Embedded Types */

    private final String TAG = VolumeSeekBar.class.getSimpleName();

    /* Members */

    private Paint linePaint;
    private Paint bitmapPaint;

    private int strokeWidth;
    private int viewHeight;
    private float thumbX;
    private int trackLeft;
    private int trackLength;
    private Bitmap thumbBitmap;
    /**
     * Half the thumb bitmap's height; the track is inset by this much at each end so the thumb
     * centre stays that far from the padded edges.
     */
    private int thumbRadius;
    private OnProgressChangeListener listener;

    private final int defaultColor = R.color.white;
    private int trackColor;
    private int progressColor;

    /* Constructor */

    public VolumeSeekBar(Context context) {
        // This constructor delegates to the attribute constructor with no attributes.
        this(context, null);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.VOLUME_SEEK_BAR_STYLEABLE);
        for (int i = 0; i < arr.length(); i++) {
            int attr = arr.getIndex(i);

            // Index 1 of the styleable array sets the track colour and index 0 the progress
            // colour, each falling back to white.
            switch (attr) {
                case 1:
                    trackColor = arr.getColor(attr, this.getResources().getColor(defaultColor));
                    break;

                case 0:
                    progressColor = arr.getColor(attr, this.getResources().getColor(defaultColor));
                    break;
                default:
                    break;
            }
        }
        arr.recycle();

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_volume_seekbar_circle);
        thumbRadius = thumbBitmap.getHeight() / 2;
        strokeWidth = DeviceUtils.dpToPx(6, getContext());

        // Thumb position used until onMeasure and setProgress or a touch move it.
        thumbX = thumbRadius;

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        // 自带的图标需要在RTL模式下跟随方向改变
        if (isLocaleRtl()) {
            // 绕Y轴旋转180度
            setRotationY(180);
        }
    }

    private boolean isLocaleRtl() {
        int direction = TextUtils.getLayoutDirectionFromLocale(getContext().getResources()
                .getConfiguration().locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    /* Override */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画左边进度线
        linePaint.setColor(progressColor);
        // The progress line runs from trackLeft to thumbX and the track line from thumbX to the
        // track end, both on the vertical centre line.
        canvas.drawLine(trackLeft, viewHeight / 2, thumbX, viewHeight / 2, linePaint);
        //画右边底色
        linePaint.setAlpha(255);
        linePaint.setColor(trackColor);
        canvas.drawLine(thumbX, viewHeight / 2, trackLength + trackLeft, viewHeight / 2, linePaint);

        //画滑动按钮
        canvas.drawBitmap(thumbBitmap, thumbX - thumbRadius, viewHeight / 2 - thumbRadius, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap_content width defaults to 200 dp and a wrap_content height to 24 dp; other sizes
        // come from the spec, and getLayoutParams must be non-null here.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //默认宽高
            viewHeight = DeviceUtils.dpToPx(24, getContext());
            trackLength = DeviceUtils.dpToPx(200, getContext());

        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = heightSpecSize;
            trackLength = DeviceUtils.dpToPx(200, getContext());

        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = DeviceUtils.dpToPx(24, getContext());
            trackLength = widthSpecSize;

        } else {
            viewHeight = heightSpecSize;
            trackLength = widthSpecSize;
        }

        // The measured width is the full size; padding and thumb diameter are subtracted only
        // afterwards to get the thumb's travel.
        setMeasuredDimension(trackLength, viewHeight);

        // Example: 600 px wide, no padding and thumbRadius 20 give trackLength 560 and trackLeft
        // 20, so the thumb centre moves from 20 to 580.
        trackLength = trackLength - getPaddingStart() - getPaddingEnd() - thumbRadius * 2;
        trackLeft = getPaddingStart() + thumbRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With that example, x = 300 gives (300 − 20) × 100 / 560 = 50; touches before or
                // past the track clamp to 0 or 100.
                if (event.getX() >= trackLeft && event.getX() <= trackLeft + trackLength) {
                    //在进度条范围内移动
                    thumbX = event.getX();
                    if (listener != null) {
                        listener.onProgressChanged((int) ((thumbX - trackLeft) * 100 / trackLength));
                    }

                } else if (event.getX() < trackLeft) {
                    //直接设置进度为最小值
                    thumbX = trackLeft;
                    if (listener != null) {
                        listener.onProgressChanged(0);
                    }

                } else {
                    //直接设置进度为最大值
                    thumbX = trackLeft + trackLength;
                    if (listener != null) {
                        listener.onProgressChanged(100);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Reports the progress at the thumb's last position when the finger lifts or
                    // the gesture is cancelled.
                    listener.onProgressFinished((int) ((thumbX - trackLeft) * 100 / trackLength));
                }
                break;
                default:
                    break;
        }
        invalidate();
        // Returning true claims the whole gesture so move and up events keep arriving; every event
        // also redraws.
        return true;
    }

    /* Business Actions */

    public void setProgress(int progress) {
        // Inverse of the touch mapping: 50 gives 0.5 × 560 + 20 = 300. It relies on values from
        // onMeasure and calls no listener.
        thumbX = progress / 100f * trackLength + trackLeft;
        invalidate();
    }

    public void setResponseOnTouch(OnProgressChangeListener listener) {
        // A null listener turns off progress reports while the slider still moves.
        this.listener = listener;
    }

    /* Internal Types */

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);

        void onProgressFinished(int progress);
    }
}
