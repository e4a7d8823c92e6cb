/*
 * A row with one item per fisheye display mode: an icon above a label, both filled in by
 * FishModeViewBinder, all items of equal width. The item whose mode equals selectedMode is marked
 * selected. A tap goes through dispatch, which turns the install mode and the tapped mode into a
 * single listener call that always passes true. When the mode list is null, the row is left empty
 * apart from its padding.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;

/**
 * One button per fisheye display mode the album file offers for its install mode. A tap reports
 * the chosen mode to the FishControlListener.
 */
class AlbumFishControlViewGroup extends LinearLayout {

    interface FishControlListener {
        void onFisheyeChanged(boolean enable);

        void onCeilingChanged(boolean enable);

        void onCylinderChanged(boolean enable);

        void onTopChanged(boolean enable);

        void onFeatureTenToggled(boolean enable);

        void onFeatureSixToggled(boolean enable);

        void onSwitchChanged(boolean enable);

        void onWallChanged(boolean enable);
    }

    private final int installMode;
    private final FishControlListener listener;

    AlbumFishControlViewGroup(Context context, int installMode, int selectedMode, int[] modes,
                              FishControlListener listener) {
        super(context);
        this.installMode = installMode;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp is converted to pixels for this screen's density and used on all four sides.
        int padding = DeviceUtils.dpToPx(12, context);
        setPadding(padding, padding, padding, padding);
        if (modes == null) {
            return;
        }
        for (final int mode : modes) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            TextView label = new TextView(context);
            FishModeViewBinder.applyFishModeLabel(mode, label, icon, context);
            item.addView(icon);
            item.addView(label);
            // Only the item equal to selectedMode is marked; if no mode matches, no item is
            // marked.
            item.setSelected(mode == selectedMode);
            // Each listener keeps its own copy of the loop's mode, so a tap reports the mode of
            // the item that was tapped.
            item.setOnClickListener(v -> dispatch(mode));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Install mode 0 (ceiling) offers 2, 3, 6 and 7; install mode 1 and 2 (wall) offer 4 and 8,
     * each through its own listener call.
     */
    private void dispatch(int mode) {
        if (listener == null) {
            // Without a listener a tap does nothing.
            return;
        }
        if (installMode == 0) {
            switch (mode) {
                case 2: listener.onFisheyeChanged(true); break;
                case 3: listener.onCeilingChanged(true); break;
                case 6: listener.onCylinderChanged(true); break;
                case 7: listener.onTopChanged(true); break;
                // Any other mode under install mode 0 is ignored.
                default: break;
            }
        } else if (installMode == 1) {
            if (mode == 4) {
                listener.onFeatureTenToggled(true);
            } else if (mode == 8) {
                listener.onFeatureSixToggled(true);
            }
        } else {
            if (mode == 4) {
                listener.onSwitchChanged(true);
            } else if (mode == 8) {
                listener.onWallChanged(true);
            }
        }
    }
}
