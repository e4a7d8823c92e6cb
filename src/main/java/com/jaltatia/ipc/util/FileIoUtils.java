/*
 * Static helpers for bitmap and text file input and output, and for choosing app cache or files
 * directories. Each reader or writer catches its I/O errors, prints them and returns normally.
 * Callers therefore get null, an empty string or an unwritten file rather than an exception.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileIoUtils {

    /**
     * Closes and discards any IOException; null is ignored. Used in finally blocks where the
     * stream may already be closed, and closing it again has no effect.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static void saveBitmapAsJpeg(Bitmap bitmap, File to) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!to.exists()) {
                to.createNewFile();
            }
            fileOutputStream = new FileOutputStream(to);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Quality 100 is the highest JPEG setting; the FileOutputStream opened above truncates
            // any existing file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // Returns null if the file is missing or the stream can't be decoded.
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return bitmap;
    }

    public static void writeStringToFile(@NonNull File file, @NonNull String content) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // Bytes use the platform default charset, and the file is overwritten, not appended.
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    public static String readFileToString(@NonNull File file) {
        StringBuffer sb = new StringBuffer();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line gets a "\n", so "\r\n" endings become "\n" and a final newline is
                // added even if the file had none; on error the text read so far is returned.
                sb.append(line).append("\n");
            }
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileReader);
            closeQuietly(bufferedReader);
        }
        return sb.toString();
    }

    public static File getCacheDirectory(@NonNull Context context) {
        // External cache when shared storage is mounted, else the internal cache directory.
        if (isExternalStorageMounted()) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }

    public static File getFilesDirectory(@NonNull Context context) {
        if (isExternalStorageMounted()) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return "mounted".equals(Environment.getExternalStorageState());
    }

}
