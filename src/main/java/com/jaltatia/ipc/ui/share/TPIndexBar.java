/*
 * A vertical strip of index labels that reports which label the finger is over. The list given to
 * setNavigators is split into equal horizontal bands, and dispatchTouchEvent maps the touch y to a
 * band. The listener is told on touch down, on each change of band, and on up or cancel. The
 * current band is stored as selectedIndex so onDraw can render it with the selected paint. Sizes
 * and colours are read once from styled attributes, and when the height is not exact onMeasure
 * derives it from the font metrics and the label count.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

//NOTE: It will consume touch event
public class TPIndexBar extends View {

    /**
     * -1 means no label is highlighted; it is set while a finger is down and reset on up or
     * cancel.
     */
    private int selectedIndex;

    private List<String> navigators;

    private IndexLetterListener listener;

    private Paint normalPaint;

    private Paint selectedPaint;

    private float textSize;

    private float lineSpacingMultiplier;

    /**
     * Set only by measureHeight when the height is not EXACTLY, and subtracted from each band's
     * bottom to place the baseline. It stays 0 when the height is exact.
     */
    private float baselineOffset;

    private int textColor;

    private int selectedTextColor;


    public TPIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public TPIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TPIndexBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private int getIndexAt(float y) {
        // Scales y to the label count and clamps it to the valid range; for example, y 130 in a
        // 260px view with 26 labels gives 13, and touches above or below the view map to the first
        // or last label. Callers check for an empty list first, since an empty list would yield
        // -1.
        final int index = (int)(y / getHeight() * navigators.size());
        return index >= navigators.size() ? navigators.size() - 1 : index < 0 ? 0 : index;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Starts with a no-op listener so touches before a real listener is set need no null
        // checks.
        listener = getDummyListener();
        selectedIndex = -1;
        navigators = new ArrayList<>(0);

        normalPaint = new Paint();
        normalPaint.setTypeface(Typeface.DEFAULT_BOLD);
        normalPaint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setFakeBoldText(true);

        // Reads the IndexBar styleable by index: 2 is text size, 1 is text colour, 3 is the line
        // spacing multiplier, and 0 is the selected colour. The defaults apply when an attribute
        // is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.IndexBar);
        textSize = a.getDimension(2, 8f);
        textColor = a.getColor(1,
            getResources().getColor(R.color.black));
        lineSpacingMultiplier = a.getFloat(3, 1.4f);
        selectedTextColor = a.getColor(0,
            getResources().getColor(R.color.black));
        a.recycle();

        normalPaint.setColor(textColor);
        normalPaint.setTextSize(textSize);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedTextColor);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            Paint.FontMetrics metrics = normalPaint.getFontMetrics();
            // Each label gets lineHeight × lineSpacingMultiplier pixels. For example, a 10px line
            // at 1.4 gives 14px, so 26 labels ask for 364px, capped by the spec size under
            // AT_MOST.
            float lineHeight = (metrics.descent - metrics.ascent);
            float baseline = metrics.bottom * lineSpacingMultiplier;
            baselineOffset = baseline;
            result = (int)(navigators.size() * lineHeight * lineSpacingMultiplier);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // The natural width is the width of one lowercase character in the normal paint.
            result = (int) normalPaint.measureText("a");
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private IndexLetterListener getDummyListener() {
        return new IndexLetterListener() {
            @Override public void onLetterChanged(String section) {

            }

            @Override public void onTouchDown(String section) {

            }

            @Override public void onTouchUp(String section) {

            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Captured before any change so that a move into a new band can be detected below.
        final int oldIndex = selectedIndex;
        final IndexLetterListener listener = this.listener;
        if (navigators.isEmpty()) {
            return true;
        }
        final int newIndex = getIndexAt(y);

        // Up and cancel clear the highlight and return early, so they never fire onLetterChanged.
        // Down reports the touched label and then falls through to the change check; because
        // oldIndex is -1 then, a first touch also fires onLetterChanged.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                listener.onTouchUp(navigators.get(newIndex));
                return true;
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(navigators.get(newIndex));
        }

        // The range test always passes after getIndexAt's clamp. The listener is called before the
        // new index is stored and the view redrawn.
        if (oldIndex != newIndex && newIndex >= 0 && newIndex < navigators.size()) {
            listener.onLetterChanged(navigators.get(newIndex));
            selectedIndex = newIndex;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }

        if (navigators == null || navigators.isEmpty()) return;

        // Integer division, so any leftover height below the last band stays empty; yPos is each
        // band's bottom edge.
        int pieceHeight = height / navigators.size();

        for (int i = 0; i < navigators.size(); ++i) {
            // Both paints centre each label using the normal paint's text width.
            float xPos = width / 2 - normalPaint.measureText(navigators.get(i)) / 2;
            float yPos = pieceHeight * i + pieceHeight;
            if (i == selectedIndex) {
                canvas.drawText(navigators.get(i), xPos, yPos - baselineOffset, selectedPaint);
            } else {
                canvas.drawText(navigators.get(i), xPos, yPos - baselineOffset, normalPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setNavigators(@NonNull List<String> list) {
        // Stores the given list itself; measuring, drawing and touch handling read it on their
        // next pass.
        navigators = list;
    }

    public interface IndexLetterListener {
        void onLetterChanged(String section);

        void onTouchDown(String section);
        
        void onTouchUp(String section);
    }

    public void setOnTouchingLetterChangedListener(IndexLetterListener listener) {
        this.listener = listener;
    }
}
