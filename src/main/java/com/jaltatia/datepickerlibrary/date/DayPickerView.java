/*
 * Horizontal RecyclerView of month pages that snaps one page at a time and follows the
 * controller's selected day. It registers with the controller in the constructor and on attach,
 * and unregisters on detach. Subclasses supply the adapter through createMonthAdapter, which runs
 * inside this constructor, before the subclass's own field initializers.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages through the months sideways, one month per page, starting on the selected day's month
 * and going back there whenever the selection changes.
 */
public abstract class DayPickerView extends RecyclerView implements TPDatePickerDialog.DateChangedListener {
    protected final DatePickerController controller;
    private final MonthAdapter adapter;
    private final LinearLayoutManager layoutManager;

    public DayPickerView(Context context, DatePickerController controller) {
        super(context);
        this.controller = controller;
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        // The adapter must exist before onDateChanged below, which asks it for the selected
        // month's page.
        adapter = createMonthAdapter(controller);
        setAdapter(adapter);
        controller.addOnDateChangedListener(this);
        // Scrolls to the selected month at once, so the first page shown is the selected one.
        onDateChanged();
    }

    protected abstract MonthAdapter createMonthAdapter(DatePickerController controller);

    @Override
    public void onDateChanged() {
        MonthAdapter.CalendarDay selected = controller.getSelectedDay();
        // The adapter turns a year and a month into a page index; notifyDataSetChanged then
        // redraws the pages so the new selection is marked.
        layoutManager.scrollToPosition(adapter.getPosition(selected.getYear(), selected.getMonth()));
        adapter.notifyDataSetChanged();
    }

    /** The month range or limits changed: rebuild the pages. */
    public void onChange() {
        adapter.notifyDataSetChanged();
    }

    /** The day marks changed: redraw the months. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private int currentPosition() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // During a snap no page may be fully visible. The first partly visible page is used
        // instead, or 0 when nothing is visible.
        return position == NO_POSITION ? Math.max(0, layoutManager.findFirstVisibleItemPosition()) : position;
    }

    public int getCurrentYear() {
        return adapter.getYear(currentPosition());
    }

    /** 0-based, as in java.util.Calendar. */
    public int getCurrentMonth() {
        return adapter.getMonth(currentPosition());
    }

    @Override
    protected void onDetachedFromWindow() {
        controller.removeOnDateChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        controller.addOnDateChangedListener(this);
    }
}
