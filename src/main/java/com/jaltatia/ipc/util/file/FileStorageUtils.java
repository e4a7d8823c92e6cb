/*
 * Resolves working directories under the app's external files directory and copies pictures and
 * videos into a subfolder of the public DCIM directory. Each directory getter creates its
 * subfolder on demand and returns "" when external storage is unavailable or mkdirs fails, so
 * callers must check for an empty path. Saving takes one of two paths. On scoped storage (Android
 * 10+ without legacy storage) it inserts a MediaStore entry and writes through its descriptor.
 * Otherwise it copies the file directly and then registers it with MediaStore. The free-space
 * helpers subtract a fixed 400 MB reserve. Every storage call goes through appContext, which is
 * read once from IPCApplication.instance.
 */
package com.jaltatia.ipc.util.file;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 根目录
 *
 *      filecache 目录   文件缓存
 *      log 目录   日志
 *      temp 目录      临时文件
 */
public class FileStorageUtils {
    public static final String TAG = "a";

    //根目录
    private static final String APP_FOLDER = "VIGI";

    public static final String CACHE_FOLDER = "filecache";

    public static final String PICTURES_FOLDER = "Pictures";

    public static final String EXTERNAL_FOLDER = "external";

    public static final String LOG_FOLDER = "log";

    public static final String CRASH_FOLDER = "crash";

    public static final String TEMP_FOLDER = "temp";

    //分享的临时文件统一存放在此目录下
    public static final String SHARE_TEMP_FOLDER = "shareTemp";

    /**
     * Chunk size for the streaming copy loops. Each copy allocates one buffer of this size,
     * 2,097,152 bytes.
     */
    public static final int BUFFER_SIZE  = 2 * 1024 * 1024;

    public static final String RELATIVE_PATH_COLUMN = "relative_path";

    /**
     * Read when the class is initialized, so IPCApplication.instance must already be set by then.
     * Otherwise this stays null and every method that uses it throws a NullPointerException.
     */
    private static Context appContext = IPCApplication.instance;

    /**
     * 图片的保存路径
     *
     * @return 返回路径
     */
    public static String getPicturesDir() {
        // Example: if the external files dir is /storage/emulated/0/Android/data/<pkg>/files, this
        // returns .../files/Pictures and creates that folder if it is missing.
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File picturesDir = new File(cacheDir, PICTURES_FOLDER);
        if (!picturesDir.exists()) {
            if (!picturesDir.mkdirs()) {
                return "";
            }
        }
        return picturesDir.getAbsolutePath();
    }

    /**
     * 获取应用文件目录路径 路径形如：/data/user/0/<package_name>/files
     */
    public static String getFilesDirPath() {
        // Internal app storage: it uses IPCApplication.instance directly instead of appContext and
        // does not depend on external storage being mounted.
        File dir = IPCApplication.instance.getFilesDir();
        return dir != null ? dir.getAbsolutePath() : "";
    }

    /**
     * cache 目录
     *
     * @return 返回路径
     */
    public static String getCacheDir() {
        // Same create-if-missing pattern as getPicturesDir, with the filecache subfolder.
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File fileCacheDir = new File(cacheDir, CACHE_FOLDER);
        if (!fileCacheDir.exists()) {
            if (!fileCacheDir.mkdirs()) {
                return "";
            }
        }
        return fileCacheDir.getAbsolutePath();
    }

    /**
     * crash 目录
     *
     * @return 返回路径
     */
    public static String getCrashDir() {
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File crashDir = new File(cacheDir, CRASH_FOLDER);
        if (!crashDir.exists()) {
            if (!crashDir.mkdirs()) {
                return "";
            }
        }
        return crashDir.getAbsolutePath();
    }
    /**
     * external 目录
     *
     * @return 返回路径
     */
    public static String getExternalDir() {
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File externalDir = new File(cacheDir, EXTERNAL_FOLDER);
        if (!externalDir.exists()) {
            if (!externalDir.mkdirs()) {
                return "";
            }
        }
        return externalDir.getAbsolutePath();
    }

    /**
     * 默认的缓存路径
     *
     * @return 返回路径
     */
    public static String getDefaultCacheDir() {
        // Alias for the filecache directory returned by getCacheDir.
        return getCacheDir();
    }

    /**
     * log 目录
     *
     * @return 返回路径
     */
    public static String getLogDir() {
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File logDir = new File(cacheDir, LOG_FOLDER);
        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                return "";
            }
        }
        return logDir.getAbsolutePath();
    }

    /**
     * Temporary files for sharing are kept in their own subfolder, separate from the general temp
     * folder.
     */
    public static String getShareTempDir() {
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File tempDir = new File(cacheDir, SHARE_TEMP_FOLDER);
        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                return "";
            }
        }
        return tempDir.getAbsolutePath();
    }

    /**
     * temp 目录
     *
     * @return 返回路径
     */
    public static String getTempDir() {
        String cacheDir = getExternalFilesPath();
        if (StringUtils.isEmpty(cacheDir)) {
            return "";
        }

        File tempDir = new File(cacheDir, TEMP_FOLDER);
        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                return "";
            }
        }
        return tempDir.getAbsolutePath();
    }

    /**
     * 应用外部文件目录路径，不可用时返回空字符串
     */

    public static String getExternalFilesPath(){
        // getExternalFilesDir(null) returns null when shared storage is unavailable. The ""
        // returned in that case is what every directory getter checks before building a subfolder.
        File dir = appContext.getExternalFilesDir(null);
        return dir != null ? dir.getPath() : "";
    }

    /**
     * The destination is opened in append mode, so copying onto an existing file adds bytes to its
     * end. The loop stops once the source length measured at the start has been read, or earlier
     * at end of stream.
     */
    private static void copyFile(String sourcePath,File outFile) throws IOException {
        Logger.log(TAG,"----- Func copyFile() start -----");
        FileOutputStream fos = new FileOutputStream(outFile,true);
        File srcFile = new File(sourcePath);
        FileInputStream fis = new FileInputStream(srcFile);
        long fileSize = srcFile.length();
        Logger.log(TAG,"fileSize:" +fileSize);
        byte[] buffer = new byte[BUFFER_SIZE];
        long fileReadSize = 0;
        while(fileReadSize < fileSize) {
            int readByteNum = fis.read(buffer);
            if (readByteNum == -1) {
                break;
            }
            fos.write(buffer, 0, readByteNum);
            fileReadSize += readByteNum;
            Logger.log(TAG,"read srcFile byte num:"+readByteNum+",fileReadSize:"+fileReadSize);
        }

        fis.close();
        fos.flush();
        fos.close();
        Logger.log(TAG,"----- Func copyFile() end -----");
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * 兼容存储方案下保存图片到公共存储空间
     * Compatible storage solution: Save image to public storage space
     */
    public static boolean savePictureToPublicStorage(String sourcePath, String fileName) {
        // Skip-if-exists check by name: a file with the same name already in the DCIM subfolder
        // counts as success without comparing contents.
        File destFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "VIGI" + File.separator + fileName);
        if (destFile.exists()) {
            return true;
        }
        // On scoped storage the public path cannot be written directly. MediaStore creates the
        // entry under DCIM and the bytes are written through the descriptor it hands back.
        if (isScopedStorage()) {
            Uri imageUri;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + "VIGI");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");

            // 插入到媒体库
            imageUri = appContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // insert returns null when the media provider does not create the entry.
            if (imageUri == null) {
                return false;
            }

            try (ParcelFileDescriptor pfd = appContext.getContentResolver().openFileDescriptor(imageUri, "w")) {
                // 复制文件内容
                FileDescriptor fd = pfd.getFileDescriptor();
                File srcFile = new File(sourcePath);
                FileInputStream fis = new FileInputStream(srcFile);
                // The whole source is read into one array sized from its length, so memory use
                // equals the file size.
                int fileSize = (int) srcFile.length();
                byte[] buffer = new byte[fileSize];
                fis.read(buffer);
                fis.close();
                int length = fileSize;
                // An empty source returns false here, after the MediaStore entry has already been
                // inserted.
                if(length <= 0)
                    return false;

                FileOutputStream fos = new FileOutputStream(fd);
                fos.write(buffer);
                fos.flush();
                fos.close();

                return true;
            } catch (Exception e) {
                Logger.e(TAG, "writeUserExternalPicture", e);
                return false;
            }
        } else {
            // Legacy storage (before Android 10, or with legacy external storage kept) copies the
            // file itself and then registers it.
            return copyToPublicStorageLegacy(sourcePath, fileName);
        }
    }

    /**
     * 使用传统存储方案保存文件到公共存储空间
     * Traditional storage solution: Save file to public storage space
     */
    private static boolean copyToPublicStorageLegacy(String sourcePath, String fileName) {
        try {
            // 获取 DCIM 目录
            File dcimDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "VIGI");
            if (!dcimDir.exists()) {
                dcimDir.mkdirs();
            }

            File destFile = new File(dcimDir, fileName);

            // Both callers return early when the destination exists, so the append-mode copy
            // starts from an absent file.
            copyFile(sourcePath,destFile);

            // 通知媒体库更新
            if(fileName.endsWith(".mp4") || fileName.endsWith(".ts")){
                // Names ending in .mp4 or .ts are registered as video, with their path and any
                // known duration. Every other name is registered as an image.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/*");
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.Video.VideoColumns.DATA, destFile.getAbsolutePath());
                int duration = getVideoDuration(destFile.getAbsolutePath());
                if (duration > 0) {
                    values.put(MediaStore.Video.VideoColumns.DURATION, duration);
                }
                appContext.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.ImageColumns.DATA, destFile.getAbsolutePath());
                appContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return true;
        } catch (Exception e) {
            Logger.e(TAG, "copyFileToPublicStorageLegacy", e);
            return false;
        }
    }

    /**
     * Subtracted from free space by getAvailableSpaceAboveReserve: 400 * 1024 * 1024 = 419,430,400
     * bytes.
     */
    public static final long RESERVED_SPACE = 400L * 1024 * 1024; // Keep 400MB reserved for app use

    /**
     * Get available external storage free space.
     *
     * @return available external storage free space
     */
    public static final long getExternalStorageFreeSpace() {
        long freeSpace = 0L;
        // Measures the primary shared storage volume. StatFs throws IllegalArgumentException for
        // an unusable path, and that case is reported as 0 bytes free.
        File mainPath = Environment.getExternalStorageDirectory();
        StatFs stat;
        try {
            stat = new StatFs(mainPath.getPath());
        } catch (IllegalArgumentException e) {
            Logger.d(TAG, Log.getStackTraceString(e));
            return 0;
        }
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes.
        freeSpace = availableBlocks * blockSize;
        return freeSpace;
    }

    /**
     * Get the available storage space minus the reserved space
     */
    public static final long getAvailableSpaceAboveReserve() {
        // The result goes negative when less than 400 MB is free. For example, 300 MB free
        // (314,572,800 bytes) gives -104,857,600.
        return getExternalStorageFreeSpace() - RESERVED_SPACE ;
    }

    /**
     * Returns the duration in milliseconds from METADATA_KEY_DURATION. It returns 0 when the file
     * can't be read, the key is missing, or the value is "0".
     */
    private static int getVideoDuration(String videoPath) {
        int duration = 0;
        String durationStr = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            // Ignore if metadata retrieval fails
        }
        if (durationStr != null && !"0".equals(durationStr)) {
            // Parsed as a float and rounded, so a fractional value such as "1500.6" becomes 1501.
            duration = Math.round(Float.parseFloat(durationStr));
        }
        return duration;
    }

    public static boolean isScopedStorage() {
        // True on Android 10+ unless the app runs with legacy external storage. This chooses
        // between the MediaStore write path and the direct-copy path in both save methods.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public static final boolean hasEnoughSpace() {
        // The comparison is strict, so exactly 400 MB free counts as not enough.
        return getAvailableSpaceAboveReserve() > 0;
    }
    /**
     * 保存视频到公共存储空间
     */
    public static boolean saveVideoToPublicStorage(String sourcePath,String fileName) {
        // Same skip-if-exists rule as savePictureToPublicStorage: an existing file with this name
        // in the DCIM subfolder is reported as saved.
        File destFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "VIGI" + File.separator + fileName);
        if (destFile.exists()) {
            Logger.log(TAG, destFile.getAbsolutePath() + " existed, return");
            return true;
        }

        if (isScopedStorage()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + "VIGI");
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/*");
            // Duration is read from the source before the insert, so it is stored in the new row
            // from the start.
            int duration = getVideoDuration(sourcePath);
            if (duration > 0) {
                values.put(MediaStore.Video.VideoColumns.DURATION, duration);
            }

            Uri uri = appContext.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            // try-with-resources closes the descriptor on every exit, including the early return
            // for an empty source.
            try (ParcelFileDescriptor pfd = appContext.getContentResolver().openFileDescriptor(uri, "w")) {
                FileDescriptor fd = pfd.getFileDescriptor();
                Logger.log(TAG,"----- copyFile start -----");
                File srcFile = new File(sourcePath);
                Logger.log(TAG,"srcFileSize:" +srcFile.length());
                // An empty source returns false after the MediaStore entry has already been
                // inserted.
                if( srcFile.length() <= 0)
                    return false;

                FileInputStream fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(fd);
                // Unlike the picture path, the copy goes in BUFFER_SIZE chunks, so memory stays at
                // 2 MB whatever the video size. srcFile.length() is read again on each pass of the
                // loop.
                byte[] buffer = new byte[BUFFER_SIZE];
                long fileReadSize = 0;
                while(fileReadSize < srcFile.length()) {
                    int readByteNum = fis.read(buffer);
                    if (readByteNum == -1) {
                        break;
                    }
                    fos.write(buffer, 0, readByteNum);
                    fileReadSize += readByteNum;
                    Logger.log(TAG,"read srcFile byte num:"+readByteNum+",fileReadSize:"+fileReadSize);
                }

                fis.close();
                fos.flush();
                fos.close();
                Logger.log(TAG,"----- copyFile end -----");

                return true;
            } catch (Exception e) {
                Logger.logException(TAG, e);
                return false;
            }
        } else  {
            return copyToPublicStorageLegacy(sourcePath, fileName);
        }

    }
}
