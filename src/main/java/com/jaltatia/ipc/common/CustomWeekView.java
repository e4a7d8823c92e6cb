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

/**
 * Week row for the haibin calendar: a circle marks the selected day, a dot marks days with a
 * scheme, and days outside the static range are greyed.
 */
public class CustomWeekView extends WeekView {
    private Paint dotPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint selectedBgPaint = new Paint();
    private Paint outOfRangePaint = new Paint();

    private float dotRadius;
    private int dotOffset;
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
        // Grey, bold text used for days outside the range set by setRange.
        outOfRangePaint.setTextSize(dpToPx(context, 14));

        dotOffset = dpToPx(getContext(), 4);
        dotRadius = dpToPx(context, 2);
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 2dp at
        // density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void h() {
        // Circle radius is a third of the smaller of q and p, so it fits inside the cell in either
        // orientation.
        selectRadius = Math.min(q, p) / 3;
    }

    @Override
    protected void u(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        dotPaint.setColor(context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        int cx = x + q / 2;
        // The scheme dot sits dotOffset above the bottom edge p.
        int top = p - dotOffset;
        canvas.drawCircle(cx, top, dotRadius, dotPaint);
    }

    @Override
    protected boolean v(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p / 2;
        canvas.drawCircle(cx, cy, selectRadius, selectedBgPaint);
        return true;
    }

    @Override
    protected void w(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        l.setColor(context.getResources().getColor(R.color.onboarding_wireless_clickable_hint));
        b.setColor(Color.BLACK);
        j.setColor(Color.BLACK);
        c.setColor(Color.BLACK);
        k.setColor(Color.WHITE);
        if (DeviceUtils.isRtl(context)) {
            canvas.save();
            // Flips the text back about its own centre so day numbers stay readable when the
            // calendar is mirrored. It must be paired with the restore below.
            canvas.scale(-1f, 1f, cx, r);
        }
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.q()), cx, r, outOfRangePaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.q()), cx, r, k);
        } else if (calendar.q() == 1) {
            SimpleDateFormat formatter = new SimpleDateFormat("MMM");
            canvas.drawText(DeviceUtils.formatWithPattern(formatter, calendar.F()), cx, r, calendar.N() ? l :
                    calendar.O() ? b : c);
        } else {
            canvas.drawText(String.valueOf(calendar.q()), cx, r, calendar.N() ? l :
                    calendar.O() ? b : c);
        }
        if (DeviceUtils.isRtl(context)) {
            canvas.restore();
        }
    }

    /**
     * The range is static, so one setRange call applies to every CustomWeekView instance. Months
     * are 1-based, as the -1 in isInRange shows.
     */
    private static int startYear, startMonth, startDay;
    private static int endYear, endMonth, endDay;

    private boolean isInRange(com.haibin.calendarview.Calendar calendar) {
        Calendar instance = Calendar.getInstance();
        // java.util.Calendar months are 0-based, hence the -1. The time of day is left at the
        // current time for all three set calls, so the comparison works out to a comparison of
        // dates.
        instance.set(startYear, startMonth - 1, startDay);
        long time_start = instance.getTimeInMillis();
        instance.set(endYear, endMonth - 1, endDay);
        long time_end = instance.getTimeInMillis();
        instance.set(calendar.J(), calendar.y() - 1, calendar.q());
        long time_current = instance.getTimeInMillis();
        // Both ends are inclusive.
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
