/*
 * Builds a title bar on ConstraintLayout: it inflates its own child layout and offers chained
 * setters for the left, center and right slots. Each setter finds its child by id on every call
 * and passes through applyImage or applyTextWithListener. Those helpers show a slot when given
 * content and hide it with GONE when not. During measuring, updateCenterWidth adds up the widths
 * of the visible right-side views and reserves that amount on both sides, capping the center
 * layout's maximum width so the title stays centered. The right-side views it reads are cached in
 * fields the first time they are found.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

public class TitleBar extends ConstraintLayout {

    /**
     * These view fields are filled lazily by updateCenterWidth from the inflated layout and stay
     * null until the first measure pass, or for good if the layout lacks that id.
     */
    private View secondRightView;
    private View centerLayout;
    private View rightImage;
    private View rightText;
    private View rightProgressBar;
    /**
     * The right text's measured width in px from the last onMeasure. updateCenterWidth reads it
     * before the current pass measures the text again, so the very first pass sees 0.
     */
    private float rightTextWidth = 0;
    /**
     * The last maximum width in px applied to the center layout. It starts at 0 and lets
     * updateCenterWidth skip rebuilding constraints when the newly computed width is unchanged.
     */
    private int centerTotalWidth;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true, the layout's children become direct children of this bar, which
        // is where every findViewById below searches. Because getInflateID is called from the
        // constructor, an override runs before the subclass's own field initializers.
        LayoutInflater.from(context).inflate(getInflateID(), this, true);
        setBarBackgroundColor(getResources().getColor(R.color.title_bar_background));
    }

    /**
     * The image and the given listener are shown only for a positive resource id. A 0 or negative
     * id hides the view with GONE, which also drops it from updateCenterWidth's sum when it is a
     * right-side view.
     */
    private void applyImage(ImageView iv, int imageResId, @Nullable View.OnClickListener listener) {
        if (imageResId > 0) {
            ViewUtils.setVisibilities(View.VISIBLE, iv);
            ViewUtils.setImageResourceIfPresent(iv, imageResId);
            ViewUtils.setOnClickListeners(listener, iv);
        } else {
            ViewUtils.setVisibilities(View.GONE, iv);
        }
    }

    private void applyText(TextView tv, String text, @ColorInt int color) {
        applyTextWithListener(tv, text, color, null);
    }

    /**
     * A null or empty text hides the view and leaves its listener and color as they were.
     * Otherwise the listener, possibly null, is set before the view is shown. A color of 0 means
     * keep the current text color, so a fully transparent color cannot be chosen here.
     */
    private void applyTextWithListener(TextView tv, String text, @ColorInt int color, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            ViewUtils.setVisibilities(View.GONE, tv);
        } else {
            ViewUtils.setOnClickListeners(listener, tv);
            ViewUtils.setVisibilities(View.VISIBLE, tv);
            ViewUtils.setTextIfPresent(tv, text);
            if (color != 0) {
                ViewUtils.setTextColorIfPresent(tv, color);
            }
        }
    }

    /**
     * Subclasses may return another layout, but it has to reuse these ids, because every getter
     * and setter looks views up by them.
     */
    protected int getInflateID() {
        return R.layout.view_title_bar;
    }

    /**
     * These getters run findViewById on each call and return null if the inflated layout has no
     * such id.
     */
    public ImageView getLeftIv() {
        return findViewById(R.id.title_bar_left_back_iv);
    }

    public TextView getLeftTv() {
        return findViewById(R.id.title_bar_left_tv);
    }

    public View getRightImage() {
        return findViewById(R.id.title_bar_right_iv);
    }

    public View getRightProgressBar() {
        return findViewById(R.id.title_bar_right_progress_bar);
    }

    public View getRightText() {
        return findViewById(R.id.title_bar_right_tv);
    }

    /**
     * 设置TitleBar标题栏背景颜色
     *
     * @param color 背景颜色
     * @return 返回当前设置TitleBar
     */
    public TitleBar setBarBackgroundColor(@ColorInt int color) {
        this.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置TitleBar标题栏背景图片
     *
     * @param resId 设置图片id
     * @return 返回当前设置TitleBar
     */
    public TitleBar setBarBackgroundResource(@DrawableRes int resId) {
        this.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置中间icon，点击事件对其生效
     *
     * @param icon     图片资源id
     * @param listener 设置点击监听
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterImage(int icon, @Nullable OnClickListener listener) {
        applyImage(findViewById(R.id.title_bar_center_iv), icon, listener);
        return this;
    }

    /**
     * 设置icon是否可见
     *
     * @param visible 当前icon可见状态
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterImageVisible(boolean visible) {
        ((ImageView) findViewById(R.id.title_bar_center_iv)).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置中间子标题
     *
     * @param title 放置title文字内容
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterSubText(String title) {
        return setCenterSubText(title, 0);
    }

    /**
     * 设置中间子标题
     *
     * @param title 放置title文字内容
     * @param color 设置文字颜色
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterSubText(String title, int color) {
        applyText(findViewById(R.id.title_bar_center_sub_tv), title, color);
        return this;
    }

    /**
     * 设置中间主标题
     *
     * @param title 设置title标题
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterTitle(String title) {
        return setCenterTitle(title, 0, null);
    }

    /**
     * 设置中间主标题
     *
     * @param title 设置title标题
     * @param color 设置文字颜色
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterTitle(String title, @ColorInt int color) {
        return setCenterTitle(title, color, null);
    }

    /**
     * 设置中间主标题
     *
     * @param title    设置title标题
     * @param color    设置文字颜色
     * @param listener 设置点击监听
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterTitle(String title, @ColorInt int color, OnClickListener listener) {
        // Every setCenterTitle overload ends here with bold set to true, so titles set through
        // them are always fake-bold. Call setCenterTitleStyled directly for regular weight.
        return setCenterTitleStyled(title, true, color, listener );
    }

    /**
     * 设置中间主标题
     *
     * @param title    设置title标题
     * @param listener 设置点击监听
     * @return 返回当前设置TitleBar
     */
    public TitleBar setCenterTitle(String title, OnClickListener listener) {
        return setCenterTitle(title, 0, listener);
    }

    public TitleBar setCenterTitleStyled(String title, boolean bold,
            @ColorInt int color, OnClickListener listener) {
        TextView centerTitle = findViewById(R.id.title_bar_center_tv);
        // Bold is applied even when the title is empty and the view is being hidden, so it carries
        // over to the next non-empty title.
        centerTitle.getPaint().setFakeBoldText(bold);
        applyTextWithListener(centerTitle, title, color, listener);
        return this;
    }

    public TitleBar setCenterTitleDrawables(@DrawableRes int leftDrawable, @DrawableRes int rightDrawable) {
        TextView title = findViewById(R.id.title_bar_center_tv);
        // A resource id of 0 means no drawable on that side. The top and bottom drawables are
        // always cleared.
        title.setCompoundDrawablesWithIntrinsicBounds(
                leftDrawable, 0, rightDrawable, 0);
        return this;
    }

    /**
     * 设置左边icon
     *
     * @param icon 图片资源id
     * @return 返回当前设置TitleBar
     */
    public TitleBar setLeftImage(int icon, @Nullable OnClickListener listener) {
        ImageView iv = findViewById(R.id.title_bar_left_back_iv);
        applyImage(iv, icon, listener);
        return this;
    }

    /**
     * 根据设备屏幕方向显示对应的 Back 图标
     *
     * @param backClickListener 返回按钮的监听
     * @return TitleBar
     */
    public TitleBar setLeftBackThemed(@NonNull OnClickListener backClickListener) {
        ImageView iv = findViewById(R.id.title_bar_left_back_iv);
        // Landscape gets the dark back selector and portrait the light one. Either way applyImage
        // attaches the listener to the icon it shows.
        if (DeviceUtils.isLandscape(getContext())) {
            applyImage(iv, R.drawable.selector_titlebar_back_dark, backClickListener);
        } else {
            applyImage(iv, R.drawable.selector_titlebar_back_light, backClickListener);
        }
        return this;
    }

    /**
     * 设置左边标题
     *
     * @param txt 标题内容
     * @return 返回当前设置TitleBar
     */
    public TitleBar setLeftText(String txt) {
        return setLeftText(txt, 0);
    }

    /**
     * 设置左边标题
     *
     * @param txt   标题内容
     * @param color 标题颜色
     * @return 返回当前设置TitleBar
     */
    public TitleBar setLeftText(String txt, int color) {
        TextView tv = findViewById(R.id.title_bar_left_tv);
        applyText(tv, txt, color);
        return this;
    }

    public TitleBar setLeftText(String txt, int color, OnClickListener listener) {
        TextView tv = findViewById(R.id.title_bar_left_tv);
        applyTextWithListener(tv, txt, color, listener);
        return this;
    }

    public TitleBar setLeftText(String txt, OnClickListener listener) {
        TextView tv = findViewById(R.id.title_bar_left_tv);
        applyTextWithListener(tv, txt, 0, listener);
        return this;
    }

    /**
     * 设置右icon，点击事件对其生效
     *
     * @return 返回当前设置TitleBar
     */
    public TitleBar setRightImage(int icon, @Nullable OnClickListener listener) {
        ImageView iv = findViewById(R.id.title_bar_right_iv);
        applyImage(iv, icon, listener);
        return this;
    }

    public TitleBar setRedDotVisibility(int visibility) {
        ImageView redDot = findViewById(R.id.title_bar_red_dot_iv);
        // The null check lets a layout from an overridden getInflateID leave out the red dot view.
        if (redDot != null) {
            redDot.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置右边标题
     *
     * @param txt 标题内容
     * @return 返回当前设置TitleBar
     */
    public TitleBar setRightText(String txt) {
        return setRightText(txt, 0);
    }

    /**
     * 设置右边标题
     *
     * @param txt 标题内容
     * @return 返回当前设置TitleBar
     */
    public TitleBar setRightText(String txt, int color) {
        TextView tv = findViewById(R.id.title_bar_right_tv);
        applyText(tv, txt, color);
        return this;
    }

    /**
     * 设置右边标题
     *
     * @param txt   标题内容
     * @param color 颜色
     * @return 返回当前设置TitleBar
     */
    public TitleBar setRightText(String txt, @ColorInt int color, OnClickListener listener) {
        TextView tv = findViewById(R.id.title_bar_right_tv);
        applyTextWithListener(tv, txt, color, listener);
        return this;
    }

    /**
     * 设置右边标题
     *
     * @param txt      标题内容
     * @param listener 设置监听
     * @return 返回当前设置TitleBar
     */
    public TitleBar setRightText(String txt, OnClickListener listener) {
        TextView tv = findViewById(R.id.title_bar_right_tv);
        applyTextWithListener(tv, txt, 0, listener);
        return this;
    }

    /**
     * Unlike the setRightText overloads, this returns nothing and cannot be chained. The color is
     * applied even while the text is hidden.
     */
    public void setRightTextColor(int color) {
        ((TextView) findViewById(R.id.title_bar_right_tv)).setTextColor(color);
    }

    /**
     * The size is given in dp units (COMPLEX_UNIT_DIP), not sp, so it does not follow the user's
     * font scale.
     */
    public void setRightTextSize(int textSize) {
        ((TextView) findViewById(R.id.title_bar_right_tv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public TitleBar setSecondRightImage(int image, @Nullable OnClickListener listener) {
        ImageView iv = findViewById(R.id.title_bar_second_right_iv);
        applyImage(iv, image, listener);
        return this;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a boolean.
     */
    public TitleBar setDividerVisibility(int visibility) {
        ViewUtils.setVisibilities(visibility, findViewById(R.id.title_bar_divider_iv));
        return this;
    }

    public void setLeftImageClickable(boolean clickable) {
        findViewById(R.id.title_bar_left_back_iv).setClickable(clickable);
    }

    public void setLeftTextClickable(boolean clickable) {
        findViewById(R.id.title_bar_left_tv).setClickable(clickable);
    }

    public void setRightTextClickable(boolean clickable) {
        findViewById(R.id.title_bar_right_tv).setClickable(clickable);
    }

    /**
     * A disabled view stays visible, but by standard View behavior clicks on it do not reach its
     * listener.
     */
    public void setRightTextEnable(boolean enable) {
        findViewById(R.id.title_bar_right_tv).setEnabled(enable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This runs before the right text is measured again, so the center cap uses rightTextWidth
        // from the previous pass. A change in right-text width is therefore reflected one pass
        // later.
        updateCenterWidth();
        if (rightText != null) {
            // The right text is measured with the bar's own specs only to record its width.
            // super.onMeasure measures it again under its real constraints.
            measureChild(rightText, widthMeasureSpec, heightMeasureSpec);
            rightTextWidth = rightText.getMeasuredWidth();
        }
        // Any height mode other than EXACTLY is replaced with the title-bar dimension, so the bar
        // keeps that height unless its parent forces an exact size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            final int titleBarHeight = getContext().getResources().
                    getDimensionPixelOffset(R.dimen.common_title_bar_height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    titleBarHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 根据右侧可见 View 的宽度设置中间布局的最大宽度
    private void updateCenterWidth() {
        if (secondRightView == null) {
            secondRightView = findViewById(R.id.title_bar_second_right_iv);
        }
        // The total is kept in dp and converted to px only after every visible right-side view is
        // counted.
        int centerViewsWidth = 0;
        if (secondRightView != null && secondRightView.getVisibility() != View.GONE) {
            centerViewsWidth += 36;
        }
        if (rightImage == null) {
            rightImage = findViewById(R.id.title_bar_right_iv);
        }
        if (rightImage != null && rightImage.getVisibility() != View.GONE) {
            centerViewsWidth += 44;
        }
        if (rightText == null) {
            rightText = findViewById(R.id.title_bar_right_tv);
        }
        if (rightText != null && rightText.getVisibility() != View.GONE) {
            // rightTextWidth is in px, so it is converted to dp before clamping. For example, 80
            // dp adds 80, 30 dp adds 50, and 120 dp adds 102.
            int width = DeviceUtils.pxToDp(getContext(), rightTextWidth);
            if (50 < width && width < 102) {
                centerViewsWidth += width;
            } else {
                centerViewsWidth += width > 50 ? 102 : 50;
            }
        }
        if (rightProgressBar == null) {
            rightProgressBar = findViewById(R.id.title_bar_right_progress_bar);
        }
        if (rightProgressBar != null && rightProgressBar.getVisibility() != View.GONE) {
            centerViewsWidth += 24;
        }


        // With nothing visible on the right, 50 dp is still reserved, so the center never spans
        // the full display.
        if (centerViewsWidth == 0) {
            centerViewsWidth = 50;
        }
        centerViewsWidth = DeviceUtils.dpToPx(centerViewsWidth, getContext());
        // The right-side width is reserved on both sides so the center stays centered. For
        // example, if 44 dp converts to 132 px on a 1080 px wide display, the cap is 1080 - 264 =
        // 816 px. The width comes from DeviceUtils' display size, not from this view's measured
        // width.
        int width = DeviceUtils.getDisplaySize(getContext())[0] - centerViewsWidth * 2;
        if (centerTotalWidth == width) {
            return;
        }

        centerTotalWidth = width;
        if (centerLayout == null) {
            centerLayout = findViewById(R.id.title_bar_center_layout);
        }

        // The parent's current constraints are cloned and only the center layout's maximum width
        // is changed, so the other XML constraints are kept. The parent check skips this step when
        // the center layout is not inside a ConstraintLayout.
        if (centerLayout != null && centerLayout.getParent() instanceof ConstraintLayout) {
            ConstraintLayout parent = (ConstraintLayout) centerLayout.getParent();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(parent);
            constraintSet.constrainMaxWidth(
                    R.id.title_bar_center_layout, width);
            constraintSet.applyTo(parent);
        }
    }
}
