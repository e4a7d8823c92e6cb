/*
 * A single shared instance writes the app status into preferences under one key, as the name of
 * the enum constant.
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;

/**
 * Remembers how the app last ran: the boot screen marks a normal start, so a later start can
 * tell whether the previous run ended in a crash.
 */
public final class CrashCheckUtil {

    private static final String KEY_APP_STATUS = "crash_check_app_status";
    private static final CrashCheckUtil INSTANCE = new CrashCheckUtil();

    public enum AppStatus {
        NORMAL,
        CRASH
    }

    private CrashCheckUtil() {
    }

    public static CrashCheckUtil getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(AppStatus status) {
        // Stored as name(), so renaming a constant changes the saved string.
        PreferenceUtils.putString(IPCApplication.instance, KEY_APP_STATUS, status.name());
    }
}
