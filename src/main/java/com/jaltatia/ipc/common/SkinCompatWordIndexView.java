/*
 * Draws a vertical A to Z index strip whose height is split into 26 equal slots; a press or move
 * selects the letter under the finger, reports it to a listener and draws it in a second colour.
 * Colours are kept as resource ids and resolved through the skin library on every draw, so
 * applySkin only rechecks the ids and redraws.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaltatia.vigi.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatView;

/**
 * 侧栏字母检索View
 */
public class SkinCompatWordIndexView extends SkinCompatView implements SkinCompatSupportable {

    String[] mLetters = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z",
    };

    /**
     * -1 means no letter is selected.
     */
    int mSelectedIndex = -1;
    Paint mPaint = new Paint();
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    private int mTextDefaultColor;
    private int mTextSelectedColor;

    public SkinCompatWordIndexView(Context context) {
        this(context, null);
    }

    public SkinCompatWordIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatWordIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.jaltatia.vigi.R.styleable.SkinCompatWordIndexView);
        // Attribute indices 0 and 1 give the default and selected colours; a resource id rather
        // than a colour is stored so the skin can swap it.
        mTextDefaultColor = ta.getResourceId(0, R.color.word_index_text_default_color);
        mTextSelectedColor = ta.getResourceId(1, R.color.word_index_text_selected_color);
        ta.recycle();
        applySkin();
    }

    /**
     * Rounds to nearest: 10 sp at a scaledDensity of 2.75 gives 27.5, which becomes 28.
     */
    private int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Both colours are rechecked for the skin and the letters are redrawn.
        mTextDefaultColor = SkinCompatHelper.checkResourceId(mTextDefaultColor);
        mTextSelectedColor = SkinCompatHelper.checkResourceId(mTextSelectedColor);
        invalidate();
    }

    /**
     * Matches case-insensitively, and letter must not be null; a letter not in the list clears the
     * selection, while a match redraws only when the index changes.
     */
    public void setSelectedLetter(String letter) {
        for (int i = 0; i < mLetters.length; i++) {
            if (letter.equalsIgnoreCase(mLetters[i])) {
                if (mSelectedIndex != i) {
                    mSelectedIndex = i;
                    invalidate();
                }
                return;
            }
        }
        mSelectedIndex = -1;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = mSelectedIndex;
        // Maps y to a slot: height 520 and y 130 give 130 / 520 * 26 = 6.5, truncated to 6, the
        // letter G; positions off the strip can fall outside 0 to 25 and are then ignored.
        final int selectedIndex = (int) (y / getHeight() * mLetters.length);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The selection changes only when a listener is set and the slot is valid, so
                // without a listener touches never highlight a letter.
                if (oldSelected != selectedIndex) {
                    if (mOnTouchingLetterChangedListener != null) {
                        if (selectedIndex >= 0 && selectedIndex < mLetters.length) {
                            mOnTouchingLetterChangedListener.onLetterSelected(mLetters[selectedIndex]);
                            mSelectedIndex = selectedIndex;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release keeps the last letter selected.
                break;
            case MotionEvent.ACTION_DOWN:
                if (oldSelected != selectedIndex) {
                    if (mOnTouchingLetterChangedListener != null) {
                        if (selectedIndex >= 0 && selectedIndex < mLetters.length) {
                            mOnTouchingLetterChangedListener.onLetterSelected(mLetters[selectedIndex]);
                            mSelectedIndex = selectedIndex;
                            invalidate();
                        }
                    }
                }
                break;
        }
        // Every event is consumed here without calling super, so this dispatch does not reach
        // onTouchEvent.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();
        final int width = getWidth();
        // Integer slot height leaves the remainder blank at the bottom: 530 / 26 = 20 leaves 10
        // px. Each letter is centred horizontally with its baseline on the bottom of its slot.
        final int eachHeight = height / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(
                    SkinCompatResources.getColor(getContext(), mSelectedIndex == i ? mTextSelectedColor : mTextDefaultColor)
            );
            mPaint.setTextSize(spToPx(getContext(), 10f));
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);
            float x = width / 2 - mPaint.measureText(mLetters[i]) / 2;
            float y = eachHeight * i + eachHeight;
            canvas.drawText(mLetters[i], x, y, mPaint);
            // Reset clears the paint, which is why colour, size, typeface and anti-aliasing are
            // set again for every letter.
            mPaint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 监听滑动于字母排序侧栏
     * on touching letter changed listener.
     */
    public interface OnTouchingLetterChangedListener {
        void onLetterSelected(String letter);
    }
}
