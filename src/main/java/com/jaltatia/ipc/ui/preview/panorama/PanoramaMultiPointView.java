/*
 * Draws a vertical day timeline. Each hour is one row with an hour label and a grid line. The user
 * can create, select, resize, merge and delete time ranges (records), each assigned to a numbered
 * preset. Records sit in one list. Every draw sorts that list and maps each record to a rectangle,
 * and those rectangles are also the tap targets. A parallel list of half-hour slots is rebuilt on
 * each layout and after new records are set. It records which record covers each half hour, so a
 * handle drag stops at another preset's range. A touch sequence runs down → move → up: down finds
 * which handle was hit, move shifts start or end in 30-minute steps, and up either deletes,
 * selects and merges, or creates a record, then merges overlaps left by a drag. The listener is
 * told the current preset and how many records it has.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The context must be a PanoramaMultiPointActivity because drawing casts it to read preset names.
 * Creating a record when the limit is reached casts it to BaseActivity to show a warning.
 */
public class PanoramaMultiPointView extends View {
    private static final String TAG = "PanoramaMultiPointView";

    /**
     * The preset numbers are the keys of the fill and stroke colour tables. A preset id outside 1
     * to 8 gets 0 from SparseIntArray.get, which is a fully transparent colour.
     */
    public static final int PRESET_NUM_1 = 1;
    public static final int PRESET_NUM_2 = 2;
    public static final int PRESET_NUM_3 = 3;
    public static final int PRESET_NUM_4 = 4;
    public static final int PRESET_NUM_5 = 5;
    public static final int PRESET_NUM_6 = 6;
    public static final int PRESET_NUM_7 = 7;
    public static final int PRESET_NUM_8 = 8;

    private static final int PADDING_SMALL_DP = 9;
    private static final int PADDING_LARGE_DP = 12;
    /**
     * One row of this height is one hour, so a half-hour slot is rowHeight / 2 pixels tall.
     */
    public static final int ROW_HEIGHT_DP = 44;
    private static final int TEXT_SIZE_LARGE_DP = 12;
    private static final int TEXT_SIZE_SMALL_DP = 9;
    private static final int TIME_LABEL_WIDTH_DP = 36;
    /**
     * A touch counts as a tap only if it is released within this time and has not moved past the
     * touch slop.
     */
    private static final long CLICK_TIME_THRESHOLD_MS = 300;
    /**
     * While currentPresetId holds this value, taps on empty rows create nothing.
     */
    private static final int NO_PRESET = -1;
    /**
     * Counted over all presets together. It is checked only when a tap creates a new record.
     */
    private static final int MAX_RECORD_NUM = 10;

    private OnRecordTimeChangeListener recordTimeChangeListener;
    private OnRecordTimeClickListener recordTimeClickListener;
    /**
     * Set by selectRecord. On the next tap, an adjacent record of the same preset is merged with
     * this one.
     */
    private PanoramaMultiPointRecordBean previousSelectedRecord = null;

    private ArrayList<PanoramaMultiPointRecordBean> records;  // 预置位事件列表
    private Map<PanoramaMultiPointRecordBean, Rect> recordRects;  // 事件与矩形区域的映射

    /**
     * Slot i covers minutes 30 * i up to 30 * i + 30. The list stays null until the first layout.
     */
    private ArrayList<TimeSlot> timeSlots;  // 时间段集合

    private String[] hourLabels;  // 时间标签
    private int textSize;  // 文本尺寸
    private int horizontalPadding;  // 水平填充
    private int verticalPadding;  // 垂直填充
    private int rowHeight;  // 行高
    private int timeLabelWidth;  // 时间标签宽度
    private Paint hourTextPaint;  // 小时文本画笔
    private Paint timeRangePaint;  // 时间段画笔
    private Paint presetNumPaint;  // 预置位编号画笔
    private Paint gridPaint;  // 网格线画笔

    private Paint fillPaint;  // 填充画笔
    private Paint strokePaint;  // 描边画笔
    private Paint circlePaint;  // 圆形画笔
    private SparseIntArray presetColors;  // 预置位颜色映射
    private SparseIntArray presetStrokeColors;  // 预置位区域边框颜色
    private float hourTextHeight;  // 小时文本高度

    /**
     * Preset given to newly created records and reported to the change listener. A tap on a record
     * switches it to that record's preset.
     */
    private int currentPresetId;  // 当前预置位ID
    /**
     * Rebuilt from scratch by recountPresetRecords after every list change. A preset with no
     * records is absent, so get returns 0 for it.
     */
    private SparseIntArray presetRecordCounts;  // 预置位录制次数

    /**
     * Target of handle drags and overlap merging. Handle rectangles exist only after an active
     * record has been drawn, and that record is the one selectRecord stored here.
     */
    private PanoramaMultiPointRecordBean selectedRecord = null;  // 选中的预置位
    private long downTime = 0;  // 按下时间
    /**
     * Set once a handle drag passes the touch slop. It blocks tap handling on release and lets
     * mergeOverlappingRecords run.
     */
    private boolean moved;  // 是否移动
    private boolean mergeNeeded;  // 是否需要合并
    private int downX, downY;  // 按下坐标

    /**
     * Updated only when a drag step is applied, so smaller moves add up in moveDx and moveDy until
     * they pass the threshold.
     */
    private int lastX, lastY;  // 移动坐标
    private int moveDx = 0;  // 移动X差值
    private int moveDy = 0;  // 移动Y差值
    /**
     * A quarter of an hour row. A drag must move vertically more than this before a time step is
     * applied.
     */
    private final int moveThreshold;  // 移动阈值

    /**
     * Decided once on ACTION_DOWN. If both are true, the start handle wins because MOVE checks it
     * first.
     */
    private boolean touchingStartHandle;  // 是否触及开始处理
    private boolean touchingEndHandle;  // 是否触及结束处理
    private Bitmap deleteBitmap;  // 删除图片
    /**
     * Running per-preset counter, cleared at the start of each draw, used to number the records 1,
     * 2, 3… in sorted order.
     */
    SparseIntArray labelCounts;  // 标签计数
    /**
     * These three rectangles are rebuilt in drawRecords for the active record, in view
     * coordinates, and nulled by clearSelection. Each one is larger than what is drawn, so it is
     * easy to hit with a finger.
     */
    private Rect startHandleRect;  // 起始处理矩形
    private Rect endHandleRect;   // 结束处理矩形
    private Rect deleteRect;  // 删除矩形


    /**
     * moveThreshold is assigned after initView because it derives from rowHeight, which initView
     * computes.
     */
    public PanoramaMultiPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        moveThreshold = rowHeight / 4;
    }

    /**
     * 表示时间段的内部类
     */
    private class TimeSlot {
        private int startTime;
        private int endTime;
        /**
         * True for the first half of each hour. A tap uses it to decide whether the paired slot
         * sits after or before this one.
         */
        private boolean isStartSlot;
        /**
         * hasRecord and record are set by attachRecordsToSlots. Each slot holds a single record,
         * so where ranges overlap the later record in the list wins.
         */
        private boolean hasRecord;
        /**
         * Built with createRowRect, which reads getWidth(). That is why onLayout rebuilds the
         * slots once the width is known.
         */
        private Rect rect;
        private PanoramaMultiPointRecordBean record;

        public TimeSlot(boolean hasRecord, int startTime, int endTime, boolean isStartSlot) {
            this.hasRecord = hasRecord;
            this.startTime = startTime;
            this.endTime = endTime;
            this.isStartSlot = isStartSlot;
            // TimeSlot is an inner class so it can call the view's timeToY and createRowRect.
            rect = createRowRect(timeToY(startTime), timeToY(endTime));
            record = null;
        }

        public boolean containsPoint(int x, int y) {
            return this.rect.contains(x, y);
        }

        public PanoramaMultiPointRecordBean getRecord() {
            return record;
        }

        public boolean isStartSlot() {
            return isStartSlot;
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public void setRecord(PanoramaMultiPointRecordBean record) {
            this.record = record;
        }

        public void setStartSlot(boolean startSlot) {
            isStartSlot = startSlot;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }
    }

    /**
     * The number of hour labels sets the number of rows: with 25 labels there are 24 hour rows and
     * 48 half-hour slots.
     */
    private void initView(Context context) {
        textSize = DeviceUtils.dpToPx(TEXT_SIZE_LARGE_DP, context);
        horizontalPadding = DeviceUtils.dpToPx(PADDING_LARGE_DP, context);
        verticalPadding = DeviceUtils.dpToPx(PADDING_SMALL_DP, context);
        rowHeight = DeviceUtils.dpToPx(ROW_HEIGHT_DP, context);   //30min -- 22dp
        timeLabelWidth = DeviceUtils.dpToPx(TIME_LABEL_WIDTH_DP, context);

        hourLabels = context.getResources().getStringArray(R.array.hour_time);

        hourTextPaint = new Paint();
        hourTextPaint.setColor(ContextCompat.getColor(context, R.color.black_54));
        hourTextPaint.setTextSize(textSize);
        hourTextPaint.setAntiAlias(true);
        // Full font line height. A quarter of it is added to each label's baseline to place the
        // text near its grid line.
        hourTextHeight = hourTextPaint.getFontMetrics().bottom - hourTextPaint.getFontMetrics().top;

        timeRangePaint = new Paint();
        timeRangePaint.setColor(ContextCompat.getColor(getContext(), R.color.black_54));
        timeRangePaint.setTextSize(DeviceUtils.dpToPx(TEXT_SIZE_SMALL_DP, context));
        timeRangePaint.setAntiAlias(true);

        presetNumPaint = new Paint();
        presetNumPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(context, R.color.light_gray_4));

        fillPaint = new Paint();
        strokePaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        //用来表示预置位区域的背景颜色
        presetColors = new SparseIntArray();
        // Keyed by preset id, so a record's colour is looked up directly from its getPresetId
        // value.
        presetColors.put(PRESET_NUM_1, ContextCompat.getColor(context, R.color.preset_num_1));
        presetColors.put(PRESET_NUM_2, ContextCompat.getColor(context, R.color.preset_num_2));
        presetColors.put(PRESET_NUM_3, ContextCompat.getColor(context, R.color.preset_num_3));
        presetColors.put(PRESET_NUM_4, ContextCompat.getColor(context, R.color.preset_num_4));
        presetColors.put(PRESET_NUM_5, ContextCompat.getColor(context, R.color.preset_num_5));
        presetColors.put(PRESET_NUM_6, ContextCompat.getColor(context, R.color.preset_num_6));
        presetColors.put(PRESET_NUM_7, ContextCompat.getColor(context, R.color.preset_num_7));
        presetColors.put(PRESET_NUM_8, ContextCompat.getColor(context, R.color.preset_num_8));

        //用来表示预置位选中区域的描边
        presetStrokeColors = new SparseIntArray();
        presetStrokeColors.put(PRESET_NUM_1, ContextCompat.getColor(context, R.color.preset_num_1_stroke));
        presetStrokeColors.put(PRESET_NUM_2, ContextCompat.getColor(context, R.color.preset_num_2_stroke));
        presetStrokeColors.put(PRESET_NUM_3, ContextCompat.getColor(context, R.color.preset_num_3_stroke));
        presetStrokeColors.put(PRESET_NUM_4, ContextCompat.getColor(context, R.color.preset_num_4_stroke));
        presetStrokeColors.put(PRESET_NUM_5, ContextCompat.getColor(context, R.color.preset_num_5_stroke));
        presetStrokeColors.put(PRESET_NUM_6, ContextCompat.getColor(context, R.color.preset_num_6_stroke));
        presetStrokeColors.put(PRESET_NUM_7, ContextCompat.getColor(context, R.color.preset_num_7_stroke));
        presetStrokeColors.put(PRESET_NUM_8, ContextCompat.getColor(context, R.color.preset_num_8_stroke));

        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_multi_point_delete);

        initCollections();
    }

    /**
     * This builds two slots per hour across the label range, one for each half hour, at indices
     * matching time / 30. It runs again on every layout, after which the current records are
     * attached to the new slots.
     */
    private void initTimeSlots() {
        timeSlots = new ArrayList<>();

        // 每小时分为两个半小时时间段
        for (int i = 0; i < hourLabels.length - 1; i++) {
            // For i = 3 this adds slots 180–210 and 210–240 at indices 6 and 7, which keeps a
            // slot's index equal to its start minute / 30.
            timeSlots.add(new TimeSlot(false, i * 60, i * 60 + 30, true));
            timeSlots.add(new TimeSlot(false, i * 60 + 30, (i + 1) * 60, false));
        }
    }

    /**
     * The empty records list is replaced by setPresetRecordTimes with the caller's own list, not a
     * copy.
     */
    private void initCollections() {
        records = new ArrayList<>();
        recordRects = new HashMap<>();
        presetRecordCounts = new SparseIntArray();
        labelCounts = new SparseIntArray();
        currentPresetId = NO_PRESET;
    }

    /**
     * Nulling the handle and delete rectangles stops old hit areas from responding until an active
     * record is drawn again. Records' active flags are left unchanged here.
     */
    private void clearSelection() {
        selectedRecord = null;
        previousSelectedRecord = null;
        endHandleRect = null;
        startHandleRect = null;
        deleteRect = null;
    }

    /**
     * EXACTLY is widened to at least four label widths (4 × 36dp = 144dp). AT_MOST takes the whole
     * offered size. UNSPECIFIED gets the four-label width.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = Math.max(specSize, timeLabelWidth * 4);
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = timeLabelWidth * 4;
                break;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        // 高度始终由行数决定
        return getSuggestedHeight();
    }

    /**
     * For example, 25 labels give 24 × 44dp + 2 × 9dp = 1074dp of height.
     */
    private int getSuggestedHeight() {
        return rowHeight * (hourLabels.length - 1) + verticalPadding * 2;
    }

    // 合并重叠的录像
    private void mergeOverlappingRecords(MotionEvent event) {
        Logger.d(TAG, "run in move merge action!");
        if (moved) {
            Iterator<PanoramaMultiPointRecordBean> iterator = records.iterator();
            while (iterator.hasNext()) {
                PanoramaMultiPointRecordBean next = iterator.next();
                if (next.getPresetId() == selectedRecord.getPresetId() && !next.equals(selectedRecord)) {
                    if (next.getStartTime() >= selectedRecord.getStartTime() && next.getEndTime() <= selectedRecord.getEndTime()) {
                        iterator.remove();
                    } else if (next.getStartTime() <= selectedRecord.getStartTime() && next.getEndTime() >= selectedRecord.getEndTime()) {
                        // The selection is removed from the list directly, not through the
                        // iterator, so the loop must break straight after it.
                        records.remove(selectedRecord);
                        selectedRecord = next;
                        break;
                    } else if (next.getStartTime() < selectedRecord.getStartTime() && next.getEndTime() >= selectedRecord.getStartTime() && next.getEndTime() <= selectedRecord.getEndTime()) {
                        selectedRecord.updateStartTime(next.getStartTime());
                        iterator.remove();
                    } else if (next.getStartTime() >= selectedRecord.getStartTime() && next.getStartTime() <= selectedRecord.getEndTime() && next.getEndTime() > selectedRecord.getEndTime()) {
                        selectedRecord.updateEndTime(next.getEndTime());
                        iterator.remove();
                    }
                }
            }
            recountPresetRecords(records);
            invalidate();
            if (recordTimeChangeListener != null) {
                // Passes the current preset, its record count after the merge, and the touch y.
                recordTimeChangeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
            }
        }
    }

    /**
     * Returns the live list that the view draws and edits, so changes on either side are shared.
     */
    public ArrayList<PanoramaMultiPointRecordBean> getFinalResultPanoramaRecords() {
        return records;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels and grid lines are drawn first so that record blocks paint over them.
        super.onDraw(canvas);
        //绘制小时标签
        drawHourLabels(canvas);
        //绘制时间段
        drawRecords(canvas);
    }

    /**
     * Label i sits at i * rowHeight, and its line at that y plus verticalPadding. This equals
     * timeToY(i * 60), so hour lines line up with record edges; for example, i = 2 gives
     * verticalPadding + 2 * rowHeight.
     */
    private void drawHourLabels(Canvas canvas) {
        for (int i = 0; i < hourLabels.length; i++) {
            String hourLabel = hourLabels[i];
            float y = i * rowHeight;
            drawHourText(canvas, hourLabel, horizontalPadding, y + verticalPadding + hourTextHeight / 4);
            // The line starts after the label column and its width is the rest of the view, so it
            // ends exactly at getWidth().
            drawHorizontalLine(canvas, verticalPadding + horizontalPadding + timeLabelWidth, y + verticalPadding, getWidth() - (horizontalPadding + timeLabelWidth + verticalPadding));
        }
    }

    private void drawHorizontalLine(Canvas canvas, float startX, float startY, float width) {
        canvas.drawLine(startX, startY, startX + width, startY, gridPaint);
    }

    /**
     * Sorting changes the shared list's order, and that order sets each record's number within its
     * preset. The delete and handle hit areas for the active record are recomputed here, so taps
     * and drags use the positions from the last draw.
     */
    private void drawRecords(Canvas canvas) {
        recordRects.clear();  // 清除之前的记录矩形信息
        Collections.sort(records);  // 对记录列表进行排序
        this.labelCounts.clear();  // 清空标签计数
        for (int i = 0; i < this.records.size(); i++) {
            PanoramaMultiPointRecordBean record = this.records.get(i);
            Rect rowRect = createRowRect(timeToY(record.getStartTime()), timeToY(record.getEndTime()));  // 根据开始时间和结束时间创建行矩形区域
            recordRects.put(record, rowRect);  // 将记录与对应的矩形区域映射存储起来

            if (record.isActive()) {  // 如果当前记录被选中
                this.strokePaint.setStrokeWidth(2.0f);  // 设置画笔的描边宽度为2
                this.strokePaint.setStyle(Paint.Style.STROKE);  // 设置画笔的样式为描边
                this.strokePaint.setColor(this.presetStrokeColors.get(record.getPresetId()));  // 设置画笔的颜色为预设的描边颜色
                canvas.drawRect(rowRect, strokePaint);
                this.strokePaint.setStyle(Paint.Style.FILL);  // 设置画笔的样式为填充
                // Small start-handle bar 70 to 90dp right of centre, just above the start edge.
                // The end-handle bar below it is 20dp wide, centred, just below the end edge.
                canvas.drawRect((getWidth() / 2 + DeviceUtils.dpToPx(70, getContext())),
                        timeToY(record.getStartTime()) - DeviceUtils.dpToPx(4, getContext()),
                        (getWidth() / 2 + DeviceUtils.dpToPx(90, getContext())),
                        timeToY(record.getStartTime()),
                        strokePaint);
                canvas.drawRect((getWidth() / 2 - DeviceUtils.dpToPx(10, getContext())), timeToY(record.getEndTime()),
                        (getWidth() / 2 + DeviceUtils.dpToPx(10, getContext())), timeToY(record.getEndTime()) + DeviceUtils.dpToPx(4, getContext()),
                        strokePaint);
                canvas.drawBitmap(deleteBitmap, (getWidth() - DeviceUtils.dpToPx(20, getContext())), timeToY(record.getStartTime()) + DeviceUtils.dpToPx(5, getContext()), null);
                // The delete hit area is wider and taller than the bitmap: from 30dp left of the
                // right edge, and from 10dp above the start edge to 30dp below it.
                deleteRect = new Rect((getWidth() - DeviceUtils.dpToPx(30, getContext())), timeToY(record.getStartTime()) - DeviceUtils.dpToPx(10, getContext()),
                        getWidth(), timeToY(record.getStartTime()) + DeviceUtils.dpToPx(30, getContext()));
                // Start-handle touch area is 80dp wide and 80dp tall, centred on the start edge.
                // The end-handle area is 80 by 80dp, centred on the end edge at the view's centre.
                startHandleRect = new Rect(getWidth() / 2 + DeviceUtils.dpToPx(40, getContext()), timeToY(record.getStartTime()) - DeviceUtils.dpToPx(40, getContext()),
                        getWidth() / 2 + DeviceUtils.dpToPx(120, getContext()), timeToY(record.getStartTime()) + DeviceUtils.dpToPx(40, getContext()));
                endHandleRect = new Rect(getWidth() / 2 - DeviceUtils.dpToPx(40, getContext()), timeToY(record.getEndTime()) - DeviceUtils.dpToPx(40, getContext()),
                        getWidth() / 2 + DeviceUtils.dpToPx(40, getContext()), timeToY(record.getEndTime()) + DeviceUtils.dpToPx(40, getContext()));
            }
            this.fillPaint.setColor(this.presetColors.get(record.getPresetId()));  // 设置填充画笔的颜色为预设的填充颜色
            this.circlePaint.setColor(this.presetStrokeColors.get(record.getPresetId()));  // 设置圆画笔的颜色为预设的描边颜色
            canvas.drawRect(rowRect, this.fillPaint);  // 绘制矩形
            float top = timeToY(record.getStartTime()) + DeviceUtils.dpToPx(15, getContext());
            canvas.drawCircle(horizontalPadding * 3 + timeLabelWidth + DeviceUtils.dpToPx(2, getContext()), top - DeviceUtils.dpToPx(3, getContext()), DeviceUtils.dpToPx(5, getContext()), this.circlePaint);
            this.presetNumPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));  // 设置数字画笔的颜色为白色
            this.presetNumPaint.setTextSize(DeviceUtils.dpToPx(8, getContext()));  // 设置数字画笔的文本大小
            int recordNumber = nextRecordNumber(record);  // 获取下一个记录的编号
            // A single-digit number uses 8dp text. A two-digit one, such as 10, uses 7dp text
            // shifted 4 pixels left to stay inside the circle.
            if ((recordNumber / 10) == 0) {
                canvas.drawText(String.valueOf(recordNumber), horizontalPadding * 3 + timeLabelWidth, top, this.presetNumPaint);  // 绘制数字
            } else {
                this.presetNumPaint.setTextSize(DeviceUtils.dpToPx(7, getContext()));
                canvas.drawText(String.valueOf(recordNumber), horizontalPadding * 3 + timeLabelWidth - 4, top, this.presetNumPaint);  // 绘制数字
            }
            String timeLabel = formatTime(record.getStartTime()) + "-" + formatTime(record.getEndTime());  // 格式化时间标签
            this.presetNumPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_87));  // 设置时间标签画笔的颜色
            this.presetNumPaint.setTextSize(DeviceUtils.dpToPx(9, getContext()));  // 设置时间标签画笔的文本大小
            canvas.drawText(timeLabel, horizontalPadding * 4 + timeLabelWidth, top, this.presetNumPaint);
            // The preset name is placed after the time label, at the label's measured width plus
            // one more padding.
            String presetName = "·" + ((PanoramaMultiPointActivity) getContext()).getPresetName(record.getPresetId());  // 获取预设名称
            canvas.drawText(presetName, horizontalPadding * 5 + timeLabelWidth + this.presetNumPaint.measureText(timeLabel), top, this.timeRangePaint);  // 绘制预设名称
        }
    }

    private void drawHourText(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, hourTextPaint);
    }

    /**
     * When the preset is switched from outside, the selection, handle areas and active flags are
     * dropped, so no handles show on the next draw.
     */
    public void setCurrentModifyPresetFromOutSide(int presetId) {
        currentPresetId = presetId;
        clearSelection();
        deactivateAllRecords();
        invalidate();
    }

    private void deactivateAllRecords() {
        for (PanoramaMultiPointRecordBean record : records) {
            record.setActive(false);
        }
    }

    /**
     * Integer division rounds down to the half hour, and the product is taken before halving. With
     * rowHeight 132px, time 90 gives rows 3 and y = verticalPadding + 198, and time 75 gives rows
     * 2 and y = verticalPadding + 132.
     */
    private int timeToY(int time) {
        int rows = time / 30;
        return verticalPadding + rows * rowHeight / 2;
    }

    /**
     * Hours are padded to two digits and minutes are shown as "00" when zero, or as the raw number
     * otherwise. For example, 570 gives "09:30" and 1440 gives "24:00".
     */
    private String formatTime(int time) {
        int hours = time / 60;
        String hourText = (hours / 10) == 0 ? "0" + hours : String.valueOf(hours);
        int minutes = time % 60;
        String minuteText = minutes == 0 ? "00" : String.valueOf(minutes);
        return hourText + ":" + minuteText;
    }

    /**
     * If the new list is a different instance, the old one is emptied first, and that includes any
     * list previously returned by getFinalResultPanoramaRecords. A null argument leaves the view
     * with that emptied list. Slots are rebuilt here only once a layout has created them; before
     * that, onLayout does it.
     */
    public void setPresetRecordTimes(ArrayList<PanoramaMultiPointRecordBean> records) {
        if (this.records != records) {
            this.records.clear();
        }
        if (records != null) {
            this.records = records;
            recountPresetRecords(records);
        }
        if (timeSlots != null) {
            initTimeSlots();
            attachRecordsToSlots(this.records);
        }
        invalidate();
    }

    /**
     * Marks each half-hour slot from the start up to, but not including, the end. For example,
     * 60–150 marks slots 2, 3 and 4. It never clears slots, so a shrinking record must be detached
     * first.
     */
    private void attachRecordsToSlots(ArrayList<PanoramaMultiPointRecordBean> records) {
        for (PanoramaMultiPointRecordBean record : records) {
            for (int i = record.getStartTime(); i < record.getEndTime(); i += 30) {
                try {
                    this.timeSlots.get(i / 30).setHasRecord(true);
                    this.timeSlots.get(i / 30).setRecord(record);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Logger.w(TAG, "recordRectList out of Bounds! please check the param 'time' ");
                }
            }
        }
    }

    /**
     * Clears the slots even when another record also covers them. That is why each detach in the
     * drag loops is followed by attaching all records again.
     */
    private void detachRecordFromSlots(PanoramaMultiPointRecordBean record) {
        for (int i = record.getStartTime(); i < record.getEndTime(); i += 30) {
            this.timeSlots.get(i / 30).setHasRecord(false);
            this.timeSlots.get(i / 30).setRecord(null);
        }
    }

    /**
     * The left edge is just after the label column and the right edge is the current view width,
     * so a result built before layout has the wrong width.
     */
    private Rect createRowRect(int top, int bottom) {
        return new Rect(timeLabelWidth + horizontalPadding + verticalPadding, top, getWidth(), bottom);
    }

    private int getPresetRecordTotalNum() {
        int count = 0;
        for (int i = 0; i < presetRecordCounts.size(); ++i) {
            count += presetRecordCounts.valueAt(i);
        }
        return count;
    }

    /**
     * -1 marks a preset not seen yet in this draw, so its first record gets 1 and each later one
     * gets the next number.
     */
    private int nextRecordNumber(PanoramaMultiPointRecordBean record) {
        if (labelCounts.get(record.getPresetId(), -1) == -1) {
            labelCounts.put(record.getPresetId(), 1);
        } else {
            int number = labelCounts.get(record.getPresetId());
            labelCounts.put(record.getPresetId(), ++number);
        }
        return labelCounts.get(record.getPresetId());
    }

    // 重新计数预设录像
    private void recountPresetRecords(ArrayList<PanoramaMultiPointRecordBean> records) {
        presetRecordCounts.clear();
        for (PanoramaMultiPointRecordBean record : records) {
            if (presetRecordCounts.get(record.getPresetId(), -1) == -1) {
                presetRecordCounts.put(record.getPresetId(), 1);
            } else {
                presetRecordCounts.put(record.getPresetId(), presetRecordCounts.get(record.getPresetId()) + 1);
            }
        }
    }

    /**
     * Slots are rebuilt on every layout because their rectangles depend on the width. Records are
     * then attached again so the coverage data is correct.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.initTimeSlots();
        attachRecordsToSlots(records);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Always returns true, so the view receives the whole gesture once it gets the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tappedX = (int) event.getX();
        int tappedY = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downTime = System.currentTimeMillis();
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.lastX = this.downX;
                this.lastY = this.downY;
                this.moved = false;
                this.mergeNeeded = false;
                this.moveDx = 0;
                this.moveDy = 0;
                if (this.startHandleRect != null && this.startHandleRect.contains(this.downX, this.downY)) {
                    touchingStartHandle = true;
                } else {
                    touchingStartHandle = false;
                }
                if (this.endHandleRect != null && this.endHandleRect.contains(this.lastX, this.lastY)) {
                    touchingEndHandle = true;
                } else {
                    touchingEndHandle = false;
                }
                // Asks the parent not to intercept, so move events reach the handle logic. A move
                // that starts off a handle releases this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                this.moveDx = ((int) event.getX()) - this.lastX;
                this.moveDy = ((int) event.getY()) - this.lastY;
                // Distance from the last applied step, not from the down position, compared
                // against the system touch slop.
                double sqrt = Math.sqrt(Math.pow(Math.abs((double) moveDx), 2) + Math.pow(Math.abs((double) moveDy), 2));
                if (sqrt > ((double) ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    Logger.d(TAG, "run in ACTION_MOVE  mTouchSlop = RowHeight / 4");
                    if (this.touchingStartHandle) {
                        this.moved = true;
                        Logger.d(TAG, "mActiveStartTimeRect");
                        if (Math.abs(this.moveDy) > this.moveThreshold) {
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                            // Steps of 30 minutes: one for each full half-row moved, plus one in
                            // the direction of motion. With rowHeight 132px, moveDy = -40 gives 0
                            // + (-1), so 30 minutes earlier, and moveDy = -100 gives -1 + (-1), so
                            // 60 minutes earlier. The result is then clamped at 0.
                            int currentMovedTime = selectedRecord.getStartTime() + 30 * (moveDy / (rowHeight / 2) + (moveDy / Math.abs(moveDy)));
                            Logger.d(TAG, "current moved time : " + currentMovedTime);
                            currentMovedTime = Math.max(currentMovedTime, 0);
                            if (moveDy < 0) {
                                // Grows the start one half hour at a time and stops before a slot
                                // owned by another preset. Each step re-attaches all records, so
                                // the next check sees the updated coverage.
                                for (int i = selectedRecord.getStartTime() - 30; i >= currentMovedTime; i -= 30) {
                                    if (timeSlots.get(i / 30).hasRecord() && timeSlots.get(i / 30).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                        Logger.d(TAG, "startTime move to small stop, meet other preset");
                                        break;
                                    }
                                    if (timeSlots.get(i / 30).hasRecord() && timeSlots.get(i / 30).getRecord().getPresetId() == selectedRecord.getPresetId()) {
                                        mergeNeeded = true;
                                    }
                                    detachRecordFromSlots(selectedRecord);
                                    selectedRecord.updateStartTime(i);//startTime --
                                    attachRecordsToSlots(records);
                                    invalidate();
                                }
                            } else {
                                // Shrinks the start but stops before reaching the end, so at least
                                // 30 minutes remain. The size check keeps the slot index inside
                                // the list.
                                for (int i = selectedRecord.getStartTime() + 30; i <= currentMovedTime; i += 30) {
                                    if ((i / 30) < timeSlots.size() && timeSlots.get(i / 30).hasRecord() && timeSlots.get(i / 30).getRecord().getPresetId() != selectedRecord.getPresetId()
                                            || i >= selectedRecord.getEndTime()) {
                                        Logger.d(TAG, "startTime move to big stop, meet other preset or endTime");
                                        break;
                                    }
                                    detachRecordFromSlots(selectedRecord);
                                    selectedRecord.updateStartTime(i);//startTime ++
                                    attachRecordsToSlots(records);
                                    invalidate();
                                }
                            }
                        }
                    } else if (this.touchingEndHandle) {
                        this.moved = true;
                        Logger.d(TAG, "mActiveEndTimeRect");
                        if (Math.abs(this.moveDy) > this.moveThreshold) {
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                            int currentMovedTime = selectedRecord.getEndTime() + 30 * (moveDy / (rowHeight / 2) + (moveDy / Math.abs(moveDy)));
                            Logger.d(TAG, "current moved time : " + currentMovedTime);
                            // 1440 minutes is the end of a 24-hour day.
                            currentMovedTime = Math.min(currentMovedTime, 1440);
                            if (moveDy > 0) {
                                // When the end becomes i, the newly covered slot is i / 30 - 1.
                                // For example, moving the end from 120 to 150 covers slot 4
                                // (120–150).
                                for (int i = selectedRecord.getEndTime() + 30; i <= currentMovedTime; i += 30) {
                                    if (timeSlots.get(i / 30 - 1).hasRecord() && timeSlots.get(i / 30 - 1).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                        Logger.d(TAG, "endTime move to big stop, meet other preset");
                                        break;
                                    }
                                    if (timeSlots.get(i / 30 - 1).hasRecord() && timeSlots.get(i / 30 - 1).getRecord().getPresetId() == selectedRecord.getPresetId()) {
                                        mergeNeeded = true;
                                    }
                                    detachRecordFromSlots(selectedRecord);
                                    selectedRecord.updateEndTime(i);//endTime ++
                                    attachRecordsToSlots(records);
                                    invalidate();
                                }
                            } else {
                                for (int i = selectedRecord.getEndTime() - 30; i >= currentMovedTime; i -= 30) {
                                    if ((i / 30 - 1) >= 0 && timeSlots.get(i / 30 - 1).hasRecord() && timeSlots.get(i / 30 - 1).getRecord().getPresetId() != selectedRecord.getPresetId()) {
                                        Logger.d(TAG, "endTime move to small stop, meet other preset or startTime");
                                        break;
                                    }
                                    // Stops before the end reaches the start, so the record never
                                    // drops below 30 minutes.
                                    if (i <= selectedRecord.getStartTime()) {
                                        Logger.d(TAG, "endTime move to small stop, meet other preset or startTime");
                                        break;
                                    }
                                    detachRecordFromSlots(selectedRecord);
                                    selectedRecord.updateEndTime(i);//endTime -
                                    attachRecordsToSlots(records);
                                    invalidate();
                                }
                            }
                        }
                    } else {
                        // A drag that starts off a handle hands the gesture back to the parent, so
                        // scrolling still works.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tap test: no handle drag, released within 300 ms, and the leftover movement is
                // under the touch slop.
                if (!moved && (System.currentTimeMillis() - downTime) < CLICK_TIME_THRESHOLD_MS && Math.sqrt(Math.pow(moveDx, 2) + Math.pow(moveDy, 2)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Uses the down position, so a tap that drifts slightly still hits the delete
                    // area where it began.
                    if (deleteRect != null && deleteRect.contains(downX, downY)) {
                        Logger.d(TAG, "mDeleteRect");

                        for (PanoramaMultiPointRecordBean record : records) {
                            if (record.isActive()) {
                                detachRecordFromSlots(record);
                                // The loop breaks straight after removing from the list it is
                                // iterating, so the for-each iterator is not advanced afterwards.
                                this.records.remove(record);
                                recountPresetRecords(records);
                                clearSelection();
                                break;
                            }
                        }
                        invalidate();
                        if (recordTimeChangeListener != null) {
                            recordTimeChangeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
                        }
                        return true;
                    }
                    PanoramaMultiPointRecordBean clickedRecord = null;
                    // Hit-tests against the rectangles from the last draw. Rect.contains excludes
                    // the right and bottom edges, so adjacent records do not both claim a boundary
                    // point.
                    for (Map.Entry<PanoramaMultiPointRecordBean, Rect> entry : this.recordRects.entrySet()) {
                        if (entry.getValue().contains(tappedX, tappedY)) {
                            clickedRecord = entry.getKey();
                            break;
                        }
                    }
                    if (clickedRecord != null) {
                        selectedRecord = clickedRecord;
                        currentPresetId = clickedRecord.getPresetId();
                        // If the record selected just before has the same preset and touches the
                        // clicked one end to start, the clicked record grows to cover both and the
                        // earlier one is removed. Example: previous 60–90 and clicked 90–150
                        // become one record 90→60–150.
                        if (previousSelectedRecord != null && previousSelectedRecord.getPresetId() == selectedRecord.getPresetId() && (previousSelectedRecord.getEndTime() == selectedRecord.getStartTime() || selectedRecord.getEndTime() == previousSelectedRecord.getStartTime())) {
                            // 相邻的同一预置位事件合并为一个
                            PanoramaMultiPointRecordBean startRecord = previousSelectedRecord.getStartTime() > selectedRecord.getStartTime() ? selectedRecord : previousSelectedRecord;
                            PanoramaMultiPointRecordBean endRecord = previousSelectedRecord.getEndTime() < selectedRecord.getEndTime() ? selectedRecord : previousSelectedRecord;
                            clickedRecord.updateStartTime(startRecord.getStartTime());
                            clickedRecord.updateEndTime(endRecord.getEndTime());
                            records.remove(previousSelectedRecord);
                            recountPresetRecords(records);
                        }
                        if (recordTimeClickListener != null) {
                            recordTimeClickListener.onRecordClicked(clickedRecord.getPresetId());
                        }
                        selectRecord(clickedRecord);
                        invalidate();
                    } else {
                        if (currentPresetId == NO_PRESET) {
                            return true;  // 不处理未选择预置位事件
                        }
                        // Slots come in pairs, so a start slot always has slot i + 1 and a
                        // second-half slot always has slot i - 1. A new record covers the whole
                        // hour when the paired half is free, and only the tapped half otherwise.
                        // Example: tapping slot 5 (150–180) while slot 4 is free creates 120–180.
                        for (int i = 0; i < timeSlots.size(); ++i) {
                            TimeSlot timeSlot = timeSlots.get(i);
                            if (timeSlot.containsPoint(tappedX, tappedY)) {
                                PanoramaMultiPointRecordBean newRecord;
                                if (timeSlot.isStartSlot()) {
                                    if (timeSlots.get(i + 1).hasRecord()) {
                                        newRecord = new PanoramaMultiPointRecordBean(false, currentPresetId, timeSlot.startTime, timeSlot.endTime);
                                    } else {
                                        newRecord = new PanoramaMultiPointRecordBean(false, currentPresetId, timeSlot.startTime, timeSlots.get(i + 1).endTime);
                                    }
                                } else {
                                    if (timeSlots.get(i - 1).hasRecord()) {
                                        newRecord = new PanoramaMultiPointRecordBean(false, currentPresetId, timeSlot.startTime, timeSlot.endTime);
                                    } else {
                                        newRecord = new PanoramaMultiPointRecordBean(false, currentPresetId, timeSlots.get(i - 1).startTime, timeSlot.endTime);
                                    }
                                }
                                // Absorbs same-preset records that touch either end of the new
                                // one. Example: existing 0–60 and new 60–120 give a single record
                                // 0–120.
                                Iterator<PanoramaMultiPointRecordBean> iterator = this.records.iterator();
                                while (iterator.hasNext()) {
                                    PanoramaMultiPointRecordBean next = iterator.next();
                                    if (next.getPresetId() == newRecord.getPresetId()) {
                                        if (newRecord.getStartTime() == next.getEndTime()) {
                                            newRecord.updateStartTime(next.getStartTime());
                                            iterator.remove();
                                        }
                                        if (newRecord.getEndTime() == next.getStartTime()) {
                                            newRecord.updateEndTime(next.getEndTime());
                                            iterator.remove();
                                        }
                                    }
                                }
                                // With 10 records already present, the new one is not added and a
                                // warning toast is shown instead.
                                if (this.records.size() + 1 > MAX_RECORD_NUM) {
                                    Logger.d(TAG, "More than 10 record time added ! need to extra process");
                                    ((BaseActivity) getContext()).showWarningToast(getContext().getString(R.string.panorama_multi_point_preset_event_num));
                                } else {
                                    this.records.add(newRecord);
                                    recountPresetRecords(records);
                                    attachRecordsToSlots(records);
                                    selectRecord(newRecord);
                                }
                            }
                        }
                    }
                    // Reported after every tap, whether it selected, merged or created a record.
                    if (recordTimeChangeListener != null) {
                        recordTimeChangeListener.onRecordTimeChanged(currentPresetId, presetRecordCounts.get(currentPresetId), (int) event.getY());
                    }
                }
                // Runs after every release. It does nothing unless a handle drag took place.
                mergeOverlappingRecords(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is merged too, so overlaps it left behind do not remain in the
                // list.
                mergeOverlappingRecords(event);
                this.downTime = 0;
                break;
        }
        return true;
    }

    /**
     * Keeps exactly one active record and remembers it as the previous selection for the next
     * tap's adjacency merge.
     */
    private void selectRecord(@NonNull PanoramaMultiPointRecordBean clickedRecord) {
        deactivateAllRecords();
        clickedRecord.setActive(true);
        selectedRecord = clickedRecord;
        previousSelectedRecord = clickedRecord;
        invalidate();
    }

    public interface OnRecordTimeChangeListener {
        /**
         * presetRecordTotalNum is the count for checkedPresetId only, not for all presets. y is
         * the touch position that triggered the change.
         */
        void onRecordTimeChanged(int checkedPresetId, int presetRecordTotalNum, int y);
    }

    public interface OnRecordTimeClickListener {
        void onRecordClicked(int checkedPresetId);
    }

    public void setOnPanoramaRecordTimeChangeListener(OnRecordTimeChangeListener listener) {
        recordTimeChangeListener = listener;
    }

    public void setOnPanoramaRecordTimeClickListener(OnRecordTimeClickListener onRecordTimeClickListener) {
        recordTimeClickListener = onRecordTimeClickListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    /**
     * Same set-up as the two-argument constructor: moveThreshold depends on the rowHeight that
     * initView sets.
     */
    public PanoramaMultiPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        moveThreshold = rowHeight / 4;
    }
}
