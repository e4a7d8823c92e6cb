/*
 * Draws a column chart of a fixed number of columns with one or two series of bars, axis and
 * dashed grid lines, labels under grouped columns, and a callout for one selected column. Integer
 * values given through the setters are scaled by refreshBarData into pixel heights, using the
 * largest value among the enabled series. onDraw recomputes the column width from the view width
 * and paints the layers in a fixed order, ending with the callout. Touches pick the selected
 * column after a long press, by dragging, or on a quick tap that the data source allows.
 * setColumnCount clears all data, so it must be called before the values and axis texts are set.
 */
package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一个柱形图。
 */
public class HistogramView extends View {
    private static final String logTag = "HistogramView";
    private static final int defaultColumnNum = 7;
    private static final int defaultGroupInterval = 7;

    // dp
    private static final int defaultColumnWidthDp = 49;
    private static final int defaultHeightDp = 210;
    private static final int defaultBottomHeightDp = 20;
    private static final int defaultTopPaddingDp = 32;
    private static final int defaultBarWidthDp = 104;
    /**
     * In milliseconds: the delay of the long-press message, and also the limit that decides
     * whether a first drag or a release counts as quick or held.
     */
    private static final long longPressTimeout = 300L;
    private static final int defaultLineWidthDp = 1;

    // layout
    private int groupInterval;//组的间隔
    /**
     * A column is a label column when (index - groupOffset) % groupInterval is zero; for offset 1
     * and interval 6 that is columns 1, 7, 13 and so on.
     */
    private int groupOffset;//标志组的坐标
    private int columnCount;//列数
    private float barWidth;//所占宽度
    /**
     * Set only in onDraw as width / columnCount, so touch hit-testing uses the width from the
     * latest draw.
     */
    private float columnWidth;//视图上每一列的宽度
    private float paddingLeft;//横向padding
    private float paddingTop;//纵向padding
    private float axisBottomHeight;//X轴下方的空白区域
    private float barGap;//柱形图的间隙
    /**
     * Pixel height given to a bar whose value equals maxValue; other bars scale linearly against
     * it.
     */
    private float maxBarHeight;//柱形最大高度
    /**
     * Y where the axis and grid lines start; the selection callout fills the band above it.
     */
    private float topOffset;//纵向偏移
    private String axisUnit;
    private float textSize;//轴上字体大小
    private float axisStrokeWidth;//X、Y轴线条的宽度
    /**
     * Stroke width of the dashed grid; half of it is also kept clear on each side of the bars and
     * labels.
     */
    private float strokeWidth;
    private float labelStrokeWidth;
    /**
     * Position of ACTION_DOWN, used to measure how far the finger has dragged.
     */
    private float downX, downY;
    /**
     * When set, that series is painted with a vertical gradient spanning each bar instead of a
     * solid colour.
     */
    private boolean gradientFirst, gradientSecond;

    //color
    private int highlightColor;
    private int firstBarColor;
    private int firstGradientStart;
    private int firstGradientEnd;
    private int secondBarColor;
    private int secondGradientStart;
    private int secondGradientEnd;
    /**
     * Colour of the callout's left half when both labels show, and of the whole callout when only
     * the second label shows.
     */
    private int secondHighlightColor;

    // 绘图相关
    private Path gridPath;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint firstBarPaint;
    private Paint secondBarPaint;
    private Paint labelPaint;

    // draw flags
    private boolean drawAxisLine = true;//是否绘画坐标轴线
    private boolean drawAxisText = true;//是否绘画文本
    private boolean drawGrid = true;//是否绘画Y轴虚线
    private boolean drawBars = true;//是否绘画第一组柱形
    private boolean drawSecondBars = false;//是否绘画第二组柱形
    private boolean drawHighlight = false;//是否绘画高亮
    private boolean showFirstLabel = true;//是否显示第一组标签
    private boolean showSecondLabel = true;//是否显示第二组标签

    // data
    private int maxValue;//最大值
    /**
     * Pixel heights in the same order as barValues, rebuilt each time refreshBarData runs.
     */
    private List<Float> barHeights = new ArrayList<>();//柱状图高度
    private List<Integer> barValues = new ArrayList<>();//数值
    private List<Float> secondBarHeights = new ArrayList<>();
    private List<Integer> secondBarValues = new ArrayList<>();
    private List<String> axisTexts = new ArrayList<>();//横轴显示文字
    private HistogramDataSource dataSource;
    /**
     * Column shown in the callout, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;//选择index
    private long pressStartTime = 0;
    /**
     * Time of the first move beyond the touch slop, or 0 if the finger has not dragged yet in this
     * gesture.
     */
    private long lastMoveTime = 0;
    private RefreshListener refreshListener;
    /**
     * Handler on the thread that builds the view; message 1 fires after the long-press delay and
     * selects the column under the press point.
     */
    private Handler longPressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1: long press message
            if (msg.what == 1) {
                // The press x was boxed as a Float in onTouchEvent, so this cast unboxes it.
                float x = (float) msg.obj;
                handleLongPress(x);
            }
            return true;
        }
    });


    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so attributes are read and all paints exist before the first
     * draw.
     */
    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 重新刷新柱形图数据
     */
    private void refreshBarData(List<Integer> redValues, List<Integer> blueValues) {
        // maxValue must be computed first, since both height setters divide by it.
        calcMaxValue(redValues, blueValues);
        setRecHeight(redValues);
        setSecondRecHeight(blueValues);
    }

    /**
     * LongPress带来的事件处理。
     */
    private void handleLongPress(float x) {
        // A column already selected is not selected again, which avoids a redraw on every move
        // while scrubbing.
        int idx = getColumnAt(x);
        if (idx != -1 && idx != selectedIndex) {
            selectColumn(true, idx).invalidate();
        }
    }

    /**
     * X坐标匹配所在Column的index
     *
     * @param x x坐标
     * @return 匹配的index
     */
    private int getColumnAt(float x) {
        // Maps x to the column it falls in. With width 700 and 7 columns (width 100 each), x = 250
        // gives 2, x = -5 gives 0 and x = 720 gives 6.
        int idx = -1;
        for (int i = 0; i < columnCount; ++i) {
            if (x >= i * columnWidth && x < (i + 1) * columnWidth) {
                idx = i;
                break;
            }
        }
        // Touches left of the view clamp to the first column, so dragging past an edge keeps the
        // edge column selected.
        if (x < 0) {
            idx = 0;
        }

        // Touches right of the last column clamp to the last column.
        if (x >= columnCount * columnWidth) {
            idx = columnCount - 1;
        }

        return idx;
    }

    /**
     * 根据柱形图所在Cloumn的中心点坐标，抽象出矩形柱的左右位置
     * @return first：left； second：right
     */
    private float[] calcBarRange(float centreX, float barWidth) {
        // Centres a box of barWidth on centreX, then shifts it to stay inside the view. With width
        // 700, centre 650 and box 208: left 546, right 754 is past 700, so the box becomes 492 to
        // 700.
        float left = Math.max(0, centreX - barWidth / 2);
        float right = left + barWidth;
        if (right > getWidth()) {
            right = getWidth();
            left = right - barWidth;
        }
        return new float[]{left, right};
    }

    private void calcMaxValue(List<Integer> redInfo, List<Integer> blueInfo) {
        this.maxValue = 0;
        // Only enabled series count, so a hidden series does not shrink the visible bars. The
        // first series seeds the maximum with its first element.
        if (drawBars && redInfo != null && redInfo.size() != 0) {
            maxValue = redInfo.get(0);
            for (int i : redInfo) {
                if (maxValue < i)
                    maxValue = i;
            }
        }
        // The second series starts from the current maximum, which is 0 when the first series is
        // off. For first [3, -1, 8] and second [5, 12], both on, the result is 12; with the second
        // series off it is 8.
        if (drawSecondBars && blueInfo != null && blueInfo.size() != 0) {
            for (int i : blueInfo) {
                if (maxValue < i)
                    maxValue = i;
            }
        }
        // All-negative data clamps to 0, which setRecHeight turns into zero-height bars.
        if (maxValue < 0) {
            maxValue = 0;
        }
        Logger.debug(logTag, "calMaxRecInfo: mMaxInfo = " + maxValue + "; mDrawRectangle = " + drawBars + "; mDrawSecondRectangle = " + drawSecondBars);
    }

    /**
     * 画X轴和Y轴
     */
    private void drawAxisLines(Canvas canvas) {
        // The vertical edge lines are inset by half the stroke so the whole stroke stays inside
        // the view.
        canvas.drawLine(axisStrokeWidth / 2, topOffset, axisStrokeWidth / 2, getHeight(), axisPaint);
        canvas.drawLine(getWidth() - axisStrokeWidth / 2, topOffset, getWidth() - axisStrokeWidth / 2, getHeight(), axisPaint);
        // The baseline sits axisBottomHeight above the bottom, leaving that band for the axis
        // labels.
        canvas.drawLine(0, getHeight() - axisBottomHeight, getWidth(), getHeight() - axisBottomHeight, axisPaint);
    }

    /**
     * 绘制X轴上文字
     */
    private void drawAxisText(Canvas canvas) {
        float font = textPaint.getFontMetrics().ascent;
        // ascent is negative, so subtracting it moves the baseline down until the text top sits
        // paddingTop below the axis line.
        float y = getHeight() - axisBottomHeight + paddingTop - font;
        int groupIdx = 0;
        for (int i = 0; i < columnCount; i++) {
            if (isLabelColumn(i)) {
                groupIdx++;
                float x = i * columnWidth + paddingLeft + strokeWidth / 2;
                if (!TextUtils.isEmpty(axisUnit)) {
                    // Java adds i + 1 first and then appends the unit, so column index 6 with unit
                    // "h" reads "7h".
                    canvas.drawText(i + 1 + axisUnit, x, y, textPaint);
                } else {
                    // Without a unit, the nth label column takes axisTexts[n - 1]; drawing stops
                    // at the first label column that has no text.
                    if (axisTexts.size() < groupIdx) {
                        Logger.error(logTag, "text not equals to group num");
                        break;
                    } else {
                        canvas.drawText(axisTexts.get(groupIdx - 1), x, y, textPaint);
                    }
                }
            }
        }
    }

    private boolean isLabelColumn(int index) {
        // Java's % keeps the sign of index - groupOffset, so a column a whole number of intervals
        // before the offset also counts; a zero interval throws ArithmeticException.
        return (index - groupOffset) % groupInterval == 0;
    }

    /**
     * 绘制Y轴虚线
     */
    private void drawGridLines(Canvas canvas) {
        // Starts at 1 because the left edge of column 0 is already drawn as an axis line.
        for (int i = 1; i < columnCount; i++) {
            gridPath.reset();
            gridPath.moveTo(i * columnWidth, topOffset);
            if (isLabelColumn(i)) {
                // Grid lines at label columns run through the label band to the bottom edge and so
                // mark the groups; the others stop at the baseline.
                gridPath.lineTo(i * columnWidth, getHeight());
            } else {
                gridPath.lineTo(i * columnWidth, getHeight() - axisBottomHeight);
            }
            canvas.drawPath(gridPath, gridPaint);
        }
    }

    /**
     * 绘制高亮区域
     */
    private void drawHighlight(Canvas canvas) {
        // Nothing is drawn unless selectedIndex is inside both height lists, so a highlight needs
        // values set for both series.
        if (selectedIndex >= barHeights.size() || selectedIndex >= secondBarHeights.size()
        || selectedIndex < 0) return;
        labelPaint.setShader(null);
        labelPaint.setColor(highlightColor);
        // Centre of the selected column, shifted by half the grid stroke to match the bar insets.
        float x = selectedIndex * columnWidth + columnWidth / 2 + strokeWidth / 2;
        float offset = DeviceUtils.dpToPx(3, getContext());
        // Both labels: a box two bars wide, split into the two highlight colours. The left half
        // gets drawHighlightLabel with isFirst true, the right half with isFirst false.
        if (showSecondLabel && showFirstLabel) {
            float[] range = calcBarRange(x, 2 * barWidth);
            //背景
            drawRoundBar(canvas, labelPaint, range[0], range[1], topOffset - offset, false);
            //标签
            drawHighlightLabel(canvas, range[0], true);
            drawHighlightLabel(canvas, range[0] + barWidth, false);
            // drawHighlightLabel leaves the paint white, so the colour is reset here for the
            // connector line drawn below.
            labelPaint.setColor(highlightColor);
        } else if (showFirstLabel) {
            float[] range = calcBarRange(x, barWidth);
            drawRoundBar(canvas, labelPaint, range[0], range[1], topOffset - offset, true);
            drawHighlightLabel(canvas, range[0], false);
            labelPaint.setColor(highlightColor);
        } else if (showSecondLabel) {
            labelPaint.setShader(null);
            labelPaint.setColor(secondHighlightColor);
            float[] range = calcBarRange(x, barWidth);
            drawRoundBar(canvas, labelPaint, range[0], range[1], topOffset - offset, true);
            drawHighlightLabel(canvas, range[0], true);
            labelPaint.setColor(secondHighlightColor);
        }
        // The connector ends 2 dp above the taller of the selected bars; the second series counts
        // only while it is drawn.
        float barHeight = 0;
        if (drawSecondBars) {
            barHeight = Math.max(barHeights.get(selectedIndex),secondBarHeights.get(selectedIndex));
        } else {
            barHeight = barHeights.get(selectedIndex);
        }
        // Drawn with labelPaint, whose stroke width is labelStrokeWidth and whose shader
        // drawHighlightLabel has just cleared.
        canvas.drawLine(x, topOffset - offset, x, getHeight() - axisBottomHeight - barHeight - DeviceUtils.dpToPx(2, getContext()), labelPaint);
    }

    /**
     * 绘制高亮区域标签
     * @param isFirst 是否为蓝色
     */
    private void drawHighlightLabel(Canvas canvas, float x, boolean isFirst) {
        float offset = DeviceUtils.dpToPx(3, getContext());
        labelPaint.setShader(null);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));
        // Ascent of the 9 dp font; it also places the unit text in the non-negative branch below,
        // which uses the same size.
        float ascent = labelPaint.getFontMetrics().ascent;
        float y;
        // With a data source, the left side of the half shows the value text. It sits near the top
        // (4 dp) when a label is shown under it, and lower (10 dp) when the label is empty or
        // null.
        if (dataSource != null) {
            String labels = isFirst ? dataSource.getFirstLabel(selectedIndex) : dataSource.getSecondLabel(selectedIndex);
            if (TextUtils.isEmpty(labels)) {
                y = DeviceUtils.dpToPx(10, getContext());
            } else {
                y = DeviceUtils.dpToPx(4, getContext());
                // Baseline that puts the label's descent 4 dp above the bottom of the callout box.
                float y2 = topOffset - offset - DeviceUtils.dpToPx(4, getContext()) - labelPaint.getFontMetrics().descent;
                canvas.drawText(labels, x + DeviceUtils.dpToPx(8, getContext()), y2, labelPaint);
            }
            // Converts the wanted top of the value text into a baseline.
            y -= ascent;
            String values = isFirst ? dataSource.getFirstValueText(selectedIndex) : dataSource.getSecondValueText(selectedIndex);
            canvas.drawText(values, x + DeviceUtils.dpToPx(8, getContext()), y, labelPaint);
        }

        String text;
        List<Integer> values = isFirst ? secondBarValues : barValues;
        // isFirst true reads secondBarValues and false reads barValues. A negative value draws the
        // no-data string, 55 dp in, and ends the method.
        if (values.get(selectedIndex) < 0) {
            labelPaint.setTextSize(DeviceUtils.dpToPx(13, getContext()));
            ascent = labelPaint.getFontMetrics().ascent;
            y = DeviceUtils.dpToPx(8, getContext()) - ascent;
            text = getResources().getString(R.string.chart_no_data);
            canvas.drawText(text, x + DeviceUtils.dpToPx(55, getContext()), y, labelPaint);
            return;
        } else {
            labelPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));
            y = DeviceUtils.dpToPx(10, getContext()) - ascent;
            text = getResources().getString(R.string.chart_person);
            // Right-aligns the unit text 8 dp inside the half's right edge, x + barWidth.
            x = x + barWidth - DeviceUtils.dpToPx(8, getContext()) - labelPaint.measureText(text);
            canvas.drawText(text, x, y, labelPaint);
            //right baseLine
            labelPaint.setTextSize(DeviceUtils.dpToPx(17, getContext()));
            ascent = labelPaint.getFontMetrics().ascent;
            y = DeviceUtils.dpToPx(4, getContext()) - ascent;
            text = values.get(selectedIndex) + "";
            // Places the 17 dp number so that it ends 2 dp left of the unit text.
            x = x - DeviceUtils.dpToPx(2, getContext()) - labelPaint.measureText(text);
            canvas.drawText(values.get(selectedIndex) + "", x, y, labelPaint);
        }
    }

    /**
     * 绘制第一组柱形图
     */
    private void drawFirstBars(Canvas canvas) {
        // The whole series is skipped while it has fewer heights than columns, for example right
        // after setColumnCount cleared the data.
        if (barHeights.size() < this.columnCount) return;
        float right = 0;
        float left = 0;
        float bottom = getHeight() - axisBottomHeight;
        float top = 0;
        for (int i = 0; i < columnCount; i++) {
            // y grows downward, so a bar's top is its height above the baseline.
            top = getHeight() - axisBottomHeight - barHeights.get(i);
            if (gradientFirst) {
                // A new gradient per bar spans that bar's own top to the baseline, so every bar
                // shows the full colour range whatever its height.
                firstBarPaint.setShader(new LinearGradient(0, top, 0, bottom, new int[]{firstGradientStart, firstGradientEnd}, null, Shader.TileMode.CLAMP));
            } else {
                firstBarPaint.setShader(null);
                firstBarPaint.setColor(firstBarColor);
            }
            // Inset by barGap plus half the grid stroke on each side. With column width 100, gap 3
            // and stroke 2, column 1 spans 104 to 196.
            left = i * columnWidth + barGap + strokeWidth / 2;
            right = (i + 1) * columnWidth - barGap - strokeWidth / 2;
            canvas.drawRect(left, top, right, bottom, firstBarPaint);
        }
    }

    /**
     * 绘制第二组柱形图
     */
    private void drawSecondBars(Canvas canvas) {
        // Needs a height for every column, as in drawFirstBars.
        if (secondBarHeights.size() < columnCount) return;
        float left = 0;
        float right = 0;
        float bottom = getHeight() - axisBottomHeight;
        float top = 0;
        for (int i = 0; i < columnCount; i++) {
            top = getHeight() - axisBottomHeight - secondBarHeights.get(i);
            if (gradientSecond) {
                secondBarPaint.setShader(new LinearGradient(0, top, 0, bottom, new int[]{secondGradientStart, secondGradientEnd}, null, Shader.TileMode.CLAMP));
            } else {
                secondBarPaint.setShader(null);
                secondBarPaint.setColor(secondBarColor);
            }
            // No barGap inset: these bars fill the column. Since onDraw paints them after the
            // first series, a first-series bar shows only where it is taller.
            left = i * columnWidth + strokeWidth / 2;
            right = (i + 1) * columnWidth - strokeWidth / 2;
            canvas.drawRect(left, top, right, bottom, secondBarPaint);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 读入设定，读完回收
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.histogramView);
        // Numeric indices address entries of AppResources.Styleable.histogramView, so they must
        // follow that array's order.
        columnCount = array.getInt(6, defaultColumnNum);
        barGap = array.getDimension(7, DeviceUtils.dpToPx(defaultLineWidthDp, context));
        groupInterval = array.getInt(9, defaultGroupInterval);
        groupOffset = array.getInt(10, 0);
        axisBottomHeight = array.getDimension(5, DeviceUtils.dpToPx(defaultBottomHeightDp, context));
        paddingTop = array.getDimension(2, DeviceUtils.dpToPx(7, context));
        paddingLeft = array.getDimension(1, DeviceUtils.dpToPx(2, context));
        textSize = array.getDimension(3, DeviceUtils.dpToPx(11, context));
        topOffset = array.getDimension(12, DeviceUtils.dpToPx(defaultTopPaddingDp, context));
        barWidth = array.getDimension(14, DeviceUtils.dpToPx(defaultBarWidthDp, context));
        axisStrokeWidth = array.getDimension(4, DeviceUtils.dpToPx(defaultLineWidthDp, context));
        strokeWidth = array.getDimension(8, DeviceUtils.dpToPx(defaultLineWidthDp, context));
        labelStrokeWidth = array.getDimension(24, DeviceUtils.dpToPx(2, context));
        // The default height budget is the default view height minus the top offset and bottom
        // area minus 12. topOffset and axisBottomHeight are already pixels here, so they are
        // subtracted after the dp value is converted.
        maxBarHeight = array.getDimension(17
                , DeviceUtils.dpToPx(defaultHeightDp - 12, context) - topOffset - axisBottomHeight);
        // color
        highlightColor = array.getColor(11, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        secondHighlightColor = array.getColor(13, getResources().getColor(R.color.flow_label_second_color_blue));
        // The first series defaults to a solid colour and the second series to a gradient.
        gradientFirst = array.getBoolean(19, false);
        firstBarColor = array.getColor(15, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        firstGradientStart = array.getColor(18
                , getResources().getColor(R.color.flow_rectangle_start_color_blue));
        firstGradientEnd = array.getColor(16
                , getResources().getColor(R.color.flow_rectangle_end_color_blue));
        gradientSecond = array.getBoolean(23, true);
        secondBarColor = array.getColor(15, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        secondGradientStart = array.getColor(22
                , getResources().getColor(R.color.flow_rectangle_start_color_blue));
        secondGradientEnd = array.getColor(21
                , getResources().getColor(R.color.flow_rectangle_end_color_blue));
        int textColor = array.getColor(0,
                getResources().getColor(R.color.black_28));

        //path
        gridPath = new Path();
        int axisColor = getResources().getColor(R.color.light_gray_3);
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisStrokeWidth);
        int gridColor = getResources().getColor(R.color.light_gray_4);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);
        // The dash pattern is in pixels: 15 on, 5 off.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));

        // 绘制字体颜色
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // 设置柱状图颜色
        firstBarPaint = new Paint();
        firstBarPaint.setColor(firstBarColor);
        secondBarPaint = new Paint();
        secondBarPaint.setColor(secondBarColor);

        labelPaint = new Paint();
        // The stroke width only affects the connector line, because text and rectangles are
        // filled.
        labelPaint.setStrokeWidth(labelStrokeWidth);

        // Recycles the TypedArray once every attribute has been read; it must not be used after
        // this.
        array.recycle();
    }

    private void drawRoundBar(Canvas canvas, Paint paint, float left, float right, float bottom, boolean solidColor) {
        if (!solidColor) {
            // Stops at 0.499 and 0.501 give a hard split, with the left half secondHighlightColor
            // and the right half highlightColor. The shader goes on labelPaint, which every caller
            // passes as paint.
            labelPaint.setShader(new LinearGradient(left, 0, right, 0, new int[]{secondHighlightColor, highlightColor}
                    , new float[]{0.499f, 0.501f}, Shader.TileMode.CLAMP));
        }
        // The box runs from the top of the view down to the given bottom, with 2 dp corners.
        canvas.drawRoundRect(new RectF(left, 0, right, bottom), DeviceUtils.dpToPx(2, getContext()), DeviceUtils.dpToPx(2, getContext()), paint);

    }

    /**
     * 重新设置数据
     */
    private void resetData() {
        // Clears values, heights, texts, unit and selection together, so that lists sized for the
        // old column count are not drawn.
        this.axisUnit = "";
        this.axisTexts.clear();
        this.selectedIndex = -1;
        barHeights.clear();
        secondBarHeights.clear();
        barValues.clear();
        secondBarValues.clear();

    }

    /**
     * Clearing lastMoveTime matters because the next gesture treats 0 as "not dragged yet".
     */
    private void resetTouch() {
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.pressStartTime = 0;
        this.lastMoveTime = 0;
    }

    /**
     * 设置第一组柱状图的高度
     */
    private void setRecHeight(List<Integer> linkedList) {
        this.barHeights.clear();
        float barHeightTemp = 0.0f;
        for (int i : linkedList) {
            // Non-positive values, or a zero maximum, give zero height, which also avoids dividing
            // by zero.
            if (maxValue <= 0 || i <= 0) {
                barHeightTemp = 0.0f;
            } else {
                // Linear scale: with maximum 12, maxBarHeight 150 px and value 8, the height is
                // 100 px.
                barHeightTemp = ((float) i) / this.maxValue * this.maxBarHeight;
            }
            this.barHeights.add(barHeightTemp);
        }

    }

    /**
     * 设置第二组柱状图的高度
     */
    private void setSecondRecHeight(List<Integer> linkedList) {
        this.secondBarHeights.clear();
        float barHeightTemp = 0.0f;
        // Same scaling as setRecHeight, against the shared maxValue, so both series use one scale.
        for (int i : linkedList) {
            if (maxValue <= 0 || i <= 0) {
                barHeightTemp = 0.0f;
            } else {
                barHeightTemp = ((float) i) / this.maxValue * this.maxBarHeight;
            }
            this.secondBarHeights.add(barHeightTemp);
        }
    }

    /**
     * 高亮选中的column
     */
    public HistogramView selectColumn(boolean selected, int index) {

        // Does not invalidate; callers call invalidate() on the returned view. Selecting index -1
        // changes nothing, not even the highlight flag.
        if (selected) {
            if (index == -1) {
                return this;
            }
            if (dataSource != null) {
                // With a data source, label visibility is decided per column and replaces any
                // value set through setShowFirstLabel or setShowSecondLabel.
                showFirstLabel = dataSource.shouldShowFirst(this, index);
                // The second label shows only while the second series is drawn.
                showSecondLabel = dataSource.shouldShowSecond(this, index) && drawSecondBars;
            }
            selectedIndex = index;
        } else {
            selectedIndex = -1;
        }
        // Deselecting turns the callout off and sets selectedIndex to -1.
        drawHighlight = selected;
        return this;
    }

    public HistogramView setFirstBarColor(@ColorInt int firstBarColor) {
        // Takes effect on the next draw, because drawFirstBars sets the paint colour each time; no
        // redraw is requested here.
        this.firstBarColor = firstBarColor;
        return this;
    }

    public HistogramView setFirstGradient(@ColorInt int startColor, @ColorInt int endColor) {
        firstGradientEnd = endColor;
        firstGradientStart = startColor;
        return this;
    }

    public HistogramView setDrawBars(boolean drawBars) {
        // Heights are recomputed because maxValue depends on which series are enabled.
        this.drawBars = drawBars;
        refreshBarData(barValues, secondBarValues);
        return this;
    }

    public HistogramView setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * 设置第二组柱形图数据
     */
    public HistogramView setSecondBarValues(int[] second_rec_info) {
        if (second_rec_info == null || second_rec_info.length == 0) {
            Logger.error(logTag, "second rec info is null!");
            return this;
        }
        // A length that differs from the column count is only logged. If it is shorter,
        // drawSecondBars skips the series and no highlight can show.
        if (second_rec_info.length != this.columnCount) {
            Logger.warn(logTag, "set column num before set second rec info!");
        }
        // Null or empty input returned above and kept the old values; otherwise they are replaced
        // in full.
        secondBarValues.clear();
        for (int i : second_rec_info) {
            secondBarValues.add(i);
        }
        refreshBarData(barValues, secondBarValues);
        return this;
    }

    /**
     * 设置第二组Label显示隐藏
     */
    public HistogramView setShowSecondLabel(boolean showSecondLabel) {
        if (!drawSecondBars && showSecondLabel) {
            Logger.warn(logTag, "show second rectangle before show second label!");
        }
        // Forced off while the second series is hidden, so setDrawSecondBars(true) must come
        // first.
        this.showSecondLabel = showSecondLabel && drawSecondBars;
        return this;
    }

    public HistogramView setSecondBarColor(@ColorInt int secondBarColor) {
        this.secondBarColor = secondBarColor;
        return this;
    }

    public HistogramView setSecondGradient(@ColorInt int startColor, @ColorInt int endColor) {
        secondGradientEnd = endColor;
        secondGradientStart = startColor;
        return this;
    }

    public HistogramView setDrawSecondBars(boolean drawSecondBars) {
        // Enabling the second series can raise maxValue and shorten the first series' bars.
        this.drawSecondBars = drawSecondBars;
        refreshBarData(barValues, secondBarValues);
        return this;
    }

    /**
     * Set unit for X axis. eg. year, month, day, hour.
     * If a non-empty unit is set, texts from {@link #setAxisTexts(String[])} are ignored.
     *
     * @param unit unit.
     * @return HistogramView for chain usage.
     */
    public HistogramView setAxisUnit(String unit) {
        // Null and "" both count as empty to TextUtils.isEmpty, so either one brings back the
        // per-group axis texts.
        this.axisUnit = unit;
        return this;
    }

    public int getColumnIndex() {
        return selectedIndex;
    }

    public boolean isDrawSecondBars() {
        return drawSecondBars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed on every draw, so a size change updates both drawing and hit-testing without
        // extra hooks.
        columnWidth = (float) getWidth() / columnCount;
        Logger.debug(logTag, "onDraw: mColumnNum = " + columnCount + "; mColumnWidth = " + columnWidth);

        // Layer order matters: bars cover the grid, the second series covers the first, and the
        // callout is painted last so it stays on top.
        if (drawAxisLine) {
            drawAxisLines(canvas);
        }
        if (drawGrid) {
            drawGridLines(canvas);
        }
        if (drawBars) {
            drawFirstBars(canvas);
        }
        if (drawSecondBars) {
            drawSecondBars(canvas);
        }
        if (drawAxisText) {
            drawAxisText(canvas);
        }
        if (drawHighlight) {
            drawHighlight(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The default width is 49 dp per column, so 7 columns ask for 343 dp.
        int defaultWidth = DeviceUtils.dpToPx(defaultColumnWidthDp, getContext()) * columnCount;
        int defaultHeight = DeviceUtils.dpToPx(defaultHeightDp, getContext());
        // Only AT_MOST sides get the defaults; with EXACTLY or UNSPECIFIED on both sides, the size
        // set by super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method always returns true, so the view receives the whole gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                pressStartTime = System.currentTimeMillis();
                //LongPress
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = event.getX();
                // If the finger stays still for the delay, the handler selects the column under
                // the press point.
                longPressHandler.sendMessageDelayed(msg, longPressTimeout);

                // The view claims the gesture from its parent and disables refresh until a quick
                // drag hands it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (refreshListener != null) refreshListener.setRefreshEnable(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                float distance = x * x + y * y;
                final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
                // Movement within the touch slop is ignored and leaves the long-press message
                // pending.
                if (Math.sqrt(distance) <= viewConfiguration.getScaledTouchSlop()) break;
                // Real movement cancels the pending long press.
                longPressHandler.removeMessages(1);
                // Only the first real move is stamped, so the gesture's mode is fixed once.
                // Example: pressed at t = 0, first move at t = 120 hands off to the parent; first
                // move at t = 400 scrubs.
                if (lastMoveTime == 0) {
                    lastMoveTime = System.currentTimeMillis();
                }
                // A finger held past the delay before dragging scrubs: the column under it is
                // selected on every move.
                if (lastMoveTime - pressStartTime >= longPressTimeout) {
                    handleLongPress(event.getX());
                } else {
                    // A quick drag is returned to the parent, for example for scrolling, and
                    // refresh is enabled again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                     if (refreshListener != null) refreshListener.setRefreshEnable(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Cancels a long press that has not fired yet, so a quick tap does not select
                // through the handler as well.
                longPressHandler.removeMessages(1);
                if (dataSource != null) {
                    int idx = getColumnAt(event.getX());
                    int highlight = dataSource.onColumnClick(this, idx);
                    // A quick tap with no drag selects the tapped column only when the data source
                    // returns -1.
                    if (lastMoveTime == 0 && (System.currentTimeMillis() - pressStartTime) < longPressTimeout) {
                        if (highlight == -1) {
                            handleLongPress(event.getX());
                        }
                    } else {
                        // After a drag or hold, the returned index is selected only when it is
                        // positive.
                        if (highlight > 0) {
                            selectColumn(true, highlight).invalidate();
                        }
                    }
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetTouch();
                break;
            }
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    /**
     * 设置横坐标轴名称
     */
    public HistogramView setAxisTexts(String[] axis_texts) {
        if (axis_texts == null) {
            Logger.error(logTag, "axis text is null!");
            return this;
        }
        // Expected count is (columnCount - groupOffset) / groupInterval; 24 columns, offset 0 and
        // interval 6 expect 4. A shortfall is only logged.
        if (axis_texts.length < (columnCount - groupOffset) / groupInterval) {
            Logger.warn(logTag, "set group and column info before set axis text!");
        }
        this.axisTexts.clear();
        for (String s : axis_texts) {
            this.axisTexts.add(s);
        }
        return this;
    }

    public HistogramView setDrawAxisText(boolean drawAxisText) {
        this.drawAxisText = drawAxisText;
        return this;
    }

    /**
     * 设置第一组柱形图数据
     */
    public HistogramView setBarValues(int[] rec_info) {
        if (rec_info == null || rec_info.length == 0) {
            Logger.error(logTag, "rec info is null!");
            return this;
        }
        if (rec_info.length != this.columnCount) {
            Logger.warn(logTag, "set column num before set rec info!");
        }
        barValues.clear();
        for (int i : rec_info) {
            barValues.add(i);
        }
        refreshBarData(barValues, secondBarValues);
        return this;
    }

    /**
     * 设置Column数量【默认7个Column】
     */
    public HistogramView setColumnCount(int columnNum) {
        // The same count is a no-op that keeps the data; a new count clears values, texts and
        // selection.
        if (this.columnCount == columnNum) {
            return this;
        }
        // Does not remeasure; onMeasure uses the new count on the next layout pass.
        this.columnCount = columnNum;
        resetData();
        return this;
    }

    /**
     * 设置Y轴虚线显示
     */
    public HistogramView setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
        return this;
    }

    /**
     * 设置第一组Label显示隐藏
     */
    public HistogramView setShowFirstLabel(boolean showFirstLabel) {
        this.showFirstLabel = showFirstLabel;
        return this;
    }

    /**
     * 【组Group布局】设置Offset和interval
     * @param groupInterval Number of columns between two labels.
     * @param groupOffset Start from 0, set first label column index, and start draw labels.
     * @return HistogramView for chain usage.
     */
    public HistogramView setGroupLayout(int groupInterval, int groupOffset) {
        // The interval must not be zero, since isLabelColumn takes the remainder by it.
        this.groupOffset = groupOffset;
        this.groupInterval = groupInterval;
        return this;
    }

    /**
     * 设置高亮颜色和第二高亮颜色
     */
    public HistogramView setHighlightColor(@ColorInt int highlightColor, @ColorInt int secondHighlightColor) {
        // highlightColor colours the right half of the split callout and the first-only callout;
        // secondHighlightColor colours the left half and the second-only callout.
        this.highlightColor = highlightColor;
        this.secondHighlightColor = secondHighlightColor;
        return this;
    }

    public HistogramView setDataSource(HistogramDataSource source) {
        // Without a source, callouts show only the numbers and unit, and releasing the finger
        // selects nothing.
        this.dataSource = source;
        return this;
    }

    /**
     * Told false when a press starts and true when a quick drag is handed back to the parent.
     */
    interface RefreshListener {
        void setRefreshEnable(boolean isRefresh);
    }

    /**
     * getFirstLabel and getFirstValueText are drawn in the half given isFirst true, beside numbers
     * from secondBarValues; the second pair sits beside numbers from barValues.
     */
    interface HistogramDataSource {
        /**
         * 某列被点击。
         *
         * @param hcv              View of clicked.
         * @param act_index_start Start from 0, index of clicked column.
         * @return -1 to highlight the tapped column on a quick tap,
         * otherwise the index of the column to highlight after a long press.
         */
        int onColumnClick(HistogramView hcv, int act_index_start);

        /**
         * Should draw first label.
         *
         * @param hcv          View of clicked.
         * @param index_start Start from 0, index of clicked column.
         * @return true if show.
         */
        boolean shouldShowFirst(HistogramView hcv, int index_start);

        /**
         * Alter text of label.
         *
         * @param index_start Start from 0, index of clicked column.
         * @return Null or "" for do not show this label, otherwise show text.
         */
        String getFirstLabel(int index_start);

        /**
         * Alter value text of block.
         *
         * @param index_start Start from 0, index of clicked column.
         * @return Value text to show.
         */
        String getFirstValueText(int index_start);

        /**
         * Should draw second label.
         *
         * @param hcv          View of clicked.
         * @param index_start Start from 0, index of clicked column.
         * @return true if show.
         */
        boolean shouldShowSecond(HistogramView hcv, int index_start);

        /**
         * Alter text of label.
         *
         * @param index_start Start from 0, index of clicked column.
         * @return Null or "" for do not show this label, otherwise show text.
         */
        String getSecondLabel(int index_start);

        /**
         * Alter value text of block.
         *
         * @param index_start Start from 0, index of clicked column.
         * @return Value text to show.
         */
        String getSecondValueText(int index_start);
    }
}
