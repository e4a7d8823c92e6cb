/*
 * Decodes a QR code from a picture file in two passes. The first pass reads only the image size;
 * the second decodes the picture with a sample size that shrinks large images. Its pixels are then
 * copied into an array and handed to ZXing's QRCodeReader. A null path, an undecodable picture or
 * a picture without a readable code all yield null.
 */
package com.jaltatia.ipc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads QR codes from picture files chosen by the user.
 */
public class QrCodeUtils {
    /** Pictures are scaled down to about this many pixels on their longer side before decoding. */
    private static final int MAX_DECODE_SIZE = 1024;

    private QrCodeUtils() {
    }

    /** The text of the QR code in the picture file; null when there is none or it cannot be read. */
    public static String scanQrCodeFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Fills only outWidth and outHeight and allocates no pixels; for a file that can't be
        // decoded the size stays non-positive, and the check below returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Integer division: a 4000-pixel side gives 3 and a 2047-pixel side gives 1, so pictures
        // under 2048 pixels are decoded at full size.
        options.inSampleSize = Math.max(1, longer / MAX_DECODE_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels now live in the array, so the bitmap's memory is released before the slower
        // QR decode runs.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes the reader search more thoroughly at the cost of speed, which helps
        // with photos where the code is small or skewed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
