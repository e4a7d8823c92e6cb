/*
 * A settings-list row, built as a RelativeLayout that inflates layout_setting_item into itself. It
 * has a left icon, a title and subtitle on the left, and on the right a text, a dynamic icon or
 * badge, a next arrow and an AnimationSwitch. The constructor reads styled XML attributes into
 * fields and applies them once. After that, callers reconfigure the row through chained setters,
 * which return this and look up the child views they touch by id on every call. Combined setters
 * put the row in text-with-arrow mode or in switch mode. Clicks on the row and on the switch both
 * arrive in onClick and go to a single OnSettingItemClickListener, but switch clicks arrive only
 * after a switch-mode setter has registered the listener.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import static com.jaltatia.ipc.foundation.ViewUtils.setImageResourceIfPresent;
import static com.jaltatia.ipc.foundation.ViewUtils.setTextColorIfPresent;
import static com.jaltatia.ipc.foundation.ViewUtils.setTextIfPresent;
import static com.jaltatia.ipc.foundation.ViewUtils.setVisibilities;

public class SettingItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Only the constructor assigns these texts and colors. So setRightTextKeepTitle,
     * setSwitchKeepTitle, setSwitchKeepTitles and setRightTextWithBottom reuse the XML values,
     * even after setLeftTopText or setThreeTexts has changed what is shown.
     */
    private String leftTopText;
    private String leftBottomText;
    /**
     * A value of 0 means no color attribute was given, so the layout's own text color is kept.
     */
    private int leftTopTextColor;
    private int leftBottomTextColor;
    /**
     * Defaults to true. When false the row itself gets no click listener, so row clicks do not
     * reach onItemClick, while the switch can still report clicks.
     */
    private boolean clickable;
    private String switchTag;
    /**
     * Inflating with attachToRoot true returns this view itself, so this is the row, and onClick
     * compares against it to detect a click on the whole item.
     */
    private View rootView;

    private OnSettingItemClickListener listener;

    /**
     * Both methods receive the row that was clicked, so one listener can serve several rows.
     */
    public interface OnSettingItemClickListener {
        void onItemClick(SettingItemView itemView);

        void onSwitchClick(SettingItemView itemView);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    /**
     * Null or empty text hides the subtitle. A color of 0 (transparent black) means keep the
     * current color, so fully transparent text cannot be set here, while setLeftBottomTextColor
     * applies any value, including 0.
     */
    public SettingItemView setLeftBottomTextWithColor(String leftBottomText, int color) {
        TextView itemTv = findViewById(R.id.item_left_bottom_tv);
        if (TextUtils.isEmpty(leftBottomText)) {
            setVisibilities(View.GONE, itemTv);
        } else {
            setVisibilities(View.VISIBLE, itemTv);
            setTextIfPresent(itemTv, leftBottomText);
            if (color != 0) {
                setTextColorIfPresent(itemTv, color);
            }
        }
        return this;
    }

    public TextView getLeftBottomTv() {
        return findViewById(R.id.item_left_bottom_tv);
    }

    public SettingItemView setLeftBottomTextColor(int color) {
        TextView itemTv = (TextView) findViewById(R.id.item_left_bottom_tv);
        itemTv.setTextColor(color);
        return this;
    }

    /**
     * Shows the switch and animates it to the given state. It registers no click listener and
     * hides neither the arrow nor the right text, so switch clicks reach the listener only after
     * setTitleAndSwitch or setTitleBottomAndSwitch has run.
     */
    public SettingItemView setRightSwitchChecked(boolean isChecked) {
        AnimationSwitch itemSwitch = findViewById(R.id.item_right_switch);
        itemSwitch.setVisibility(View.VISIBLE);
        itemSwitch.animateToState(isChecked);
        return this;
    }

    /**
     * Unlike the constructor, this applies no title color, and the leftTopText field keeps its XML
     * value.
     */
    public SettingItemView setLeftTopText(String leftTopText) {
        TextView itemTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(leftTopText)) {
            setVisibilities(View.GONE, itemTv);
        } else {
            setVisibilities(View.VISIBLE, itemTv);
            setTextIfPresent(itemTv, leftTopText);
        }
        return this;
    }

    /**
     * Passes the whole row and the switch to ViewUtils.setViewsEnabled, and shows the
     * disable_layer_view overlay only while disabled: enabled false makes it VISIBLE, true makes
     * it GONE.
     */
    public SettingItemView setItemEnabled(boolean enabled) {
        ViewUtils.setViewsEnabled(enabled, rootView, rootView.findViewById(R.id.item_right_switch));
        setVisibilities(enabled ? View.GONE : View.VISIBLE, rootView.findViewById(R.id.disable_layer_view));
        return this;
    }

    /**
     * Hiding the arrow also sets the right text's right margin to DeviceUtils.dpToPx(12, context)
     * and requests a layout so the margin takes effect. Showing the arrow again leaves that margin
     * as set. setRightNextIconVisible toggles the arrow alone.
     */
    public SettingItemView setRightNextVisible(boolean visible) {
        ImageView rightNextIconIv = findViewById(R.id.item_right_next_iv);
        int rightNextIconVisibility = visible ? View.VISIBLE : View.GONE;
        rightNextIconIv.setVisibility(rightNextIconVisibility);
        if (!visible) {
            TextView itemTv = findViewById(R.id.item_right_tv);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) itemTv.getLayoutParams();
            marginLayoutParams.rightMargin = com.jaltatia.foundation.DeviceUtils.dpToPx(12, getContext());
            itemTv.setLayoutParams(marginLayoutParams);
            requestLayout();
        }
        return this;
    }

    /**
     * Keeps the first non-null listener. Later calls are ignored, so once set, the listener cannot
     * be replaced or cleared.
     */
    public SettingItemView setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
        return this;
    }

    public SettingItemView setRightNextIconVisible(boolean visible) {
        ImageView rightNextIconIv = findViewById(R.id.item_right_next_iv);
        rightNextIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SettingItemView setRightTextVisible(boolean visible) {
        TextView itemTv = findViewById(R.id.item_right_tv);
        itemTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows the XML title with new right text in the arrow mode of setTitleAndRightText, keeping
     * the current right text color.
     */
    public SettingItemView setRightTextKeepTitle(String rightText) {
        return setTitleAndRightText(leftTopText, rightText, 0);
    }

    /**
     * Puts the row in text-with-arrow mode: the subtitle is hidden, the right text shows only when
     * non-empty, and the arrow shows. A rightColor of 0 keeps the current color. The switch is not
     * touched, so a row coming from switch mode keeps its switch visible.
     */
    public SettingItemView setTitleAndRightText(String title, String rightText, @ColorInt int rightColor) {
        TextView itemLeftTopTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(title)) {
            setVisibilities(View.GONE, itemLeftTopTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftTopTv);
            setTextIfPresent(itemLeftTopTv, title);
        }
        setLeftBottomVisible(false);

        TextView itemRightTv = findViewById(R.id.item_right_tv);
        if (TextUtils.isEmpty(rightText)) {
            setVisibilities(View.GONE, itemRightTv);
        } else {
            setVisibilities(View.VISIBLE, itemRightTv);
            setTextIfPresent(itemRightTv, rightText);
            if (rightColor != 0) {
                setTextColorIfPresent(itemRightTv, rightColor);
            }
        }

        setRightTextVisible(!TextUtils.isEmpty(rightText));
        setRightNextIconVisible(true);
        return this;
    }

    public ImageView getRightNextIv() {
        return findViewById(R.id.item_right_next_iv);
    }

    /**
     * Only VISIBLE counts as true; INVISIBLE and GONE both read as hidden.
     */
    public boolean getRightNextIvVisible() {
        return findViewById(R.id.item_right_next_iv).getVisibility() == View.VISIBLE;
    }

    public TextView getTitleTv() {
        return findViewById(R.id.item_left_top_tv);
    }


    /**
     * Puts the row in switch mode: the subtitle, arrow and right text are hidden, and the switch
     * is shown with its clicks routed to onClick. The state is set with setCheckedDelayed, not
     * with the animateToState used by setRightSwitchChecked.
     */
    public SettingItemView setTitleAndSwitch(String title, boolean isChecked) {
        TextView itemLeftTopTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(title)) {
            setVisibilities(View.GONE, itemLeftTopTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftTopTv);
            setTextIfPresent(itemLeftTopTv, title);
        }
        setLeftBottomVisible(false);

        AnimationSwitch itemSwitch = findViewById(R.id.item_right_switch);
        itemSwitch.setVisibility(View.VISIBLE);
        itemSwitch.setCheckedDelayed(isChecked);
        itemSwitch.setOnClickListener(this);

        setRightNextIconVisible(false);
        setRightTextVisible(false);
        return this;
    }

    /**
     * The title comes from the XML attribute, not from any later setLeftTopText call.
     */
    public SettingItemView setSwitchKeepTitle(boolean isChecked) {
        return setTitleAndSwitch(leftTopText, isChecked);
    }

    public SettingItemView setLeftBottomVisible(boolean visible) {
        TextView leftBottomTv = findViewById(R.id.item_left_bottom_tv);
        leftBottomTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Reapplies the XML title and subtitle with new right text in arrow mode, leaving the right
     * text color unchanged.
     */
    public SettingItemView setRightTextWithBottom(String rightText) {
        return setThreeTexts(leftTopText, leftBottomText, rightText, 0);
    }

    /**
     * Like setTitleAndRightText, except the subtitle is shown when non-empty instead of always
     * hidden. No colors are applied to the left texts.
     */
    public SettingItemView setThreeTexts(String leftTopText, String leftBottomText, String rightText, @ColorInt int rightColor) {
        TextView itemLeftTopTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(leftTopText)) {
            setVisibilities(View.GONE, itemLeftTopTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftTopTv);
            setTextIfPresent(itemLeftTopTv, leftTopText);
        }

        TextView itemLeftBottomTv = findViewById(R.id.item_left_bottom_tv);
        if (TextUtils.isEmpty(leftBottomText)) {
            setVisibilities(View.GONE, itemLeftBottomTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftBottomTv);
            setTextIfPresent(itemLeftBottomTv, leftBottomText);
        }
        setLeftBottomVisible(!TextUtils.isEmpty(leftBottomText));

        TextView itemRightTv = findViewById(R.id.item_right_tv);
        if (TextUtils.isEmpty(rightText)) {
            setVisibilities(View.GONE, itemRightTv);
        } else {
            setVisibilities(View.VISIBLE, itemRightTv);
            setTextIfPresent(itemRightTv, rightText);
            if (rightColor != 0) {
                setTextColorIfPresent(itemRightTv, rightColor);
            }
        }

        setRightTextVisible(!TextUtils.isEmpty(rightText));
        setRightNextIconVisible(true);
        return this;
    }

    /**
     * Switch-mode counterpart of setThreeTexts: the subtitle shows only when non-empty, and the
     * arrow and right text are hidden.
     */
    public SettingItemView setTitleBottomAndSwitch(String title, String bottomTitle, boolean isChecked) {
        TextView itemLeftTopTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(title)) {
            setVisibilities(View.GONE, itemLeftTopTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftTopTv);
            setTextIfPresent(itemLeftTopTv, title);
        }

        TextView itemLeftBottomTv = findViewById(R.id.item_left_bottom_tv);
        if (TextUtils.isEmpty(bottomTitle)) {
            setVisibilities(View.GONE, itemLeftBottomTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftBottomTv);
            setTextIfPresent(itemLeftBottomTv, bottomTitle);
        }
        setLeftBottomVisible(!TextUtils.isEmpty(bottomTitle));

        AnimationSwitch itemSwitch = findViewById(R.id.item_right_switch);
        itemSwitch.setVisibility(View.VISIBLE);
        itemSwitch.setCheckedDelayed(isChecked);
        itemSwitch.setOnClickListener(this);

        setRightNextIconVisible(false);
        setRightTextVisible(false);
        return this;
    }

    public SettingItemView setSwitchKeepTitles(boolean isChecked) {
        return setTitleBottomAndSwitch(leftTopText, leftBottomText, isChecked);
    }

    /**
     * Uses the same two selectors that the constructor picks for backgroundType 0 and 1; true
     * gives the radius10 one.
     */
    public SettingItemView setRoundedBackground(boolean roundedCorner) {
        if (roundedCorner) {
            setBackground(getResources().getDrawable(R.drawable.selector_common_list_bg_radius10));
        } else {
            setBackground(getResources().getDrawable(R.drawable.selector_common_list_bg));
        }
        return this;
    }

    /**
     * The switch check runs first. Clicks on views other than the switch or the row are ignored,
     * and nothing is reported while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_right_switch) {
            if (listener != null) {
                listener.onSwitchClick(this);
            }
            return;
        }

        if (view == rootView) {
            if (listener != null) {
                listener.onItemClick(this);
            }
            return;
        }
    }

    public SettingItemView setItemBackgroundRes(@DrawableRes int res) {
        setBackgroundResource(res);
        return this;
    }

    /**
     * A value of 0 hides the whole icon container, which is GONE and takes no space. The
     * constructor calls this with 0 when no icon attribute was given.
     */
    public SettingItemView setLeftIconRes(int res) {
        LinearLayout leftIvContainerLayout = findViewById(R.id.item_left_iv_container_layout);
        if (res == 0) {
            leftIvContainerLayout.setVisibility(View.GONE);
        } else {
            leftIvContainerLayout.setVisibility(View.VISIBLE);
            ImageView leftIcon = findViewById(R.id.item_left_iv);
            leftIcon.setImageResource(res);
        }
        return this;
    }

    public SettingItemView setRightDynamicIcon(@DrawableRes int res) {
        ImageView rightDynamicIconIv = findViewById(R.id.item_right_dynamic_iv);
        setImageResourceIfPresent(rightDynamicIconIv, res);
        return this;
    }

    public SettingItemView setRightDynamicIconVisible(boolean visible) {
        ImageView rightDynamicIconIv = findViewById(R.id.item_right_dynamic_iv);
        rightDynamicIconIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** The badge (e.g. a firmware update waiting) shows in the right dynamic icon's place. */
    public SettingItemView setBadgeVisible(boolean visible) {
        return setRightDynamicIconVisible(visible);
    }

    /**
     * The badge and the right dynamic icon share one ImageView, so setting either one replaces the
     * other.
     */
    public SettingItemView setBadgeResource(@DrawableRes int res) {
        return setRightDynamicIcon(res);
    }

    public SettingItemView setRightNextIcon(@DrawableRes int res) {
        ImageView rightNextIconIv = findViewById(R.id.item_right_next_iv);
        setImageResourceIfPresent(rightNextIconIv, res);
        return this;
    }

    public SettingItemView setRightText(String rightText) {
        return setRightTextWithColor(rightText, 0);
    }

    /**
     * Only the right text and its visibility change; the arrow and switch stay as they are, unlike
     * in setTitleAndRightText.
     */
    public SettingItemView setRightTextWithColor(String rightText, @ColorInt int rightColor) {
        TextView itemRightTv = findViewById(R.id.item_right_tv);
        if (TextUtils.isEmpty(rightText)) {
            setVisibilities(View.GONE, itemRightTv);
        } else {
            setVisibilities(View.VISIBLE, itemRightTv);
            setTextIfPresent(itemRightTv, rightText);
            if (rightColor != 0) {
                setTextColorIfPresent(itemRightTv, rightColor);
            }
        }
        return this;
    }

    /**
     * A color of 0 is ignored rather than applied.
     */
    public SettingItemView setRightTextColor(@ColorInt int color) {
        TextView itemRightTv = findViewById(R.id.item_right_tv);
        if (color != 0) {
            setTextColorIfPresent(itemRightTv, color);
        }
        return this;
    }

    /**
     * The size is in dp (COMPLEX_UNIT_DIP), so unlike sp it does not follow the user's font scale;
     * for example, 14 gives 14 dp.
     */
    public SettingItemView setRightTextSize(int textSize) {
        TextView itemTv = findViewById(R.id.item_right_tv);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return this;
    }

    /**
     * Padding values are pixels, with the same value used for start and end and for top and
     * bottom. The background and padding are applied even when the text is empty and hidden, and a
     * null drawable removes the background.
     */
    public SettingItemView setRightTextStyled(String rightText, @ColorInt int rightColor, int paddingPStartAndEnd, int paddingPTopAndBottom, GradientDrawable colorDrawable) {
        TextView itemRightTv = findViewById(R.id.item_right_tv);
        if (TextUtils.isEmpty(rightText)) {
            setVisibilities(View.GONE, itemRightTv);
        } else {
            setVisibilities(View.VISIBLE, itemRightTv);
            setTextIfPresent(itemRightTv, rightText);
            if (rightColor != 0) {
                setTextColorIfPresent(itemRightTv, rightColor);
            }
        }

        itemRightTv.setBackground(colorDrawable);
        itemRightTv.setPadding(paddingPStartAndEnd, paddingPTopAndBottom, paddingPStartAndEnd, paddingPTopAndBottom);
        return this;
    }

    public SettingItemView setLeftBottomText(String text) {
        return setLeftBottomTextWithColor(text, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zero and null mean the attribute was absent. These values are applied after inflation
        // below.
        int leftIconRes = 0;
        int rightNextIconRes = 0;
        String rightText = null;

        // The values from getIndex are positions in the SettingItemView styleable array, so each
        // case number must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.SettingItemView);

        // Read here so that clickable is true when the attribute is missing, since the loop only
        // visits attributes that are set.
        clickable = typedArray.getBoolean(1, true);

        int backgroundType = 0;

        // getIndexCount covers only the attributes actually given, so fields for absent ones keep
        // their defaults.
        for (int i = 0; i < typedArray.getIndexCount(); ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    backgroundType = typedArray.getInt(attr, 0);
                    break;
                case 1:
                    clickable = typedArray.getBoolean(attr, true);
                    break;
                case 2:
                    rightNextIconRes = typedArray.getResourceId(attr, 0);
                    break;
                case 3:
                    rightText = typedArray.getString(attr);
                    break;
                case 4:
                    leftIconRes = typedArray.getResourceId(attr, 0);
                    break;
                case 5:
                    leftBottomTextColor = typedArray.getColor(attr, 0);
                    break;
                case 6:
                    leftBottomText = typedArray.getString(attr);
                    break;
                case 7:
                    switchTag = typedArray.getString(attr);
                    break;
                case 8:
                    leftTopTextColor = typedArray.getColor(attr, 0);
                    break;
                case 9:
                    leftTopText = typedArray.getString(attr);
                    break;
            }
        }

        // Recycled before inflation, so no attribute reads may come after this.
        typedArray.recycle();

        // The children are added under this view, and the return value is this, not a separate
        // layout root.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);

        // Values other than 0 and 1 leave the background untouched.
        if (backgroundType == 0) {
            setBackground(getResources().getDrawable(R.drawable.selector_common_list_bg));
        } else if (backgroundType == 1) {
            setBackground(getResources().getDrawable(R.drawable.selector_common_list_bg_radius10));
        }

        // The XML title and subtitle get their colors only when the color is non-zero.
        TextView itemLeftTopTv = findViewById(R.id.item_left_top_tv);
        if (TextUtils.isEmpty(leftTopText)) {
            setVisibilities(View.GONE, itemLeftTopTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftTopTv);
            setTextIfPresent(itemLeftTopTv, leftTopText);
            if (leftTopTextColor != 0) {
                setTextColorIfPresent(itemLeftTopTv, leftTopTextColor);
            }
        }

        TextView itemLeftBottomTv = findViewById(R.id.item_left_bottom_tv);
        if (TextUtils.isEmpty(leftBottomText)) {
            setVisibilities(View.GONE, itemLeftBottomTv);
        } else {
            setVisibilities(View.VISIBLE, itemLeftBottomTv);
            setTextIfPresent(itemLeftBottomTv, leftBottomText);
            if (leftBottomTextColor != 0) {
                setTextColorIfPresent(itemLeftBottomTv, leftBottomTextColor);
            }
        }

        if (clickable) {
            rootView.setOnClickListener(this);
        }
        if (switchTag != null && !switchTag.isEmpty()) {
            View rightSwitchView = findViewById(R.id.item_right_switch);
            rightSwitchView.setTag(switchTag);
        }

        // Also called with 0, which hides the icon container when no icon was set.
        setLeftIconRes(leftIconRes);

        // Without the attribute, the arrow keeps the image from the layout.
        if (rightNextIconRes != 0) {
            ImageView rightNextIconIv = findViewById(R.id.item_right_next_iv);
            rightNextIconIv.setImageResource(rightNextIconRes);
        }

        // Shown directly, without the empty-text check the setters use, so any non-null value,
        // even an empty one, makes the right text visible.
        if (rightText != null) {
            TextView itemRightTv = findViewById(R.id.item_right_tv);
            itemRightTv.setText(rightText);
            itemRightTv.setVisibility(View.VISIBLE);
        }
    }
}
