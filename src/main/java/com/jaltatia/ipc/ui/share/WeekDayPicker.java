/*
 * A horizontal row of seven tappable day labels, Monday to Sunday, whose selection is kept in an
 * int bitmask. The constructor inflates the layout and reads four colours from styled attributes.
 * It gives each day view a click listener that flips that day's bit and repaints it as an oval in
 * the selected or unselected colours. A tap cannot deselect a day when the selected count is
 * already at or below minSelectCount. The mask is kept across view state save and restore through
 * SavedState, and any height that is not exact is replaced by a fixed dimension.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class WeekDayPicker extends LinearLayout {

    private int selectMask; // lsb(monday) to msb(sunday)

    /**
     * Only blocks deselecting by tap; setSelectMask can still set fewer days.
     */
    private int minSelectCount;

    private TextView dayViews[] = new TextView[7];

    @ColorInt
    private int selectedTextColor;

    @ColorInt
    private int selectedBackgroundColor;

    @ColorInt
    private int unselectedTextColor;

    @ColorInt
    private int unselectedBackgroundColor;

    public WeekDayPicker(Context context) {
        this(context, null);
    }

    public WeekDayPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDayPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectMask = 0; // none
        minSelectCount = 1; // minimum # to select
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so rootView is this view and the day TextViews become
        // its children.
        View rootView = inflater.inflate(R.layout.view_weekday_picker, this, true);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));

        // Reads the WeekDayPicker styleable by index: 0 is selected background, 1 is selected
        // text, 2 is unselected background, and 3 is unselected text, each with a resource colour
        // as default.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.WeekDayPicker);
        selectedBackgroundColor = a.getColor(0,
                getResources().getColor(R.color.theme_highlight_on_bright_bg));
        selectedTextColor = a.getColor(1,
                getResources().getColor(R.color.white));
        unselectedBackgroundColor = a.getColor(2,
                getResources().getColor(R.color.light_gray_6));
        unselectedTextColor = a.getColor(3,
                getResources().getColor(R.color.black_60));
        a.recycle();

        // The order of ids and day strings must match the bit order, with index i here being bit
        // i.
        final int[] ids = new int[]{R.id.week_day_picker_monday,
                R.id.week_day_picker_tuesday,
                R.id.week_day_picker_wednesday,
                R.id.week_day_picker_thursday,
                R.id.week_day_picker_friday,
                R.id.week_day_picker_saturday,
                R.id.week_day_picker_sunday};

        String[] dayStrings = new String[]{getContext().getString(R.string.share_select_week_day_monday),
                getContext().getString(R.string.share_select_week_day_tuesday),
                getContext().getString(R.string.share_select_week_day_wednesday),
                getContext().getString(R.string.share_select_week_day_thursday),
                getContext().getString(R.string.share_select_week_day_friday),
                getContext().getString(R.string.share_select_week_day_saturday),
                getContext().getString(R.string.share_select_week_day_sunday)};

        for (int i = 0; i < 7; i++) {
            dayViews[i] = (TextView) rootView.findViewById(ids[i]);
            dayViews[i].setText(dayStrings[i]);
            dayViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The mask is still 0 at this point, so every day starts painted as unselected.
            updateDay(i);
            final int day = i;
            dayViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with minSelectCount 1 and only Wednesday chosen (mask 0b100),
                    // tapping Wednesday does nothing, while tapping Friday gives 0b10100.
                    boolean selected = (selectMask & (1 << day)) != 0;
                    if (selected) {
                        // Only a deselect is checked against the minimum; selecting is never
                        // blocked.
                        if (getSelectCount() <= minSelectCount) {
                            return;
                        }
                    }
                    selectMask ^= (1 << day);
                    updateDay(day);
                }
            });
        }
    }

    public int getSelectMask() {

        return selectMask;
    }

    public void setSelectMask(int selectMask) {
        // Any bits are accepted as given, with no minimum check, and all seven views are
        // repainted.
        this.selectMask = selectMask;
        updateAllDays();
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    private Drawable createOvalDrawable(float width, float height, @ColorInt int color) {
        OvalShape oval = new OvalShape();
        oval.resize(width, height);
        ShapeDrawable drawable = new ShapeDrawable(oval);
        // ShapeDrawable's paint starts black, so adding the colour through the filter yields that
        // colour.
        drawable.setColorFilter(color, PorterDuff.Mode.ADD);
        return drawable;
    }

    private void updateDay(int day) {
        boolean selected = (selectMask & (1 << day)) != 0;
        // A new oval is built on every update, using the same dimension for width and height.
        int size = getContext().getResources().getDimensionPixelOffset(R.dimen.share_week_day_picker_text_view_size);
        if (selected) {
            dayViews[day].setTextColor(selectedTextColor);
            dayViews[day].setBackground(createOvalDrawable(size, size, selectedBackgroundColor));
        } else {
            dayViews[day].setTextColor(unselectedTextColor);
            dayViews[day].setBackground(createOvalDrawable(size, size, unselectedBackgroundColor));
        }
    }

    private int getSelectCount() {
        int count = 0;
        int mask = selectMask;
        // Clears the lowest set bit on each pass, so the loop runs once per selected day; for
        // example, 0b10100 becomes 0b10000 and then 0, counting 2. A negative mask counts 0.
        while (mask > 0) {
            mask &= mask - 1;
            count += 1;
        }
        return count;
    }

    private void updateAllDays() {
        for (int i = 0; i < dayViews.length; ++i) {
            updateDay(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; otherwise the fixed picker height dimension is
        // used as an exact size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getContext().getResources().getDimensionPixelOffset(R.dimen
                    .share_week_day_picker_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the SavedState produced by onSaveInstanceState; the mask is then
        // restored and all days repainted.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        selectMask = ss.selectMask;
        updateAllDays();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.selectMask = selectMask;
        return ss;
    }

    /**
     * Carries the mask alongside the superclass state; the Parcel constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            selectMask = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectMask);
        }

        int selectMask;

        /**
         * Parcelable requires this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
