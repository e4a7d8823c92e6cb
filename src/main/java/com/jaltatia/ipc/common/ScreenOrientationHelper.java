/*
 * Follows physical device rotation by requesting one of four fixed orientations on the activity,
 * but only while system auto-rotate is on and only when the computed orientation changes. On a
 * device with a notch, upside-down portrait is never requested.
 */
package com.jaltatia.ipc.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltatia.foundation.DeviceUtils;

public class ScreenOrientationHelper extends OrientationEventListener {
    private Activity activity;

    /**
     * Last computed orientation, stored even when no request is made; -1 means none yet.
     */
    private int lastOrientation = -1;

    public ScreenOrientationHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        // 判断系统是否开启自动旋转
        int isAutoRotate = 1;
        // Defaults to on if the setting can't be read; the failure is reported to Crashlytics.
        try {
            isAutoRotate = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Negative angles, which the listener reports when the device lies flat, are ignored.
        if (orientation < 0)
            return;

        boolean hasNotch = DeviceUtils.hasNotchInScreen(activity);

        int newOrientation;
        // Buckets are 0-45 and 316-359 portrait, 46-134 reverse landscape, 135-225 reverse
        // portrait, and the rest landscape; for example, 90 gives reverse landscape.
        if (orientation >= 0 && orientation <= 45 || orientation > 315) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation > 45 && orientation < 135) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 135 && orientation <= 225) {
            // 凹槽屏设备倒置竖屏时不跟随旋转
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            if (hasNotch)
                isAutoRotate = 0;
        } else {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        if (lastOrientation != newOrientation) {
            lastOrientation = newOrientation;
            if (isAutoRotate == 1) {
                activity.setRequestedOrientation(newOrientation);
            }
        }
    }
}
