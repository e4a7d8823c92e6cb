/*
 * Stateless helper that picks a name string and an icon drawable for a fisheye display mode number
 * and applies them to whichever of the two views it is given.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.vigi.R;

/**
 * Shows a fisheye display mode as its feature name and icon. The modes are those the album's fish
 * control switches between: 2 panorama 360, 3 panorama 180, 4 stretching, 6 cylinder, 7 and 8 four
 * screens; anything else is the original image.
 */
final class FishModeViewBinder {

    /**
     * Not instantiable; only the static method is used.
     */
    private FishModeViewBinder() {
    }

    static void applyFishModeLabel(int displayMode, TextView label, ImageView icon, Context context) {
        int nameRes;
        int iconRes;
        // Modes 7 and 8 share the four-screen pair; 0, 1, 5 and any other number fall to the
        // original image.
        switch (displayMode) {
            case 2:
                nameRes = R.string.preview_feature_panorama_360;
                iconRes = R.drawable.selector_feature_controller_fish_panorama_360_dark;
                break;
            case 3:
                nameRes = R.string.preview_feature_panorama_180;
                iconRes = R.drawable.selector_feature_controller_fish_panorama_180_dark;
                break;
            case 4:
                nameRes = R.string.preview_feature_panorama_stretching;
                iconRes = R.drawable.selector_feature_controller_fish_panorama_stretching_dark;
                break;
            case 6:
                nameRes = R.string.preview_feature_cylinder;
                iconRes = R.drawable.selector_feature_controller_fish_cylinder_dark;
                break;
            case 7:
            case 8:
                nameRes = R.string.preview_feature_four_screen;
                iconRes = R.drawable.selector_feature_controller_fish_four_screen_dark;
                break;
            default:
                nameRes = R.string.preview_feature_origin_image;
                iconRes = R.drawable.selector_feature_controller_fish_origin_image_dark;
                break;
        }
        // Either view may be null, so a caller can update only the text or only the icon.
        if (label != null) {
            label.setText(context.getString(nameRes));
        }
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
    }
}
