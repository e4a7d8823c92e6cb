/*
 * Combines a single-line item view with a description text view below it, by inflating one layout
 * into this LinearLayout. The title and description can come from XML attributes read in the
 * constructor, or from the setters later. The description view is hidden whenever its text is null
 * or empty.
 */
package com.jaltatia.ipc.feature.devicesetting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

/**
 * 在标题右边增加一个滑动action icon, 标题下方增加一个描述view
 */
public class TPSingleLineDescriptionView extends LinearLayout {
    private TPSingleLineItemView singleLineItemView;

    private TextView descriptionView;

    public TPSingleLineDescriptionView(Context context) {
        this(context, null);
    }

    public TPSingleLineDescriptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPSingleLineDescriptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view means the two findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_single_line_description, this, true);
        singleLineItemView = findViewById(R.id.switch_line2);
        descriptionView = findViewById(R.id.switch_description_tv);
        // Index 1 of the styleable array is read as the title and index 0 as the description. The
        // TypedArray is recycled once both are applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.attrs, defStyleAttr, 0);
        if (typedArray != null) {
            String title = typedArray.getString(1);
            String description = typedArray.getString(0);
            setTitle(title);
            setDescription(description);
            typedArray.recycle();
        }
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public TPSingleLineItemView getSingleLineItemView() {
        return singleLineItemView;
    }

    /**
     * Forwards to the inner item view, so callers do not need getSingleLineItemView for this.
     */
    public void setActionChecked(boolean b) {
        getSingleLineItemView().setActionChecked(b);
    }

    /**
     * if description = "" or null , descriptionView will gone
     *
     * @param description description
     */
    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
            // Clearing the text as well means getDescriptionView().getText() returns empty while
            // the view is hidden.
            descriptionView.setText("");
        }

    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            singleLineItemView.setTitleText(title);
        } else {
            // A null or empty title becomes an empty string, which clears any earlier title.
            singleLineItemView.setTitleText("");
        }
    }
}
