/*
 * Records an uncaught exception to a crash file and then shuts the app down. The constructor keeps
 * the process default handler and the context. uncaughtException uses the context to decide
 * whether saveCrashLog runs, then finishes all activities, may flush DataRecordUtils, and exits
 * the process.
 */
package com.jaltatia.ipc.crashmanager;

import android.content.Context;
import android.util.Log;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * 捕获App异常并且存储在{@link FileStorageUtils#getCrashDir()}路径中
 */

public class IPCUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    // Log标签
    private static String TAG = "IPCUncaughtExceptionHandler";
    // 系统默认UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Used only to ask DeviceUtils whether crash files should be written.
     */
    private Context context;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public IPCUncaughtExceptionHandler(Context context) {
        // 获取系统默认UncaughtException处理器
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
    }

    /**
     * 将崩溃信息保存到崩溃日志目录中
     *
     * @param throwable 异常
     */
    private void saveCrashLog(Throwable throwable) {
        // The trace text is built in memory first, so the same text is written whichever file
        // branch is taken below.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);

        // Walks the cause chain to its end, appending each cause's trace after the top-level one;
        // a throwable with no cause adds nothing here.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        try {
            File crashFileDir = new File(FileStorageUtils.getCrashDir());
            // If the directory is missing and cannot be created, only a warning is logged and no
            // file is written.
            if (!crashFileDir.exists() && !crashFileDir.mkdirs()) {
                Log.w(TAG, "log folder is not exists");
            } else {
                // The name has one-second resolution: a crash at 14:05:09 gets a name ending in
                // 140509.crash, so two crashes in the same second share one name.
                DateFormat dateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HHmmss");
                Date curDate = new Date();
                String fileName = dateFormat.format(curDate) + ".crash";
                File crashFile = new File(crashFileDir, fileName);
                if (!crashFile.exists()) {
                    try {
                        crashFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(crashFile);
                        fos.write(stringWriter.toString().getBytes());
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An existing file with the same name is truncated and overwritten by
                    // FileOutputStream, not appended to.
                    FileOutputStream fos = new FileOutputStream(crashFile);
                    fos.write(stringWriter.toString().getBytes());
                    fos.close();
                }
            }
        } catch (Exception e) {
            // Any failure on the outer path ends here, including a write in the overwrite branch,
            // and is logged; uncaughtException still goes on to shut the app down.
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了ex我们就可以得到异常信息
     *
     * @param thread 出现异常的线程
     * @param ex     未捕获的异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Crash files are written only when DeviceUtils.isDebuggable reports true for the stored
        // context.
        if (DeviceUtils.isDebuggable(context)) {
            saveCrashLog(ex);
        }

        // 结束App掉所有的Activity，并强制结束App
        IPCApplication.instance.finishAllActivities();
        // 如果自己处理了Crash信息，就不要再给系统
        if (defaultHandler != null) {
            DataRecordUtils.flushCache();
        }
        // Ends the process with status 0 in every case, after the steps above.
        System.exit(0);
    }
}
