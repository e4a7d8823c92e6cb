// Stand-in for zyyoona7 WheelView 2.x (com.zyyoona7:wheelview, not served): a vertical wheel of
// items. Dragging scrolls it; on release it settles on the nearest selectable item and reports it.
// Items outside the selectable range snap back into it. Only the members the app calls; the
// look settings (sounds, curvature, refraction) are kept but the wheel is drawn flat.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.formatter.TextFormatter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;
import com.zyyoona7.wheel.listener.OnScrollChangedListener;

import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public enum CurvedArcDirection { LEFT, CENTER, RIGHT }

    public enum DividerType { FILL, WRAP }

    public enum MeasureType { SAME_WIDTH, SAME_WIDTH_WITH_NUM, MAX_LENGTH, MAX_LENGTH_WITH_NUM }

    /** How items outside the selectable range behave: shown and passed over, or not scrolled to. */
    public enum OverRangeMode { NORMAL, CANNOT_SCROLL, HIDE_ITEM }

    /** Defaults and attribute-value conversions of the wheel. */
    public static final class Companion {
        private static float density() {
            return android.content.res.Resources.getSystem().getDisplayMetrics().density;
        }

        public static int getDefaultDividerHeight() {
            return Math.round(1 * density());
        }

        public static int getDefaultLineSpacing() {
            return Math.round(2 * density());
        }

        public static int getDefaultTextPadding() {
            return Math.round(2 * density());
        }

        public static int getDefaultTextSize() {
            return Math.round(15 * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity);
        }

        /** 0 left, 2 right, anything else center. */
        public static CurvedArcDirection convertCurvedArcDirection(int value) {
            return value == 0 ? CurvedArcDirection.LEFT : value == 2 ? CurvedArcDirection.RIGHT : CurvedArcDirection.CENTER;
        }

        /** 1 wrap, anything else fill. */
        public static DividerType convertDividerType(int value) {
            return value == 1 ? DividerType.WRAP : DividerType.FILL;
        }

        /** 0 left, 2 right, anything else center. */
        public static Paint.Align convertTextAlign(int value) {
            return value == 0 ? Paint.Align.LEFT : value == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER;
        }

        /** 0 top, 2 bottom, anything else center vertical. */
        public static int convertGravity(int value) {
            return value == 0 ? Gravity.TOP : value == 2 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sideTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>();
    private int visibleItems = 5;
    private int lineSpacing = Companion.getDefaultLineSpacing();
    private int textSize = Companion.getDefaultTextSize();
    private int minTextSize;
    private boolean autoFitTextSize;
    private int textPaddingLeft = Companion.getDefaultTextPadding();
    private int textPaddingRight = Companion.getDefaultTextPadding();
    private Paint.Align textAlign = Paint.Align.CENTER;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private Typeface selectedTypeface;
    private CharSequence leftText;
    private CharSequence rightText;
    private int leftTextSize = Companion.getDefaultTextSize();
    private int rightTextSize = Companion.getDefaultTextSize();
    private int leftTextColor = Color.BLACK;
    private int rightTextColor = Color.BLACK;
    private int leftTextMarginRight = Companion.getDefaultTextPadding();
    private int rightTextMarginLeft = Companion.getDefaultTextPadding();
    private int leftTextGravity = Gravity.CENTER_VERTICAL;
    private int rightTextGravity = Gravity.CENTER_VERTICAL;
    private boolean showDivider;
    private DividerType dividerType = DividerType.FILL;
    private int dividerHeight = Companion.getDefaultDividerHeight();
    private int dividerPadding;
    private int dividerOffsetY;
    private boolean showCurtain;
    private int curtainColor = Color.TRANSPARENT;
    private boolean curved;
    private CurvedArcDirection curvedArcDirection = CurvedArcDirection.CENTER;
    private float curvedArcDirectionFactor = 0.75f;
    private float refractRatio = 1f;
    private boolean cyclic;
    private boolean resetSelectedPosition;
    private boolean soundEffect;
    private int soundResource;
    private float soundVolume = 0.3f;
    private MeasureType maxTextWidthMeasureType = MeasureType.SAME_WIDTH;
    private int selectedPosition;
    private int minSelectablePosition = -1;
    private int maxSelectablePosition = -1;
    private OverRangeMode overRangeMode = OverRangeMode.NORMAL;
    private int scrollOffsetY;
    private float lastTouchY;
    // Bounds of the drawing area and of the middle band, kept in fields as the library does.
    private int clipLeft;
    private int clipRight;
    private int selectedItemTopLimit;
    private int selectedItemBottomLimit;
    private OnItemSelectedListener onItemSelectedListener;
    private OnScrollChangedListener onScrollChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setColor(Color.LTGRAY);
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private int sp(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private void changed() {
        requestLayout();
        invalidate();
    }

    // ---- data and selection ----

    public void setData(List<?> items) {
        adapter.setData(items);
        if (resetSelectedPosition || selectedPosition >= adapter.getItemCount()) {
            selectedPosition = 0;
        }
        scrollOffsetY = 0;
        changed();
    }

    public ArrayWheelAdapter<Object> getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        return (T) adapter.getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false, 0);
    }

    /** The wheel jumps to the position (clamped into the selectable range) and reports it. */
    public void setSelectedPosition(int position, boolean isSmoothScroll, int smoothDuration) {
        // isSmoothScroll and smoothDuration are ignored in this stub, so the wheel jumps at once,
        // where the library can animate the scroll over smoothDuration milliseconds.
        if (adapter.getItemCount() == 0) {
            return;
        }
        selectedPosition = clampToRange(Math.max(0, Math.min(position, adapter.getItemCount() - 1)));
        scrollOffsetY = 0;
        invalidate();
        notifySelected();
    }

    /** The position of the item, or -1; with isCompareFormatText the shown texts are compared. */
    public int indexOf(Object item, boolean isCompareFormatText) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object candidate = adapter.getItem(i);
            if (isCompareFormatText ? adapter.getItemText(i).equals(String.valueOf(item))
                    : (candidate == null ? item == null : candidate.equals(item))) {
                return i;
            }
        }
        return -1;
    }

    public int indexOf(Object item) {
        return indexOf(item, false);
    }

    /** Selects initPosition and limits the selection to min..max (-1 leaves an end open). */
    public void initSelectedPositionAndRange(int initPosition, int maxPosition, int minPosition) {
        minSelectablePosition = minPosition;
        maxSelectablePosition = maxPosition;
        selectedPosition = clampToRange(Math.max(0, initPosition));
        invalidate();
    }

    public void setSelectableRange(int minPosition, int maxPosition) {
        setSelectableRange(minPosition, maxPosition, OverRangeMode.NORMAL);
    }

    public void setSelectableRange(int minPosition, int maxPosition, OverRangeMode overRangeMode) {
        minSelectablePosition = minPosition;
        maxSelectablePosition = maxPosition;
        this.overRangeMode = overRangeMode;
        int clamped = clampToRange(selectedPosition);
        if (clamped != selectedPosition) {
            setSelectedPosition(clamped);
        } else {
            invalidate();
        }
    }

    private int clampToRange(int position) {
        if (minSelectablePosition >= 0 && position < minSelectablePosition) {
            position = minSelectablePosition;
        }
        if (maxSelectablePosition >= 0 && position > maxSelectablePosition) {
            position = maxSelectablePosition;
        }
        return position;
    }

    private boolean isSelectable(int position) {
        return clampToRange(position) == position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public TextFormatter getTextFormatter() {
        return adapter.getTextFormatter();
    }

    public void setTextFormatter(TextFormatter formatter) {
        adapter.setTextFormatter(formatter);
        changed();
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        changed();
    }

    // ---- text ----

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        changed();
    }

    public void setTextSize(float textSizeSp) {
        setTextSize(sp(textSizeSp));
    }

    public void setMinTextSize(int minTextSizePx) {
        minTextSize = minTextSizePx;
        changed();
    }

    public void setMinTextSize(float minTextSizeSp) {
        setMinTextSize(sp(minTextSizeSp));
    }

    public void setAutoFitTextSize(boolean autoFitTextSize) {
        this.autoFitTextSize = autoFitTextSize;
        changed();
    }

    public void setTextPadding(int textPaddingPx) {
        textPaddingLeft = textPaddingPx;
        textPaddingRight = textPaddingPx;
        changed();
    }

    public void setTextPadding(float textPaddingDp) {
        setTextPadding(dp(textPaddingDp));
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(int textPaddingLeftPx) {
        textPaddingLeft = textPaddingLeftPx;
        changed();
    }

    public void setTextPaddingLeft(float textPaddingLeftDp) {
        setTextPaddingLeft(dp(textPaddingLeftDp));
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(int textPaddingRightPx) {
        textPaddingRight = textPaddingRightPx;
        changed();
    }

    public void setTextPaddingRight(float textPaddingRightDp) {
        setTextPaddingRight(dp(textPaddingRightDp));
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setLineSpacing(int lineSpacingPx) {
        lineSpacing = lineSpacingPx;
        changed();
    }

    public void setLineSpacing(float lineSpacingDp) {
        setLineSpacing(dp(lineSpacingDp));
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setNormalTextColorRes(int colorRes) {
        setNormalTextColor(color(colorRes));
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setSelectedTextColorRes(int colorRes) {
        setSelectedTextColor(color(colorRes));
    }

    public void setTypeface(Typeface typeface) {
        setTypeface(typeface, false);
    }

    /** With isBoldForSelectedItem the selected item is drawn in the bold style of the typeface. */
    public void setTypeface(Typeface typeface, boolean isBoldForSelectedItem) {
        textPaint.setTypeface(typeface);
        sideTextPaint.setTypeface(typeface);
        selectedTypeface = isBoldForSelectedItem ? Typeface.create(typeface, Typeface.BOLD) : typeface;
        changed();
    }

    public void setMaxTextWidthMeasureType(MeasureType measureType) {
        maxTextWidthMeasureType = measureType;
        changed();
    }

    // ---- texts beside the selected item ----

    public void setLeftText(CharSequence text) {
        leftText = text;
        changed();
    }

    public void setRightText(CharSequence text) {
        rightText = text;
        changed();
    }

    public void setLeftTextSize(int textSizePx) {
        leftTextSize = textSizePx;
        changed();
    }

    public void setLeftTextSize(float textSizeSp) {
        setLeftTextSize(sp(textSizeSp));
    }

    public void setRightTextSize(int textSizePx) {
        rightTextSize = textSizePx;
        changed();
    }

    public void setRightTextSize(float textSizeSp) {
        setRightTextSize(sp(textSizeSp));
    }

    public void setLeftTextColor(int color) {
        leftTextColor = color;
        invalidate();
    }

    public void setLeftTextColorRes(int colorRes) {
        setLeftTextColor(color(colorRes));
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
        invalidate();
    }

    public void setRightTextColorRes(int colorRes) {
        setRightTextColor(color(colorRes));
    }

    public void setLeftTextMarginRight(int marginRightPx) {
        leftTextMarginRight = marginRightPx;
        changed();
    }

    public void setLeftTextMarginRight(float marginRightDp) {
        setLeftTextMarginRight(dp(marginRightDp));
    }

    public void setRightTextMarginLeft(int marginLeftPx) {
        rightTextMarginLeft = marginLeftPx;
        changed();
    }

    public void setRightTextMarginLeft(float marginLeftDp) {
        setRightTextMarginLeft(dp(marginLeftDp));
    }

    public void setLeftTextGravity(int gravity) {
        leftTextGravity = gravity;
        invalidate();
    }

    public void setRightTextGravity(int gravity) {
        rightTextGravity = gravity;
        invalidate();
    }

    // ---- divider and curtain ----

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColorRes(int colorRes) {
        setDividerColor(color(colorRes));
    }

    public void setDividerHeight(int dividerHeightPx) {
        dividerHeight = dividerHeightPx;
        invalidate();
    }

    public void setDividerHeight(float dividerHeightDp) {
        setDividerHeight(dp(dividerHeightDp));
    }

    public void setDividerCap(Paint.Cap cap) {
        dividerPaint.setStrokeCap(cap);
        invalidate();
    }

    public void setDividerOffsetY(int offsetYPx) {
        dividerOffsetY = offsetYPx;
        invalidate();
    }

    public void setDividerOffsetY(float offsetYDp) {
        setDividerOffsetY(dp(offsetYDp));
    }

    /** Inset of a WRAP divider beyond the widest item text. */
    public void setDividerPadding(int paddingPx) {
        dividerPadding = paddingPx;
        invalidate();
    }

    public void setDividerPadding(float paddingDp) {
        setDividerPadding(dp(paddingDp));
    }

    public void setWheelDividerPadding(int paddingPx) {
        setDividerPadding(paddingPx);
    }

    public void setWheelDividerPadding(float paddingDp) {
        setDividerPadding(paddingDp);
    }

    public boolean isShowCurtain() {
        return showCurtain;
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public void setCurtainColor(int curtainColor) {
        this.curtainColor = curtainColor;
        invalidate();
    }

    public void setCurtainColorRes(int colorRes) {
        setCurtainColor(color(colorRes));
    }

    // ---- look settings kept for a curved, sounding wheel ----

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public CurvedArcDirection getCurvedArcDirection() {
        return curvedArcDirection;
    }

    public void setCurvedArcDirection(CurvedArcDirection direction) {
        curvedArcDirection = direction;
    }

    public void setCurvedArcDirectionFactor(float factor) {
        curvedArcDirectionFactor = factor;
    }

    public void setRefractRatio(float ratio) {
        refractRatio = ratio;
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSoundResource(int soundResource) {
        this.soundResource = soundResource;
    }

    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
    }

    // ---- measuring, drawing, touch ----

    private int itemHeight() {
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        return fm.bottom - fm.top + lineSpacing;
    }

    private float maxItemTextWidth() {
        textPaint.setTextSize(textSize);
        float max = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            max = Math.max(max, textPaint.measureText(adapter.getItemText(i)));
        }
        return max;
    }

    private float sideTextWidth(CharSequence text, int size) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        sideTextPaint.setTextSize(size);
        return sideTextPaint.measureText(text, 0, text.length());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = maxItemTextWidth() + textPaddingLeft + textPaddingRight
                + sideTextWidth(leftText, leftTextSize) + leftTextMarginRight
                + sideTextWidth(rightText, rightTextSize) + rightTextMarginLeft;
        int height = itemHeight() * visibleItems;
        setMeasuredDimension(resolveSize(Math.round(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipLeft = getPaddingLeft();
        clipRight = w - getPaddingRight();
        int centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2;
        selectedItemTopLimit = centerY - itemHeight() / 2;
        selectedItemBottomLimit = centerY + itemHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showCurtain && curtainColor != Color.TRANSPARENT) {
            curtainPaint.setColor(curtainColor);
            canvas.drawRect(clipLeft, selectedItemTopLimit, clipRight, selectedItemBottomLimit, curtainPaint);
        }
        if (showDivider) {
            float left = clipLeft;
            float right = clipRight;
            if (dividerType == DividerType.WRAP) {
                float half = maxItemTextWidth() / 2f + dividerPadding;
                left = Math.max(clipLeft, (clipLeft + clipRight) / 2f - half);
                right = Math.min(clipRight, (clipLeft + clipRight) / 2f + half);
            }
            dividerPaint.setStrokeWidth(dividerHeight);
            canvas.drawLine(left, selectedItemTopLimit + dividerOffsetY, right, selectedItemTopLimit + dividerOffsetY, dividerPaint);
            canvas.drawLine(left, selectedItemBottomLimit - dividerOffsetY, right, selectedItemBottomLimit - dividerOffsetY, dividerPaint);
        }
        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float textX = textAlign == Paint.Align.LEFT ? clipLeft + textPaddingLeft
                : textAlign == Paint.Align.RIGHT ? clipRight - textPaddingRight : (clipLeft + clipRight) / 2f;
        float centerY = (selectedItemTopLimit + selectedItemBottomLimit) / 2f;
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        textPaint.setTextAlign(textAlign);
        Typeface normalTypeface = textPaint.getTypeface();
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (cyclic) {
                position = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            if (overRangeMode == OverRangeMode.HIDE_ITEM && !isSelectable(position)) {
                continue;
            }
            String text = adapter.getItemText(position);
            boolean selected = i == 0 && scrollOffsetY == 0;
            textPaint.setColor(selected ? selectedTextColor : normalTextColor);
            textPaint.setTypeface(selected && selectedTypeface != null ? selectedTypeface : normalTypeface);
            float size = textSize;
            if (autoFitTextSize) {
                float room = clipRight - clipLeft - textPaddingLeft - textPaddingRight;
                float width = textPaint.measureText(text);
                if (width > room && width > 0) {
                    size = Math.max(minTextSize, textSize * room / width);
                }
            }
            textPaint.setTextSize(size);
            canvas.drawText(text, textX, baseline + i * itemHeight + scrollOffsetY, textPaint);
            textPaint.setTextSize(textSize);
        }
        textPaint.setTypeface(normalTypeface);
        drawSideTexts(canvas, centerY);
    }

    private void drawSideTexts(Canvas canvas, float centerY) {
        float half = maxItemTextWidth() / 2f;
        float middle = (clipLeft + clipRight) / 2f;
        if (leftText != null && leftText.length() > 0) {
            sideTextPaint.setTextSize(leftTextSize);
            sideTextPaint.setColor(leftTextColor);
            sideTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(leftText, 0, leftText.length(), middle - half - leftTextMarginRight,
                    sideBaseline(centerY, leftTextGravity), sideTextPaint);
        }
        if (rightText != null && rightText.length() > 0) {
            sideTextPaint.setTextSize(rightTextSize);
            sideTextPaint.setColor(rightTextColor);
            sideTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(rightText, 0, rightText.length(), middle + half + rightTextMarginLeft,
                    sideBaseline(centerY, rightTextGravity), sideTextPaint);
        }
    }

    private float sideBaseline(float centerY, int gravity) {
        if (gravity == Gravity.TOP) {
            return selectedItemTopLimit - sideTextPaint.ascent();
        }
        if (gravity == Gravity.BOTTOM) {
            return selectedItemBottomLimit - sideTextPaint.descent();
        }
        return centerY - (sideTextPaint.descent() + sideTextPaint.ascent()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter.getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                notifyScrollState(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffsetY += Math.round(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                int itemHeight = itemHeight();
                while (scrollOffsetY > itemHeight / 2 && canMove(-1)) {
                    scrollOffsetY -= itemHeight;
                    selectedPosition = step(-1);
                }
                while (scrollOffsetY < -itemHeight / 2 && canMove(1)) {
                    scrollOffsetY += itemHeight;
                    selectedPosition = step(1);
                }
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollOffsetChanged(this, scrollOffsetY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the leftover offset and settles at once, with no fling; the
                // library keeps the wheel scrolling with the finger's velocity before it settles.
                scrollOffsetY = 0;
                selectedPosition = clampToRange(selectedPosition);
                invalidate();
                notifyScrollState(SCROLL_STATE_IDLE);
                notifySelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyScrollState(int state) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollStateChanged(this, state);
        }
    }

    private void notifySelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, adapter, selectedPosition);
        }
    }

    private boolean canMove(int direction) {
        int next = step(direction);
        if (!cyclic && (selectedPosition + direction < 0 || selectedPosition + direction >= adapter.getItemCount())) {
            return false;
        }
        return overRangeMode == OverRangeMode.NORMAL || isSelectable(next);
    }

    private int step(int direction) {
        int count = adapter.getItemCount();
        return ((selectedPosition + direction) % count + count) % count;
    }
}
