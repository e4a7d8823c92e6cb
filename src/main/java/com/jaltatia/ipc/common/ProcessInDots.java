/*
 * Draws a horizontal row of small round dots as a step or progress indicator. All dotsNum dots are
 * drawn with activePaint, then the dot at position is drawn again with dotPaint on top to
 * highlight it. Sizes come from dp values fixed in the constructor.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class ProcessInDots  extends View {

    private Paint activePaint,dotPaint;
    private int dotSize;
    private int dotsNum;
    private int position;
    private int dotSpacing;
    private int startX;
    private int dotHeight;
    private int totalWidth;




    public ProcessInDots(Context context) {
        super(context);
    }

    public ProcessInDots(Context context, @Nullable  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor sets up the paints and sizes; the one-argument constructor calls the
     * plain View constructor, so those fields stay unset.
     */
    public ProcessInDots(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        activePaint = new Paint();
        activePaint.setColor(getResources().getColor(R.color.text_gray));
        activePaint.setStrokeWidth(2);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(getResources().getColor(R.color.blue_dark));
        dotPaint.setStrokeWidth(2);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        dotSize = DeviceUtils.dpToPx(4, this.getContext());
        dotsNum = 3;
        position = 0;
        dotSpacing = DeviceUtils.dpToPx(8, this.getContext());

        dotHeight = dotSize;
        // With three 4dp dots and 8dp spacing, the width is 3·4 + 2·8 = 28dp.
        totalWidth = dotsNum * dotHeight + (dotsNum - 1) * dotSpacing;
        this.setMeasuredDimension(totalWidth, dotHeight);

        // The first centre sits one full dot size past the start padding; later centres are
        // dotSpacing apart, e.g. startX, +8dp and +16dp.
        startX = getPaddingStart() + dotSize;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dotsNum; i++) {
            canvas.drawCircle(startX + i * dotSpacing, dotHeight / 2, dotSize / 2, activePaint);
        }
        // Drawn last so that it covers the base dot at the same centre.
        canvas.drawCircle(startX + position * dotSpacing, dotHeight / 2, dotSize / 2, dotPaint);
    }


    public void setDotsNum(int dotsNum) {
        // Changes only the number of dots drawn; totalWidth keeps its constructor value, and no
        // redraw is requested.
        this.dotsNum = dotsNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
