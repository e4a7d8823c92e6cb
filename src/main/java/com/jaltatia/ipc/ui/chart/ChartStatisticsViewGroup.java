/*
 * Shows a pager of bar charts with one page per day, week or month, counted from January 1 ten
 * years before construction up to a maximum time. Three calendars hold the period shown in each
 * mode, and the pager position is that period's page index minus one. User swipes shift the active
 * calendar in onPageSelected. Programmatic jumps set the calendar first and then move the pager
 * with ignorePageSelect raised, so the shift is not applied twice. Each page's HistogramView is
 * built by the inner adapter, filled from PageDataListener, and calls back here for labels,
 * visible columns and clamped clicks.
 */
package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ChartStatisticsViewGroup extends RelativeLayout implements ViewPager.OnPageChangeListener, HistogramView.RefreshListener, ChartViewPager.TouchRefreshListener, HistogramView.HistogramDataSource {
    private static final String TAG = "ChartStatisticsViewGroup";

    private ChartViewPager viewPager;
    /**
     * Live HistogramViews keyed by pager position. The adapter adds one on instantiate and removes
     * it on destroy, so a lookup for a page that is not currently built returns null.
     */
    private HashMap<Integer, HistogramView> histogramViews = new HashMap<>();
    private HistogramPagerAdapter adapter;
    /**
     * Pager position last accepted by onPageSelected, used to work out how many periods a swipe
     * moved.
     */
    private int currentPosition;
    private int valueSelectedColor;
    private int valueColor;
    private int labelSelectedColor;
    private int labelColor;
    private RefreshEnableListener refreshListener;
    private PageDataListener dataListener;
    private int barColor;
    // 0: day, 1: week, 2: month
    private int viewMode = 1;
    /**
     * Raised around programmatic pager moves so that onPageSelected only records the new position,
     * without shifting the mode calendars or calling the data listener.
     */
    private boolean ignorePageSelect = false;
    /**
     * Set once in initCalendars to January 1 ten years back; every page index and page start date
     * is measured from it.
     */
    private GregorianCalendar minCalendar;
    /**
     * Latest time shown. Its period is the last page, and its column, when it falls on the shown
     * page, caps the columns that can be selected.
     */
    private GregorianCalendar maxCalendar;
    /**
     * Start of the period shown in day mode. After init, weekCalendar sits on a Sunday and
     * monthCalendar on the 1st, and each calendar is moved only while its own mode is active.
     */
    private GregorianCalendar dayCalendar;
    private GregorianCalendar weekCalendar;
    private GregorianCalendar monthCalendar;
    /**
     * True while previous-period bars are drawn. toggleSelection sets it, and configureHistogram
     * reapplies it to each page it touches.
     */
    private boolean selectionMode = false;

    public ChartStatisticsViewGroup(Context context) {
        this(context, null);
    }

    public ChartStatisticsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartStatisticsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * With init, applies colors, listeners, column layout and data to a newly built page. Without
     * init, it only refreshes the month grouping, the second-bar visibility and the selected
     * column. A null view is ignored.
     */
    private void configureHistogram(HistogramView histogramView, int mode, int currentPosition, boolean init) {

        if (histogramView == null) {
            return;
        }

        if (init) {
            histogramView.setFirstBarColor(barColor)
                    .setSecondGradient(labelColor, labelSelectedColor)
                    .setHighlightColor(valueColor, valueSelectedColor);
            histogramView.setRefreshListener(this);
            histogramView.setDataSource(this);
        }
        switch (mode) {
            case 0: {
                if (init) {
                    // Day mode has 24 hourly columns grouped by three, so eight axis labels are
                    // made, 0, 3, 6 up to 21, each followed by the time suffix.
                    String[] axisTexts = new String[8];
                    for (int i = 0; i < axisTexts.length; i++) {
                        axisTexts[i] = i * 3 + getResources().getString(R.string.chart_time_suffix);
                    }
                    histogramView.setColumnCount(24)
                            .setGroupLayout(3, 0)
                            .setAxisTexts(axisTexts);
                }
                break;
            }
            case 1: {
                if (init) {
                    // Week mode has seven columns starting from Sunday, which matches
                    // getCalendarAt moving every week to its Sunday.
                    histogramView.setColumnCount(7)
                            .setGroupLayout(1, 0)
                            .setAxisTexts(new String[]{
                                    getResources().getString(R.string.common_sunday),
                                    getResources().getString(R.string.common_monday),
                                    getResources().getString(R.string.common_tuesday),
                                    getResources().getString(R.string.common_wednesday),
                                    getResources().getString(R.string.common_thursday),
                                    getResources().getString(R.string.common_friday),
                                    getResources().getString(R.string.common_saturday)});
                }
                break;
            }
            case 2: {
                // Counts the days from the 1st of the shown month through Saturday, so bars group
                // by calendar week. A month starting on Wednesday (DAY_OF_WEEK 4) gives (7 - 3) %
                // 7 = 4, and one starting on Sunday gives 0. This runs on every call, not only on
                // init.
                int firstWeekDaysRemain = (7 - (monthCalendar.get(Calendar.DAY_OF_WEEK) - 1)) % 7;
                histogramView.setColumnCount(31)
                        .setGroupLayout(7, firstWeekDaysRemain)
                        .setAxisUnit(getResources().getString(R.string.chart_date_suffix));
            }
            default:
                break;
        }

        // Data is fetched only when the page is built. The current series spans from this page's
        // period start to the next period's start, and the second series covers the same span one
        // page earlier.
        if (init && dataListener != null) {
            histogramView.setBarValues(dataListener.getCurrentValues(this, getCalendarAt(currentPosition, mode), getNextCalendar(currentPosition, mode), mode))
                    .setSecondBarValues(dataListener.getPreviousValues(this, getCalendarAt(currentPosition - 1, mode), getNextCalendar(currentPosition - 1, mode), mode));
        }
        if (selectionMode) {
            histogramView.setDrawSecondBars(true);
        } else {
            histogramView.setDrawSecondBars(false);
        }
        // Selects the column holding maxCalendar when it lies in the shown period; otherwise -1
        // turns selection off.
        int dayOffset = getDayOffset(mode, maxCalendar);
        histogramView.selectColumn(dayOffset != -1, dayOffset)
                .invalidate();
    }

    /**
     * Returns a 1-based count of periods from minCalendar to calendar, so the pager position is
     * this value minus one. Day and week modes add the full day or week count of each whole year
     * before the target year, then the target's DAY_OF_YEAR or WEEK_OF_YEAR. Month mode is the
     * years apart times 12 plus the 1-based month. For example, the third month two years after
     * minCalendar's year gives 2 * 12 + 3 = 27, which is page 26.
     */
    private int getPageIndex(Calendar calendar, int mode) {
        GregorianCalendar calendarCopy = (GregorianCalendar) minCalendar.clone();
        int index = 0;
        switch (mode) {
            case 0: {
                while (calendarCopy.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {
                    index += calendarCopy.getActualMaximum(Calendar.DAY_OF_YEAR);
                    calendarCopy.add(Calendar.YEAR, 1);
                }
                index += calendar.get(Calendar.DAY_OF_YEAR);
                break;
            }
            case 1: {
                while (calendarCopy.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {
                    index += calendarCopy.getActualMaximum(Calendar.WEEK_OF_YEAR);
                    calendarCopy.add(Calendar.YEAR, 1);
                }
                index += calendar.get(Calendar.WEEK_OF_YEAR);
                break;
            }
            case 2: {
                index = (calendar.get(Calendar.YEAR) - calendarCopy.get(Calendar.YEAR)) * 12 + (calendar.get(Calendar.MONTH) + 1);
                break;
            }
            default:
                break;
        }

        return index;
    }

    /**
     * Returns the start of the period after the page at position, passed to the data listener as
     * the end of the span. It is one day, seven days, or the month's length later; for instance,
     * 30 days after the 1st of a 30-day month.
     */
    private Calendar getNextCalendar(int position, int mode) {
        GregorianCalendar calendar = (GregorianCalendar) getCalendarAt(position, mode);
        GregorianCalendar calendarNext = (GregorianCalendar) calendar.clone();
        switch (mode) {
            case 0: {
                calendarNext.add(Calendar.DAY_OF_MONTH, 1);
                break;
            }
            case 1: {
                calendarNext.add(Calendar.DAY_OF_MONTH, 7);
                break;
            }
            case 2: {
                calendarNext.add(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            }
        }
        return calendarNext;
    }

    /**
     * Gives the column on the shown page where calendar falls, or -1 when it lies in another
     * period. Day mode returns the hour difference from dayCalendar, week mode the day-index
     * difference from the week's Sunday, and month mode the date minus 1. For example, the 15th of
     * the shown month gives column 14.
     */
    private int getDayOffset(int mode, Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);

        switch (mode) {
            case 0: {
                int y1 = dayCalendar.get(Calendar.YEAR);
                int m1 = dayCalendar.get(Calendar.MONTH);
                int d1 = dayCalendar.get(Calendar.DATE);

                if (y1 == y && m1 == m && d == d1) {
                    return calendar.get(Calendar.HOUR_OF_DAY) - dayCalendar.get(Calendar.HOUR_OF_DAY);
                }
                break;
            }
            case 1: {
                int week = getPageIndex(calendar, 1);
                int weekMode = getPageIndex(weekCalendar, 1);
                int day = getPageIndex(calendar, 0);
                int dayWeek = getPageIndex(weekCalendar, 0);
                if (week == weekMode) {
                    return day - dayWeek;
                }
                break;
            }
            case 2: {
                int y1 = monthCalendar.get(Calendar.YEAR);
                int m1 = monthCalendar.get(Calendar.MONTH);
                if (y1 == y && m1 == m) {
                    return calendar.get(Calendar.DATE) - monthCalendar.get(Calendar.DATE);
                }
                break;
            }
        }
        return -1;
    }

    /**
     * Builds a month-and-day label from localized suffixes for column value. Day mode ignores
     * value and names the day itself, week mode adds value days to the week's Sunday, and month
     * mode uses value + 1 as the date. The branch is chosen by viewMode, not by the calendars
     * passed in.
     */
    private String formatLabel(int value, Calendar dayCalendar, Calendar weekCalendar, Calendar monthCalendar) {

        GregorianCalendar calendar = (GregorianCalendar) weekCalendar.clone();
        calendar.add(Calendar.DATE, value);
        switch (viewMode) {
            case 0: {
                return dayCalendar.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) +
                        dayCalendar.get(Calendar.DATE) + getResources().getString(R.string.common_day);
            }
            case 1: {
                return calendar.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) +
                        calendar.get(Calendar.DATE) + getResources().getString(R.string.common_day);
            }
            case 2: {
                return monthCalendar.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) +
                        (value + 1) + getResources().getString(R.string.common_day);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Maps a pager position back to its period start by stepping forward from minCalendar:
     * position days, position weeks from the Sunday of minCalendar's week, or position months.
     * Position -1 gives the period before minCalendar, which the first page uses for its previous
     * values.
     */
    private Calendar getCalendarAt(int position, int mode) {
        GregorianCalendar calendar = (GregorianCalendar) minCalendar.clone();
        switch (mode) {
            case 0: {
                calendar.add(Calendar.DATE, position);
                break;
            }
            case 1: {
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calendar.add(Calendar.DATE, position * 7);
                break;
            }
            case 2: {
                calendar.add(Calendar.MONTH, position);
                break;
            }
        }
        return calendar;
    }

    /**
     * The calendars must exist before the adapter is attached, because getCount reads minCalendar
     * and maxCalendar. The pager then opens on the current period of the default week mode, with
     * ignorePageSelect raised so that weekCalendar is not shifted.
     */
    private void initViews() {
        initCalendars();
        final View containerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_passenger_statistics_view_group, this, true);
        viewPager = containerView.findViewById(R.id.chart_passenger_flow_view_pager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setRefreshEnableListener(this);

        adapter = new HistogramPagerAdapter();
        viewPager.setAdapter(adapter);
        currentPosition = getPageIndex(getCalendar(), viewMode) - 1;
        ignorePageSelect = true;
        viewPager.setCurrentItem(currentPosition, false);
        ignorePageSelect = false;
    }

    /**
     * Moves the calendar back ten years, then onto January 1 of that year with the time cleared,
     * so page zero is the first period of that year.
     */
    private void setCalendarToTenYearsBefore(GregorianCalendar min) {
        min.add(Calendar.YEAR, -10);
        min.set(Calendar.MONTH, Calendar.JANUARY);
        min.set(Calendar.DATE, 1);
        IpcCommonUtils.clearTimeOfDay(min);
        Logger.debug(TAG, "setCalendarToTenYearsBefore = year = " + min.get(Calendar.YEAR));
    }

    /**
     * Moves to targetPosition without the calendar shift. An adjacent page may already exist and
     * was configured for the old state, so it is reconfigured without init. A page further away is
     * built by the adapter, which configures it with init.
     */
    private void setCurrentItem(int targetPosition) {
        int positionReduce = Math.abs(targetPosition - currentPosition);
        Logger.debug(TAG, "setCurrentItem: positionReduce = " + positionReduce);
        ignorePageSelect = true;
        viewPager.setCurrentItem(targetPosition, false);
        ignorePageSelect = false;
        if (positionReduce == 1) {
            HistogramView histogramView = histogramViews.get(targetPosition);
            configureHistogram(histogramView, viewMode, targetPosition, false);
        }
    }

    private void setDefaultCalendarInMonth(Calendar monthCalendar) {
        monthCalendar.set(Calendar.DATE, 1);
        IpcCommonUtils.clearTimeOfDay(monthCalendar);
    }

    private void setDefaultCalendarInWeek(Calendar weekCalendar) {
        weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        IpcCommonUtils.clearTimeOfDay(weekCalendar);
    }

    /**
     * Each calendar uses the default time zone and starts at the moment of construction;
     * maxCalendar keeps that time until setMaxTimeInMillis changes it.
     */
    private void initCalendars() {
        dayCalendar = new GregorianCalendar(TimeZone.getDefault());
        weekCalendar = new GregorianCalendar(TimeZone.getDefault());
        monthCalendar = new GregorianCalendar(TimeZone.getDefault());
        minCalendar = new GregorianCalendar(TimeZone.getDefault());
        maxCalendar = new GregorianCalendar(TimeZone.getDefault());

        IpcCommonUtils.clearTimeOfDay(dayCalendar);
        setDefaultCalendarInWeek(weekCalendar);
        setDefaultCalendarInMonth(monthCalendar);
        setCalendarToTenYearsBefore(minCalendar);
    }

    public ChartStatisticsViewGroup setBarColor(@ColorInt int barColor) {
        this.barColor = barColor;
        return this;
    }

    /**
     * Replaces both series of the page at position and redraws it; does nothing if that page is
     * not currently built.
     */
    public ChartStatisticsViewGroup setValues(int position, int[] values, int[] secondValues) {
        HistogramView histogramView = histogramViews.get(position);
        if (histogramView == null) {
            return this;
        }
        histogramView.setBarValues(values)
                .setSecondBarValues(secondValues)
                .invalidate();
        return this;
    }

    public ChartStatisticsViewGroup setValueColors(@ColorInt int valueColor, @ColorInt int valueSelectedColor) {
        this.valueColor = valueColor;
        this.valueSelectedColor = valueSelectedColor;
        return this;
    }

    /**
     * true hides both series on the current page, and false shows the first series again; second
     * bars are not restored here.
     */
    public ChartStatisticsViewGroup setInteractive(boolean isInteractive) {
        HistogramView histogramView = histogramViews.get(currentPosition);
        if (histogramView == null) {
            return this;
        }
        if (isInteractive) {
            histogramView.setDrawBars(false);
            histogramView.setDrawSecondBars(false);
        } else {
            histogramView.setDrawBars(true);
        }
        return this;
    }

    /**
     * notifyDataSetChanged rebuilds every page, because getItemPosition returns POSITION_NONE, and
     * recounts pages for the new mode. The pager then jumps to the page of that mode's stored
     * period, with ignorePageSelect keeping the stored calendar from shifting.
     */
    public ChartStatisticsViewGroup setViewMode(int mode) {
        int targetPosition = 0;
        viewMode = mode;
        ignorePageSelect = true;
        adapter.notifyDataSetChanged();
        switch (mode) {
            case 0: {
                targetPosition = getPageIndex(dayCalendar, mode);
                break;
            }
            case 1: {
                targetPosition = getPageIndex(weekCalendar, mode);
                break;
            }
            case 2: {
                targetPosition = getPageIndex(monthCalendar, mode);
                break;
            }
        }

        viewPager.setCurrentItem(targetPosition - 1, false);
        ignorePageSelect = false;
        return this;
    }

    public ChartStatisticsViewGroup setRefreshEnableListener(RefreshEnableListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    public ChartStatisticsViewGroup setLabelColors(@ColorInt int labelColor, @ColorInt int labelSelectedColor) {
        this.labelSelectedColor = labelSelectedColor;
        this.labelColor = labelColor;
        return this;
    }

    /**
     * Turning selection on draws the previous-period bars and shows their label if the selected
     * column is within the previous month's length. Turning it off hides them and reselects the
     * column as clamped by onColumnClick, which gives -1 when no clamp applies.
     */
    public ChartStatisticsViewGroup toggleSelection() {
        HistogramView view = histogramViews.get(currentPosition);
        if (view == null) {
            return this;
        }
        if (!view.isDrawSecondBars()) {
            view.setDrawSecondBars(true)
                    .setShowSecondLabel(shouldShowSecond(view, view.getColumnIndex()))
                    .invalidate();
            selectionMode = true;
        } else {
            view.setDrawSecondBars(false)
                    .setShowSecondLabel(false)
                    .selectColumn(true, onColumnClick(view, view.getColumnIndex()))
                    .invalidate();
            selectionMode = false;
        }
        return this;
    }


    /**
     * Only the calendar changes. getCount and the selected columns pick up the new time on the
     * next adapter refresh or page configuration.
     */
    public void setMaxTimeInMillis(long millis) {
        maxCalendar.setTimeInMillis(millis);
    }

    /**
     * Hour-range label shown only in day mode; other modes get an empty string. For example, index
     * 9 gives 9, suffix, separator, 10, suffix.
     */
    @Override
    public String getSecondLabel(int index) {
        if (viewMode != 0) {
            return "";
        }
        return index + getResources().getString(R.string.chart_time_suffix) + getResources().getString(R.string.chart_time_separator) + (index + 1) + getResources().getString(R.string.chart_time_suffix);
    }

    /**
     * Shows a first-series value only for a real column (-1 means none). The column must not be
     * past the maximum time's column when that falls on this page, and not past the shown month's
     * last day index.
     */
    @Override
    public boolean shouldShowFirst(HistogramView v, int index) {
        if (index == -1) {
            return false;
        }
        int offset = getDayOffset(viewMode, maxCalendar);
        int max = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        return (offset == -1 || index <= offset) && index <= max;
    }

    @Override
    public String getFirstLabel(int index) {
        return getSecondLabel(index);
    }

    /**
     * Shows a second-series value only for columns within the day count of the month before
     * monthCalendar; for example, at most index 27 when that month had 28 days.
     */
    @Override
    public boolean shouldShowSecond(HistogramView v, int index) {

        if (index == -1) {
            return false;
        }
        GregorianCalendar calendar = (GregorianCalendar) monthCalendar.clone();
        calendar.add(Calendar.MONTH, -1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        return index <= max;
    }

    @Override
    public String getSecondValueText(int index) {
        return formatLabel(index, dayCalendar, weekCalendar, monthCalendar);
    }

    /**
     * First-series text is labelled with the previous period: the day before, the week seven days
     * earlier, or the month before the shown one.
     */
    @Override
    public String getFirstValueText(int index) {
        GregorianCalendar lastDay = (GregorianCalendar) dayCalendar.clone();
        GregorianCalendar lastWeek = (GregorianCalendar) weekCalendar.clone();
        GregorianCalendar lastMonth = (GregorianCalendar) monthCalendar.clone();
        lastDay.add(Calendar.DATE, -1);
        lastWeek.add(Calendar.DATE, -7);
        lastMonth.add(Calendar.MONTH, -1);
        return formatLabel(index, lastDay, lastWeek, lastMonth);
    }

    /**
     * While only the first series is drawn, a click past the maximum time's column is moved back
     * to that column. Otherwise, a click past the month's last day index is moved to it; in a
     * 30-day month, a click on column 30 returns 29. Every other case returns -1.
     */
    @Override
    public int onColumnClick(HistogramView v, int columnIndex) {
        int offset = getDayOffset(viewMode, maxCalendar);
        int max = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        if (!v.isDrawSecondBars()) {
            if (offset != -1 && columnIndex > offset) {
                return offset;
            } else if (columnIndex > max) {
                return max;
            }
        }

        return -1;
    }

    /**
     * Returns a copy of the active mode's calendar, so changes by the caller do not move the view;
     * returns null if viewMode is outside 0 to 2.
     */
    public GregorianCalendar getCalendar() {
        GregorianCalendar calendar = null;
        switch (viewMode) {
            case 0: {
                calendar = (GregorianCalendar) dayCalendar.clone();
                break;
            }
            case 1: {
                calendar = (GregorianCalendar) weekCalendar.clone();
                break;
            }
            case 2: {
                calendar = (GregorianCalendar) monthCalendar.clone();
                break;
            }
        }
        return calendar;
    }

    public GregorianCalendar getMaxCalendar() {
        return (GregorianCalendar) maxCalendar.clone();
    }

    public GregorianCalendar getMinCalendar() {
        return (GregorianCalendar) minCalendar.clone();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On a user swipe, shifts the active calendar by the pages moved (two pages forward in week
     * mode adds 14 days), refreshes the new page and tells the data listener the direction. The
     * old position feeds both the shift and the direction, so it is replaced last. During
     * programmatic moves, only the position is recorded.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.info(TAG, "onPageSelected: mCurrentPosition = " + currentPosition + "; position = " + position);
        if (currentPosition == position) {
            return;
        }
        if (ignorePageSelect) {
            currentPosition = position;
            return;
        }
        switch (viewMode) {
            case 0: {
                dayCalendar.add(Calendar.DATE, position - currentPosition);
                break;
            }
            case 1: {
                weekCalendar.add(Calendar.DATE, 7 * (position - currentPosition));
                break;
            }
            case 2: {
                monthCalendar.add(Calendar.MONTH, position - currentPosition);
                break;
            }
            default:
                break;
        }

        HistogramView histogramView = histogramViews.get(position);
        configureHistogram(histogramView, viewMode, position, false);
        if (dataListener != null) {
            if (currentPosition > position) {
                dataListener.onPreviousPageSelected(this);
            } else if (currentPosition < position) {
                dataListener.onNextPageSelected(this);
            }
        }

        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Passes the pager's touch state on to the outside listener, if one is set, so a surrounding
     * refresh gesture is allowed only while the pager is not paging.
     */
    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        if (refreshListener != null) {
            refreshListener.setRefreshEnable(refreshEnable);
        }
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    /**
     * Rebuilds and recounts all pages through POSITION_NONE; each rebuilt page fetches its data
     * again through configureHistogram's init path.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Steps the active calendar back one period, then jumps to its page. Since onPageSelected is
     * suppressed, the data listener's page callbacks are not called on this path.
     */
    public void showPrevious() {

        int position = 0;
        switch (viewMode) {
            case 0: {
                dayCalendar.add(Calendar.DATE, -1);
                position = getPageIndex(dayCalendar, viewMode) - 1;
                break;
            }
            case 1: {
                weekCalendar.add(Calendar.DATE, -7);
                position = getPageIndex(weekCalendar, viewMode) - 1;

                break;
            }
            case 2: {
                monthCalendar.add(Calendar.MONTH, -1);
                position = getPageIndex(monthCalendar, viewMode) - 1;
                break;
            }
            default:
                break;
        }

        setCurrentItem(position);
    }

    /**
     * Steps the active calendar forward one period, then jumps to its page without calling the
     * data listener's page callbacks.
     */
    public void showNext() {
        int position = 0;
        switch (viewMode) {
            case 0: {
                dayCalendar.add(Calendar.DATE, 1);
                position = getPageIndex(dayCalendar, viewMode) - 1;
                break;
            }
            case 1: {
                weekCalendar.add(Calendar.DATE, 7);
                position = getPageIndex(weekCalendar, viewMode) - 1;
                break;
            }
            case 2: {
                monthCalendar.add(Calendar.MONTH, 1);
                position = getPageIndex(monthCalendar, viewMode) - 1;
                break;
            }
            default:
                break;
        }
        setCurrentItem(position);
    }

    /**
     * 设置时间
     */
    public ChartStatisticsViewGroup setCalendar(Calendar calendar) {
        // Snaps the given time to the start of the active mode's period (the day with time
        // cleared, the week's Sunday, or the month's 1st) and jumps to that page; only the active
        // mode's calendar changes.
        Logger.debug(TAG, "setCalendar: time = " + calendar.getTimeInMillis());
        int position = 0;
        switch (viewMode) {
            case 0: {
                dayCalendar.setTimeInMillis(calendar.getTimeInMillis());
                IpcCommonUtils.clearTimeOfDay(dayCalendar);

                position = getPageIndex(dayCalendar, viewMode) - 1;
                break;
            }
            case 1: {
                weekCalendar.setTimeInMillis(calendar.getTimeInMillis());
                setDefaultCalendarInWeek(weekCalendar);
                position = getPageIndex(weekCalendar, viewMode) - 1;
                break;
            }
            case 2: {
                monthCalendar.setTimeInMillis(calendar.getTimeInMillis());
                setDefaultCalendarInMonth(monthCalendar);
                position = getPageIndex(monthCalendar, viewMode) - 1;
                break;
            }
            default:
                break;
        }
        setCurrentItem(position);
        return this;
    }

    public ChartStatisticsViewGroup setDataListener(PageDataListener dataListener) {
        this.dataListener = dataListener;
        return this;
    }

    interface RefreshEnableListener {
        void setRefreshEnable(boolean enable);
    }

    /**
     * getCurrentValues is asked for a page's own span and getPreviousValues for the span one page
     * earlier, both with the mode. The page callbacks fire only after user swipes.
     */
    interface PageDataListener {
        void onNextPageSelected(ChartStatisticsViewGroup view);

        void onPreviousPageSelected(ChartStatisticsViewGroup view);

        int[] getPreviousValues(View view, Calendar start, Calendar end, int mode);

        int[] getCurrentValues(View view, Calendar start, Calendar end, int mode);
    }

    /**
     * Builds one HistogramView page per period. The count equals maxCalendar's page index, so the
     * last page holds the maximum time.
     */
    class HistogramPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.debug(TAG, "destroyItem: position = " + position);
            container.removeView((View) object);
            // Drops the stored view so that lookups by position no longer reach destroyed pages.
            histogramViews.remove(position);
        }

        @Override
        public int getCount() {
            return getPageIndex(maxCalendar, viewMode);
        }

        @Override
        public boolean isViewFromObject(View hm, Object hv) {
            return hm == hv;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.info(TAG, "instantiateItem: position = " + position);
            HistogramView histogramView;
            View containerView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_histogram_view, container, false);
            histogramView = containerView.findViewById(R.id.chart_histogram_view);
            configureHistogram(histogramView, viewMode, position, true);
            histogramViews.put(position, histogramView);
            container.addView(containerView);
            return containerView;
        }
    }
}
