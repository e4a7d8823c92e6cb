/*
 * Draws one week row of a calendar from the com.haibin.calendarview library: a filled circle
 * behind the selected day, a small dot near the bottom of days that carry a scheme, and the day
 * text coloured by state. Days outside a date range use a separate bold paint. That range lives in
 * static fields shared by every instance and set through setRange, so it should be set before rows
 * draw. The first day of a month shows the abbreviated month name instead of its number.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomWeekView extends WeekView {
    private Paint dotPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint selectedBgPaint = new Paint();
    private Paint outOfRangePaint = new Paint();

    private float dotRadius;
    private int dotOffset;
    /**
     * Radius of the selection circle, recomputed in onPreviewHook from the current cell size.
     */
    private int selectRadius;
    private Context context;

    public CustomWeekView(Context context) {
        super(context);
        this.context = context;
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(this.context.getResources().getColor(R.color.black_08));
        selectedBgPaint.setAntiAlias(true);
        selectedBgPaint.setStyle(Paint.Style.FILL);
        selectedBgPaint.setColor(this.context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.WHITE);

        outOfRangePaint.setAntiAlias(true);
        outOfRangePaint.setTextAlign(Paint.Align.CENTER);
        outOfRangePaint.setColor(0xFFE1E1E1);
        outOfRangePaint.setFakeBoldText(true);
        outOfRangePaint.setTextSize(dpToPx(context, 14));

        dotOffset = dpToPx(getContext(), 4);
        dotRadius = dpToPx(context, 2);
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
        // + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Circle radius is a third of the smaller of mItemWidth and mItemHeight, so it fits inside the cell in either
        // orientation.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 3;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        dotPaint.setColor(context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        int cx = x + mItemWidth / 2;
        // The scheme dot sits dotOffset above the bottom edge mItemHeight.
        int top = mItemHeight - dotOffset;
        canvas.drawCircle(cx, top, dotRadius, dotPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The circle is centred in the cell, x being the cell's left edge.
        canvas.drawCircle(cx, cy, selectRadius, selectedBgPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The library's text paints are recoloured on every call, so these colours override
        // whatever was set on them before.
        mCurDayTextPaint.setColor(context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        mCurMonthTextPaint.setColor(Color.BLACK);
        mSchemeTextPaint.setColor(Color.BLACK);
        mOtherMonthTextPaint.setColor(Color.BLACK);
        mSelectTextPaint.setColor(Color.WHITE);
        // In RTL locales the canvas is mirrored around the cell centre on the baseline, so the
        // glyphs flip without the centred text moving; the restore at the end pairs with this
        // save.
        if (DeviceUtils.isRtl(context)) {
            canvas.save();
            canvas.scale(-1f, 1f, cx, mTextBaseLine);
        }
        // Out-of-range takes precedence over selection, and selection over the month label, so a
        // selected day outside the range is still drawn with outOfRangePaint.
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, outOfRangePaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else if (calendar.getDay() == 1) {
            // "MMM" formats the month as its abbreviated name in the default locale; the name is
            // drawn with the same current-day or current-month paint choice as a plain day number.
            SimpleDateFormat formatter = new SimpleDateFormat("MMM");
            canvas.drawText(DeviceUtils.formatWithPattern(formatter, calendar.getTimeInMillis()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        if (DeviceUtils.isRtl(context)) {
            canvas.restore();
        }
    }

    /**
     * Static, so the range is shared by every CustomWeekView and persists across instances.
     */
    private static int startYear, startMonth, startDay;
    private static int endYear, endMonth, endDay;

    protected boolean isInRange(com.haibin.calendarview.Calendar calendar) {
        Calendar instance = Calendar.getInstance();
        // Library months start at 1 and java.util.Calendar months start at 0, hence the -1 on
        // each. All three set calls reuse one instance, so they share its time of day and only the
        // dates decide the comparison. Both ends of the range are inclusive.
        instance.set(startYear, startMonth - 1, startDay);
        long time_start = instance.getTimeInMillis();
        instance.set(endYear, endMonth - 1, endDay);
        long time_end = instance.getTimeInMillis();
        instance.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        long time_current = instance.getTimeInMillis();
        return time_current >= time_start && time_current <= time_end;
    }

    public static void setRange(int start_year, int start_month, int start_day,
                                int end_year, int end_month, int end_day) {
        startYear = start_year;
        startMonth = start_month;
        startDay = start_day;
        endYear = end_year;
        endMonth = end_month;
        endDay = end_day;
    }
}
