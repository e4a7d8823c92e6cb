/*
 * A GridView fixed at seven columns whose getAdapter hands back the adapter already cast to
 * MonthAdapter, so an adapter of any other type makes that getter throw ClassCastException.
 */
package com.google.android.material.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one month's days, seven columns wide, whose adapter is the library's MonthAdapter
 * (material's own MaterialCalendarGridView is final, so this one stands beside it).
 */
@SuppressLint("RestrictedApi")
public class TPMaterialCalendarGridView extends GridView {

    public TPMaterialCalendarGridView(Context context) {
        // Delegating here lets setNumColumns run for both constructors.
        this(context, null);
    }

    public TPMaterialCalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    @Override
    public MonthAdapter getAdapter() {
        return (MonthAdapter) super.getAdapter();
    }
}
