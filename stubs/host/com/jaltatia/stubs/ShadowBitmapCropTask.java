package com.jaltatia.stubs;

import com.yalantis.ucrop.task.BitmapCropTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Host glue, a stand-in for the crop library's native crop (ucrop's libucrop.so can't load on the
 * JVM; as a shadowed class its loadLibrary does nothing). Like the native code it turns the picture
 * by the exif and the user's angle, cuts the rectangle out of the turned picture's bounds, scales it
 * by resizeScale and writes it as JPEG (format 0) or PNG; the JPEG quality is ImageIO's own.
 * (The task itself runs as any AsyncTask of the host.)
 */
@Implements(value = BitmapCropTask.class, isInAndroidSdk = false)
public class ShadowBitmapCropTask extends ShadowPausedAsyncTask<Void, Void, Throwable> {

    @Implementation
    protected boolean cropCImg(String inputPath, String outputPath, int left, int top, int width, int height,
                               float angle, float resizeScale, int format, int quality, int exifDegrees, int exifTranslation)
            throws IOException {
        BufferedImage picture = ImageIO.read(new File(inputPath));
        if (picture == null) {
            throw new IOException("not a picture: " + inputPath);
        }
        double turn = Math.toRadians(angle + exifDegrees);
        int w = picture.getWidth();
        int h = picture.getHeight();
        double boundsW = Math.abs(w * Math.cos(turn)) + Math.abs(h * Math.sin(turn));
        double boundsH = Math.abs(w * Math.sin(turn)) + Math.abs(h * Math.cos(turn));
        BufferedImage out = new BufferedImage(Math.max(1, Math.round(width * resizeScale)),
                Math.max(1, Math.round(height * resizeScale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.scale(resizeScale, resizeScale);
        g.translate(boundsW / 2 - left, boundsH / 2 - top);
        g.rotate(turn);
        if (exifTranslation == -1) {
            g.scale(-1, 1);
        }
        g.drawImage(picture, -w / 2, -h / 2, null);
        g.dispose();
        return ImageIO.write(out, format == 0 ? "jpg" : "png", new File(outputPath));
    }
}
