/*
 * A selectable list row that inflates its own layout and shows an icon, a title and a selection
 * mark. The icon and title come from XML attributes when the row is built. Callers can later
 * change the icon and text colour, hide the row, read its title and show or hide the mark. The row
 * is made clickable so that it can take click handling from outside.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.vigi.R;

public class SettingEventChooseItemView extends RelativeLayout {

    private ImageView iconImageView;
    private TextView titleTextView;
    private ImageView selectedImageView;

    public SettingEventChooseItemView(Context context) {
        this(context, null);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingEventChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_setting_event_choose_item, this, true);
        // Indexes 0 and 1 are the first two entries of the styleable array in declaration order.
        // The second argument, 0, is returned when an attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingEventChooseItemView);
        int iconResourceId = 0, titleResourceId = 0;
        if (array != null) {
            iconResourceId = array.getResourceId(0, 0);
            titleResourceId = array.getResourceId(1, 0);
            array.recycle();
        }
        iconImageView = findViewById(R.id.setting_event_iv);
        titleTextView = findViewById(R.id.setting_event_title_tv);
        selectedImageView = findViewById(R.id.setting_event_item_selected_iv);
        // The icon is applied even when its attribute was absent (id 0). The title is set only
        // when an id was found, so otherwise the layout's own text stays.
        iconImageView.setImageResource(iconResourceId);
        if (titleResourceId != 0) {
            titleTextView.setText(titleResourceId);
        }
        setClickable(true);
    }

    /**
     * colorId goes straight to setTextColor, which takes a colour value rather than a colour
     * resource id.
     */
    public void setItemIconAndTextColor(int iconId, int colorId) {
        iconImageView.setImageResource(iconId);
        titleTextView.setTextColor(colorId);
    }

    public boolean isItemVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Hidden rows use GONE, so they take no space. isItemVisible returns false for both GONE and
     * INVISIBLE.
     */
    public void setItemVisibility(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    public CharSequence getItemTextValue() {
        return titleTextView.getText();
    }

    public void setItemSelectedIvVisibility(boolean isItemSelected) {
        selectedImageView.setVisibility(isItemSelected ? VISIBLE : GONE);
    }
}
