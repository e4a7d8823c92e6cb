/*
 * Draws the calendar library's month grid. A filled circle marks the selected day, a small dot
 * sits under days that carry a scheme, and the first day of the month can show the abbreviated
 * month name. The paints are built once in the constructor, the selection radius is set in
 * onPreviewHook from the cell size, and onDrawText resets the library's text paint colors on every
 * call. Text is mirrored around its own position in right-to-left layouts.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;

/**
 * 示例自定义的月视图
 */
public class CustomMonthView extends MonthView {

    /**
     * Static, so the setter changes the behavior of every instance on its next draw.
     */
    private static boolean showMonthForFirstDay = true;
    private int radius;
    private Paint schemePaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint selectPaint = new Paint();
    private Paint textPaint = new Paint();
    private Context context;

    /**
     * 事务标记圆形大小
     */
    private float schemeRadius;

    /**
     * 圆形偏移
     */
    private int schemeOffset;
    public static void setShowMonthForFirstDayOfMonth(boolean show){
        showMonthForFirstDay = show;
    }

    /**
     * Rounds to the nearest pixel; for example, 14 dp at density 2.75 gives 38.5 + 0.5 = 39.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CustomMonthView(Context context) {
        super(context);
        this.context = context;
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(this.context.getResources().getColor(R.color.black_08));

        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(this.context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.WHITE);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Light grey bold text used only for days outside the selectable range.
        textPaint.setColor(0xFFE1E1E1);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(dp2px(context, 14));

        // The scheme dot sits 4 dp above the bottom edge of the cell and has a 2 dp radius.
        schemeOffset = dp2px(getContext(), 4);
        schemeRadius = dp2px(context, 2);
    }

    /**
     * For example, a cell 120 wide and 90 high gives a radius of 90 / 3 = 30.
     */
    @Override
    protected void onPreviewHook() {
        // One third of the smaller of mItemWidth and mItemHeight is used as the radius of the selection circle.
        radius = (Math.min(mItemWidth, mItemHeight)) / 3;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot color is read from resources on every draw rather than once in the constructor.
        schemePaint.setColor(this.context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - schemeOffset, schemeRadius, schemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // A circle centered in the cell, using the radius from onPreviewHook.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, selectPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // cy is never used; text is drawn at a baseline of mTextBaseLine + y.
        int cy = mItemHeight / 2;

        // 重新根据当前主题色配置字体
        mCurDayTextPaint.setColor(this.context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        mCurMonthTextPaint.setColor(Color.BLACK);
        mSchemeTextPaint.setColor(Color.BLACK);
        mOtherMonthTextPaint.setColor(Color.BLACK);
        mSelectTextPaint.setColor(Color.WHITE);

        // Mirror the text horizontally for right-to-left layouts
        if (DeviceUtils.isRtl(context)) {
            // The scale flips around cx at the text baseline, so the text stays in its cell; save
            // and restore use the same condition and must stay paired.
            canvas.save();
            canvas.scale(-1, 1, cx, mTextBaseLine + y);
        }

        // Days outside the range always use textPaint, even when selected.
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, textPaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, mSelectTextPaint);
        } else {
            // When the flag is set, the first day shows the month abbreviation in the default
            // locale instead of the number, for example "Mar", colored like an ordinary day.
            if (calendar.getDay() == 1 && showMonthForFirstDay) {
                canvas.drawText((DeviceUtils.formatWithPattern(new SimpleDateFormat("MMM"), calendar.getTimeInMillis())), cx, mTextBaseLine + y,calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
            else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                        calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint :mOtherMonthTextPaint);

            }
        }
        if (DeviceUtils.isRtl(context)){
            canvas.restore();
        }
    }
}
