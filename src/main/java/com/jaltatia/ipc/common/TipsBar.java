/*
 * Frame view that fills itself with the tips bar layout when built, from code or from XML.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jaltatia.ipc.databinding.WidgetTipsBarBinding;

/**
 * The bar of tips above a list (layout widget_tips_bar): a tips line, or an error line with its
 * close button.
 */
public class TipsBar extends FrameLayout {

    public TipsBar(Context context) {
        this(context, null);
    }

    public TipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attach set to true makes the inflated views children of this
        // FrameLayout. The binding object is not kept.
        WidgetTipsBarBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
