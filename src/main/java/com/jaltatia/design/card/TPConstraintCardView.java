/*
 * Gives a ConstraintLayout a card look in its constructor, setting the background, elevation and
 * outline clipping once; nothing changes them later.
 */
package com.jaltatia.design.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A ConstraintLayout drawn as a card: a white background with rounded corners and a slight
 * elevation, its children clipped to the rounded outline.
 */
public class TPConstraintCardView extends ConstraintLayout {
    private static final float CORNER_RADIUS_DP = 8f;
    private static final float ELEVATION_DP = 1f;

    public TPConstraintCardView(@NonNull Context context) {
        this(context, null);
    }

    public TPConstraintCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPConstraintCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp to px: at density 2 the 8 dp corners become 16 px and the 1 dp elevation 2 px.
        float density = getResources().getDisplayMetrics().density;
        // A background from the layout attributes, applied by the super constructor, is kept as
        // is.
        if (getBackground() == null) {
            MaterialShapeDrawable background = new MaterialShapeDrawable(ShapeAppearanceModel.builder()
                    .setAllCornerSizes(CORNER_RADIUS_DP * density).build());
            background.setFillColor(android.content.res.ColorStateList.valueOf(0xFFFFFFFF));
            setBackground(background);
        }
        setElevation(ELEVATION_DP * density);
        // Clipping follows the background's outline, which the rounded shape drawable supplies.
        setClipToOutline(true);
    }
}
