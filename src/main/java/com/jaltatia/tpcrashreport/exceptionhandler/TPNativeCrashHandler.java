/*
 * Turns a native-crash notice into a crash report. The reporter is built once, in the constructor,
 * from the app, the config and the callback, with the label "java_crash". On each crash the method
 * finds the live Java thread whose name matches the given one, gives that thread and the report
 * name to the reporter, and then calls handleCrash, so both values are set before the report runs.
 */
package com.jaltatia.tpcrashreport.exceptionhandler;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jaltatia.tpcrashreport.collector.CollectConfig;
import com.jaltatia.tpcrashreport.collector.CrashReporter;

import java.util.Set;

public class TPNativeCrashHandler {
    private static final String KEY_TAG = "tplink_crash";

    private final CrashReporter mCollectExecutor;

    public TPNativeCrashHandler(@NonNull Application app, @NonNull CollectConfig collectConfig,
                                @NonNull crashreport.CrashCallback runnable) {
        mCollectExecutor = new CrashReporter(app, null, collectConfig, null, "java_crash", runnable);
    }

    public void onNativeCrashed(String crashThreadName,String reportName) {
        Log.e(KEY_TAG, "========run java crash code=======");
        Log.e(KEY_TAG, "========crash thread name is"+crashThreadName+"========");

        // A null or empty thread name ends the call at once and no report is made.
        if (crashThreadName == null || crashThreadName.isEmpty()) {
            return;
        }
        Thread crashThread =null;
        // Only live threads are searched, and the first exact name match in iteration order wins;
        // if no thread matches, crashThread stays null and is still passed to setCrash.
        Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
        for (Thread thread: threadSet){
            if(thread.getName().equals(crashThreadName)){
                crashThread =thread;
                break;
            }
        }
        mCollectExecutor.setCrash(crashThread, null);
         mCollectExecutor.setReportName(reportName);

        mCollectExecutor.handleCrash();
    }
}
