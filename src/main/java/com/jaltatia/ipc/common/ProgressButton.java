/*
 * Draws a filled bar behind the button's text, with the bar's width set as a percentage of the
 * view width. It can also rewrite the text from a "%d" template and report the whole percent to a
 * callback. Progress reaches the field through updateProgress, either directly or once per frame
 * from an ObjectAnimator whose property setter calls setProgress, which takes the non-animated
 * branch. onDraw reads the shared progress, color, radius and style fields. In style 1, a bar
 * narrower than half the height is drawn as an arc shape at the left edge; otherwise it is a
 * rounded rectangle anchored left, or right when the locale is right-to-left.
 */
package com.jaltatia.ipc.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

import java.util.Locale;

public class ProgressButton extends AppCompatTextView {

    /**
     * Receives the progress truncated to an int each time the non-animated update branch runs,
     * which includes every animation frame.
     */
    public interface ProgressCallback {
        void onProgressChanged(int progress);
    }

    /**
     * 初始宽度占比 [0, 100]
     */
    private float progress;

    /**
     * Template accepted by setProgressText only if it contains "%d". While it is non-empty, each
     * non-animated update replaces the text with DateFormatUtils.format2 of it and the int
     * percent, instead of only redrawing.
     */
    private String progressText;
    /**
     * 动画进度
     */
    private ObjectAnimator progressAnimator;
    /**
     * 垂直半径和水平半径
     */
    private float radiusY, radiusX;

    /**
     * 样式 0为矩形（默认）1为半圆
     */
    private int style;

    /**
     * Paint and shape objects are allocated once and reused on every draw.
     */
    private Paint paint;
    private RectF arcBounds;
    /**
     * Set from XML attribute index 0 or by setActiveColor; it stays 0 when neither supplies a
     * color.
     */
    private int activeColor;
    Path path = new Path();
    RectF arcRect = new RectF();
    /**
     * May be null; updates then skip the notification.
     */
    private ProgressCallback callback;

    public ProgressButton(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Direction comes from the configuration locale rather than the view's resolved layout
     * direction, and it is recomputed on every draw.
     */
    private boolean isRtl(Context context) {
        Locale configLocale = context.getResources().getConfiguration().locale;
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(configLocale);
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reached through the animator's "progress" property, so each animation frame
     * goes through the non-animated path that refreshes the text and callback.
     */
    private void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The paint and bounds are allocated before attributes are read, so onDraw has them even when
     * the view is built from code without attrs.
     */
    protected void init(Context context, AttributeSet attrs) {
        paint = new Paint();

        arcBounds = new RectF();

        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.ProgressButton);
        // Only attributes actually present are visited, so absent ones keep the field defaults (0
        // for all five) rather than the fallbacks passed to getColor, getInt or getDimension.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int attr = a.getIndex(i);
            // 属性索引：0颜色 1进度 2水平半径 3垂直半径 4样式
            switch (attr) {
                case 0:
                    activeColor = a.getColor(attr, getResources().getColor(R.color.blue_dark));
                    break;
                case 1:
                    // Read as an int and not clamped here, so a value above 100 is drawn wider
                    // than the view until the next update.
                    progress = a.getInt(attr, 100);
                    break;
                case 2:
                    radiusX = a.getDimension(attr, 5);
                    break;
                case 3:
                    radiusY = a.getDimension(attr, 5);
                    break;
                case 4:
                    style = a.getInt(attr, 0);
                    break;
            }
        }
        // The TypedArray goes back to the system pool and must not be read afterwards.
        a.recycle();
    }

    /**
     * Goes through the animated branch, which stops a running animator so later frames cannot pull
     * the value back below 100; the text and callback are not refreshed.
     */
    public void completeProgress() {
        updateProgress(100, true);
    }

    /**
     * Caps at 100 but not at 0. The true branch only cancels any animator and redraws. The false
     * branch lets setText trigger the redraw when a template exists, otherwise calls invalidate,
     * and then passes the truncated value to the callback, e.g. 42.7 gives 42.
     */
    public void updateProgress(float percent, boolean withAnimation) {
        progress = Math.min(100f, percent);
        if (withAnimation) {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            invalidate();
        } else {
            if (!TextUtils.isEmpty(progressText)) {
                setText(DateFormatUtils.format2(progressText, (int) progress));
            } else {
                invalidate();
            }

            if (callback != null) {
                callback.onProgressChanged((int) progress);
            }
        }
    }

    public void animateProgress(int percent, int duration) {
        // Clamps the target to [0, 100], e.g. 150 becomes 100 and -5 becomes 0.
        percent = Math.max(0, Math.min(percent, 100));

        if (progressAnimator == null) {
            // The property forwards to setProgress; the animation starts from the current
            // progress, so a new call continues from wherever the bar is now.
            progressAnimator = ObjectAnimator.ofFloat(this, new Property<ProgressButton, Float>(Float.class, "progress") {
                @Override
                public Float get(ProgressButton button) {
                    return button.progress;
                }

                @Override
                public void set(ProgressButton button, Float value) {
                    button.setProgress(value);
                }
            }, progress, percent);
            // Linear timing, so the bar grows at a constant rate over the duration.
            progressAnimator.setInterpolator(new LinearInterpolator());
        } else {
            // Cancelling before retargeting lets the new range start at the value the last frame
            // left in progress.
            progressAnimator.cancel();
            progressAnimator.setFloatValues(progress, percent);
        }
        // The duration is set on every call because the animator is reused between calls.
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * Returns false and keeps the previous template when "%d" is absent; a null argument throws
     * NullPointerException.
     */
    public boolean setProgressText(String progressText) {
        if (!progressText.contains("%d")) {
            return false;
        }
        this.progressText = progressText;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping the reference makes the next animateProgress build a fresh animator.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(activeColor);

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);

        // Bar width in pixels, e.g. a 300 px view at progress 40 gives 120.
        float w = getWidth() * progress / 100;
        final float h = getHeight();
        boolean isRtl = isRtl(getContext());

        // A square of side h at the left edge, used as the oval for both arc shapes.
        arcRect.set(0, 0, h, h);
        // Up to a quarter of the height, e.g. h 40 and w at most 10: a 120° arc starting at 120°,
        // closed by a vertical edge at h/4 running from 10% to 90% of the height.
        if (style == 1 && w <= h / 4) {
            path.moveTo(h / 4, (float) (h * 0.1));
            path.lineTo(h / 4, (float) (h * 0.9));
            path.arcTo(arcRect, 120, 120);
            canvas.drawPath(path, paint);
            // The text is drawn after the fill so it stays on top.
            super.onDraw(canvas);
            return;
        }

        // Between a quarter and half the height, e.g. h 40 and w from just above 10 to below 20:
        // the left half-disc, a 180° arc from 90° closed at x = h/2.
        if (style == 1 && w < h / 2) {
            path.moveTo(h / 2, 0);
            path.lineTo(h / 2, h);
            path.arcTo(arcRect, 90, 180);
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
            return;
        }

        float l = 0;
        float r = w;
        // Anchors the bar to the right edge, e.g. width 300 and w 120 fill 180 to 300.
        if (isRtl) {
            l = getWidth() - w;
            r = getWidth();
        }

        arcBounds.set(l, 0, r, h);
        canvas.drawRoundRect(arcBounds, radiusX, radiusY, paint);

        super.onDraw(canvas);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setActiveColor(int colorRes) {
        activeColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * Same animated branch as completeProgress: it redraws at the percent (capped at 100) without
     * updating the text or calling the callback.
     */
    public void setProgressManually(int percent) {
        updateProgress(percent, true);
    }
}
