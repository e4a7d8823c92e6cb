/*
 * Captures this process's logcat output into timestamped files in an app log directory, prunes old
 * files, and exports them to a VIGI folder under shared Documents. getInstance builds one helper;
 * its constructor fixes the log directory, reads the process id and creates a two-thread pool.
 * startLogging first submits a cleaner over the current listing, then a writer that runs logcat
 * and appends matching lines until stopped. exportLogs stops the writer, copies each file out,
 * hands the cleaner a delete-all listing and restarts logging.
 */
package com.jaltatia.ipc.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LogcatHelper {

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Runs on a pool thread, reading the logcat process line by line and appending the lines that
     * contain the filter text (the process id) to one file. An instance is single-use, because
     * run() releases its process and stream on exit.
     */
    private class LogcatWriter implements Runnable {

        private String filterTag;
        private Process process;
        private BufferedReader reader = null;

        /**
         * Cleared by stop() and read after each line, so the loop ends only once the next line
         * arrives or the process ends.
         */
        private boolean running = true;
        String command = null;
        private FileOutputStream outputStream = null;

        public LogcatWriter(String tag, String path) {
            filterTag = tag;
            try {
                final String name = "Logcat";
                // The file is Logcat-<timestamp>.log in the given directory, opened for append. If
                // it can't be opened, outputStream stays null and run() reads lines but writes
                // none.
                outputStream =
                        new FileOutputStream(new File(path, name + "-" + formatTimestamp() + ".log"),
                                true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            command = "logcat  | grep \"(" + filterTag + ")\"";
        }

        public void stop() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader =
                        new BufferedReader(new InputStreamReader(process.getInputStream()),
                                1024);
                while (running) {
                    String line = reader.readLine();
                    // null means the logcat stream ended; checking running again here avoids
                    // writing a line that arrived after stop().
                    if (line == null || !running) {
                        break;
                    }

                    if (line.length() == 0) {
                        continue;
                    }

                    if (outputStream == null) {
                        continue;
                    }

                    if (line.contains(filterTag)) {
                        outputStream.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, ending the logcat process and releasing the reader and
                // the output file.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }

    }

    /**
     * Deletes log files on a pool thread: with deleteAll set, every file in the array; otherwise
     * only those over the size or age limit. A null or empty array does nothing.
     */
    private class LogFileCleaner implements Runnable {

        private File[] files;
        private boolean deleteAll;

        public LogFileCleaner() {

        }

        public void setFiles(File[] files) {
            configure(files, false);
        }

        public void configure(File[] files, boolean deleteAll) {
            this.files = files;
            this.deleteAll = deleteAll;
        }

        @Override
        public void run() {
            if (files != null && files.length > 0) {
                List<File> fl = Arrays.asList(files);
                Iterator<File> iterator = fl.iterator();
                File file;
                long curTime = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    file = iterator.next();
                    if (!deleteAll) {
                        // Example: a 400 MiB file is deleted whatever its age; a 1 MiB file last
                        // modified eight days ago is deleted because eight days exceeds
                        // 604,800,000 ms.
                        if (file.length() > MAX_FILE_SIZE) {
                            file.delete();
                        } else {
                            long age = curTime - file.lastModified();
                            if (age > MAX_FILE_AGE) {
                                file.delete();
                            }
                        }
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Same text as the MediaStore relative_path column name, used when inserting a row.
     */
    public static final String RELATIVE_PATH_KEY = "relative_path";
    /**
     * Static; set in the constructor through initLogDirectory and read by every later method.
     */
    private static String logDirectory;
    private static LogcatHelper instance = null;

    /**
     * Own process id; its decimal text is the writer's filter.
     */
    private int processId;

    private LogcatWriter logcatWriter = null;
    private LogFileCleaner cleaner = null;
    /**
     * 300 MiB = 314,572,800 bytes.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024 * 300;
    /**
     * 7 days = 604,800,000 ms; both products fit in int before widening.
     */
    private static final long MAX_FILE_AGE = 1000 * 60 * 60 * 24 * 7;

    private static final String APP_DIR_NAME = "VIGI";
    private static final String LOG_DIR_NAME = "Log";

    private ExecutorService executorService;

    private LogcatHelper(Context context) {
        initLogDirectory(context);
        processId = android.os.Process.myPid();
        // Two threads: a running writer holds one for as long as logcat keeps producing lines,
        // which leaves the other for cleaners.
        executorService = Executors.newFixedThreadPool(2, new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("pool-LogcatHelper.executorService-" + counter.incrementAndGet());
                return thread;
            }
        });
    }

    /**
     * Returns <external files dir>/Log, creating that one level if needed; returns an empty string
     * when external files are unavailable or mkdir fails.
     */
    public static String getLogDirectory(Context context) {
        String ext = getExternalFilesPath(context);
        if (TextUtils.isEmpty(ext)) {
            return "";
        }
        File f = new File(ext, LOG_DIR_NAME);
        boolean flag = true;
        if (!f.exists()) {
            flag = f.mkdir();
        }
        if (flag) {
            return f.getAbsolutePath();
        }
        return "";
    }

    private static String getExternalFilesPath(Context context) {
        // The empty type argument asks for the root of the app's external files directory.
        File externalFileDir = context.getExternalFilesDir("");
        if (externalFileDir != null) {
            return externalFileDir.getPath();
        }
        return "";
    }

    /**
     * Lazily creates the one helper; later calls ignore the context they pass.
     */
    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public String exportLogs(Context context) {
        // Tells the writer to stop and drops it, so startLogging below creates a new writer with a
        // fresh file name.
        stopLogcat();
        File f = new File(logDirectory);
        if (f.listFiles() != null && f.listFiles().length > 0) {
            for (File logFile : Arrays.asList(f.listFiles())) {
                if (logFile.isFile()) {
                    // saveFileToDocuments skips a name already present under Documents/VIGI, so
                    // files exported earlier are not copied again.
                    saveFileToDocuments(context, logFile.getAbsolutePath(), logFile.getName());
                }
            }
        }
        if (null == cleaner) {
            cleaner = new LogFileCleaner();
        }
        // Passes the listing taken after the copies, with deleteAll set.
        cleaner.configure(f.listFiles(), true);
        executorService.submit(cleaner);
        startLogging();
        // Returns the public Documents/VIGI path, the folder both copy routes target.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                .getAbsolutePath() + File.separator + APP_DIR_NAME;
    }

    public void initLogDirectory(Context context) {
        // Mounted shared storage uses <external files>/Log; otherwise a VSLink folder under
        // internal files is used, and mkdirs then creates any missing parent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDirectory = getLogDirectory(context);
        } else {
            logDirectory = context.getFilesDir().getAbsolutePath() + File.separator + "VSLink";
        }

        File file = new File(logDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void startLogging() {
        File f = new File(logDirectory);
        if (null == cleaner) {
            cleaner = new LogFileCleaner();
        }
        // Prunes by size and age using a listing taken before the new writer creates its file.
        cleaner.setFiles(f.listFiles());
        executorService.submit(cleaner);

        // A new writer opens a new timestamped file; an existing one is reused only if stopLogcat
        // hasn't cleared it.
        if (logcatWriter == null) {
            logcatWriter = new LogcatWriter(String.valueOf(processId), logDirectory);
        }
        executorService.submit(logcatWriter);
    }

    public void stopLogcat() {
        if (logcatWriter != null) {
            // The writer sees the flag after its next line and then releases the process and the
            // file.
            logcatWriter.stop();
            logcatWriter = null;
        }
    }

    public static boolean isQOrLater() {
        // Q is API level 29; from there, shared Documents is written here through MediaStore.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public void saveFileToDocuments(Context context, String sourcePath,
                                    String destName) {
        String path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .getAbsolutePath() + File.separator + APP_DIR_NAME;
        File f = new File(path + File.separator + destName);


        // An existing file of the same name is left untouched and nothing is copied.
        if (f.exists()) {
            return;
        }

        if (isQOrLater()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, destName);
            values.put(RELATIVE_PATH_KEY, Environment.DIRECTORY_DOCUMENTS + File.separator + APP_DIR_NAME);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/*");
            Uri external = MediaStore.Files.getContentUri("external");

            Uri item = context.getContentResolver().insert(external, values);

            // Try-with-resources closes the descriptor; the whole source is read into one array
            // sized by its length.
            try (ParcelFileDescriptor pdf = context.getContentResolver().openFileDescriptor(item, "w")) {
                FileDescriptor fd = pdf.getFileDescriptor();

                File file = new File(sourcePath);
                FileInputStream inputStream = new FileInputStream(file);
                int fileLength = (int) file.length();
                byte[] bytes = new byte[fileLength];
                inputStream.read(bytes);
                inputStream.close();
                // An empty source writes nothing, though the MediaStore row has already been
                // inserted.
                if (fileLength <= 0) {
                    return;
                }
                FileOutputStream fileOutputStream = new FileOutputStream(fd);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before Q, the file is written directly into the public Documents folder.
            copyToDocuments(sourcePath, destName);
        }
    }

    /**
     * Copies a source file into Documents/VIGI, creating the folder if needed and overwriting any
     * file of that name; errors are printed, not thrown.
     */
    private void copyToDocuments(String sourcePath, String destName) {
        String destPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .getAbsolutePath();
        String sep = File.separator;
        try {
            File file = new File(sourcePath);
            FileInputStream inputStream = new FileInputStream(file);
            int fileLength = (int) file.length();
            byte[] bytes = new byte[fileLength];
            inputStream.read(bytes);
            inputStream.close();
            File folder = new File(destPath + sep + APP_DIR_NAME);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File newFile = new File(folder, destName);
            FileOutputStream fileOutputStream = new FileOutputStream(newFile, false);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
