/*
 * Installs an IPCUncaughtExceptionHandler built from the given context as the default handler for
 * threads that set none of their own.
 */
package app.crash;

import android.content.Context;

import com.jaltatia.ipc.crashmanager.IPCUncaughtExceptionHandler;

public class CrashHandlerInstaller {
    public static void install(Context context) {
        IPCUncaughtExceptionHandler handler = new IPCUncaughtExceptionHandler(context);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
