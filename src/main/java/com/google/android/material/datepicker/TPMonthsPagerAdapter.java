/*
 * Extends the months pager adapter so each page's grid is the TP calendar type and, in fullscreen
 * mode, each page is sized to the parent's item height, read by reflection. onCreateViewHolder
 * inflates the month layout, sets its height when fullscreen and wraps it in TPViewHolder, which
 * keeps a typed reference to the grid.
 */
package com.google.android.material.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import app.resources.ResourceIds;

/**
 * An adapter for a {@link RecyclerView} of months.
 */
@SuppressLint("RestrictedApi")
public class TPMonthsPagerAdapter extends MonthsPagerAdapter {

    TPMonthsPagerAdapter(@NonNull Context context, DateSelector<?> dateSelector, @NonNull CalendarConstraints calendarConstraints, MaterialCalendar.OnDayClickListener onDayClickListener) {
        super(context, dateSelector, calendarConstraints, onDayClickListener);
    }

    /**
     * A ViewHolder for the adapter to reuse.
     */
    public static class TPViewHolder extends ViewHolder {

        /**
         * Typed grid reference, looked up once per holder so callers can reach TP-specific grid
         * methods.
         */
        final TPMaterialCalendarGridView myMonthGrid;

        TPViewHolder(@NonNull LinearLayout linearLayout, boolean isFullScreen) {
            super(linearLayout, isFullScreen);
            myMonthGrid = (TPMaterialCalendarGridView) linearLayout.findViewById(ResourceIds.id.monthGrid);
        }
    }

    @NonNull
    @Override
    public TPViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LinearLayout monthLayout = (LinearLayout)
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(ResourceIds.layout.monthItemLayout, viewGroup, false);
        if (MaterialDatePicker.isFullscreen(viewGroup.getContext())) {
            try{
                // Walk up to MonthsPagerAdapter, which declares the private itemHeight field
                Class<?> superClass = getClass();
                while (superClass != null && !superClass.isAssignableFrom(MonthsPagerAdapter.class)) {
                    superClass = superClass.getSuperclass();
                }
                // Throwing here sends a failed lookup down the same catch path as a missing field.
                if (superClass == null) throw new IllegalAccessException();

                Field field = superClass.getDeclaredField("itemHeight");
                field.setAccessible(true);
                Integer itemHeight = (Integer) field.get(this);
                // Each month page fills the width and takes the stored item height, or 0 when the
                // field holds null.
                monthLayout.setLayoutParams(
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, itemHeight == null ? 0 : itemHeight.intValue())
                );
                return new TPViewHolder(monthLayout, true);
            } catch (NoSuchFieldException | IllegalAccessException fieldException) {
                // On any reflection failure the page keeps its inflated size and falls through to
                // a holder marked as not fullscreen.
                fieldException.printStackTrace();
            }
        }
        return new TPViewHolder(monthLayout, false);
    }
}
