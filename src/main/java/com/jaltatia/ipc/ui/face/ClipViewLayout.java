/*
 * Lets the user place a picture under a fixed clip window and cuts out what lies inside it. One
 * Matrix holds the picture's placement. setImageSrc loads a downsampled bitmap and fits it, drags
 * translate the matrix, and pinches scale it around the fingers' focus. getZoomedCropBitmap draws
 * the cut-out with that same matrix. The window is a centred square set in onSizeChanged, so
 * fitting waits until the view has a size. dispatchDraw darkens everything outside the window and
 * outlines it.
 */
package com.jaltatia.ipc.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture that the user moves and pinch-zooms under a fixed clip window (a square for
 * clip type 2, a circle otherwise) and returns the part inside the window as a bitmap.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * Share of the view's shorter side the window takes. Example: a 1000 x 1600 view gives an
     * 800-pixel window.
     */
    private static final float WINDOW_RATIO = 0.8f;
    /**
     * Longest side a loaded bitmap may keep after downsampling.
     */
    private static final int MAX_IMAGE_SIDE = 2048;

    private final ImageView imageView;
    /**
     * Image-to-view transform shared by drawing, gestures and cropping.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Empty until the first size change; fitting and cropping do nothing while it is empty.
     */
    private final RectF clipWindow = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int clipType;
    /**
     * Previous finger position, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        // The MATRIX scale type makes the ImageView draw with the shared matrix exactly as set.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the gesture focus, so the point between the fingers stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
        // Redraws so the mask switches between square and circle.
        invalidate();
    }

    /** Loads the picture scaled down to at most MAX_IMAGE_SIDE pixels and fits it to the window. */
    public void setImageSrc(@Nullable Uri uri) {
        if (uri == null) {
            return;
        }
        // The stream is read twice. The first pass decodes only the bounds; a second stream is
        // opened for the pixels because the first has been read.
        try (InputStream bounds = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. Example: a 5000 x 3000 picture
            // tries 5000 and 2500, then stops at sample size 4, giving about 1250 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // A read failure leaves no picture, so fitting is skipped and cropping returns null.
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        // Posted to run later. If the view has no size yet, the fit is skipped here and
        // onSizeChanged does it once the window exists.
        post(this::fitImageToWindow);
    }

    private void fitImageToWindow() {
        if (bitmap == null || clipWindow.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes the picture cover the whole window, cutting off the
        // longer side. Example: a 1000 x 500 bitmap and an 800 window give max(0.8, 1.6) = 1.6, so
        // the picture shows at 1600 x 800.
        float scale = Math.max(clipWindow.width() / bitmap.getWidth(), clipWindow.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the window.
        matrix.postTranslate(clipWindow.centerX() - bitmap.getWidth() * scale / 2,
                clipWindow.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window is recomputed on every size change and the picture is refitted, which drops
        // any zoom or drag the user made.
        float side = Math.min(w, h) * WINDOW_RATIO;
        clipWindow.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitImageToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // When one of two fingers lifts, the drag continues from the remaining finger, so the
        // picture does not jump on the next move.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        // Drags only with one finger; multi-finger movement is left to the scale detector.
        if (event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
        }
        // Consumes every event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Path window = new Path();
        // Type 2 gives a square window; any other value gives a circle as wide as the window.
        if (clipType == 2) {
            window.addRect(clipWindow, Path.Direction.CW);
        } else {
            window.addCircle(clipWindow.centerX(), clipWindow.centerY(), clipWindow.width() / 2, Path.Direction.CW);
        }
        canvas.save();
        // Clipped out so the mask covers only the area outside the window.
        canvas.clipOutPath(window);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        canvas.restore();
        canvas.drawPath(window, framePaint);
    }

    /** The part of the picture inside the clip window, scaled to width x height; null without a picture. */
    @Nullable
    public Bitmap getZoomedCropBitmap(int width, int height) {
        if (bitmap == null || clipWindow.isEmpty()) {
            return null;
        }
        // The output size does not depend on the window, so the cut-out is stretched when width
        // and height differ.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix toResult = new Matrix(matrix);
        // Moves the window's corner to the origin, then scales the window to the output size.
        // Example: an 800 window cut to 400 x 400 scales by 0.5.
        toResult.postTranslate(-clipWindow.left, -clipWindow.top);
        toResult.postScale(width / clipWindow.width(), height / clipWindow.height());
        canvas.drawBitmap(bitmap, toResult, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
