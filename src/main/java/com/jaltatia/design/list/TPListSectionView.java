/*
 * Builds a section header in code: a FrameLayout that holds one full-width TextView, whose text
 * comes from the tpdsTitleText attribute.
 */
package com.jaltatia.design.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

/**
 * The header of a group of list rows: one small title line.
 */
public class TPListSectionView extends FrameLayout {
    private final TextView title;

    public TPListSectionView(@NonNull Context context) {
        this(context, null);
    }

    public TPListSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        title = new TextView(context);
        // setTextSize with a single float uses sp, so the size follows the font scale.
        title.setTextSize(14);
        title.setTextColor(0x8A000000);
        // Converts dp to pixels: at density 2.0 the sides get 32 px and the top and bottom get 16
        // px.
        int padding = Math.round(16 * density);
        title.setPadding(padding, Math.round(8 * density), padding, Math.round(8 * density));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only inline attributes are read, with no default style. A missing title gives null and
        // an empty header line.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TPListItemView);
        title.setText(a.getText(R.styleable.TPListItemView_tpdsTitleText));
        a.recycle();
    }

    public TextView getTitle() {
        return title;
    }
}
