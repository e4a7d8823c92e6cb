package com.jaltatia.ipc.ui.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

/**
 * description： 气泡弹出窗口，显示在指定坐标附近
 */

public class AnchoredPopupWindow extends PopupWindow {
    private View contentView;

    // offsets
    private int leftMargin = 0;
    private int rightMargin = 0;
    /**
     * Default offsets are in pixels and apply only when the constructor runs; setOffsets called
     * after construction changes no placement, since the window is already shown.
     */
    private int topMargin = 60;
    private int bottomMargin = 60;
    private int minLeft = 0;
    private int horizontalPadding = 100; // value of left/right margin should be larger than default value
    // for one side of window out of screen
    private int minTop = 0;
    private int verticalPadding = 160; // value of top/bottom margin should be larger than default value
    // for top/bottom side of windows out of screen

    private int heightLimit = 80;


    /**
     * @param anchorView the view on which to pin the window
     * @param offsetX    the popup's location relativity to the window's top,left corner
     * @param offsetY    this can be negative
     */
    public AnchoredPopupWindow(Activity activity, int resource, View anchorView, int offsetX, int offsetY) {
        this(activity, LayoutInflater.from(activity).inflate(resource, null), anchorView, offsetX, offsetY);
    }


    /**
     * The window is measured, positioned and shown inside the constructor itself.
     */
    public AnchoredPopupWindow(Activity activity, View contentView, View anchorView, int offsetX, int offsetY) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.setOutsideTouchable(true);
        // Focus is needed for the back key to dismiss the popup.
        this.setFocusable(true); //聚焦时才能使用back键
        this.contentView = getContentView();
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popupwindow_shadow_bg));

        // The content must be measured before showing, because placement depends on its size.
        int[] spec = measureContent(activity, this.contentView);
        this.contentView.measure(spec[0], spec[1]);
        int pWidth = this.contentView.getMeasuredWidth();
        int pHeight = this.contentView.getMeasuredHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Candidate positions: x1/y1 put the popup left of/above the point, x2/y2 put it right
        // of/below.
        int x1 = offsetX - leftMargin - pWidth;
        int x2 = offsetX + rightMargin;
        int y1 = offsetY - topMargin - pHeight;
        int y2 = offsetY + bottomMargin;

        // Popups no taller than heightLimit dp prefer above; taller ones go below.
        int up = pHeight <= DeviceUtils.dpToPx(heightLimit, activity) ? y1 : y2; // up is the y coordinate of the popup window(relative to where the window is anchored)
        // Goes right when width + x2 + horizontalPadding fits the visible frame, e.g. 200 + 500 +
        // 100 = 800 fits a width of 1080; otherwise it goes left.
        int leftOfWindow = pWidth + x2 + horizontalPadding <= rect.width() ? x2 : x1;
        // If the above-position would lie above minTop, it falls back to below.
        int upOfWindow = up >= minTop ? up : y2;
        int startX = leftOfWindow;
        // If below would overflow the visible height, it reverts to above (y1), even when y1 is
        // above minTop.
        int startY = pHeight + upOfWindow + verticalPadding <= rect.height() ? upOfWindow : y1;
        showAtLocation(anchorView, Gravity.NO_GRAVITY, startX, startY);

    }

    /**
     * Measure the view before display it
     *
     * @return the measure specs ,conclude the measure width,the measure specification mode of the width.
     * The measure height,the measure specification mode of the height.
     * here ,the mode is determined form the width and the height.
     */

    private int[] measureContent(Activity activity, View contentView) {

        ViewGroup.LayoutParams p = contentView.getLayoutParams();

        int[] specSize = new int[2];
        int[] specMode = new int[2];

        int[] layoutParams;
        if (p == null) {
            layoutParams = new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
        } else {
            layoutParams = new int[]{p.width, p.height};
        }

        // The decor view size is the upper bound; it is 0 if the decor has not been laid out yet.
        int[] screenWH = {activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight()}; // this should be the max measure size be used


        for (int i = 0; i < layoutParams.length; i++) {
            switch (layoutParams[i]) {
                // WRAP_CONTENT and FILL_PARENT both measure at most the screen size; a fixed size
                // is measured exactly.
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    specMode[i] = View.MeasureSpec.AT_MOST;
                    specSize[i] = screenWH[i];
                    break;
                case ViewGroup.LayoutParams.FILL_PARENT:
                    specMode[i] = View.MeasureSpec.AT_MOST;
                    specSize[i] = screenWH[i];
                    break;
                default:
                    specMode[i] = View.MeasureSpec.EXACTLY;
                    specSize[i] = layoutParams[i];
                    break;
            }
        }


        int spec1 = View.MeasureSpec.makeMeasureSpec(specSize[0], specMode[0]);
        int spec2 = View.MeasureSpec.makeMeasureSpec(specSize[1], specMode[1]);

        return new int[]{spec1, spec2};
    }


    public View getContentLayout() {
        return contentView;
    }

    public void setOffsets(int leftOffset, int rightOffset, int topOffset, int bottomOffset,
                           int minLeft, int horizontalPadding, int minTop, int verticalPadding) {
        this.leftMargin = leftOffset;
        this.rightMargin = rightOffset;
        this.topMargin = topOffset;
        this.bottomMargin = bottomOffset;
        this.minLeft = minLeft;
        this.horizontalPadding = horizontalPadding;
        this.minTop = minTop;
        this.verticalPadding = verticalPadding;

    }

    public void setContentClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }
}
