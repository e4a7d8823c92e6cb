/*
 * Adds status-named accessors to TPTwoLineItemView. Each one passes straight to the base row's tag
 * text view or end icon, so the status and the tag are the same view.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.list.TPTwoLineItemView;

/**
 * Two-line list row with a status text at its end (for example a disk state or a reboot time);
 * the status is shown in the row's tag text.
 */
public class TPTwoLineWithStatusItemView extends TPTwoLineItemView {

    public TPTwoLineWithStatusItemView(@NonNull Context context) {
        super(context);
    }

    public TPTwoLineWithStatusItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the tag text view itself, so changes made to it show on the row.
     */
    public TextView getStatus() {
        return getTagTextView();
    }

    public void setStatusText(@Nullable String status) {
        setTagText(status);
    }

    /** Shows the end arrow only when the status allows opening the row. */
    public void setEndIconVisibleForStatus(boolean visible) {
        // The caller decides from the status. The flag is passed on as given.
        setEndIconVisible(visible);
    }
}
