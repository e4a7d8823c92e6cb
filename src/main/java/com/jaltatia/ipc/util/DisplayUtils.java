/*
 * Converts between dp, sp and px using the context's DisplayMetrics, reports screen size, and
 * decides whether the device should be treated as a tablet. isTablet combines a physical-size test
 * (isLargeScreen) with a device-name test (isDeviceInConfig), which matches the system
 * "device_name" setting against a keyword list held by Details. isDeviceInList runs the same kind
 * of match against a separate crash list. Every helper is static, keeps no state and reads fresh
 * values on each call.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.config.Details;

import java.util.List;

/**
 * 与屏幕尺寸相关的工具类
 */
public class DisplayUtils {
    /**
     * 将dp值转换为px值
     */
    public static int dpToPx(@NonNull Context context, float dp) {
        // applyDimension multiplies dp by the density and the cast truncates toward zero, e.g. 3
        // dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //判断设备名是否包含配置列表中的关键字
    public static boolean isDeviceInConfig(@NonNull Context context){
        // When the closeAll flag from Details is set, every device counts as matching and the
        // device name is never read.
        if (Details.getCloseAll()) {
            return true;
        }
        try {
            // Any exception from reading the setting or the list is swallowed, so a failure yields
            // false, and a null or empty name also yields false. Matching is a case-sensitive
            // substring test that stops at the first keyword found.
            String deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
            if (!TextUtils.isEmpty(deviceName)) {
                if (Details.getDeviceList() != null) {
                    for (String s : Details.getDeviceList()) {
                        if (deviceName.contains(s)) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception exception){

        }
        return false;
    }

    public static boolean isDeviceInList(@NonNull Context context){
        if (Details.getCrashHookAll()) {
            return true;
        }
        try {
            // Same substring matching as isDeviceInConfig, but against the crash list, with
            // getCrashHookAll forcing true.
            List<String> crashDevices = Details.getCrashDeviceList();
            String deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
            if (!TextUtils.isEmpty(deviceName) && crashDevices != null) {
                for (String s : crashDevices) {
                    if (deviceName.contains(s)) {
                        return true;
                    }
                }
            }
        }catch (Exception exception){

        }
        return false;
    }

    /**
     * 判断是否为平板，若为平板则返回true，否则返回false
     */
    public static boolean isTablet(@NonNull Context context) {
        return isLargeScreen(context) || isDeviceInConfig(context);
    }

    /**
     * 判断是否为大屏（屏幕布局为large及以上，或屏幕尺寸大于等于10英寸），是则返回true，否则返回false
     */
    public static boolean isLargeScreen(@NonNull Context context) {
        // 3 equals Configuration.SCREENLAYOUT_SIZE_LARGE, so both large and xlarge layouts pass
        // the first test.
        final int SCREENLAYOUT_SIZE_XLARGE_LOWER_LIMIT = 0x00000003;

        boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= SCREENLAYOUT_SIZE_XLARGE_LOWER_LIMIT);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // The diagonal in inches comes from pixels divided by physical dpi on each axis, e.g.
        // 1920/240 = 8 and 1200/240 = 5 give sqrt(64 + 25) ≈ 9.43, which is below 10, so only the
        // layout bucket could make that device large.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        return xlarge || (screenInches >= 10);
    }

    /**
     * 将sp值转换为px值
     */
    public static int spToPx(@NonNull Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 将px值转换为dp值
     */
    public static float pxToDp(@NonNull Context context, float px) {
        // Inverse of dpToPx without rounding, so a round trip through dpToPx's int result can lose
        // a fraction.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * 将px值转换为sp值
     */
    public static float pxToSp(@NonNull Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
