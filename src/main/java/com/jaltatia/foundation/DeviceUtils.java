/*
 * Static helpers that each work only from the Context, Activity or system service passed in: unit
 * and screen-size conversions, drawable and span builders, time, size and address formatting,
 * keyboard and settings-screen launches, network and package queries, and asset copying. The only
 * state kept between calls is the random device id that getDeviceUuid stores in a private
 * preferences file. Many public names are aliases that forward to another helper, so changing a
 * helper's behaviour also changes every alias of it. Failed lookups mostly return an empty string,
 * zero, false or null instead of throwing, and copy and interface failures are written through
 * Logger.w.
 */
package com.jaltatia.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, screen, network and text helpers shared by the whole app. Sizes are in pixels unless a
 * name says dp or sp; times are epoch milliseconds unless a name says otherwise.
 */
public final class DeviceUtils {

    /**
     * Besides tagging log lines, this names the preferences file that getDeviceUuid reads and
     * writes, so renaming the class would cut every install off from its stored id.
     */
    private static final String TAG = DeviceUtils.class.getSimpleName();
    /**
     * The key under which getDeviceUuid keeps its generated id; changing it makes every install
     * create and keep a new id.
     */
    private static final String PREF_DEVICE_UUID = "device_utils_uuid";

    /** How formatTime(long, TimeFormat) lays out a duration in seconds. */
    public enum TimeFormat {
        FORMAT_SHOW_HOUR_IF_NEED
    }

    private DeviceUtils() {
    }

    // ---- sizes ----

    public static int dpToPx(int dp, Context context) {
        // Scales by the display density and rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int dpFloatToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Divides by density and rounds, so it is not an exact inverse of dpToPx: 28 px at density
     * 2.75 is about 10.18, which gives 10.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * applyDimension with COMPLEX_UNIT_SP follows the user's font-size setting, so the same number
     * can give more pixels here than through dpToPx.
     */
    public static int spToPx(int sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static float getDimenInDp(int dimenRes, Context context) {
        // getDimension already returns pixels as a float; dividing by density brings it back to dp
        // without rounding, so a 16dp resource gives about 16.0 on any density.
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().density;
    }

    public static float pointFDistance(PointF a, PointF b) {
        // hypot gives the straight-line distance between the two points without squaring the
        // differences by hand.
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Width and height of the app's display area. */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int[] getScreenSize(Context context) {
        return getDisplaySize(context);
    }

    /** Width and height of the whole screen, system bars included. */
    public static int[] getRealScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills the metrics from the physical display, not from the app's window
        // area as getDisplaySize does.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name at run time; an id of 0 means it was not
        // found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeightFromContext(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeightFromActivity(Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is 0 before layout or when the window covers the status bar, so
        // the resource dimension is used in that case.
        return frame.top > 0 ? frame.top : getStatusBarHeight(activity);
    }

    public static boolean hasNotchInScreen(Context context) {
        if (context instanceof Activity) {
            // getRootWindowInsets is null until the decor view is attached to a window, so an
            // early call returns false; a non-Activity context always returns false.
            android.view.WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet(Context context) {
        // The masked size class counts as a tablet when it is LARGE or any larger class such as
        // XLARGE.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window must draw the system bar backgrounds itself, or the colour set next does not
        // show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    // ---- drawables ----

    public static GradientDrawable createRoundedDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is applied as given, in pixels; pass a dpToPx result for density-independent
        // corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createStrokedDrawable(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // Only a stroke is set and no fill colour, so the shape's inside stays transparent.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A state list of normal, pressed, selected and disabled looks; a null one is left out. */
    public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable selected, Drawable disabled) {
        // StateListDrawable uses the first entry whose state set matches, so disabled is added
        // before pressed and selected, which keeps a disabled pressed view looking disabled.
        StateListDrawable drawable = new StateListDrawable();
        if (disabled != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            // An empty state set matches any state, so the normal look must be added last or it
            // would hide every entry added after it.
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    // ---- styled text ----

    /**
     * The text of textRes with the text of partRes in it (as its format argument, or where it
     * stands in the text; appended when it is in neither), and the span set over that part.
     */
    private static SpannableString spanPart(Context context, int textRes, int partRes, Object... spans) {
        String part = context.getString(partRes);
        // getString formats textRes with the part as its argument; a text with no format
        // placeholder ignores the argument and is returned unchanged.
        String text = context.getString(textRes, part);
        // Only the first occurrence gets the spans; if the same words appear earlier in the
        // sentence, the span lands there.
        int start = text.indexOf(part);
        if (start < 0) {
            // Appending makes the part the tail of the text: text "Read" with part "more" gives
            // "Readmore", with the span over its last four characters.
            text = text + part;
            start = text.length() - part.length();
        }
        SpannableString result = new SpannableString(text);
        for (Object span : spans) {
            // Every span passed in covers the same range; for getClickableColoredString that means
            // the click span and its colour always mark the same words.
            result.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static SpannableString getColoredString(int textRes, int coloredRes, Context context, int colorRes) {
        return spanPart(context, textRes, coloredRes, new ForegroundColorSpan(context.getResources().getColor(colorRes)));
    }

    public static SpannableString getBoldString(int textRes, int boldRes, Context context) {
        return spanPart(context, textRes, boldRes, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString getClickableColoredString(ClickableSpan span, int textRes, int clickRes,
                                                            Context context, int colorRes) {
        return spanPart(context, textRes, clickRes, span,
                new ForegroundColorSpan(context.getResources().getColor(colorRes)));
    }

    /** text with every occurrence of target coloured (and clickable when a span is given). */
    public static SpannableString colorSubstring(Context context, String text, String target, int colorRes,
                                                 ClickableSpan clickableSpan) {
        SpannableString result = new SpannableString(text);
        // Besides returning the text uncoloured, this guard keeps the loop below from running
        // forever, since indexOf of an empty target would return the same index every time.
        if (TextUtils.isEmpty(target)) {
            return result;
        }
        int color = context.getResources().getColor(colorRes);
        // The search resumes after each whole match, so matches never overlap: in "aaaa" the
        // target "aa" is coloured at 0 and 2 only.
        for (int i = text.indexOf(target); i >= 0; i = text.indexOf(target, i + target.length())) {
            // A new colour span is made for each match because one span object can be attached to
            // only one range of a Spannable.
            result.setSpan(new ForegroundColorSpan(color), i, i + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickableSpan != null) {
                result.setSpan(clickableSpan, i, i + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    // ---- formatting ----

    public static String formatWithPattern(SimpleDateFormat format, long timeMillis) {
        // The caller's formatter supplies the pattern, locale and time zone; SimpleDateFormat
        // keeps internal state, so one instance should not be used by several threads at once.
        return format.format(new Date(timeMillis));
    }

    public static String formatTimestamp(SimpleDateFormat format, long timeMillis) {
        return format.format(new Date(timeMillis));
    }

    public static String formatDate(String pattern, long timeMillis) {
        // A new formatter is built on each call, using the default locale and time zone, so the
        // result follows the device settings.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(String pattern, long timeMillis) {
        return formatDate(pattern, timeMillis);
    }

    /** A duration in seconds as mm:ss, or h:mm:ss when it is an hour or more. */
    public static String formatTime(long seconds, TimeFormat format) {
        // Integer division splits the seconds: 3725 gives h 1, m 2, s 5, printed as "1:02:05"; 125
        // gives h 0 and prints "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A duration in milliseconds as mm:ss (h:mm:ss from an hour). */
    public static String formatDuration(long millis) {
        // Negative input is clamped to 0 and the milliseconds are truncated, not rounded: 59,999
        // ms shows as "00:59" and -5 ms as "00:00".
        return formatTime(Math.max(0, millis) / 1000, TimeFormat.FORMAT_SHOW_HOUR_IF_NEED);
    }

    /** A size in bits as B/KB/MB/GB with the given number of decimals. */
    public static String formatSize(long bits, int decimals) {
        // The input is in bits and is divided by 8 first: 8,388,608 bits is 1,048,576 bytes,
        // divided twice by 1024 it is 1, so with 2 decimals it prints "1.00MB".
        double bytes = bits / 8.0;
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Division stops at TB, so larger sizes are shown as a large TB number instead of running
        // past the end of the array.
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // The default locale sets the decimal mark, so the same size may print "1,00MB" on some
        // devices; 0 decimals builds "%.0f" and prints no fraction.
        return String.format(Locale.getDefault(), "%." + decimals + "f%s", bytes, units[unit]);
    }

    public static String formatFileSize(long bits) {
        return formatSize(bits, 2);
    }

    public static long parseAddressToLong(String address, String separator) {
        if (TextUtils.isEmpty(address)) {
            return 0;
        }
        // Every separator is removed and the rest is read as hex: "00:1A:2B:3C:4D:5E" with ":"
        // gives 0x1A2B3C4D5E; any other character, or more than 16 hex digits, throws
        // NumberFormatException.
        return Long.parseLong(address.replace(separator, ""), 16);
    }

    public static String formatMacAddress(long value, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 5; i >= 0; i--) {
            // Prints the low six bytes from the highest down, the reverse of parseAddressToLong:
            // 0x1A2B3C4D5E with ":" gives "00:1A:2B:3C:4D:5E"; any higher bits are dropped.
            sb.append(String.format(Locale.US, "%02X", (value >> (i * 8)) & 0xff));
            if (i > 0) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static boolean isNumeric(String text) {
        // The emptiness check is needed because isDigitsOnly returns true for an empty string,
        // which here must count as not numeric.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            // String.valueOf turns a null input into the text "null" before hashing; the result is
            // 32 lowercase hex digits, each byte masked so negative bytes print as two digits.
            for (byte b : digest.digest(String.valueOf(text).getBytes())) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the platform has no MD5, the fallback is the decimal String hash, which is
            // shorter and not hex, so callers cannot rely on the length.
            return String.valueOf(text).hashCode() + "";
        }
    }

    public static int[] toIntArray(Collection<Integer> values) {
        int[] result = new int[values.size()];
        int i = 0;
        for (Integer v : values) {
            // Unboxing a null element throws NullPointerException; elements keep the collection's
            // iteration order.
            result[i++] = v;
        }
        return result;
    }

    public static long[] toLongArray(Collection<Long> values) {
        long[] result = new long[values.size()];
        int i = 0;
        for (Long v : values) {
            result[i++] = v;
        }
        return result;
    }

    // ---- calendar ----

    public static Calendar toCalendar(long timeMillis) {
        // Calendar.getInstance uses the device's default time zone and locale, so all the day
        // boundaries below are local days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /** The start of the day of a time: the lists group a day's events by the hours since it ("08:00"). */
    public static Calendar getCalendar(long timeMillis) {
        return getStartOfDayCalendar(timeMillis);
    }

    public static Calendar getCalendarFromTimeStamp(long timeMillis) {
        return getStartOfDayCalendar(timeMillis);
    }

    public static Calendar getStartOfDayCalendar(long timeMillis) {
        Calendar calendar = toCalendar(timeMillis);
        // Zeroes the time fields of the same local day: 14:35:20.123 becomes 00:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The last millisecond of the given day (month 0-based, as Calendar). */
    public static long getEndOfDayMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so no milliseconds or other values from the current time are
        // carried into the result.
        calendar.clear();
        // Calendar is lenient by default, so an out-of-range day rolls over: day 32 of month 0
        // becomes day 1 of month 1.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public static long getDayEndTimeInMillis(int year, int month, int day) {
        return getEndOfDayMillis(year, month, day);
    }

    // ---- keyboard ----

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input manager or no view nothing happens; the view only supplies the window
        // token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used so the keyboard can still
        // be hidden.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void requestFocusAndHideKeyboard(View view, Activity activity) {
        // The view is made focusable first because requestFocus does nothing on a view that cannot
        // take focus; focus then leaves any text field before the keyboard is hidden.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        hideSoftKeyboard(activity);
    }

    /** Hides the keyboard when it is open for a focused view. */
    public static void toggleSoftKeyboardIfAvailable(Activity activity) {
        // Without a focused view there is taken to be no keyboard to hide, so nothing happens.
        if (activity != null && activity.getCurrentFocus() != null) {
            hideSoftKeyboard(activity);
        }
    }

    // ---- settings screens ----

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is required to start an activity from a context that is not an Activity, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The notification screen finds the app through this extra, not through a package URI as
        // the details screen does.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWifiSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- network ----

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network counts: Wi-Fi that is connected while another network is the
        // default reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The application context is used so the Wi-Fi manager is never bound to a short-lived
        // Activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** Wi-Fi is on and joined to a network. */
    public static boolean isWifiReady(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Requires both the Wi-Fi radio to be on and the active network to be Wi-Fi.
        return wm != null && wm.isWifiEnabled() && isWifiConnected(context);
    }

    public static String getWifiSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? "" : String.valueOf(info.getSSID());
        // The platform wraps readable SSIDs in quotes, and they are stripped; the length check
        // keeps a single quote character from being cut into an invalid range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getWifiBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static boolean is5GhzWifi(Context context) {
        WifiInfo info = wifiInfo(context);
        // The frequency is in MHz; only values strictly between 4900 and 5900 count as 5 GHz.
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    private static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static String getWifiIpAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : intToIp(info.getIpAddress());
    }

    /** The Wi-Fi network's netmask as a dotted address. */
    public static String getNetmask(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The DHCP netmask uses the same low-byte-first packing, so intToIp reads it the same way.
        return wm == null || wm.getDhcpInfo() == null ? "" : intToIp(wm.getDhcpInfo().netmask);
    }

    public static String getSubnetMask() {
        try {
            // Reports the mask of the first non-loopback IPv4 address found; with several
            // interfaces the one returned depends on the order the system lists them.
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (!address.getAddress().isLoopbackAddress() && address.getAddress() instanceof java.net.Inet4Address) {
                        int bits = address.getNetworkPrefixLength();
                        int mask = bits == 0 ? 0 : 0xffffffff << (32 - bits);
                        return ((mask >>> 24) & 0xff) + "." + ((mask >>> 16) & 0xff) + "." + ((mask >>> 8) & 0xff) + "." + (mask & 0xff);
                    }
                }
            }
        } catch (java.net.SocketException | NullPointerException e) {
            Logger.w(TAG, "getSubnetMask: " + e);
        }
        return "";
    }

    private static long ipToLong(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | (Integer.parseInt(part.trim()) & 0xff);
        }
        return value;
    }

    public static boolean isIpInSubnet(String mask, String ip, String otherIp) {
        try {
            long m = ipToLong(mask);
            long a = ipToLong(ip);
            long b = ipToLong(otherIp);
            return m >= 0 && a >= 0 && b >= 0 && (a & m) == (b & m);
        } catch (RuntimeException e) {
            // A null argument or a non-numeric octet throws inside ipToLong and ends here as
            // false.
            return false;
        }
    }

    public static String resolveHostAddress(String host) {
        try {
            // A name that is not a literal address is looked up through DNS, which blocks; Android
            // does not allow network access on the main thread.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }

    // ---- app and phone ----

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package fields only; the app's own package is expected to
            // be found, and null covers the case where it is not.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Uses the int versionCode field; 0 stands for an unreadable package.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageNameOrEmpty(Context context) {
        return context == null || context.getPackageName() == null ? "" : context.getPackageName();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The active network's kind: WIFI, MOBILE, ETHERNET or NONE. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected is reported as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any connected type other than Wi-Fi or Ethernet, for example Bluetooth or VPN, is
            // reported as MOBILE.
            default:
                return "MOBILE";
        }
    }

    /** Extra text of the active network (its access point or network name), or "". */
    public static String getNetworkExtraInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which is turned into an empty string so callers never get
        // null.
        return id == null ? "" : id;
    }

    public static String getBuildDisplay() {
        return android.os.Build.DISPLAY;
    }

    /** The phone model, cut to the 32 characters the cloud keeps. */
    public static String getDeviceModelTruncated(Context context) {
        String model = getDeviceModel();
        // Cuts to the first 32 characters; a missing model gives an empty string.
        return model == null ? "" : model.length() > 32 ? model.substring(0, 32) : model;
    }

    public static String getFlagValueOne() {
        return "1";
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static String getDeviceUuid(Context context) {
        // The preferences file is private to the app and named by TAG; the id is created on the
        // first call and read back from it afterwards.
        android.content.SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String uuid = sp.getString(PREF_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes asynchronously, but later reads in this process see the new value at
            // once.
            sp.edit().putString(PREF_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getTerminalUuid(Context context) {
        return getDeviceUuid(context);
    }

    /** EMUI 3.0 or 3.1, whose status bar needs full-screen mode. */
    public static boolean isEmuiVersionAtMost31() {
        // Delegates to the immersion-bar library's OS check.
        return com.gyf.immersionbar.OSUtils.isEMUI3_x();
    }

    // ---- assets ----

    /** Copies asset assetDir/assetName to destDir/destName; true when the file is there afterwards. */
    public static boolean copyAsset(Context context, String assetName, String destName, String assetDir, String destDir) {
        File dest = new File(destDir, destName);
        // An empty directory means the asset sits at the root of the assets folder.
        String path = TextUtils.isEmpty(assetDir) ? assetName : assetDir + "/" + assetName;
        try (InputStream in = context.getAssets().open(path)) {
            File parent = dest.getParentFile();
            // Missing parent directories are created so the output stream can open the
            // destination.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB blocks until read reports no more data; an existing destination
                // file is overwritten.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A half-written file is deleted, then the error is thrown on to the outer handler
                // so it is logged like a failed open.
                dest.delete();
                throw e;
            }
            return true;
        } catch (IOException e) {
            Logger.w(TAG, "copyAsset " + path + ": " + e.getMessage());
            // After a failed write this is false because the partial file was deleted; if the
            // asset could not be opened but an older copy exists, it is true.
            return dest.exists();
        }
    }

    /** Copies, off the main thread, every asset in assetDir whose name ends with suffix into destDir. */
    public static void copyAssetsAsync(final Context context, final String assetDir, final String suffix, final String destDir) {
        // Only the application context is held by the background task, so no Activity is kept
        // alive while copying.
        final Context app = context.getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // list gives the names inside assetDir only, without the directory prefix,
                    // which copyAsset adds back.
                    String[] names = app.getAssets().list(assetDir);
                    if (names == null) {
                        return;
                    }
                    for (String name : names) {
                        // Files that already exist are skipped, so an asset that changes in a new
                        // app build does not replace its earlier copy.
                        if (name.endsWith(suffix) && !new File(destDir, name).exists()) {
                            copyAsset(app, name, name, assetDir, destDir);
                        }
                    }
                } catch (IOException e) {
                    // Failures of individual copies are logged by copyAsset and do not stop the
                    // loop; only a failed listing ends here.
                    Logger.w(TAG, "copyAssetsAsync " + assetDir + ": " + e.getMessage());
                }
            }
        });
    }
}
