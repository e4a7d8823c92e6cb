/*
 * Draws a horizontal selection band with a draggable handle at each end, a translucent mask
 * outside it, a cursor line inside it and, while a handle is pressed or dragged, a label above
 * that handle. The inner edges of the two handles live in mValidLeftBoundaryX and
 * mValidRightBoundaryX; onMeasure and setRectVerticalBounds centre them, onTouchEvent moves them
 * under the finger, and onDraw paints everything from them. Moves are reported to an
 * OnTouchActionListener as offsets from the initial boundaries, and the listener may correct each
 * new boundary. setRectVerticalBounds relies on the width stored by onMeasure, so it must run
 * after measuring.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SelectionRect extends View {

    /**
     * 录像片段时长最小默认为40dp
     */
    public static final int DEFAULT_MIN_SELECT_LENGTH = DeviceUtils.dpToPx(40, IPCApplication.instance);
    /**
     * 紧凑模式下录像片段时长最小为21dp
     */
    public static final int COMPACT_MIN_SELECT_LENGTH = DeviceUtils.dpToPx(21, IPCApplication.instance);

    private final String TAG = SelectionRect.class.getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DRAGER_DIRECTION_LEFT, DRAGER_DIRECTION_RIGHT})
    public @interface DragerDirection {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NONE, STATE_DRAGGING, STATE_RECT_MOVING})
    public @interface TouchState {
    }

    /**
     * Handle directions; they decide which boundary a move changes, which label onDraw shows and
     * which listener callbacks fire.
     */
    public static final int DRAGER_DIRECTION_LEFT = 0;
    public static final int DRAGER_DIRECTION_RIGHT = 1;
    /**
     * The same three values serve both mTouchState and mSelectionState, with a different meaning
     * in each; see those fields.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_RECT_MOVING = 2;
    /**
     * These hold colour resource ids, not colour values; they are resolved with
     * getResources().getColor where used as fallbacks.
     */
    private final int mDefaultMaskColor = R.color.black_60;
    private final int mDefaultBorderColor = R.color.black;
    private final int mDefaultLineColor = R.color.yellow;
    /**
     * Field initialisers run after the View constructor, so getContext() is already available;
     * each value is a dp size converted to pixels.
     */
    private final int mDefaultTextSize = DeviceUtils.dpToPx(9, getContext());
    private final int mDefaultBorderWidth = DeviceUtils.dpToPx(2, getContext());
    private final int mDefaultIconPadding = DeviceUtils.dpToPx(12, getContext());
    private final int mDefaultTextPadding = DeviceUtils.dpToPx(2, getContext());
    private final int mDefaultStrokeWidth = DeviceUtils.dpToPx(3, getContext());
    private final int mDefaultLinePadding = DeviceUtils.dpToPx(2, getContext());
    private int mWidth;
    private int mHeight;
    /**
     * Reference positions: every value passed to the listener is the current boundary minus one of
     * these, so with the default of zero the listener receives absolute x coordinates.
     */
    private int mInitLeftBoundaryX = 0;
    private int mInitRightBoundaryX = 0;
    /**
     * Label texts drawn above the left or right handle; empty until set.
     */
    private String mLeftBoundaryValue;
    private String mRightBoundaryValue;
    //右侧有效区域边界X
    private int mValidRightBoundaryX;
    //左侧有效区域边界X
    private int mValidLeftBoundaryX;
    /**
     * Includes one handle width, since setMinSelectLength adds mDragerIconWidth to the length it
     * receives.
     */
    private int mMinSelectionLength = DEFAULT_MIN_SELECT_LENGTH;
    /**
     * The handle last pressed; it is not changed by a press in the middle of the band, so later
     * moves and the release still refer to that handle.
     */
    private int mCurrentDragerDirection;
    /**
     * STATE_NONE after a handle is pressed and STATE_RECT_MOVING while it is dragged, both of
     * which show the label; STATE_DRAGGING, set on release or on a press in the middle, hides it.
     */
    private int mTouchState;
    /**
     * Gesture mode: STATE_NONE for a press on a handle or outside the band, STATE_DRAGGING for a
     * press in the middle, where moves go to the superclass, and STATE_RECT_MOVING once an extra
     * finger lifts during such a press.
     */
    private int mSelectionState;
    private int mBorderColor;
    private int mBorderWidth;
    private int mLineColor;
    private int mTextSize;
    private int mTextColor;
    private int mLeftBoundaryPadding;
    /**
     * 边框上下边界
     */
    private int mRectTop;
    private int mRectBottom;
    /**
     * Width of the scaled left icon; boundaries are inner edges, so each handle occupies this
     * width outside its boundary.
     */
    private int mDragerIconWidth;
    private Bitmap mLeftDragerBitmap;
    private Bitmap mRightDragerBitmap;
    private Bitmap mTextContainerBitmap;

    /**
     * onDraw clamps this into the band and writes the clamped value back.
     */
    private int mCursorPosition;
    private Paint mBorderPaint;
    private Paint mBitmapPaint;
    private Paint mMaskPaint;
    private Paint mTextContainerPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private int mStrokeWidth;
    //拖动器图标的缩放比例
    private float mBitmapScale = 1;
    //拖动器偏移量
    private float mLeftTouchOffset;
    /**
     * Distance from the finger to the boundary at the press, added to later finger positions so
     * the handle keeps its place under the finger instead of jumping to it.
     */
    private float mRightTouchOffset;
    private OnTouchActionListener mOnTouchActionListener;

    /**
     * Scales with a matrix and frees the source when a new bitmap results; Bitmap.createBitmap can
     * return the source itself, as with a scale of 1, so recycling happens only when the result
     * differs, and callers must keep only the returned bitmap. A null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(sx, sy);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    public SelectionRect(Context context) {
        super(context);
    }

    public SelectionRect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ta.getIndex gives each attribute's position in the SelectionRect styleable, so the
        // numbered cases follow that styleable's attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.jaltatia.vigi.R.styleable.SelectionRect);
        for (int i = 0; i < ta.length(); ++i) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0:
                    mBorderColor = ta.getColor(attr, getResources().getColor(mDefaultBorderColor));
                    break;
                case 1:
                    mBorderWidth = ta.getDimensionPixelOffset(attr, mDefaultBorderWidth);
                    break;
                case 2:
                    mTextColor = ta.getColor(attr, getResources().getColor(R.color.black_60));
                    break;
                case 3:
                    mTextSize = ta.getDimensionPixelOffset(attr, mDefaultTextSize);
                    break;
                case 4:
                    mLineColor = ta.getColor(attr, getResources().getColor(mDefaultLineColor));
                    break;
                case 5:
                    mLeftBoundaryPadding = ta.getDimensionPixelOffset(attr, mDefaultIconPadding);
                    break;
            }
        }
        ta.recycle();
        mLeftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_prs);
        mRightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_nor);
        // mBitmapScale is still 1 here; the factor that fits the handles to the band is computed
        // in setRectVerticalBounds.
        mLeftDragerBitmap = scaleBitmap(mLeftDragerBitmap, mBitmapScale, mBitmapScale);
        mRightDragerBitmap = scaleBitmap(mRightDragerBitmap, mBitmapScale, mBitmapScale);
        mTextContainerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_text_container);
        // The left icon's width stands for both handles in every hit test and layout calculation.
        mDragerIconWidth = mLeftDragerBitmap.getWidth();
        mStrokeWidth = mDefaultStrokeWidth;
        mBorderPaint = new Paint(Paint.DITHER_FLAG);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mBitmapPaint.setAntiAlias(true);
        mTextContainerPaint = new Paint(Paint.DITHER_FLAG);
        mTextContainerPaint.setAntiAlias(true);
        mTextPaint = new Paint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mMaskPaint = new Paint(Paint.DITHER_FLAG);
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setColor(getResources().getColor(R.color.white_60));
        mLinePaint = new Paint(Paint.DITHER_FLAG);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mDefaultStrokeWidth);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        //初始化时，方向为左或者右都可以
        mCurrentDragerDirection = DRAGER_DIRECTION_LEFT;
        // Starting in STATE_DRAGGING keeps the handle label hidden until the first press on a
        // handle.
        mTouchState = STATE_DRAGGING;
        mSelectionState = STATE_RECT_MOVING;
        mLeftBoundaryValue = "";
        mRightBoundaryValue = "";
        mLeftTouchOffset = 0.0f;
        mRightTouchOffset = 0.0f;
    }

    /**
     * Reads the direction from the resource configuration rather than from this view's resolved
     * layout direction.
     */
    private boolean isLocaleRtl() {
        return getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only onMeasure and setRectVerticalBounds recentre the boundaries with the new length, so
     * call this before either of them.
     */
    public void setMinSelectLengthCompact() {
        mMinSelectionLength = COMPACT_MIN_SELECT_LENGTH;
    }

    /**
     * Without isAnim the position is stored and only appears on the next redraw triggered
     * elsewhere.
     */
    public void setCursorPosition(int position, boolean isAnim) {
        mCursorPosition = position;
        if (isAnim) {
            invalidate();
        }
    }

    /**
     * Sets both inner edges as given, with no check against the minimum gap or the view width.
     */
    public void setValidBoundaryX(int rectLeftBoundaryX, int rectRightBoundaryX) {
        mValidLeftBoundaryX = rectLeftBoundaryX;
        mValidRightBoundaryX = rectRightBoundaryX;
        invalidate();
    }

    /**
     * Fits the handle icons to the band height, then recentres the selection with the new icon
     * width.
     */
    public void setRectVerticalBounds(int rectTop, int rectBottom) {
        mRectTop = rectTop;
        mRectBottom = rectBottom;
        // Makes the icon as tall as the band plus one default border width: with rectTop 20,
        // rectBottom 119 and a 6 px border, a 53 px icon gets (119 - 20 + 1 + 6) / 53 = 2. The
        // factor is kept so icons decoded again on a press are scaled the same way.
        mBitmapScale = 1.0f * (rectBottom - rectTop + 1 + mDefaultBorderWidth) / mLeftDragerBitmap.getHeight();
        mLeftDragerBitmap = scaleBitmap(mLeftDragerBitmap, mBitmapScale, mBitmapScale);
        mRightDragerBitmap = scaleBitmap(mRightDragerBitmap, mBitmapScale, mBitmapScale);
        mDragerIconWidth = mLeftDragerBitmap.getWidth();
        // Same centring as onMeasure, using the width stored by the last measure pass.
        mValidLeftBoundaryX = mWidth / 2 - mMinSelectionLength + mDragerIconWidth;
        mValidRightBoundaryX = mWidth / 2 + mMinSelectionLength - mDragerIconWidth;
        invalidate();
    }

    public int getCurrentDragerDirection() {
        return mCurrentDragerDirection;
    }

    public int getCursorPosition() {
        return mCursorPosition;
    }

    public int getDragerIconWidth() {
        return mDragerIconWidth;
    }

    /**
     * Smallest allowed gap between the inner edges: with mMinSelectionLength 120 and an icon width
     * of 30 this is (120 - 30) * 2 = 180.
     */
    public int getMinSelectionRectLength() {
        return (mMinSelectionLength - mDragerIconWidth) * 2;
    }

    /**
     * Leftmost inner edge excluding the view's start padding, which ACTION_MOVE does add.
     */
    public int getMinimumValidLeftBoundaryX() {
        return mLeftBoundaryPadding + mDragerIconWidth;
    }

    public int getValidLeftBoundaryX() {
        return mValidLeftBoundaryX;
    }

    public int getValidRightBoundaryX() {
        return mValidRightBoundaryX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints the two handle icons, then top and bottom border strips spanning both handles,
        // then the mask from each view edge up to a handle's outer edge, so mask and handles meet
        // without overlap.
        super.onDraw(canvas);
        //draw drager
        canvas.drawBitmap(mLeftDragerBitmap, mValidLeftBoundaryX - mDragerIconWidth, mRectTop - mBorderWidth, mBitmapPaint);
        // The left icon ends at its boundary and the right one starts at its boundary, so both lie
        // outside the gap; both are raised by the border width to cover the top border.
        canvas.drawBitmap(mRightDragerBitmap, mValidRightBoundaryX, mRectTop - mBorderWidth, mBitmapPaint);
        canvas.drawRect(mValidLeftBoundaryX - mDragerIconWidth, mRectTop - mBorderWidth,
                mValidRightBoundaryX + mDragerIconWidth, mRectTop, mBorderPaint);
        //border bottom
        canvas.drawRect(mValidLeftBoundaryX - mDragerIconWidth, mRectBottom,
                mValidRightBoundaryX + mDragerIconWidth, mRectBottom + mBorderWidth, mBorderPaint);
        //alpha bg
        canvas.drawRect(0, mRectTop, mValidLeftBoundaryX - mDragerIconWidth, mRectBottom, mMaskPaint);
        canvas.drawRect(mValidRightBoundaryX + mDragerIconWidth, mRectTop, mWidth, mRectBottom, mMaskPaint);
        // Keeps the cursor line inside the gap and stores the result, so getCursorPosition returns
        // the clamped value after this draw; with edges 410 and 590 a cursor at 700 becomes 590.
        mCursorPosition = Math.max(mValidLeftBoundaryX, mCursorPosition);
        mCursorPosition = Math.min(mValidRightBoundaryX, mCursorPosition);
        //draw cursor line
        canvas.drawLine(mCursorPosition, mRectTop, mCursorPosition, mRectBottom, mLinePaint);
        // The label shows only while a handle is pressed or dragged. Its container sits above the
        // top border with mDefaultTextPadding between, centred on the active boundary; the text is
        // centred on the same x, and the baseline centres the glyphs on a point 3/7 down the
        // container, by integer division, so a 70 px container gives 30.
        if (mTouchState == STATE_NONE || mTouchState == STATE_RECT_MOVING) {
            float textTop = mTextPaint.getFontMetrics().top;
            float textBottom = mTextPaint.getFontMetrics().bottom;
            if (mCurrentDragerDirection == DRAGER_DIRECTION_LEFT) {
                //适应布局方向
                canvas.drawBitmap(mTextContainerBitmap,
                        mValidLeftBoundaryX - mTextContainerBitmap.getWidth() / 2,
                        mRectTop - mBorderWidth - mTextContainerBitmap.getHeight() - mDefaultTextPadding,
                        mTextContainerPaint);
                // The canvas is mirrored about the text's start x and then shifted by the text
                // width, so the text covers the same span as in left-to-right but is painted
                // mirrored; save and restore confine this to the label.
                if (isLocaleRtl()) {
                    canvas.save();
                    canvas.scale(-1,1,mValidLeftBoundaryX - mTextPaint.measureText(mLeftBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding);
                    canvas.translate(-mTextPaint.measureText(mLeftBoundaryValue), 0);
                    canvas.drawText(mLeftBoundaryValue,
                            mValidLeftBoundaryX - mTextPaint.measureText(mLeftBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding, mTextPaint);
                    canvas.restore();
                } else {
                    canvas.drawText(mLeftBoundaryValue,
                            mValidLeftBoundaryX - mTextPaint.measureText(mLeftBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding, mTextPaint);
                }
            } else if (mCurrentDragerDirection == DRAGER_DIRECTION_RIGHT) {
                //适应布局方向
                canvas.drawBitmap(mTextContainerBitmap,
                        mValidRightBoundaryX - mTextContainerBitmap.getWidth() / 2,
                        mRectTop - mBorderWidth - mTextContainerBitmap.getHeight() - mDefaultTextPadding,
                        mTextContainerPaint);
                // Same mirroring as for the left label, about the right label's start x.
                if (isLocaleRtl()) {
                    canvas.save();
                    canvas.scale(-1,1,mValidRightBoundaryX - mTextPaint.measureText(mRightBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding);
                    canvas.translate(-mTextPaint.measureText(mRightBoundaryValue), 0);
                    canvas.drawText(mRightBoundaryValue,
                            mValidRightBoundaryX - mTextPaint.measureText(mRightBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding, mTextPaint);
                    canvas.restore();
                } else {
                    canvas.drawText(mRightBoundaryValue,
                            mValidRightBoundaryX - mTextPaint.measureText(mRightBoundaryValue) / 2,
                            mRectTop + (-(textTop + textBottom) / 2) - mBorderWidth - mTextContainerBitmap.getHeight() + mTextContainerBitmap.getHeight() * 3 / 7 - mDefaultTextPadding, mTextPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs' sizes are taken whatever their mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mHeight = height;
        mWidth = width;
        // Every measure pass recentres the selection with the minimum gap: width 1000,
        // mMinSelectionLength 120 and icon width 30 give edges 410 and 590.
        mValidLeftBoundaryX = width / 2 - mMinSelectionLength + mDragerIconWidth;
        mValidRightBoundaryX = width / 2 + mMinSelectionLength - mDragerIconWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees every event first, and again in the cases that return its result.
        super.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //first finger
            case MotionEvent.ACTION_DOWN:
                // A press defaults to STATE_NONE, which the handle branches and the outside branch
                // keep.
                mSelectionState = STATE_NONE;
                // Hit test against the whole band, handles and both border strips included.
                if (event.getX() >= mValidLeftBoundaryX - mDragerIconWidth && event.getX() <= mValidRightBoundaryX + mDragerIconWidth &&
                        event.getY() >= mRectTop - mBorderWidth && event.getY() <= mRectBottom + mBorderWidth) {
                    //左侧再判断是否点击了拖动器
                    if (event.getX() >= mValidLeftBoundaryX - mDragerIconWidth && event.getX() <= mValidLeftBoundaryX - mDragerIconWidth + mMinSelectionLength) {
                        // The left grab zone runs mMinSelectionLength from the left handle's outer
                        // edge; at the minimum gap it ends where the right zone begins, and the
                        // left test wins at that point. With edges 410 and 590, lengths 120 and
                        // 30, left covers 380 to 500 and right 500 to 620.
                        mCurrentDragerDirection = DRAGER_DIRECTION_LEFT;
                        if (mOnTouchActionListener != null) {
                            // The press itself is reported so the listener learns the current left
                            // offset at once.
                            mOnTouchActionListener.onLeftBoundaryChanged(mValidLeftBoundaryX - mInitLeftBoundaryX);
                        }
                        mTouchState = STATE_NONE;
                        // Icons are decoded again in their pressed left and normal right states,
                        // then scaled with mBitmapScale to match the band; scaleBitmap frees the
                        // unscaled copies.
                        mLeftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_prs);
                        mRightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_nor);
                        mLeftDragerBitmap = scaleBitmap(mLeftDragerBitmap, mBitmapScale, mBitmapScale);
                        mRightDragerBitmap = scaleBitmap(mRightDragerBitmap, mBitmapScale, mBitmapScale);
                        // Offset from finger to inner edge, added to each later move position.
                        mLeftTouchOffset = mValidLeftBoundaryX - event.getX();
                        invalidate();
                        return true;
                    }
                    //右侧再判断是否点击了拖动器
                    if (event.getX() >= mValidRightBoundaryX + mDragerIconWidth - mMinSelectionLength && event.getX() <= mValidRightBoundaryX + mDragerIconWidth) {
                        mCurrentDragerDirection = DRAGER_DIRECTION_RIGHT;
                        if (mOnTouchActionListener != null) {
                            mOnTouchActionListener.onRightBoundaryChanged(mValidRightBoundaryX - mInitRightBoundaryX);
                        }
                        mTouchState = STATE_NONE;
                        // Here the right icon is shown pressed and the left one normal.
                        mLeftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_nor);
                        mRightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_prs);
                        mLeftDragerBitmap = scaleBitmap(mLeftDragerBitmap, mBitmapScale, mBitmapScale);
                        mRightDragerBitmap = scaleBitmap(mRightDragerBitmap, mBitmapScale, mBitmapScale);
                        mRightTouchOffset = mValidRightBoundaryX - event.getX();
                        invalidate();
                        return true;
                    }
                    //点击有效范围内才判断
                    if (event.getX() > mValidLeftBoundaryX - mDragerIconWidth + mMinSelectionLength && event.getX() < mValidRightBoundaryX + mDragerIconWidth - mMinSelectionLength) {
                        // A press strictly between the grab zones moves no handle: the listener
                        // gets the raw x, and STATE_DRAGGING sends later moves to the superclass.
                        if (mOnTouchActionListener != null) {
                            mOnTouchActionListener.onRectMoved((int) event.getX());
                        }
                        mTouchState = STATE_DRAGGING;
                        mSelectionState = STATE_DRAGGING;
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    // Presses outside the band go to the superclass and leave mSelectionState at
                    // STATE_NONE.
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // An extra finger after a handle press or an outside press goes to the superclass;
                // after a middle press it is consumed.
                if (mSelectionState == STATE_NONE) {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting an extra finger during a middle press switches to STATE_RECT_MOVING, so
                // later moves drag the handle named by mCurrentDragerDirection.
                if (mSelectionState == STATE_DRAGGING) {
                    mSelectionState = STATE_RECT_MOVING;
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // During a middle press moves go to the superclass and no boundary changes.
                if (mSelectionState == STATE_DRAGGING) {
                    return super.onTouchEvent(event);
                }
                if (mCurrentDragerDirection == DRAGER_DIRECTION_LEFT) {
                    // The left edge follows the finger plus mLeftTouchOffset, clamped between
                    // mLeftBoundaryPadding plus start padding plus icon width and the right edge
                    // less the minimum gap; with a right edge of 590 and a 180 gap it stops at
                    // 410.
                    if (event.getX() <= mLeftBoundaryPadding + getPaddingStart() + mDragerIconWidth - mLeftTouchOffset) {
                        mValidLeftBoundaryX = mLeftBoundaryPadding + getPaddingStart() + mDragerIconWidth;
                    } else if (event.getX() >= mValidRightBoundaryX - (mMinSelectionLength - mDragerIconWidth) * 2 - mLeftTouchOffset) {
                        mValidLeftBoundaryX = mValidRightBoundaryX - (mMinSelectionLength - mDragerIconWidth) * 2;
                    } else {
                        mValidLeftBoundaryX = (int) (event.getX() + mLeftTouchOffset);
                    }
                    if (mOnTouchActionListener != null) {
                        // The listener's correction is added after clamping, and the change is
                        // reported relative to mInitLeftBoundaryX.
                        int adjustOffset = mOnTouchActionListener.getAdjustedLeftBoundary(mValidLeftBoundaryX);
                        if (adjustOffset != 0) {
                            mValidLeftBoundaryX += adjustOffset;
                        }
                        mOnTouchActionListener.onLeftBoundaryChanged(mValidLeftBoundaryX - mInitLeftBoundaryX);
                    }
                } else if (mCurrentDragerDirection == DRAGER_DIRECTION_RIGHT) {
                    //右拖动器跟随手指移动，开始位置不能超过控件之外
                    if (event.getX() >= mWidth - getPaddingEnd() - mLeftBoundaryPadding - mDragerIconWidth - mRightTouchOffset) {
                        // The right edge is clamped between the minimum gap after the left edge
                        // and the view width less end padding, mLeftBoundaryPadding and the icon
                        // width.
                        mValidRightBoundaryX = mWidth - getPaddingEnd() - mLeftBoundaryPadding - mDragerIconWidth;
                    } else if (event.getX() <= mValidLeftBoundaryX + (mMinSelectionLength - mDragerIconWidth) * 2 - mRightTouchOffset) {
                        mValidRightBoundaryX = mValidLeftBoundaryX + (mMinSelectionLength - mDragerIconWidth) * 2;
                    } else {
                        mValidRightBoundaryX = (int) (event.getX() + mRightTouchOffset);
                    }
                    if (mOnTouchActionListener != null) {
                        // The correction is subtracted here, the opposite sign from the left side.
                        int adjustOffset = mOnTouchActionListener.getAdjustedRightBoundary(mValidRightBoundaryX);
                        if (adjustOffset != 0) {
                            mValidRightBoundaryX -= adjustOffset;
                        }
                        mOnTouchActionListener.onRightBoundaryChanged(mValidRightBoundaryX - mInitRightBoundaryX);
                    }
                }
                // Any handle move shows the label on the next draw.
                mTouchState = STATE_RECT_MOVING;
                break;
            case MotionEvent.ACTION_UP:
                // Release hides the label and reports the final offset for the handle last
                // pressed, even when this gesture began in the middle.
                mTouchState = STATE_DRAGGING;
                if (mCurrentDragerDirection == DRAGER_DIRECTION_LEFT && mOnTouchActionListener != null) {
                    mOnTouchActionListener.onLeftBoundaryFinished(mValidLeftBoundaryX - mInitLeftBoundaryX);
                } else if (mCurrentDragerDirection == DRAGER_DIRECTION_RIGHT) {
                    if (mOnTouchActionListener != null) {
                        mOnTouchActionListener.onRightBoundaryFinished(mValidRightBoundaryX - mInitRightBoundaryX);
                    }
                }
                break;
        }
        // Events not returned early are redrawn and consumed.
        invalidate();
        return true;
    }

    /**
     * Sets the baseline subtracted from the left edge in each listener callback; the handle does
     * not move.
     */
    public void setInitLeftBoundaryX (int leftBoundaryX) {
        mInitLeftBoundaryX = leftBoundaryX;
    }

    public  void setInitRightBoundaryX (int rightBoundaryX) {
        mInitRightBoundaryX = rightBoundaryX;
    }


    /**
     * Read by onDraw for the left label; no redraw is requested here.
     */
    public void setLeftBoundaryValue(String leftBoundaryValue) {
        mLeftBoundaryValue = leftBoundaryValue;
    }

    /**
     * Non-positive lengths are ignored; the icon width is added because mMinSelectionLength counts
     * one handle, so getMinSelectionRectLength returns twice selectLength, and the width current
     * at this call is the one added.
     */
    public void setMinSelectLength(int selectLength) {
        if (selectLength <= 0) {
            return;
        }
        mMinSelectionLength = selectLength + mDragerIconWidth;
    }

    public void setOnTouchActionListener(OnTouchActionListener onTouchActionListener) {
        mOnTouchActionListener = onTouchActionListener;
    }

    public void setRightBoundaryValue(String rightBoundaryValue) {
        mRightBoundaryValue = rightBoundaryValue;
    }

    /**
     * Sets the left edge and pushes the right edge out if the gap would fall under the minimum:
     * left 500 with right 590 and a 180 gap moves right to 680.
     */
    public void setValidRectLeft(int left) {
        mValidLeftBoundaryX = left;
        if (mValidRightBoundaryX - mValidLeftBoundaryX < getMinSelectionRectLength()) {
            mValidRightBoundaryX = mValidLeftBoundaryX + getMinSelectionRectLength();
        }
        invalidate();
    }

    /**
     * Sets the right edge and pulls the left edge back if the gap would fall under the minimum.
     */
    public void setValidRectRight(int right) {
        mValidRightBoundaryX = right;
        if (mValidRightBoundaryX - mValidLeftBoundaryX < getMinSelectionRectLength()) {
            mValidLeftBoundaryX = mValidRightBoundaryX - getMinSelectionRectLength();
        }
        invalidate();
    }

    /**
     * Callbacks from onTouchEvent: the Changed and Finished methods receive boundary offsets from
     * the initial positions, the getAdjusted methods return a correction for a boundary just
     * computed from a move (added on the left, subtracted on the right, zero for none), and
     * onRectMoved gets the x of a press in the middle.
     */
    public interface OnTouchActionListener {
        void onLeftBoundaryFinished(int currentX);

        void onLeftBoundaryChanged(int currentX);

        int getAdjustedRightBoundary(int currentRightX);

        void onRightBoundaryFinished(int currentX);

        void onRightBoundaryChanged(int currentX);

        int getAdjustedLeftBoundary(int currentLeftX);

        void onRectMoved(int currentDownX);
    }
}
