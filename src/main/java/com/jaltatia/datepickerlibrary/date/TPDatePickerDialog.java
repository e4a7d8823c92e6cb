/*
 * DialogFragment that shows a scrolling month list and is itself the DatePickerController that
 * month views query for limits, highlights, styles and the current selection. The selected date
 * lives in one midnight-trimmed Calendar; range checks go through dateRangeLimiter, which starts
 * as defaultLimiter, and the limit setters call dayPickerView.onChange once the view exists. A tap
 * flows through onDaySelected, the optional isDateSelectable veto, the Calendar update, the
 * internal DateChangedListeners and then the external DateSetListener. State goes into a Bundle in
 * onSaveInstanceState and comes back partly in onCreate (the date) and partly in onCreateView
 * (everything else).
 */
package com.jaltatia.datepickerlibrary.date;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import com.jaltatia.vigi.R;

/**
 * A dialog that prompts the user for the date of a day.
 *
 * <p>This is given a snapshot of the current device settings for locale.
 */
public class TPDatePickerDialog extends DialogFragment implements DatePickerController {



    /**
     * Bundle keys; each key written in onSaveInstanceState is read back with the matching type in
     * onCreate or onCreateView.
     */
    private static final String KEY_VIEW_TYPE = "view_type";
    private static final String KEY_ROW_HEIGHT = "row_height";
    private static final String KEY_ROW_DECORATION = "row_decoration";
    private static final String KEY_CHOOSE_COLOR = "choose_color";
    private static final String KEY_MESSAGE_TYPE = "message_type";


    /**
     * Milliseconds for both the fade-in and fade-out of the animator.
     */
    private static final int ANIMATION_DURATION = 300;
    // 按天选择
    public static final int VIEW_TYPE_DAY = 0;
    // 按月选择
    public static final int VIEW_TYPE_MONTH = 1;

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_WEEK_START = "week_start";
    private static final String KEY_HIGHLIGHTED_DAYS = "highlighted_days";
    /**
     * Rebuilt in onCreate from the device's best pattern, yet created with the fixed
     * DateFormatUtils locale; being static, the last dialog created sets it for all.
     */
    private static SimpleDateFormat DAY_OF_WEEK_FORMAT;
    private static final String KEY_DISMISS = "dismiss";
    private static final String KEY_TIMEZONE = "timezone";
    private static final String KEY_DATE_RANGE_LIMITER = "daterangelimiter";
    private static final String KEY_DAY_MESSAGE_HANDLER = "daymessagehandle";

    private int viewType = VIEW_TYPE_DAY;

    /**
     * At field init timeZone is still null, so getTimeZone gives the device default zone; the
     * Calendar is trimmed to midnight so only the date part carries meaning.
     */
    private Calendar calendar =
                DateUtils.trimToMidnight(Calendar.getInstance(getTimeZone()));

    private DateSetListener onDateSetListener;
    private DatePickerCallback monthScrollListener;
    private DayPickerView dayPickerView;
    private boolean rowDecoration;

    private DateRangeLimiter dateRangeLimiter;

    // Optional handler that decides the style and marker of individual days
    private AbstractDayMessageHandler dayMessageHandler;
    /**
     * Must come after calendar is initialised, because it reads the first day of week from that
     * Calendar.
     */
    private int weekStart = calendar.getFirstDayOfWeek();
    private boolean dismissOnPause = false;
    private AccessibleDateAnimator animator;
    private TimeZone timeZone;
    private HashSet<Calendar> highlightedDays = new HashSet<>();
    /**
     * The assignment inside the cast makes dateRangeLimiter and defaultLimiter the same object
     * until setDateRangeLimiter or state restore replaces one of them.
     */
    private DefaultDateRangeLimiter defaultLimiter =
                (DefaultDateRangeLimiter) (dateRangeLimiter = new DefaultDateRangeLimiter());
    private int chooseColor;

    /**
     * Static, so setTimeZone on any dialog changes the zone these formats use for every instance.
     */
    private static SimpleDateFormat YEAR_FORMAT =
                DateFormatUtils.createDateFormat("yyyy");
    private static SimpleDateFormat MONTH_FORMAT =
                DateFormatUtils.createDateFormat("MMM");
    private static SimpleDateFormat DAY_FORMAT =
                DateFormatUtils.createDateFormat("dd");


    /**
     * A listener notified when the selected date changes
     */
    protected interface DateChangedListener{
        public void onDateChanged();
    }
    //This is used to propagate dataChangeListener calling
    private HashSet<DateChangedListener> listeners= new HashSet<>();


    @IntDef({VIEW_TYPE_DAY,VIEW_TYPE_MONTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeDef {
    }

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Collects options and produces a dialog through initialize plus direct field copies; unset
     * fields keep the defaults below.
     */
    public static class Builder {
        private DateSetListener onDateSetListener = null;
        private DatePickerCallback monthScrollListener;
        /**
         * Year, month and day default to today in the device zone; month is zero-based as in
         * Calendar.MONTH.
         */
        private int year = Calendar.getInstance().get(Calendar.YEAR);
        private int month = Calendar.getInstance().get(Calendar.MONTH);
        private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        private AbstractDayMessageHandler dayMessageHandler = null;

        private int viewType = VIEW_TYPE_DAY;

        private boolean rowDecoration = true;

        /**
         * A color resource id, not a resolved color; getChooseColor hands this id to the month
         * views.
         */
        @ColorRes
        private int chooseColor = R.color.default_choose_color;


        public Builder setDay(int day) {
            this.day = day;
            return this;
        }

        public Builder setRowDecoration(boolean rowDecoration){
            this.rowDecoration = rowDecoration;
            return this;
        }

        public Builder setMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setOnDateSetListener(DateSetListener dateSetListener){
            this.onDateSetListener = dateSetListener;
            return this;
        }

        /**
         * 设置高亮标志
         */
        public Builder setChooseColor(@ColorRes int chooseColor){
            this.chooseColor = chooseColor;
            return this;
        }

        public Builder setViewType(@ViewTypeDef int viewType){
            this.viewType = viewType;
            return this;
        }

        /**
         * 设置时间标志处理器
         */
        public Builder setDayMessageHandler(AbstractDayMessageHandler dayMessageHandler){
            this.dayMessageHandler = dayMessageHandler;
            return this;
        }

        public Builder setMonthScrollListener(DatePickerCallback monthScrollListener){
            this.monthScrollListener = monthScrollListener;
            return this;
        }

        /**
         * initialize sets handler, listener and date first; the remaining fields are copied
         * afterwards and are not touched by initialize.
         */
        public TPDatePickerDialog build(){
            TPDatePickerDialog ret = new TPDatePickerDialog();
            ret.initialize(onDateSetListener, year, month, day, dayMessageHandler);
            ret.viewType = this.viewType;
            ret.rowDecoration = this.rowDecoration;
            ret.monthScrollListener = this.monthScrollListener;
            ret.chooseColor = this.chooseColor;
            return ret;
        }
    }

    public TPDatePickerDialog(){
        // Empty constructor required for dialog fragment.
    }

    /**
     * 初始化对话框
     */
    public void initialize(DateSetListener callBack,
                           int year,
                           int monthOfYear,
                           int dayOfMonth,
                           AbstractDayMessageHandler dayMessageHandler) {
        this.dayMessageHandler = dayMessageHandler;
        onDateSetListener = callBack;
        // Fields are set one by one on the lenient Calendar, so an out-of-range day such as 31 in
        // a 30-day month rolls into the next month.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    /**
     * No-op when no listener is set; otherwise passes this dialog plus the zero-based month.
     */
    public void notifyOnDateSet(int year, int monthOfYear, int dayOfMonth) {
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(
                    TPDatePickerDialog.this,
                    year,
                    monthOfYear,
                    dayOfMonth);
        }
    }

    /**
     * Caps the day at the month's actual maximum, then lets the active limiter move the date to
     * its nearest allowed value.
     */
    private Calendar clampDayOfMonth(Calendar calendar){
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int maxDay =
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day > maxDay){
            calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        }
        return dateRangeLimiter.setToNearestDate(calendar);
    }

    /**
     * 更新时间选择器
     */
    public void updateDayPicker() {
        dayPickerView.refresh();
    }

    /**
     * 设置当前选中的日期
     */
    public void setDate(Calendar calendar) {
            // Copies only the instant into the existing Calendar, keeping its zone, then tells the
            // month views through notifyDateChanged.
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
            notifyDateChanged();
    }

    @Override
    public MonthAdapter.CalendarDay getSelectedDay() {
            // A new CalendarDay is built per call from the current Calendar and zone.
            return new MonthAdapter.CalendarDay(calendar, getTimeZone());
    }


    /**
     * 日期发生变化通知到监听器
     */
    private void notifyDateChanged() {
            // Listeners come from add/removeOnDateChangedListener; the set holds each listener
            // once and its iteration order is not defined.
            for(DateChangedListener listener: listeners){
                listener.onDateChanged();
            }
    }

    /**
     * Gets the minimum selectable date.
     */
    public Calendar getMinDate(){
            return defaultLimiter.getMinDate();
    }

    /**
     * Maps a Calendar day-of-week value (1 to 7) to a week_array index, wrapping values above 7:
     * day 8 becomes index 0, day 9 index 1.
     */
    private String getWeekdayLabel(int day){
        int index = day-1;
        if(day > 7){
            index = day-8;
        }
        return this.getResources().getStringArray(R.array.week_array)[index];
    }
    private void setupWeekdayLabels(View v){
        // Starting at weekStart and incrementing seven times, e.g. weekStart 2 (Monday) gives
        // indices 1 to 6 and then 0; the view ids stay in the same order whatever weekStart is.
        int day = weekStart;
        ((TextView)v.findViewById(R.id.tv_monday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_tuesday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_wednesday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_thursday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_friday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_saturday)
                    ).setText(getWeekdayLabel(day++));
        ((TextView)v.findViewById(R.id.tv_sunday)
                    ).setText(getWeekdayLabel(day++));

    }

    @Override
    public TimeZone getTimeZone() {
            // Falls back to the device default zone while no zone has been set.
            return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    /**
     * Sets the time zone used by the picker and its date formats.
     */
    public void setTimeZone(TimeZone timeZone) {
            // Keeps the selection Calendar and the static year, month and day formats on the same
            // zone.
            this.timeZone = timeZone;
            calendar.setTimeZone(timeZone);
            YEAR_FORMAT.setTimeZone(timeZone);
            MONTH_FORMAT.setTimeZone(timeZone);
            DAY_FORMAT.setTimeZone(timeZone);
    }

    /**
     * Sets the minimum selectable date.
     */
    public void setMinDate(Calendar startDate) {
            // Changes go to defaultLimiter, so they have no effect on a custom limiter passed to
            // setDateRangeLimiter.
            defaultLimiter.setMinDate(startDate);
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }

    /**
     * Gets the maximum selectable date.
     */
    public Calendar getMaxDate() {
            return defaultLimiter.getMaxDate();
    }

    /**
     * Sets the maximum selectable date.
     */
    public void setMaxDate(Calendar endDate) {
            defaultLimiter.setMaxDate(endDate);
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }
    /**
     * Sets an array of dates which should be selectable.
     */
    public void setSelectableDays(Calendar[] selectableDays) {
            defaultLimiter.setSelectableDays(selectableDays);
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }



    /**
     * Gets the dates that are selectable in the picker.
     */
    public Calendar[] getSelectableDays() {
            return defaultLimiter.getSelectableDays();
    }
    /**
     * Sets an array of dates which should be highlighted when the picker is drawn
     */
    public void setHighlightedDays(Calendar[] highlightedDays) {
            // Each given Calendar is trimmed to midnight in place, so the caller's objects change
            // too, and equality checks match those built by isHighlightedDay.
            for(Calendar calendar: highlightedDays){
                DateUtils.trimToMidnight(calendar);
            }
            //将数组添加到高亮集合中去
            this.highlightedDays.addAll(Arrays.asList(highlightedDays));
            // Dates are added to the existing set; earlier highlighted days stay until the set is
            // replaced by state restore.
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }

    /**
     * Gets the highlighted dates in sorted order, or null if there are none.
     */
    public Calendar[] getHighlightedDays() {
            // Returns null, not an empty array, when nothing is highlighted.
            if(highlightedDays.isEmpty()){
                return null;
            }
            Calendar[] highlights = highlightedDays.toArray(new Calendar[0]);
            // Sorts a fresh array by Calendar.compareTo, which orders by instant; the set itself
            // keeps no order.
            Arrays.sort(highlights);
            return highlights;
    }

    /**
     * Sets an array of dates which should be disabled when the picker is drawn
     */

    public void setDisabledDays(Calendar[] disabledDays) {
            defaultLimiter.setDisabledDays(disabledDays);
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }
    /**
     * Gets the dates which should be disabled.
     */
    public Calendar[] getDisabledDays() {
            return defaultLimiter.getDisabledDays();
    }


    /**
     * Set the first day of the week
     */
    public void setWeekStart(int weekStart) {
            // Accepts only Calendar.SUNDAY (1) through Calendar.SATURDAY (7), matching the index
            // mapping in getWeekdayLabel.
            if(weekStart < Calendar.SUNDAY || weekStart > Calendar.SATURDAY){
                throw  new IllegalArgumentException("Value must be between Calendar.SUNDAY and " +
                            "Calendar.SATURDAY");
            }
            this.weekStart = weekStart;
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }

    /**
     * Sets the range of years that can be selected by the picker.
     */

    public void setYearRange(int startYear, int endYear){
            defaultLimiter.setYearRange(startYear, endYear);
            if(dayPickerView != null){
                dayPickerView.onChange();
            }
    }

    /**
     * Replaces only the active limiter; defaultLimiter still points at the old one and the view is
     * not refreshed here.
     */
    public void setDateRangeLimiter(DateRangeLimiter dateRangeLimiter) {
            this.dateRangeLimiter = dateRangeLimiter;
    }

    @Override
    public Calendar getStartDate() {
            return dateRangeLimiter.getStartDate();
    }

    @Override
    public int getMinYear() {
            return dateRangeLimiter.getMinYear();
    }

    @Override
    public int getMaxYear() {
            return dateRangeLimiter.getMaxYear();
    }

    @Override
    public Calendar getDefaultDate() {
            return dateRangeLimiter.getDefaultDate();
    }

    /**
     * Returns the first day of the week
     */
    @Override
    public int getWeekStart() {
            return weekStart;
    }

    @Override
    public int getChooseColor(){return this.chooseColor;}

    @Override
    public boolean isHighlightedDay(int year, int month, int day) {
            // Built in the device default zone and trimmed to midnight; contains uses
            // Calendar.equals, which needs the same instant and calendar settings such as zone.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            DateUtils.trimToMidnight(calendar);
            return highlightedDays.contains(calendar);
    }

    @Override
    public AbstractDayMessageHandler getDayMessageHandler() {
            return dayMessageHandler;
    }

    public void setDayMessageHandler(AbstractDayMessageHandler dayMessageHandler) {
            this.dayMessageHandler = dayMessageHandler;
    }

    @Override
    public void addOnDateChangedListener(DateChangedListener listener) {
            listeners.add(listener);
    }

    @Override
    public void removeOnDateChangedListener(DateChangedListener listener) {
            listeners.remove(listener);
    }

    @Override
    public boolean isRowDecorationEnabled() {
            return rowDecoration;
    }

    @Override
    public int getViewType() {
            return viewType;
    }

    public void setViewType(@ViewTypeDef int viewType) {
            this.viewType = viewType;
            notifyDateChanged();
    }

    /**
     * Rebuilds the layout inside the existing root view by calling onCreateView with a null
     * Bundle, so the restore branch there is skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            ViewGroup viewGroup = (ViewGroup)getView();
            if(viewGroup != null){
                viewGroup.removeAllViewsInLayout();
                View viewLayout = onCreateView(getActivity().getLayoutInflater(), viewGroup, null);
                viewGroup.addView(viewLayout);
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Keeps the soft keyboard hidden in the host activity's window.
            getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            // Only the selected date is restored here; the other saved values are read in
            // onCreateView.
            if(savedInstanceState != null){
                calendar.set(Calendar.YEAR, savedInstanceState.getInt(KEY_YEAR));
                calendar.set(Calendar.MONTH, savedInstanceState.getInt(KEY_MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, savedInstanceState.getInt(KEY_DAY));
            }
            String dateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMdd");
            DAY_OF_WEEK_FORMAT = DateFormatUtils.createDateFormat(dateFormat);
            DAY_OF_WEEK_FORMAT.setTimeZone(getTimeZone());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){

            // Runs only on recreation; values not restored here keep the ones set on this
            // instance.
            if(savedInstance != null) {
                weekStart = savedInstance.getInt(KEY_WEEK_START);
                highlightedDays = (HashSet<Calendar>) savedInstance.getSerializable(KEY_HIGHLIGHTED_DAYS);
                dismissOnPause = savedInstance.getBoolean(KEY_DISMISS);
                timeZone = (TimeZone) savedInstance.getSerializable(KEY_TIMEZONE);
                dateRangeLimiter =
                            savedInstance.getParcelable(KEY_DATE_RANGE_LIMITER);
                dayMessageHandler =
                            savedInstance.getParcelable(KEY_DAY_MESSAGE_HANDLER);
                viewType = savedInstance.getInt(KEY_VIEW_TYPE);
                rowDecoration = savedInstance.getBoolean(KEY_ROW_DECORATION);
                chooseColor = savedInstance.getInt(KEY_CHOOSE_COLOR);
                // Keeps defaultLimiter pointing at the restored limiter when it is the default
                // type, so later setMinDate and similar calls act on the limiter in use.
                if(dateRangeLimiter instanceof DefaultDateRangeLimiter){
                    defaultLimiter = (DefaultDateRangeLimiter) dateRangeLimiter;
                }else{
                    defaultLimiter = new DefaultDateRangeLimiter();
                }

            }
            // Called on every view creation so the limiter, possibly a restored one, refers back
            // to this dialog.
            defaultLimiter.setController(this);


            View view = inflater.inflate(R.layout.da_datapickerview_dialog, container, false);
            // 设置外观配置
            setupWeekdayLabels(view);
            // Moves the selection into the allowed range before the list is built and the animator
            // gets its date.
            calendar = dateRangeLimiter.setToNearestDate(calendar);
            // NOTE 加载列表
            FragmentActivity act = getActivity();
            dayPickerView = new SimpleDayPickerView(act,this);
            dayPickerView.addItemDecoration(new ItemSpacingDecoration(0));
            dayPickerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // onMonthSettled fires only once scrolling reaches SCROLL_STATE_IDLE, with the
                    // month the list currently shows.
                    if (monthScrollListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        monthScrollListener.onMonthSettled(dayPickerView.getCurrentYear(),
                                dayPickerView.getCurrentMonth());
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Unlike the settled callback, this one fires on every scroll step, so it can
                    // be called many times during one gesture.
                    if (monthScrollListener != null) {
                        monthScrollListener.onMonthScrolled(dayPickerView.getCurrentYear(),
                                dayPickerView.getCurrentMonth());
                    }
                }
            });

            // Portrait uses one background color and any other orientation uses the other; onStart
            // places the window to match.
            view.setBackgroundColor(ContextCompat.getColor(act,
                        (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)?
                                    R.color.da_bg_white_dddddd : R.color.ym_dark
            ));


            // 获取动画器
            animator = view.findViewById(R.id.animator);
            animator.addView(dayPickerView);
            // The animator is given the current selection in milliseconds after the range
            // adjustment above.
            animator.setDateMillis(calendar.getTimeInMillis());
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(ANIMATION_DURATION);
            animator.setInAnimation(fadeIn);

            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(ANIMATION_DURATION);
            animator.setOutAnimation(fadeOut);

            return view;
    }



    @Override
    public boolean isOutOfRange(int year, int month, int day) {
            return dateRangeLimiter.isOutOfRange(year, month, day);
    }

    @Override
    public void onDaySelected(int year, int month, int day) {
            // With no DateSetListener every day is accepted; otherwise the listener can reject a
            // day and then nothing changes.
            if ((onDateSetListener == null)
                        || onDateSetListener.isDateSelectable(year, month, day)){
                //日期选择成功，触发回调
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // Month views are told first so they redraw the new selection, then the external
                // callback receives the zero-based month.
                notifyDateChanged();
                notifyOnDateSet(year, month, day);
            }
    }


    /**
     * Set a OnDateSetListener to be invoked when the user sets the date.
     */
    public void setOnDateSetListener(DateSetListener dateSetListener) {
            onDateSetListener = dateSetListener;
    }
    /**
     * Sets whether or not the picker should be dismissed when the fragment is paused
     */
    public void setDismissOnPause(boolean dismissOnPause) {
            this.dismissOnPause = dismissOnPause;
    }

    public void setOnMonthScrollListener(DatePickerCallback listener){
            this.monthScrollListener = listener;
    }


    /**
     * Callback for when the dialog is dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if(dismissListener != null){
                dismissListener.onDismiss(dialog);
            }
    }

    @Override
    public void onResume() {
            super.onResume();
    }

    @Override
    public void onPause() {
            super.onPause();
            // dismissOnPause is false unless set, so by default the dialog survives a pause.
            if (dismissOnPause) dismiss();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle out){
            super.onSaveInstanceState(out);
            out.putInt(KEY_YEAR, calendar.get(Calendar.YEAR));
            out.putInt(KEY_MONTH, calendar.get(Calendar.MONTH));
            out.putInt(KEY_DAY, calendar.get(Calendar.DAY_OF_MONTH));
            out.putInt(KEY_WEEK_START, weekStart);
            // Listener fields are not written to the Bundle; they stay only on this fragment
            // instance.
            out.putSerializable(KEY_HIGHLIGHTED_DAYS, highlightedDays);
            out.putBoolean(KEY_DISMISS, dismissOnPause);
            out.putSerializable(KEY_TIMEZONE, timeZone);
            // The limiter and handler are stored as Parcelables and read back in onCreateView.
            out.putParcelable(KEY_DATE_RANGE_LIMITER, dateRangeLimiter);
            out.putParcelable(KEY_DAY_MESSAGE_HANDLER,
                        dayMessageHandler);

            out.putInt(KEY_VIEW_TYPE, viewType);

            out.putBoolean(KEY_ROW_DECORATION, rowDecoration);

            out.putInt(KEY_CHOOSE_COLOR, chooseColor);


    }

    @Override
    public void onStart(){
            super.onStart();
            // Nothing to position when the fragment is shown without a dialog.
            if(getDialog() == null){
                return;
            }

            // Portrait pins the window to the bottom at full width; otherwise it sits on the right
            // at full height, with a transparent window background in both cases.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams p = window.getAttributes();
                p.gravity = Gravity.BOTTOM;
                p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(p);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }else{
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams p = window.getAttributes();
                p.gravity = Gravity.RIGHT;
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(p);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
    }

    /**
     * Listener for scrolling between months
     */
    public interface DatePickerCallback {
        /**
         * Called when picker is scrolled and set.
         */
        void onMonthSettled(int year, int month);

        /**
         * 正在滑动
         */
        void onMonthScrolled(int currentYear, int currentMonth);
    }

    /**
     * A callback interface for listeners who want to be notified when the user selects a day.
     */
    public interface DateSetListener {
        /**
         * Called when the user selects a day in the DatePicker.
         * @param dialog the dialog.
         * @param year  The year that was set
         * @param month the month that was set (0-11) for compatibility with {@link Calendar}.
         * @param day  The day of the month that was set
         */
        void onDateSet(TPDatePickerDialog dialog,
                       int year,
                       int month,
                       int day);
        /**
         * 判断当前时间是否时可选的
         */
        boolean isDateSelectable(int year, int month, int day);
    }
}
