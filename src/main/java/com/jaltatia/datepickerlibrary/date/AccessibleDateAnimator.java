/*
 * Replaces the text of window-state-changed accessibility events with the held date, formatted
 * with weekday, date and year by the platform's DateUtils for the context's locale. All other
 * events go through the default dispatch. Until setDateMillis is called, the announced moment is 0
 * ms from the epoch.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

/**
 * The picker's page holder; when it changes, it announces the shown date to accessibility
 * services.
 */
public class AccessibleDateAnimator extends ViewAnimator {
    private long dateMillis;

    public AccessibleDateAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDateMillis(long dateMillis) {
        this.dateMillis = dateMillis;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // The old text is cleared so that only the date is spoken.
            event.getText().clear();
            int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
            event.getText().add(DateUtils.formatDateTime(getContext(), dateMillis, flags));
            // Returning true tells the framework the event is filled, so no child view adds its
            // own text.
            return true;
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }
}
