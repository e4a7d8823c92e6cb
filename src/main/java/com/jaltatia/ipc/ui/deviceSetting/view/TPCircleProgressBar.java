/*
 * Spinning arc indicator, drawn as a stroked arc from startAngle to endAngle with round end dots
 * and an extra dot just past the end. While running, each onDraw advances the angles by the time
 * since the previous frame and calls invalidate, so frames keep coming until stopSpinning. The
 * motion alternates a rotation phase of fixed arc length with a sweep phase in which the arc grows
 * from 16 to 270 degrees or shrinks back. The sweep direction flips each cycle. setProgress stops
 * the spin and shows a still arc whose length follows a value from 0 to 1.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.vigi.R;

public class TPCircleProgressBar extends View {
    private float progress;

    private Paint paint;
    private int strokeWidth;

    /**
     * The sweep phase moves the arc length linearly between these bounds: (270 - 16) / 460 ≈ 0.552
     * degrees per millisecond.
     */
    private float maxSweepAngle = 270f;
    private float minSweepAngle = 16f;

    /**
     * Degrees, with 0 at the 3 o'clock position and increasing clockwise, as in Canvas.drawArc.
     */
    private float endAngle = 270f;
    private float startAngle = 0f;

    private float angleSpeed = 360; //每秒钟360度
    //第一阶段弧长不变, 整体匀速旋转
    private long firstPhaseDuration = 200;//ms
    //第二阶段边变边追,保持原变化速度
    private long secondPhaseDuration = 460;//ms

    //是否增长阶段, 否则是减少阶段
    private boolean growing = false;
    //从进入第二阶段到此刻所消耗的时间
    private long phaseElapsed = 0;
    //从进入第一阶段到此刻处于该阶段的时间
    private long idleElapsed = 0;

    private boolean running = false;

    private boolean inSweepPhase = false;
    /**
     * Uptime of the previous frame, used to measure each update's interval.
     */
    private long lastFrameTime = 0;

    private int color;

    public TPCircleProgressBar(Context context) {
        this(context, null, -1);
    }

    public TPCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TPCircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = -1;
        initPaint(context, attrs, defStyleAttr);
    }

    /**
     * Relies on the paint state drawArcProgress leaves behind (FILL, stroke 0), so it must be
     * drawn after the arc. It rotates 20 degrees past endAngle and puts a dot at the right edge,
     * which is angle 0 of the arc's oval.
     */
    private void drawHead(Canvas canvas) {
        canvas.save();
        canvas.rotate(endAngle + 20, getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() - strokeWidth / 2, getHeight() / 2, strokeWidth / 2, paint);
        canvas.restore();
    }

    private void drawArcProgress(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        // The sweep is the clockwise distance from start to end: start 350 and end 60 give (60 +
        // 360 - 350) % 360 = 70. Equal angles give 0 and draw no arc.
        canvas.drawArc(rectF, startAngle, (endAngle + 360 - startAngle) % 360, false, paint);

        //画圆头
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        // Rotating the canvas about the center by an angle moves the right-edge point to that
        // angle on the arc, where a dot half the stroke width across rounds off the end.
        canvas.save();
        canvas.rotate(startAngle, getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() - strokeWidth / 2, getHeight() / 2, strokeWidth / 2, paint);
        canvas.restore();


        canvas.save();
        canvas.rotate(endAngle, getWidth() /2, getHeight()/2);
        canvas.drawCircle(getWidth() - strokeWidth/ 2, getHeight()/2, strokeWidth/2, paint);
        canvas.restore();
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        strokeWidth = dpToPx(2);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.blue_dark));
        paint.setAntiAlias(true);
    }

    /**
     * Rounds to the nearest pixel; for example, 2 dp at density 2.75 gives (int)(5.5 + 0.5) = 6
     * px.
     */
    private  int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The interval is in milliseconds. 360 / 1000 gives 0.36 degrees per ms, so a 16 ms frame
     * moves 5.76 degrees.
     */
    private void updateAnimation(long interval) {
        if (inSweepPhase) {
            phaseElapsed += interval;
            // Clamped so that the sweep ends exactly at a bound before the next rotation phase
            // starts.
            if (phaseElapsed >=secondPhaseDuration) {
                phaseElapsed = secondPhaseDuration;
                inSweepPhase = false;
                idleElapsed = 0;
            }
            if (growing) {
                startAngle += angleSpeed / 1000 * interval;
                if (phaseElapsed <= secondPhaseDuration) {
                    // While growing, the start moves at base speed and the end runs ahead of it;
                    // at 230 ms the arc is 16 + 0.552 × 230 ≈ 143 degrees.
                    endAngle = startAngle + minSweepAngle + (maxSweepAngle - minSweepAngle)
                            / secondPhaseDuration * phaseElapsed;
                } else {
                    endAngle = startAngle + maxSweepAngle;
                }
            } else {
                endAngle += angleSpeed / 1000 * interval;
                if (phaseElapsed <= secondPhaseDuration) {
                    // While shrinking, the end moves at base speed and the start is placed one
                    // current arc length behind it. Adding 360 keeps the value positive before the
                    // modulo.
                    startAngle = endAngle + 360 - (maxSweepAngle - (maxSweepAngle - minSweepAngle) / secondPhaseDuration *
                            phaseElapsed);
                } else {
                    startAngle = endAngle + 360 - minSweepAngle;
                }
            }
        } else {
            idleElapsed += interval;
            // After 200 ms the sweep starts and the direction flips, so growing and shrinking
            // sweeps alternate.
            if (idleElapsed >= firstPhaseDuration) {
                idleElapsed = firstPhaseDuration;
                inSweepPhase = true;
                phaseElapsed = 0;
                growing = !growing;
            }
            endAngle += angleSpeed / 1000 * interval;
            startAngle += angleSpeed / 1000 * interval;
        }
        // Both angles are non-negative here, so % leaves them in [0, 360).
        endAngle = endAngle % 360;
        startAngle = startAngle % 360;
    }

    public boolean isAnimating() {
        return this.running;
    }

    /**
     * Sets up the start of a growing sweep with the minimum arc beginning at 0 degrees.
     */
    public void reset() {
        this.inSweepPhase = true;
        this.growing = true;
        this.phaseElapsed = 0;
        this.idleElapsed = 0;
        this.startAngle = 0;
        this.endAngle = minSweepAngle;
        invalidate();
    }

    /**
     * Setting lastFrameTime here makes the first interval count from this call.
     */
    public void startSpinning() {
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void restartSpinning() {
        running = true;
        reset();
        invalidate();
    }

    /**
     * Only clears the flag: the next onDraw schedules no further frame, so the arc stays where it
     * is.
     */
    public void stopSpinning() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        drawArcProgress(canvas);
        drawHead(canvas);
        // The state is advanced after drawing, so each change appears on the following frame.
        if (running) {
            long newTime = SystemClock.uptimeMillis();
            long dt = newTime - lastFrameTime;
            updateAnimation(dt);
            invalidate();
            lastFrameTime = newTime;
        }
    }

    /**
     * Clamps to [0, 1] and draws a still arc from 0 degrees. For example, 0.5 gives an end of 16 +
     * 254 × 0.5 = 143 and a phaseElapsed of 230, so spinning started again without reset continues
     * from the middle of a growing sweep.
     */
    public void setProgress(float newProgress) {
        if (newProgress < 0) {
            progress = 0;
        } else if (newProgress > 1) {
            progress = 1;
        } else {
            progress = newProgress;
        }
        if (running) {
            running = false;
        }
        inSweepPhase = true;
        growing = true;
        //起始角度为0
        startAngle = 0;
        endAngle = minSweepAngle + (maxSweepAngle - minSweepAngle) * progress;
        phaseElapsed = (long)(secondPhaseDuration * progress);
        invalidate();
    }

    /**
     * Replaces the blue_dark default from initPaint; the change shows on the next draw.
     */
    public void setProgressBarColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

}
