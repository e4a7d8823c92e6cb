/*
 * A plain FrameLayout whose only addition is the nested Creator contract, which declares no
 * methods here.
 */
package com.jaltatia.widget.floating;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that floats above a window's content at a position its Creator keeps.
 */
public class FloatingView extends FrameLayout {

    public FloatingView(Context context) {
        super(context);
    }

    /** Keeps and restores the floating view's position; FloatingUtils holds the default hooks. */
    public interface Creator {
    }
}
