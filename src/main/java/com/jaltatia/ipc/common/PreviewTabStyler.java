/*
 * Styles one preview tab through its title TextView and indicator ImageView. applyTabState picks
 * the active or inactive text colour and shows the indicator only when the tab is active. When the
 * activity reports animations disabled, the _LAND colour pair is used instead of the default pair.
 */
package com.jaltatia.ipc.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

public class PreviewTabStyler {

    private TextView titleView;
    private ImageView indicatorView;

    /**
     * Colour resource ids, resolved through the activity's resources each time applyTabState runs.
     */
    private static final int ACTIVE_TEXT_COLOR = R.color.preview_tab_tv_active;
    private static final int INACTIVE_TEXT_COLOR = R.color.preview_tab_tv_inactive;
    private static final int ACTIVE_TEXT_COLOR_LAND = R.color.preview_tab_tv_active_land;
    private static final int INACTIVE_TEXT_COLOR_LAND = R.color.preview_tab_tv_inactive_land;

    public PreviewTabStyler(TextView textView, ImageView imageView) {
        titleView = textView;
        indicatorView = imageView;
    }

    public void applyTabState(boolean isActive, BaseActivity activity) {
        if (activity.isAnimationDisabled()) {
            ViewUtils.setTextColorIfPresent(titleView, isActive ? activity.getResources().getColor(ACTIVE_TEXT_COLOR_LAND)
                    : activity.getResources().getColor(INACTIVE_TEXT_COLOR_LAND));
        } else {
            ViewUtils.setTextColorIfPresent(titleView, isActive ? activity.getResources().getColor(ACTIVE_TEXT_COLOR)
                    : activity.getResources().getColor(INACTIVE_TEXT_COLOR));
        }
        // GONE rather than INVISIBLE, so an inactive indicator takes no layout space.
        ViewUtils.setVisibilities(isActive ? View.VISIBLE : View.GONE, indicatorView);
    }
}
