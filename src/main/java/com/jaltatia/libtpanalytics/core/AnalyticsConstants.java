/*
 * Holds the shared constants of the analytics library: the key asset name, beta and production
 * base URLs with two upload paths, event names, event parameter keys, two flag values, an
 * unknown-error code and a tracking service name.
 */
package com.jaltatia.libtpanalytics.core;

public class AnalyticsConstants {
    public static final String PUBLIC_KEY_FILE = "tp_analytics_v1.pem";
    //基础数据服务
    public static final String BETA_BASE_URL = "https://beta.analytics-cloud.example";
    public static final String BASE_URL = "https://analytics-cloud.example";
    public static final String UPLOAD_BASIC_DATA_PATH = "/api/data/app/uploadBasicData";

    /**
     * The v2 path differs from the first only by its /api/v2 prefix, and both are appended to
     * whichever base URL the config selects.
     */
    public static final String UPLOAD_BASIC_DATA_PATH_V2 = "/api/v2/data/app/uploadBasicData";

    public static final String EVENT_ENTER_FOREGROUND = "enter_foreground";

    public static final String EVENT_ENTER_BACKGROUND = "enter_background";

    public static final String EVENT_APP_EXCEPTION = "app_exception";

    public static final String EVENT_SESSION_START = "session_start";

    public static final String EVENT_USER_ENGAGEMENT = "user_engagement";

    //页面路径
    public static final String EVENT_SCREEN_VIEW = "screen_view";

    public static final String EVENT_GA_EVENT = "ga_event";

    public static final String EVENT_APP_UPDATE = "app_update";

    public static final String EVENT_OS_UPDATE = "os_update";

    //app启动
    public static final String EVENT_APP_LAUNCH = "app_launch";

    /**
     * From here on the strings are keys for values attached to an event, not event names.
     */
    public static final String PARAM_EVENT_ACTION = "event_action";

    public static final String PARAM_EVENT_LABEL = "event_label";

    public static final String PARAM_EVENT_VALUE = "event_value";

    public static final String PARAM_BG = "bg";

    public static final String PARAM_TIMER = "timer";

    public static final String PARAM_DEBUG = "debug";

    public static final int FLAG_VALUE_2 = 2;

    public static final int FLAG_VALUE_4 = 4;

    public static final int ERROR_CODE_UNKNOWN = -20212;

    public static final String TRACKING_SERVICE_NAME = "basic.big-data.tracking";
}
