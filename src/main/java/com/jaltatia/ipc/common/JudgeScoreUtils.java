/*
 * Decides from stored preferences whether to show the dialog built by
 * JudgeScoreDialog.newInstance, and shows it non-cancelable one second later. incrementUseTimes
 * feeds the use counter, shouldShowJudge combines that counter with a per-version first-seen time
 * and the last show time, and checkAndShow runs the check and schedules the dialog.
 */
package com.jaltatia.ipc.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.FragmentLauncher;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.PreferenceUtils;

public class JudgeScoreUtils {

    private static String TAG = "JudgeScoreUtils";

    public static void incrementUseTimes(Context context) {
        PreferenceUtils.putInt(context, "use_times", PreferenceUtils.getInt(context, "use_times", 0) + 1);
    }

    /**
     * The first call for a version code only records the current time and returns false. After
     * three days it returns true if a show time exists and is at least 45 days old, or, with no
     * show time, if use_times is above 5; for example, 6 uses after day three gives true, 5 gives
     * false.
     */
    private static boolean shouldShowJudge(Activity activity, Context context) throws PackageManager.NameNotFoundException {
        int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        // A nonzero value under this per-version key turns the prompt off for that version.
        if (PreferenceUtils.getInt(activity, "app_version_code" + versionCode, 0) != 0) {
            return false;
        }
        long installTime = PreferenceUtils.getLong(context, "install_time" + versionCode, 0L);
        long now = System.currentTimeMillis();
        if (installTime == 0L) {
            PreferenceUtils.putLong(context, "install_time" + versionCode, now);
            return false;
        }
        if (now - installTime >= IPCAppBaseConstants.THREE_DAYS_MS) {
            long lastShowJudgeTime = PreferenceUtils.getLong(context, "show_time", 0L);
            if (lastShowJudgeTime != 0) {
                return now - lastShowJudgeTime >= IPCAppBaseConstants.FORTY_FIVE_DAYS_MS;
            }
            if (PreferenceUtils.getInt(context, "use_times", 0) > 5) {
                return true;
            }
        }
        return false;
    }

    private static void showJudgeDialog(FragmentManager manager) {
        DialogFragment fragment = JudgeScoreDialog.newInstance();
        fragment.setCancelable(false);
        FragmentLauncher.showDialogFragment(fragment, manager, "judge");
    }

    public static void checkAndShow(final FragmentActivity activity, Context context) {
        try {
            if (shouldShowJudge(activity, context)) {
                // new Handler() binds to the calling thread's looper, so checkAndShow must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showJudgeDialog(activity.getSupportFragmentManager());
                    }
                }, 1000L);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "PackageManagerNameNotFound");
        }
    }
}
