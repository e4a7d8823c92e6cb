/*
 * Tells whether a click on a view comes too soon after the previous one. It stores the last click
 * time and last target as tags on that view, so each view is timed on its own.
 */
package app.click2;

import android.util.Log;
import android.view.View;

import app.resources.ResourceIds;

import java.util.Objects;

public class ClickDebouncer {

    private long intervalMillis = 500;

    public boolean isBlockedClick(View v) {
        Object lastTimeObj = v.getTag(ResourceIds.IdsPrimary.lastClickTimeTag);
        long currentTime = System.currentTimeMillis();
        // The new time is stored even for a blocked click, so a burst of taps keeps pushing the
        // window forward.
        v.setTag(ResourceIds.IdsPrimary.lastClickTimeTag, currentTime);
        // Clearing the target makes the next isBlockedForTarget call on this view pass.
        v.setTag(ResourceIds.IdsPrimary.lastClickTargetTag, null);
        // Example: with an interval of 500, a stored 1000 and a current 1400, 1400 < 1500 holds,
        // so the click is blocked; a view with no stored time always passes.
        boolean isBlocked = lastTimeObj != null && currentTime < (long) lastTimeObj + intervalMillis;
        if (isBlocked) Log.d("ClickDebounce", "Block Click");
        return isBlocked;
    }

    public boolean isBlockedForTarget(Object target, View v) {
        // A target that differs from the stored one, including on the first call for a view,
        // passes without the time tag being read or written.
        boolean isChanged = !Objects.equals(v.getTag(ResourceIds.IdsPrimary.lastClickTargetTag), target);
        if (isChanged) {
            // reset and do not block
            v.setTag(ResourceIds.IdsPrimary.lastClickTargetTag, target);
            return false;
        }
        Object lastTimeObj = v.getTag(ResourceIds.IdsPrimary.lastClickTimeTag);
        long currentTime = System.currentTimeMillis();
        v.setTag(ResourceIds.IdsPrimary.lastClickTimeTag, currentTime);
        boolean isBlocked = lastTimeObj != null && currentTime < (long) lastTimeObj + intervalMillis;
        if (isBlocked) Log.d("ClickDebounce", "Block Click");
        return isBlocked;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
