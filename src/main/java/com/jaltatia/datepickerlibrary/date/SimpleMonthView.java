/*
 * Draws one day cell of a month grid on top of the MonthView base. It first paints background
 * shapes for the selected day, the selected date and today, then picks the number's text color by
 * a priority chain, draws the number, and finally adds a small dot whose color comes from the day
 * message handler. The three style constants are the values compared against
 * AbstractDayMessageHandler.getDayStyle.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class SimpleMonthView extends MonthView {

    /**
     * STYLE_NORMAL forces the plain text color; STYLE_MARKED and STYLE_ACTIVE each add a dot below
     * the number in the handler's marked or active color.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_ACTIVE = 1;
    public static final int STYLE_MARKED = 2;

    public SimpleMonthView(Context context, AttributeSet attr,DatePickerController dp) {
        super(context, attr,dp);
    }

    @Override
    public void drawDay(Canvas canvas,
                           int year,
                           int month,
                           int day,
                           int x,
                           int y,
                           int row,
                           int column,
                           int startDay,
                           int endDay,
                           boolean isSelectedDay,
                           float distance,
                           boolean isLeftRange) {
        // selectedDay is matched by day of month only; when isSelectedDay is false a single circle
        // is drawn, centred rowHeight/8 above y.
        if (selectedDay != null && selectedDay.getDay() == day){
            if(!isSelectedDay){
                canvas.drawCircle(x, y - rowHeight / 8, DAY_SELECTED_CIRCLE_SIZE, selectedCirclePaint);
            }else if (isLeftRange){
                canvas.drawRoundRect(
                        new RectF(
                                x - DAY_SELECTED_CIRCLE_SIZE,
                                y - DAY_SELECTED_CIRCLE_SIZE - rowHeight / 8,
                                x + distance + DAY_SELECTED_CIRCLE_SIZE,
                                y - rowHeight / 8 + DAY_SELECTED_CIRCLE_SIZE
                        ),
                        DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                        DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                        selectedCirclePaint);
            }
        }

        // Unlike the block above, selectedDate must match year, month and day, and the bar is
        // drawn only for the left end of the range.
        if(selectedDate != null && selectedDate.getDay() == day
                    && selectedDate.getMonth() == month
                    && selectedDate.getYear() == year
                    && isSelectedDay
                    && isLeftRange){
            canvas.drawRoundRect(
                    new RectF(
                            x - DAY_SELECTED_CIRCLE_SIZE,
                            y - DAY_SELECTED_CIRCLE_SIZE - rowHeight / 8,
                            x + distance + DAY_SELECTED_CIRCLE_SIZE,
                            y - rowHeight / 8 + DAY_SELECTED_CIRCLE_SIZE),
                    DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                    DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                    selectedCirclePaint);
        }

        // Today uses todayCirclePaint: a circle outside range mode, or the same rounded bar from
        // the left-range cell in range mode.
        if(hasToday && today == day){
            if(isSelectedDay){
                if(isLeftRange){
                    canvas.drawRoundRect(new RectF(
                            x - DAY_SELECTED_CIRCLE_SIZE,
                            y - DAY_SELECTED_CIRCLE_SIZE - rowHeight / 8,
                            x + distance + DAY_SELECTED_CIRCLE_SIZE,
                            y - rowHeight / 8 + DAY_SELECTED_CIRCLE_SIZE
                    ), DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                            DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                            todayCirclePaint);
                }
            }else{
                //圆圈背景
                canvas.drawCircle(x, y - rowHeight / 8, DAY_SELECTED_CIRCLE_SIZE, todayCirclePaint);
            }
        }

        // Same bar as above, but keyed on the full todayDate so it applies only in the month that
        // actually contains today.
        if (isSelectedDay && todayDate != null && todayDate.getDay() == day
                    && todayDate.getMonth() == month
                    && todayDate.getYear() == year &&
                    isLeftRange){
            canvas.drawRoundRect(
                    new RectF(x - DAY_SELECTED_CIRCLE_SIZE,
                            y - DAY_SELECTED_CIRCLE_SIZE - rowHeight / 8,
                            x + distance + DAY_SELECTED_CIRCLE_SIZE,
                            y - rowHeight / 8 + DAY_SELECTED_CIRCLE_SIZE),
                    DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                    DateUtils.dpToPx(DAY_SELECTED_CIRCLE_SIZE / 2, getResources()),
                    todayCirclePaint);
        }

        //day 高亮逻辑
        if(isOutOfRange(year, month, day)){
            // Typeface is reset to normal before each number is drawn, so no weight set for an
            // earlier cell stays on the paint.
            dayNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }else{
            dayNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        // First matching branch wins; a handler reporting STYLE_NORMAL keeps dayTextColor even for
        // an out-of-range day, since the disabled color is checked only in the last branch.
        if(dayMessageHandler != null && dayMessageHandler.getDayStyle(year, month, day) == STYLE_NORMAL){
            dayNumberPaint.setColor(dayTextColor);
        }else if(selectedDay != null
                    && selectedDay.getDay() == day && !isSelectedDay){
            dayNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));
            dayNumberPaint.setColor(selectedDayTextColor);
        }else if(selectedDay != null && isSelectedDay
                    && isInSelectedWeek(year, month, selectedDay.getDay(), day)){
            dayNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));
            dayNumberPaint.setColor(selectedDayTextColor);
        }else if(isSelectedDay && selectedDate != null
                    && isInSameWeek(selectedDate.getYear(),
                            selectedDate.getMonth(),
                            selectedDate.getDay(),
                            year,
                            month,
                            day)){
            dayNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));
            dayNumberPaint.setColor(selectedDayTextColor);
        }else if(hasToday && today == day){
            dayNumberPaint.setColor(dayTextColor);
        }else{
            // Only days reaching this branch can get disabledDayTextColor, decided again by
            // isOutOfRange.
            dayNumberPaint.setColor(isOutOfRange(year, month, day) ? disabledDayTextColor : dayTextColor);
        }
        String s = String.valueOf(day);
        drawDayText(canvas, s, x, y, dayNumberPaint);

        // Both style checks run independently; the dot has a 3 dp radius and sits rowHeight/3
        // below y, under the number.
        if (dayMessageHandler != null) {
            if (dayMessageHandler.getDayStyle(year, month, day) == STYLE_MARKED) {
                markerColor = dayMessageHandler.getMarkedColor();
                markerPaint.setColor(markerColor);
                canvas.drawCircle(x, y + (rowHeight / 3),
                        DateUtils.dpToPx(3, getResources()), markerPaint);
            }
            if (dayMessageHandler.getDayStyle(year, month, day) == STYLE_ACTIVE) {
                markerColor = dayMessageHandler.getActiveColor();
                markerPaint.setColor(markerColor);
                canvas.drawCircle(x, y + (rowHeight / 3),
                        DateUtils.dpToPx(3, getResources()), markerPaint);
            }
        }
    }
    
}
