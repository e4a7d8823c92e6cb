package com.jaltatia.ipc.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.vigi.R;

import java.io.IOException;

/**
 * Pictures: scaled decoding, EXIF rotation, picked images' file paths and device covers.
 */
public class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the file scaled down by a power of two to about maxWidth x maxHeight; keepRatio
     * keeps the picture's proportions, otherwise it is scaled to exactly that size.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight, boolean keepRatio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        int width = maxWidth;
        int height = maxHeight;
        if (keepRatio) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** A copy in the given format with transparent parts painted black. */
    public static Bitmap copyWithBlackBackground(Bitmap source, Bitmap.Config config) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    /** Degrees (0, 90, 180, 270) the picture file says it must be turned by. */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** The file path of a picked picture: a file uri's path or the media store's data column. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return uri.getPath();
    }

    /** Shows the cover of the device, or of its channel for an NVR; the default cover when there is none. */
    public static void displayDeviceCover(Context context, DeviceBean device, int channelId, ImageView imageView) {
        String coverUri = device.getCoverUri();
        if (device.isNVR() && channelId >= 0) {
            ChannelBean channel = device.getChannelBeanByID(channelId);
            coverUri = channel == null ? null : channel.getCoverUri();
        }
        if (TextUtils.isEmpty(coverUri)) {
            imageView.setImageResource(R.drawable.device_cover_ipc_default);
        } else {
            Glide.with(context).load(coverUri).placeholder(R.drawable.device_cover_ipc_default).into(imageView);
        }
    }
}
