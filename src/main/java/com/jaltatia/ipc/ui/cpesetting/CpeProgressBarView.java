/*
 * Draws a flat progress bar with a caption. A background rectangle covers the full measured size,
 * a filled rectangle grows from the left to progress percent of the width, and the caption sits
 * near the left edge, centred vertically. Colours, caption, text size and starting progress come
 * from layout attributes read by position, with theme defaults. setProgressAndText changes the
 * content and redraws, while onMeasure sizes the view from the caption when the parent does not
 * fix a size.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class CpeProgressBarView extends View {
    private final static String TAG = CpeProgressBarView.class.getSimpleName();

    private final static int DEFAULT_TEXT_SIZE = 12;
    private final static int MIN_WIDTH_DP = 120;
    private final static int MIN_HEIGHT_DP = 16;
    /**
     * Raw pixels, not dp. It is the caption's left inset and, doubled, the extra width added to
     * the default size.
     */
    private final static int TEXT_PADDING = 5;

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Taken once in initPaints after the text size is set, and reused by onDraw for the vertical
     * centring.
     */
    Paint.FontMetrics textMetrics;
    private String text;
    private float progress;

    private int defaultWidth;
    private int defaultHeight;

    private Context context;

    private Rect textBounds;

    public CpeProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public CpeProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        this.context = context;
        textBounds = new Rect();
        // Attribute indices below follow the order of this styleable array: 0 background colour, 1
        // caption, 2 text colour, 3 text size, 4 progress, 5 progress colour.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.CpeProgressBarView);

        bgPaint = new Paint();
        int bgColor = a.getColor(0, ContextCompat.getColor(context, R.color.light_gray_1));
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        int progressColor = a.getColor(5, ContextCompat.getColor(context, R.color.theme_highlight_on_bright_bg));
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        int textColor = a.getColor(2, ContextCompat.getColor(context, R.color.white));
        int textSize = a.getDimensionPixelOffset(3,
                DeviceUtils.dpToPx(DEFAULT_TEXT_SIZE, context));
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // Progress is a percentage, because onDraw divides it by 100. A value of 0 draws no fill
        // and 100 fills the full width.
        progress = a.getFloat(4, 0);
        text = a.getString(1);

        a.recycle();

        textMetrics = textPaint.getFontMetrics();
    }

    /**
     * Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both return the default computed in
     * onMeasure, without limiting it to the spec size.
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return height;
        } else {
            return defaultHeight;
        }
    }

    /**
     * Same rule as measureHeight, applied to the width with defaultWidth.
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return width;
        } else {
            return defaultWidth;
        }
    }

    /**
     * invalidate only redraws; the view is not re-measured, so a longer caption keeps the size
     * from the last layout pass. The bounds computed here are replaced on the next onMeasure.
     */
    public void setProgressAndText(float p, String text) {
        this.text = text;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        progress = p;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs on every frame drawn.
        Logger.log(TAG, DateFormatUtils.format2("canvas.drawRect: %d + %d", getMeasuredWidth(), getMeasuredHeight()));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        // Fill width example: a measured width of 300 and progress 40 give 300 * 40 / 100 = 120
        // px.
        canvas.drawRect(0, 0, getMeasuredWidth() * progress / 100f, getMeasuredHeight(), progressPaint);
        canvas.drawText(text, TEXT_PADDING, getMeasuredHeight() / 2 -
                (textMetrics.bottom - textMetrics.top) / 2f - textMetrics.top, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Needs a non-null caption, from the layout attribute or an earlier setProgressAndText,
        // since its length is read here.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Default width is the larger of 120 dp and the caption width, plus 5 px on each side.
        // Default height is the larger of 16 dp and twice the caption height.
        defaultWidth = Math.max(DeviceUtils.dpToPx(MIN_WIDTH_DP, context), textBounds.width()) + 2 * TEXT_PADDING;
        defaultHeight = Math.max(DeviceUtils.dpToPx(MIN_HEIGHT_DP, context), 2 * textBounds.height());

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }
}
