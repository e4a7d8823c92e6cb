/*
 * Static facade for the four analytics event kinds: show, click, page and common. Each log method
 * returns early when isDisabled is true or when action or label is empty. Otherwise it packs both
 * strings into a Bundle under event_action and event_label, passes it to AnalyticsTracker under
 * that kind's event name, and then calls report. Logging stays off until enable has been called,
 * and it is also off while AppLoginInfo reports a VMS login.
 */
package reporting;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.libtpanalytics.core.AnalyticsTracker;

/**
 * Reports analytics events.
 */

public class Analytics {

	private static final String TAG = "AnalyticsLogReport";

	private static String eventShow = "event_show";
	private static String eventClick = "event_click";
	private static String eventPage = "event_page";
	private static String eventCommon = "event_common";
	/**
	 * Starts false, so every log call is dropped until enable runs; no method here sets it back to
	 * false.
	 */
	public static boolean enabled;

	public static void logClick(String action, String label) {

		if(isDisabled())
			return;

		// TextUtils.isEmpty treats null and "" alike, so logClick("open", "") and logClick(null,
		// "x") both log nothing.
		if (TextUtils.isEmpty(action) || TextUtils.isEmpty(label))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("event_action", action);
		bundle.putString("event_label", label);
		AnalyticsTracker.getInstance().logEvent(eventClick, bundle);
		report(eventClick, action, label);
	}

	public static void logCommon(String action, String label) {

		if(isDisabled())
			return;

		if (TextUtils.isEmpty(action) || TextUtils.isEmpty(label))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("event_action", action);
		bundle.putString("event_label", label);
		AnalyticsTracker.getInstance().logEvent(eventCommon, bundle);
		report(eventCommon, action, label);
	}

	public static void logPage(String action, String label) {

		if(isDisabled())
			return;

		if (TextUtils.isEmpty(action) || TextUtils.isEmpty(label))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("event_action", action);
		bundle.putString("event_label", label);
		AnalyticsTracker.getInstance().logEvent(eventPage, bundle);
		report(eventPage, action, label);
	}

	public static void logShow(String action, String label) {

		if(isDisabled())
			return;

		if (TextUtils.isEmpty(action) || TextUtils.isEmpty(label))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("event_action", action);
		bundle.putString("event_label", label);
		AnalyticsTracker.getInstance().logEvent(eventShow, bundle);
		report(eventShow, action, label);
	}

	private static void report(String type, String action, String label) {
	}

	/**
	 * !enabled is checked first, so AppLoginInfo is consulted only after enable has been called.
	 */
	public static boolean isDisabled(){
		return !enabled || (AppLoginInfo.getInstance().isVmsLoggedIn());
	}

	public static void enable(){
		enabled = true;
	}
}
