/*
 * Shows a panorama bitmap at a given pixel size inside a horizontal scroller with no scroll bar.
 * setImage adds one PanoramaImageView child on first use and passes the bitmap on. That view
 * measures itself as the image width plus 16dp of padding on each side, so images wider than the
 * screen scroll sideways. The inner view reads the scroller's horizontalPadding and, as a
 * non-static inner class, needs an outer instance.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;

public class PanoramaImageHorizontalScrollView extends HorizontalScrollView {

    private static final String TAG = PanoramaImageView.class.getSimpleName();

    private PanoramaImageView panoramaImageView;
    private int horizontalPadding;

    public PanoramaImageHorizontalScrollView(Context context) {
        super(context);
        initScrollView(context);
    }

    public PanoramaImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollView(context);
    }

    private void initScrollView(Context context) {
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches a narrower child to the viewport width, so a small image still
        // fills the scroller.
        setFillViewport(true);

        // Set before any child exists; PanoramaImageView uses it for both its padding and its
        // measured width.
        horizontalPadding = DeviceUtils.dpToPx(16, context);
    }


    public class PanoramaImageView extends ImageView {

        private Bitmap bitmap;
        private int imageWidth, imageHeight;

        public PanoramaImageView(Context context) {
            super(context);
            initImageView(context);
        }

        public PanoramaImageView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initImageView(context);
        }

        private void initImageView(Context context) {
            bitmap = null;
            // FIT_XY stretches the bitmap over the area inside the padding, which onMeasure makes
            // exactly imageWidth by imageHeight, so the image is drawn at the requested size
            // rather than the bitmap's own.
            setScaleType(ScaleType.FIT_XY);
            setPadding(horizontalPadding, 0, horizontalPadding, 0);
        }

        public void setImage(@NonNull Bitmap bitmap, int bitmapWidth, int bitmapHeight) {
            this.bitmap = bitmap;
            this.imageHeight = bitmapHeight;
            this.imageWidth = bitmapWidth;
            setImageBitmap(bitmap);
            // requestLayout makes onMeasure run again with the new size, and invalidate redraws
            // the view.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (this.bitmap == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // The parent's measure specs are ignored, e.g. width 2000 with 16dp of padding at 3x
            // density (48px) measures 2096 wide; height adds no padding because vertical padding
            // is zero.
            setMeasuredDimension(imageWidth + horizontalPadding * 2, imageHeight);
        }
    }

    /**
     * The first call adds the child; later calls reuse it, since HorizontalScrollView accepts
     * only one child.
     */
    public void setImage(@NonNull Bitmap bitmap, int bitmapWidth, int bitmapHeight) {
        if (panoramaImageView == null) {
            panoramaImageView = new PanoramaImageView(getContext());
            addView(panoramaImageView);
        }
        panoramaImageView.setImage(bitmap, bitmapWidth, bitmapHeight);
    }


}
