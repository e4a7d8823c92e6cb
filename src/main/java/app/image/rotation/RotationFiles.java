/*
 * Saves and loads JPEG bitmaps in a rotation folder under the app files directory, with each file
 * named by a video time and a degree. Both saveBitmap and loadBitmap build their file through
 * getRotationPath, which also creates the folder when it is missing. newerPath and lastModified
 * choose between two paths by file modification time.
 */
package app.image.rotation;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaltatia.ipc.util.FileIoUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;

import java.io.File;

import common.AutoRotateListener;

public class RotationFiles {
    public static Bitmap loadBitmap(long videoTime, int degree) {
        return FileIoUtils.loadBitmap(getRotationPath(videoTime, degree));
    }

    /**
     * An empty or null path loses to a non-empty one, and two empty paths give "". Otherwise the
     * later modification time wins and a tie goes to path1, so times 500 and 500 return path1.
     */
    public static String newerPath(String path1, String path2) {
        if (TextUtils.isEmpty(path1) && TextUtils.isEmpty(path2)) {
            return "";
        }
        if (TextUtils.isEmpty(path1)) {
            return path2;
        }
        if (TextUtils.isEmpty(path2)) {
            return path1;
        }

        return lastModified(path1) >= lastModified(path2) ? path1 : path2;
    }

    /**
     * Returns -1 for an empty path; otherwise it returns File.lastModified, which is 0 for a file
     * that does not exist.
     */
    public static long lastModified(String path) {
        if (TextUtils.isEmpty(path)) return -1;
        return new File(path).lastModified();
    }


    @AutoRotateListener
    private static String getRotationDir() {
        File dir = new File(FileStorageUtils.getFilesDirPath() + "/rotation");
        // This check runs on every path lookup, so a folder deleted between calls is made again.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @AutoRotateListener
    public static String getRotationPath(long videoTime, int degree) {
        // For example, videoTime 1200 and degree 90 give <rotation dir>/1200_90.jpg.
        return getRotationDir() + "/" + videoTime + "_" + degree + ".jpg";
    }

    public static void saveBitmap(@AutoRotateListener Bitmap bitmap, long videoTime, int degree) {
        FileIoUtils.saveBitmapAsJpeg(bitmap, new File(getRotationPath(videoTime, degree)));
    }
}
