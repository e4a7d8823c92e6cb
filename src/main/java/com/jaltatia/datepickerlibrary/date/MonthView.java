/*
 * Lays out and draws one month page and maps taps back to days. setMonth must come first: it
 * stores the year and month and caches the selection and today from the controller, which onDraw
 * and the subclass's drawDay read. onDraw walks the days once, working out each day's cell centre,
 * row and the stretch to its row's last day, and leaves the painting of each day to drawDay.
 * getDayFromLocation inverts the same grid arithmetic for touches, and isInSelectedWeek and
 * isInSameWeek let drawDay test week membership.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * One month as a grid: a title line with the month's name, then a row per week with a column per
 * weekday, starting on the controller's week start. A tap on a day that is not out of range
 * selects it. In the day view type a selected day gets a circle; in the other view types the
 * selection covers the selected day's whole week row, drawn as a bar from the row's first day.
 */
public abstract class MonthView extends View {
    /** Radius of the selection circle in px (16 dp), set by each month view it is made for. */
    protected static int DAY_SELECTED_CIRCLE_SIZE;
    /**
     * Heights are in dp and turned to px in the constructor; COLUMNS is the number of days in a
     * week.
     */
    private static final int TITLE_HEIGHT_DP = 40;
    private static final int ROW_HEIGHT_DP = 44;
    private static final int COLUMNS = 7;

    protected final DatePickerController controller;
    protected final AbstractDayMessageHandler dayMessageHandler;
    protected final Paint dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint todayCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int dayTextColor = Color.BLACK;
    protected int selectedDayTextColor = Color.WHITE;
    protected int disabledDayTextColor = Color.LTGRAY;
    protected int markerColor;
    protected int rowHeight;
    private final int titleHeight;

    protected int year;
    protected int month;
    /** The selected day when it lies in this month, else null. */
    protected MonthAdapter.CalendarDay selectedDay;
    /**
     * Always the controller's selection, even when it lies in another month, unlike selectedDay.
     */
    protected MonthAdapter.CalendarDay selectedDate;
    protected MonthAdapter.CalendarDay todayDate;
    protected boolean hasToday;
    /**
     * Day of month of today, or -1 when today is not in this month, so it matches no day.
     */
    protected int today;

    public MonthView(Context context, AttributeSet attrs, DatePickerController controller) {
        super(context, attrs);
        this.controller = controller;
        this.dayMessageHandler = controller.getDayMessageHandler();
        DAY_SELECTED_CIRCLE_SIZE = DateUtils.dpToPx(16, getResources());
        rowHeight = DateUtils.dpToPx(ROW_HEIGHT_DP, getResources());
        titleHeight = DateUtils.dpToPx(TITLE_HEIGHT_DP, getResources());
        float textSize = DateUtils.dpToPx(14, getResources());
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        dayNumberPaint.setTextSize(textSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(textSize);
        titlePaint.setFakeBoldText(true);
        // A chooseColor of 0 falls back to blue; any other value is read as a colour resource.
        // Today's circle uses the same colour at alpha 60 of 255.
        int chooseColor = controller.getChooseColor() == 0 ? Color.BLUE
                : ContextCompat.getColor(context, controller.getChooseColor());
        selectedCirclePaint.setColor(chooseColor);
        todayCirclePaint.setColor(Color.argb(60, Color.red(chooseColor), Color.green(chooseColor), Color.blue(chooseColor)));
    }

    /** month is 0-based, as in java.util.Calendar. */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        selectedDate = controller.getSelectedDay();
        // getSelectedDay must not return null, since its fields are read here.
        selectedDay = selectedDate.getYear() == year && selectedDate.getMonth() == month ? selectedDate : null;
        Calendar now = Calendar.getInstance(controller.getTimeZone());
        todayDate = new MonthAdapter.CalendarDay(now, controller.getTimeZone());
        hasToday = todayDate.getYear() == year && todayDate.getMonth() == month;
        today = hasToday ? todayDate.getDay() : -1;
        requestLayout();
        invalidate();
    }

    public abstract void drawDay(Canvas canvas, int year, int month, int day, int x, int y, int row, int column,
                                 int startDay, int endDay, boolean isSelectedDay, float distance, boolean isLeftRange);

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance(controller.getTimeZone());
        // clear() zeroes the time fields, so the calendar sits at midnight on the 1st in the
        // controller's zone.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the first day of the month, counted from the week start. */
    private int firstColumn() {
        int dayOfWeek = firstOfMonth().get(Calendar.DAY_OF_WEEK);
        // Example: with the week starting on Monday (2) and the 1st a Sunday (1), (1 - 2 + 7) % 7
        // = 6, the last column.
        return (dayOfWeek - controller.getWeekStart() + COLUMNS) % COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always six rows: a 31-day month whose 1st is in column 6 ends in row (6 + 31 - 1) / 7 =
        // 5, the sixth.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                titleHeight + rowHeight * 6 + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        Calendar first = firstOfMonth();
        String title = android.text.format.DateFormat.format("MMMM yyyy", first).toString();
        // Subtracting half of ascent plus descent from the middle of the strip puts the text's
        // vertical centre there; day numbers below use the same offset.
        canvas.drawText(title, getWidth() / 2f, getPaddingTop() + titleHeight / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f, titlePaint);
        boolean rangeMode = controller.getViewType() != TPDatePickerDialog.VIEW_TYPE_DAY;
        int column = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // Same row formula as getDayFromLocation and isInSelectedWeek, so drawing, touches and
            // week tests agree.
            int row = (firstColumn() + day - 1) / COLUMNS;
            int x = Math.round(getPaddingLeft() + columnWidth * column + columnWidth / 2f);
            int y = Math.round(getPaddingTop() + titleHeight + row * rowHeight + rowHeight / 2f
                    - (dayNumberPaint.descent() + dayNumberPaint.ascent()) / 2f);
            // Example: day 10 in column 4 of a 30-day month ends its row at day 12, so distance is
            // two column widths, centre to centre; in the month's last row lastInRow stops at the
            // last day.
            int lastInRow = Math.min(days, day + (COLUMNS - 1 - column));
            float distance = columnWidth * (lastInRow - day);
            // A day starts a row segment when it is in the first column or is the 1st, which may
            // sit mid-row.
            boolean leftOfRow = column == 0 || day == 1;
            drawDay(canvas, year, month, day, x, y, row, column, day, lastInRow, rangeMode, distance, leftOfRow);
            column = (column + 1) % COLUMNS;
        }
    }

    protected void drawDayText(Canvas canvas, String text, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    protected boolean isOutOfRange(int year, int month, int day) {
        return controller.isOutOfRange(year, month, day);
    }

    /** Whether day and selectedDay (both in this month) share a week row. */
    protected boolean isInSelectedWeek(int year, int month, int selectedDay, int day) {
        // Rows come from the same arithmetic as onDraw; a day of another month never matches.
        return year == this.year && month == this.month
                && (firstColumn() + selectedDay - 1) / COLUMNS == (firstColumn() + day - 1) / COLUMNS;
    }

    /** Whether the two days fall in the same week, weeks starting on the controller's week start. */
    protected boolean isInSameWeek(int year1, int month1, int day1, int year2, int month2, int day2) {
        return weekStartMillis(year1, month1, day1) == weekStartMillis(year2, month2, day2);
    }

    private long weekStartMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(controller.getTimeZone());
        calendar.clear();
        calendar.set(year, month, day);
        // Steps back to the week start; for example a Wednesday (4) with a Monday start (2) goes
        // back 2 days, so days across a month or year boundary still compare equal.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - controller.getWeekStart() + COLUMNS) % COLUMNS;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    /** The day of this month under the point, or -1. */
    protected int getDayFromLocation(float x, float y) {
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        // Points in the paddings or the title strip give -1 before any grid arithmetic.
        if (x < getPaddingLeft() || x >= getWidth() - getPaddingRight() || y < getPaddingTop() + titleHeight) {
            return -1;
        }
        int row = (int) ((y - getPaddingTop() - titleHeight) / rowHeight);
        int column = (int) ((x - getPaddingLeft()) / columnWidth);
        // Inverse of onDraw's layout: with firstColumn 3, row 0 column 3 is day 1, columns 0 to 2
        // give 0 or less and cells past the last day give more than daysInMonth, both -1.
        int day = row * COLUMNS + column - firstColumn() + 1;
        return day >= 1 && day <= daysInMonth() ? day : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int day = getDayFromLocation(event.getX(), event.getY());
            // Out-of-range days are ignored, so the controller is only told of days it accepts.
            if (day > 0 && !isOutOfRange(year, month, day)) {
                controller.onDaySelected(year, month, day);
            }
        }
        // Returning true also claims ACTION_DOWN, without which no ACTION_UP would arrive.
        return true;
    }
}
