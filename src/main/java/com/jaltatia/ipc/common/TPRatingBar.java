/*
 * Shows a row of tappable star images in a horizontal LinearLayout and keeps an integer rating no
 * larger than the star count. The constructor reads the drawables, star count, start rating and
 * size from XML attributes, but the star ImageViews are created only in onFinishInflate. Taps and
 * setRating both go through setRatingInternal, which stores the value, repaints through
 * updateStars and tells the listener which of the two paths caused the change.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分控件
 */

public class TPRatingBar extends LinearLayout{

    /**
     * Fallback star count, used when the count attribute is missing or not positive.
     */
    private static final int MAX_STARS = 5;

    private Context context;

    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private int starCount;
    private int rating;

    // 五角星大小和间隔(int)
    private float starSize;
    private int starMargin;

    private OnRatingChangeListener listener;

    /**
     * 监听评分变化的事件
     */
    public interface OnRatingChangeListener {
        /**
         * 当事件变化时，这个接口就会回调
         *
         * @param ratingBar 变化的控件
         * @param ratingCount 变化的结果
         * @param fromUser 是否是有用户变化
         */
        void onRatingChanged(TPRatingBar ratingBar, int ratingCount, boolean fromUser);
    }

    /**
     * 监听器
     *
     * @param listener 监听器
     */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 给每一个星星的空间绑定监听事件
     *
     * @param imageView 当前星星控件
     * @param i 当前星星控件的位置
     */
    private void bindClickListener(final ImageView imageView, final int i) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled bar ignores taps, but setRating can still change the value.
                if(!isEnabled()){
                    return;
                }
                // Child positions start at 0 and ratings at 1, so tapping the third star (i = 2)
                // sets rating 3.
                setRatingInternal(i+1, true);
            }
        });
    }

    /**
     * 当有变化时，调用内部的中间方法记录变化值
     *
     * @param rating 变化后的值
     * @param isDoByUser 变化事件的发起者是否是用户
     */
    private void setRatingInternal(int rating, boolean isDoByUser) {
        // A value equal to the current rating or above starCount is dropped with no callback, so
        // the listener fires only on a real change; zero or negative values pass and leave every
        // star empty.
        if (rating != this.rating && rating <= this.starCount) {
            this.rating = rating;
            updateStars();

            if (this.listener != null) {
                this.listener.onRatingChanged(this, this.rating, isDoByUser);
            }
        }
    }

    /**
     * 更新星星的UI显示
     */
    private void updateStars() {
        // Converts the rating to the index of the last filled star: rating 3 gives 2, so children
        // 0 to 2 get the filled drawable and the rest get the empty one.
        int currentRating = this.rating - 1;
        int count = getChildCount();
        if (currentRating > count) {
            // unexpected
        } else {

            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) this.getChildAt(i);
                if (i <= currentRating) {
                    iv.setImageDrawable(filledDrawable);
                } else {
                    iv.setImageDrawable(emptyDrawable);
                }
            }
        }
    }

    /**
     * 设定星星数量
     *
     * @param count 设定一共几个星星
     */
    private void setStarCount(int count) {
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(this.context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Only inner edges get a margin, so adjacent stars are two margins apart and the outer
            // ends of the row have none.
            if(i != 0)
                layoutParams.setMarginStart(this.starMargin);
            if(i != count - 1)
                layoutParams.setMarginEnd(this.starMargin);
            bindClickListener(iv, i);
            addView(iv, layoutParams);
        }
        // Paints the rating read from XML, because the constructor ran before any child existed.
        updateStars();
    }

    /**
     * 获取评分
     *
     * @return 评分分数
     */
    public int getRating(){
        return rating;
    }

    public TPRatingBar(Context context) {
        this(context, null);
    }

    public TPRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jaltatia.vigi.R.styleable.TPRatingBar);
        // Attributes are read by their position in the styleable array: 0 rating, 1 count, 2 size,
        // 3 empty drawable, 4 filled drawable.
        this.emptyDrawable = typedArray.getDrawable(3);
        this.filledDrawable = typedArray.getDrawable(4);

        int count = typedArray.getInteger(1, MAX_STARS);
        this.starCount = count > 0 ? count : MAX_STARS;
        int rating = typedArray.getInteger(0, 0);
        // An XML rating above the star count falls back to 0; for example, rating 7 with 5 stars
        // starts empty.
        this.rating = rating > this.starCount ? 0 : rating;

        this.starSize = typedArray.getDimension(2, 0f);
        // Each inner side gets half the star size, truncated: a 25px size gives 12px per side, so
        // 24px between stars.
        this.starMargin = (int)(this.starSize / 2f);

        typedArray.recycle();
    }

    /**
     * 当属性设定以后进行星星数量初始化
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setStarCount(this.starCount);
    }

    /**
     * 设定显示的数值
     *
     * @param rating 设定显示数值
     */
    public void setRating(int rating) {
        // Passes fromUser as false, so listeners can tell programmatic changes from taps.
        setRatingInternal(rating, false);
    }
}
