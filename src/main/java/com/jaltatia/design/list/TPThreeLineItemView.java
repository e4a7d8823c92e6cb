/*
 * A list row that adds content and detail lines to the shared row parts. The constructor first has
 * ItemViewHelper inflate the row layout and apply the common attributes. It then finds the two
 * extra lines in that layout and fills content from tpdsContentText, while detail starts as the
 * layout defines it. Each line is hidden whenever its text is null or empty.
 */
package com.jaltatia.design.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jaltatia.vigi.R;

/**
 * A list row with a title, a content line and a detail line under it.
 */
public class TPThreeLineItemView extends TPListItemView {
    @Nullable
    private ItemViewHelper helper;
    private final TextView content;
    private final TextView detail;

    public TPThreeLineItemView(@NonNull Context context) {
        this(context, null);
    }

    public TPThreeLineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TPThreeLineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The helper must exist and must have inflated the layout before the two lookups below can
        // find their views.
        getItemViewHelper().initAttrs(attrs, defStyleAttr, defStyleRes);
        content = findViewById(R.id.tpds_item_content);
        detail = findViewById(R.id.tpds_item_detail);
        setContentText(readText(attrs, defStyleAttr, defStyleRes, R.styleable.TPListItemView_tpdsContentText));
    }

    /** Created on first use: the super constructor may already ask for it. */
    @NonNull
    @Override
    public ItemViewHelper getItemViewHelper() {
        if (helper == null) {
            helper = new ItemViewHelper(this, R.layout.tpds_list_item);
        }
        return helper;
    }

    public TextView getContent() {
        return content;
    }

    public void setContentText(@StringRes int resId) {
        setContentText(getResources().getText(resId));
    }

    public void setContentText(@Nullable CharSequence text) {
        content.setText(text);
        // Empty text hides the line, so a row with no content shows only its title and detail.
        content.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContentText(@Nullable String text) {
        setContentText((CharSequence) text);
    }

    private CharSequence readText(@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, int index) {
        // Reads the same styleable with the same default styles as initAttrs, so a style can also
        // set the content text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TPListItemView, defStyleAttr, defStyleRes);
        CharSequence text = a.getText(index);
        a.recycle();
        return text;
    }

    public TextView getDetail() {
        return detail;
    }

    public void setDetailText(@Nullable CharSequence text) {
        detail.setText(text);
        // Detail shows only when code gives it text; no attribute sets it.
        detail.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
