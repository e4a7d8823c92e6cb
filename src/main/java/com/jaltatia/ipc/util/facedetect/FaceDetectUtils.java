/*
 * Exposes a native face detector that takes a Bitmap and returns an array of Face results.
 */
package com.jaltatia.ipc.util.facedetect;

import android.graphics.Bitmap;

public class FaceDetectUtils {

    public static native Face[] facedetect(Bitmap bitmap);
}
